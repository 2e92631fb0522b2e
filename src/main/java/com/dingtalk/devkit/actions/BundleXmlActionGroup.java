/*
 * Shows the group's actions only when the file in the current context is named exactly bundle.xml.
 */
package com.dingtalk.devkit.actions;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

/**
 * 只有bundle.xml 才会显示的 action group。
 */
public class BundleXmlActionGroup extends DefaultActionGroup {
    @Override
    public void update(@NotNull AnActionEvent e) {
        PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
        // With no file in context, the presentation is left as it was.
        if (file != null) {
            e.getPresentation().setEnabledAndVisible(file.getName().equals("bundle.xml"));
        }
    }
}
