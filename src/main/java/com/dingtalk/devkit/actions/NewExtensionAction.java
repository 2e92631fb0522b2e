/*
 * Records a menu-click event, then shows a DTDialog wrapping a NewExtensionDialog built for the
 * current project and the selected directory.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.component.DTDialog;
import com.dingtalk.devkit.dialog.NewExtensionDialog;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class NewExtensionAction extends AnAction {



    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        PsiElement element = e.getData(CommonDataKeys.PSI_ELEMENT);
        IdeaMonitor.getInstance().clickMonitor(e.getProject(), "event_menu_new_extension");
        // The cast requires the selected element to be a directory or null; any other element
        // throws ClassCastException.
        DTDialog dialog = new DTDialog(new NewExtensionDialog(e.getProject(), (PsiDirectory) element));
        dialog.setVisible(true);
    }

}
