/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public abstract class WriteCommandAction {
    /** Runs at once on the calling thread; the stand-in has no undo or locks. */
    public static void runWriteCommandAction(Project project, @NotNull Runnable runnable) {
        runnable.run();
    }
}
