/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileEditorManager {
    private static final FileEditorManager INSTANCE = new FileEditorManager();

    public static FileEditorManager getInstance(@NotNull Project project) {
        return INSTANCE;
    }

    /** Prints the file that the IDE would open in its editor. */
    @Nullable
    public Editor openTextEditor(@NotNull OpenFileDescriptor descriptor, boolean focusEditor) {
        System.out.println("[Editor] open " + descriptor.getFile().getPath());
        return null;
    }
}
