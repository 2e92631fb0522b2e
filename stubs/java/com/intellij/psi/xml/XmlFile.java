/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

public interface XmlFile extends PsiFile {
    @Nullable
    XmlDocument getDocument();
}
