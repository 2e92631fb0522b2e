/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.vfs;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VirtualFile {
    private final File file;

    /** The stand-in's own constructor: a file of the local disk, which need not exist. */
    public VirtualFile(@NotNull File file) {
        this.file = file.getAbsoluteFile();
    }

    @NotNull
    public String getPath() {
        return file.getPath();
    }

    @NotNull
    public String getName() {
        return file.getName();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Nullable
    public VirtualFile getParent() {
        File parent = file.getParentFile();
        return parent == null ? null : new VirtualFile(parent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).file.equals(file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
