/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public interface ToolWindowFactory {
    void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow);

    default boolean shouldBeAvailable(@NotNull Project project) {
        return true;
    }
}
