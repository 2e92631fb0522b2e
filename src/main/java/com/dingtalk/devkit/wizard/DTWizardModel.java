package com.dingtalk.devkit.wizard;

/**
 * What a wizard produces; onFinish runs once Finish is pressed.
 */
public interface DTWizardModel {
    void onFinish();
}
