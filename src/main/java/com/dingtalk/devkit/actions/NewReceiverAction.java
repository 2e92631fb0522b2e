/*
 * Records a usage event, then shows a NewReceiverDialog built for the current project and the
 * selected directory.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.dialog.NewReceiverDialog;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class NewReceiverAction extends AnAction {



    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {

        IdeaMonitor.getInstance().clickMonitor(e.getProject(), "event_menu_new_receiver");

        PsiElement element = e.getData(CommonDataKeys.PSI_ELEMENT);
        // This dialog is shown directly, not wrapped in DTDialog, and the selection must be a
        // directory or null for the cast.
        new NewReceiverDialog(e.getProject(), (PsiDirectory) element).setVisible(true);
    }
}
