/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi;

import org.jetbrains.annotations.NotNull;

public interface PsiElement {
    @NotNull
    PsiElement[] getChildren();

    PsiElement add(@NotNull PsiElement element);

    String getText();
}
