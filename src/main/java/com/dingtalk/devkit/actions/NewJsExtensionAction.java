/*
 * Records a usage event, then opens a DTDialog around a NewJsDialog for the current project and
 * the selected directory.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.component.DTDialog;
import com.dingtalk.devkit.dialog.NewJsDialog;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class NewJsExtensionAction extends AnAction {

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {

        IdeaMonitor.getInstance().clickMonitor(e.getProject(), "event_menu_new_js");

        PsiElement element = e.getData(CommonDataKeys.PSI_ELEMENT);
        // The selection must be a directory or null for the cast to succeed.
        new DTDialog(new NewJsDialog(e.getProject(), (PsiDirectory) element)).setVisible(true);
    }

}
