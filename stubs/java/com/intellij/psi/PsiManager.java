/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.impl.source.xml.XmlFileImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PsiManager {
    private static final PsiManager INSTANCE = new PsiManager();

    public static PsiManager getInstance(@NotNull Project project) {
        return INSTANCE;
    }

    /** An .xml file is read as XML (XmlFile); any other file as plain text; a folder gives null. */
    @Nullable
    public PsiFile findFile(@NotNull VirtualFile file) {
        if (file.isDirectory()) {
            return null;
        }
        if (file.getName().endsWith(".xml")) {
            return new XmlFileImpl(file);
        }
        return new PsiPlainTextFileImpl(file);
    }
}
