/*
 * Shows an error dialog over a project; the call below takes message before title.
 */
package com.dingtalk.devkit.utils;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

public class IdeaUtils {

    public static void showErrMessage(Project project, String title, String message) {
        Messages.showErrorDialog(project, message, title);
    }
}
