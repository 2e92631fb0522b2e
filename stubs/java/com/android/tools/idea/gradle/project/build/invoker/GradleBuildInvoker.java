/* Stand-in for Android Studio (no registry serves it): only the members this plug-in calls. */
package com.android.tools.idea.gradle.project.build.invoker;

import com.intellij.openapi.project.Project;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Prints the Gradle tasks that Android Studio would run; nothing is built here. */
public class GradleBuildInvoker {
    private static final GradleBuildInvoker INSTANCE = new GradleBuildInvoker();

    public static GradleBuildInvoker getInstance(@NotNull Project project) {
        return INSTANCE;
    }

    public void executeTasks(@NotNull File rootProjectPath, @NotNull List<String> gradleTasks) {
        System.out.println("[Gradle] run " + String.join(" ", gradleTasks) + " in " + rootProjectPath.getPath());
    }

    public void executeTasks(@NotNull Request request) {
        executeTasks(request.rootProjectPath, request.gradleTasks);
    }

    public static class Request {
        private final File rootProjectPath;
        private final List<String> gradleTasks;

        public Request(@NotNull Project project, @NotNull File rootProjectPath, @NotNull List<String> gradleTasks) {
            this.rootProjectPath = rootProjectPath;
            this.gradleTasks = gradleTasks;
        }
    }
}
