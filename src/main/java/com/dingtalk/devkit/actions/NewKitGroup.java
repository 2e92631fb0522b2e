/*
 * Shows its actions only when the selected element is a directory whose path contains the text
 * java.
 */
package com.dingtalk.devkit.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class NewKitGroup extends DefaultActionGroup {

    @Override
    public void update(@NotNull AnActionEvent e) {
        final PsiElement data = e.getData(CommonDataKeys.PSI_ELEMENT);
        if (data instanceof PsiDirectory) {
            PsiDirectory dir = (PsiDirectory) data;
            String path = dir.getVirtualFile().getPath();
            // This is a plain substring match, so both /src/main/java/com and /web/javascript
            // pass.
            e.getPresentation().setEnabledAndVisible(path.contains("java"));
        } else {
            // The group is hidden explicitly for files or no selection, rather than leaving the
            // presentation unchanged.
            e.getPresentation().setEnabledAndVisible(false);
        }
    }
}
