package com.dingtalk.devkit.wizard;

import com.android.tools.idea.observable.core.ObservableBool;

import javax.swing.JComponent;

/**
 * One page of a DTWizardDialog, working on the wizard's model.
 */
public abstract class DTWizardStep<M extends DTWizardModel> {
    private final M model;
    private final String title;

    protected DTWizardStep(M model, String title) {
        this.model = model;
        this.title = title;
    }

    public M getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    protected abstract JComponent getComponent();

    /**
     * The page after this one, asked for only when hasNext is true.
     */
    protected abstract DTWizardStep<M> getNext();

    /**
     * While false, neither Next nor Finish can be pressed.
     */
    protected abstract ObservableBool canGoForward();

    /**
     * Called when the page is left for good.
     */
    protected abstract void release();

    protected abstract boolean hasNext();
}
