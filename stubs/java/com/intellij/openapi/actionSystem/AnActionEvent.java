/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnActionEvent {
    private final Project project;
    private final Map<DataKey<?>, Object> data;
    private final Presentation presentation = new Presentation();

    /** The stand-in's own constructor: the launcher hands in the project and the selection. */
    public AnActionEvent(@Nullable Project project, @NotNull Map<DataKey<?>, Object> data) {
        this.project = project;
        this.data = data;
    }

    @Nullable
    public Project getProject() {
        return project;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getData(@NotNull DataKey<T> key) {
        return (T) data.get(key);
    }

    @NotNull
    public Presentation getPresentation() {
        return presentation;
    }
}
