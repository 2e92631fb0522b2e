/* Stand-in for Android Studio (no registry serves it): only the members this plug-in calls. */
package com.android.tools.idea.gradle.project.importing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GradleProjectImporter {
    private static final GradleProjectImporter INSTANCE = new GradleProjectImporter();

    public static GradleProjectImporter getInstance() {
        return INSTANCE;
    }

    /** Prints the folder that Android Studio would import and open; no project is opened here. */
    @Nullable
    public Project importAndOpenProjectCore(@Nullable Project projectToClose, boolean forceOpenInNewFrame,
                                            @NotNull VirtualFile projectFolder) {
        System.out.println("[Gradle] import and open " + projectFolder.getPath());
        return null;
    }
}
