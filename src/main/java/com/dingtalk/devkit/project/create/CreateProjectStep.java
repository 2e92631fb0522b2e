/*
 * Wizard step for creating a project. Its constructor binds each of the model's five values to the
 * matching text field of its own CreateProjectConfigView, validates the workspace path and shows
 * or clears the location tip based on the result. Going forward is allowed by an ObservableBool
 * that chains all five values with and. It is the last step, since getNext returns null and
 * hasNext returns false.
 */
package com.dingtalk.devkit.project.create;

import com.android.tools.idea.observable.core.ObservableBool;
import com.dingtalk.devkit.wizard.DTTextProperty;
import com.dingtalk.devkit.wizard.DTWizardStep;

import java.io.File;

import javax.swing.JComponent;

public class CreateProjectStep extends DTWizardStep<CreateProjectModel> {
    CreateProjectConfigView view = new CreateProjectConfigView();
    private ObservableBool canGoForward;

    public CreateProjectStep(CreateProjectModel model) {
        super(model, "Config Your Bundle Project");
        model.workspaceFolder.bindTextProperty(new DTTextProperty(view.textWorkSpacePath));
        // A path is valid only if it is non-null and exists on disk. A plain file also passes,
        // because File.exists does not require a directory.
        model.workspaceFolder.setValidator(path -> path != null && new File(path).exists());
        model.workspaceFolder.setValidateListener(valid -> {
            // An invalid path shows the message in red. A valid one passes null, which hides the
            // tip.
            view.setTipsView(CreateProjectConfigView.Field.WORKSPACE_DIR, valid ? null : "请选择一个合法的文件夹",!valid);
        });

        model.projectName.bindTextProperty(new DTTextProperty(view.projectNameText));

        model.packageName.bindTextProperty(new DTTextProperty(view.textPackageName));

        model.bundleId.bindTextProperty(new DTTextProperty(view.textBundleId));

        model.bundleName.bindTextProperty(new DTTextProperty(view.textBundleName));

        // Built once here, and canGoForward returns this same instance on every call.
        canGoForward = getModel().projectName.and(getModel().bundleName)
            .and(getModel().workspaceFolder).and(getModel().bundleId).and(getModel().packageName);
    }

    @Override
    protected JComponent getComponent() {
        return view.getRoot();
    }

    @Override
    protected DTWizardStep<CreateProjectModel> getNext() {
        return null;
    }

    @Override
    protected ObservableBool canGoForward() {
        return canGoForward;
    }

    @Override
    protected void release() {

    }

    @Override
    protected boolean hasNext() {
        return false;
    }
}
