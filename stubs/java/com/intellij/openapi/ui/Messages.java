/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.UIManager;

/** Messages are printed, one line each, instead of shown in a dialog. */
public class Messages {
    public static Icon getInformationIcon() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

    public static void showMessageDialog(Project project, String message, String title, Icon icon) {
        System.out.println("[Messages] " + title + ": " + message);
    }

    public static void showErrorDialog(Project project, String message, String title) {
        System.out.println("[Messages] error " + title + ": " + message);
    }
}
