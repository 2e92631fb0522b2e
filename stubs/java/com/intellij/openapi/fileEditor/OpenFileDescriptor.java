/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

public class OpenFileDescriptor {
    private final VirtualFile file;

    public OpenFileDescriptor(@NotNull Project project, @NotNull VirtualFile file) {
        this.file = file;
    }

    @NotNull
    public VirtualFile getFile() {
        return file;
    }
}
