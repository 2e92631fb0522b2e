/*
 * Opens the project-creation wizard: a DTWizardDialog starting at CreateProjectStep, over a
 * CreateProjectModel that holds the project of the triggering event. Unlike the module action, it
 * logs no click event.
 */
package com.dingtalk.devkit.project;

import com.dingtalk.devkit.project.create.CreateProjectModel;
import com.dingtalk.devkit.project.create.CreateProjectStep;
import com.dingtalk.devkit.wizard.DTWizardDialog;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import org.jetbrains.annotations.NotNull;

public class NewProjectAction extends AnAction {
    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
        DTWizardDialog dialog = new DTWizardDialog(new CreateProjectStep(new CreateProjectModel(e.getProject())),
                "Create New DingTalk Bundle Project");
        dialog.setVisible(true);
    }
}
