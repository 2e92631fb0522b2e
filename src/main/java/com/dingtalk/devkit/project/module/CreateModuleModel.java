/*
 * Holds the three wizard values for a new bundle module and, in onFinish, adds that module to the
 * open project. It releases the values, then fills a ProjectBean whose location and name point
 * back at the project's own folder. It runs PrepareTemplateTask and then InitBundleTask on that
 * bean, and shows a message only when both succeed.
 */
package com.dingtalk.devkit.project.module;

import com.dingtalk.devkit.project.task.InitBundleTask;
import com.dingtalk.devkit.project.task.PrepareTemplateTask;
import com.dingtalk.devkit.project.task.ProjectBean;
import com.dingtalk.devkit.utils.JMessenger;
import com.dingtalk.devkit.wizard.DTStringValue;
import com.dingtalk.devkit.wizard.DTWizardModel;
import com.intellij.openapi.project.Project;

import java.io.File;

/**
 * Holds the new module's three values. onFinish adds the module to the open project through the
 * same template tasks as a new project.
 */
public class CreateModuleModel implements DTWizardModel {
    public DTStringValue bundleName = new DTStringValue();
    public DTStringValue packageName = new DTStringValue();
    public DTStringValue bundleId = new DTStringValue();
    private Project project;

    public CreateModuleModel(Project project) {
        this.project = project;
    }

    @Override
    public void onFinish() {
        bundleName.release();
        packageName.release();
        bundleId.release();

        // Splits the project's base path into its parent, with a trailing separator, and its
        // folder name; /work/demo gives location /work/ and name demo. Joining them again leads
        // the bundle task back into this project.
        File root = new File(project.getBasePath());
        ProjectBean bean = new ProjectBean();
        bean.projectLocation = root.getParent() + File.separator;
        bean.projectName = root.getName();
        // Values are trimmed, so spaces around a name never reach folder names or settings.gradle.
        bean.bundleName = bundleName.getStringValue().trim();
        bean.bundleId = bundleId.getStringValue().trim();
        bean.packageName = packageName.getStringValue().trim();

        PrepareTemplateTask task = new PrepareTemplateTask(project, bean);
        // The && makes InitBundleTask run only after the template was prepared, and it reads the
        // folder that task filled. The success message needs both tasks to return true, and each
        // task shows its own error when it fails.
        if (task.execute() && new InitBundleTask(project, bean, task.getTemplateFileFolder()).execute()) {
            JMessenger.showMessage(project, "New Module",
                    bean.bundleName + " is added; sync the project with its Gradle files to see it.");
        }
    }
}
