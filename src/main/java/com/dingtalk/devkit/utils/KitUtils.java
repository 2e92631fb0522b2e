/*
 * Opens dialogs that create code in the bundle module's main Java package folder, and starts that
 * module's Gradle publish build. Each of the three create methods resolves the folder through
 * getJavaClassPath, which asks ProjectUtils for the manifest package path and turns it into a PSI
 * directory. It then shows a dialog bound to that directory, or a Package Not Found message. The
 * lookup and the dialog run inside a write command action on the given project. buildBundleModule
 * is independent of the dialogs and only needs an existing module directory.
 */
package com.dingtalk.devkit.utils;

import com.android.tools.idea.gradle.project.build.invoker.GradleBuildInvoker;
import com.dingtalk.devkit.component.DTDialog;
import com.dingtalk.devkit.dialog.NewExtensionDialog;
import com.dingtalk.devkit.dialog.NewJsDialog;
import com.dingtalk.devkit.dialog.NewReceiverDialog;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.impl.file.PsiDirectoryFactory;

import java.io.File;
import java.util.ArrayList;

public class KitUtils {

    public static void createEventDialog(Project project) {
       // The lookup and the dialog share one write command action, so both run with write access
       // to the project's PSI.
       WriteCommandAction.runWriteCommandAction(project,()->{

            PsiDirectory directory = getJavaClassPath(project);
            if(directory != null) {
                NewReceiverDialog addEventDialog = new NewReceiverDialog(project,directory);
                addEventDialog.setVisible(true);
            } else {
                // Shown when the manifest names no package or its folder does not exist on disk.
                JMessenger.showMessage(project,"File not found","Package Not Found.");
            }

       });

    }

    public static void createJsDialog(Project project) {
        WriteCommandAction.runWriteCommandAction(project,()->{

            PsiDirectory directory = getJavaClassPath(project);
            if(directory != null) {
                // Same flow as the receiver dialog, except the panel is shown wrapped in a
                // DTDialog.
                new DTDialog(new NewJsDialog(project,directory)).setVisible(true);
            } else {
                JMessenger.showMessage(project,"File not found","Package Not Found.");
            }

        });

    }

    public static void createExtensionDialog(Project project) {
        WriteCommandAction.runWriteCommandAction(project,()->{

            PsiDirectory directory = getJavaClassPath(project);
            if(directory != null) {
                new DTDialog(new NewExtensionDialog(project,directory)).setVisible(true);
            } else {
                JMessenger.showMessage(project,"File not found","Package Not Found.");
            }

        });

    }

    /**
     * Maps the bundle module's manifest package to its folder under src/main/java; returns null
     * when no package is found or that folder is absent from the local file system.
     */
    private static PsiDirectory getJavaClassPath(Project project) {
        String srcPath = ProjectUtils.getModuleJavaPackageFilePath(project);
        if (srcPath == null) {
            return null;
        }
        final VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(srcPath);
        if (vf != null) {
            return PsiDirectoryFactory.getInstance(project).createDirectory(vf);
        }
        return null;
    }

    public static void buildBundleModule(Project project,File moduleDir) {

        // A missing module directory skips the build silently, with no message.
        if(moduleDir.exists()) {
            ArrayList<String> cmds = new ArrayList<>();
            if (CommonUtils.isWindows()) {
                cmds.add("cleanPublish");
            } else {
                cmds.add("cleanPublish");
            }
            try {
                // Runs cleanPublish in moduleDir; if this overload throws any Throwable, including
                // a linkage error, the same tasks are sent again through a Request object.
                GradleBuildInvoker.getInstance(project).executeTasks(moduleDir,cmds);
            } catch (Throwable e) {
                GradleBuildInvoker.Request request = new GradleBuildInvoker.Request(project,moduleDir,cmds);
                GradleBuildInvoker.getInstance(project).executeTasks(request);
            }

        }

    }

}
