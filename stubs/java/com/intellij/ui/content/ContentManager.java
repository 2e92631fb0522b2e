/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.ui.content;

import org.jetbrains.annotations.NotNull;

public interface ContentManager {
    void addContent(@NotNull Content content);
}
