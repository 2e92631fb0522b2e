/*
 * Opens the bundle module wizard. It first logs a click event through IdeaMonitor, then shows a
 * DTWizardDialog that starts at a CreateModuleStep, whose CreateModuleModel holds the project of
 * the triggering event.
 */
package com.dingtalk.devkit.project;

import com.dingtalk.devkit.project.module.CreateModuleModel;
import com.dingtalk.devkit.project.module.CreateModuleStep;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.dingtalk.devkit.wizard.DTWizardDialog;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import org.jetbrains.annotations.NotNull;

public class NewModuleAction extends AnAction {
    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        // The click is recorded before the dialog is built, so it is logged even if the wizard is
        // then cancelled.
        IdeaMonitor.getInstance().clickMonitor(e.getProject(), "event_new_module");
        DTWizardDialog dialog = new DTWizardDialog(new CreateModuleStep(new CreateModuleModel(e.getProject())),
                "Create New DingTalk Bundle Project");
        dialog.setVisible(true);
    }
}
