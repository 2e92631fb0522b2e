/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

import javax.swing.JFileChooser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A plain Swing file chooser. */
public class FileChooser {
    @Nullable
    public static VirtualFile chooseFile(@NotNull FileChooserDescriptor descriptor, @Nullable Project project,
                                         @Nullable VirtualFile toSelect) {
        // The project argument is ignored, and a plain Swing dialog with no owner window stands in
        // for the IDE's own chooser.
        JFileChooser chooser = new JFileChooser(toSelect == null ? null : new File(toSelect.getPath()));
        chooser.setFileSelectionMode(descriptor.isChooseFiles()
                ? (descriptor.isChooseFolders() ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.FILES_ONLY)
                : JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return new VirtualFile(chooser.getSelectedFile());
    }
}
