/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PsiDirectory extends PsiElement {
    @NotNull
    VirtualFile getVirtualFile();

    @Nullable
    PsiDirectory getParent();
}
