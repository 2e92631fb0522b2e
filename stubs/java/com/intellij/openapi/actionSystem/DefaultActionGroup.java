/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

public class DefaultActionGroup extends AnAction {
    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
    }
}
