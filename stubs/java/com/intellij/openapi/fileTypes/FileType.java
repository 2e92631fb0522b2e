/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileType {
    @NotNull
    String getName();

    @NotNull
    String getDescription();

    @NotNull
    String getDefaultExtension();

    @Nullable
    Icon getIcon();

    boolean isBinary();
}
