/*
 * Holds the five values that the project wizard collects, each a DTStringValue that
 * CreateProjectStep binds to a text field, plus the IDE project the wizard was opened from. On
 * finish it releases every value and then passes itself to ProjectManager.generate.
 */
package com.dingtalk.devkit.project.create;

import com.dingtalk.devkit.wizard.DTStringValue;
import com.dingtalk.devkit.wizard.DTWizardModel;
import com.intellij.openapi.project.Project;

public class CreateProjectModel implements DTWizardModel {
    public DTStringValue workspaceFolder = new DTStringValue();
    public DTStringValue projectName = new DTStringValue();
    public DTStringValue bundleName = new DTStringValue();
    public DTStringValue packageName = new DTStringValue();
    public DTStringValue bundleId = new DTStringValue();
    private Project project;

    public CreateProjectModel(Project project) {
        this.project = project;
    }

    @Override
    public void onFinish() {
        workspaceFolder.release();
        projectName.release();
        bundleName.release();
        packageName.release();
        bundleId.release();
        // Runs after the releases, and generate still reads each value through getStringValue.
        ProjectManager.generate(project, this);
    }
}
