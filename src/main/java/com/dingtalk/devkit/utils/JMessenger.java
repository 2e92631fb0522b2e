/*
 * Shows an information dialog with the standard icon; the call takes message before title.
 */
package com.dingtalk.devkit.utils;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

public class JMessenger {

    public static void showMessage(Project project, String title, String message) {
        Messages.showMessageDialog(project, message, title, Messages.getInformationIcon());
    }
}
