/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.impl.file;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;

import org.jetbrains.annotations.NotNull;

public class PsiDirectoryFactory {
    private static final PsiDirectoryFactory INSTANCE = new PsiDirectoryFactory();

    public static PsiDirectoryFactory getInstance(Project project) {
        return INSTANCE;
    }

    @NotNull
    public PsiDirectory createDirectory(@NotNull VirtualFile file) {
        return new PsiDirectoryImpl(file);
    }
}
