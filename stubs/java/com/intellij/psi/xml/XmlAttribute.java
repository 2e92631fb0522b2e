/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.xml;

import org.jetbrains.annotations.Nullable;

public interface XmlAttribute {
    @Nullable
    String getValue();
}
