/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;

import org.jetbrains.annotations.NotNull;

public class PsiFileFactory {
    private static final PsiFileFactory INSTANCE = new PsiFileFactory();

    public static PsiFileFactory getInstance(Project project) {
        return INSTANCE;
    }

    /** A file that lives in memory until a PsiDirectory adds it. */
    public PsiFile createFileFromText(@NotNull String name, @NotNull FileType fileType, @NotNull CharSequence text) {
        return new PsiPlainTextFileImpl(name, text.toString());
    }
}
