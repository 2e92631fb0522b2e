/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.vfs;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LocalFileSystem {
    private static final LocalFileSystem INSTANCE = new LocalFileSystem();

    public static LocalFileSystem getInstance() {
        return INSTANCE;
    }

    /** Null when nothing exists at the path, as in the IDE. */
    @Nullable
    public VirtualFile findFileByPath(@NotNull String path) {
        File file = new File(path);
        return file.exists() ? new VirtualFile(file) : null;
    }

    @Nullable
    public VirtualFile refreshAndFindFileByIoFile(@NotNull File file) {
        return findFileByPath(file.getPath());
    }
}
