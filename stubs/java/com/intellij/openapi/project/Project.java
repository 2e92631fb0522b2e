/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.Nullable;

public interface Project {
    @Nullable
    String getBasePath();

    @Nullable
    VirtualFile getProjectFile();
}
