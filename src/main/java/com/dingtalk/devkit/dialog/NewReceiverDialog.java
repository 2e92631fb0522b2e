/*
 * Asks for a class name and, on OK, generates a Java class from the EventReceiver extension point
 * into the given PSI directory, then opens it in an editor. NewReceiverDialog only hands a Content
 * to the DTDialog frame. Content lays out the name field and its label, and onOK first rejects an
 * empty name or a file that is already on disk, keeping the dialog open. Then, inside one write
 * command, it disposes the dialog, generates the code, adds the PSI file to the directory and
 * opens the file it finds at the same path. The remaining overrides supply the frame's size, view
 * and title.
 */
package com.dingtalk.devkit.dialog;

import com.dingtalk.devkit.component.DTDialog;
import com.dingtalk.devkit.component.DTDialogContent;
import com.dingtalk.devkit.extensionpoints.ExtensionPoint;
import com.dingtalk.devkit.utils.JTextFieldWrapper;
import com.dingtalk.devkit.utils.JavaClassFile;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks a class name and writes an EventReceiver class from codes/java_EventReceiver into the
 * directory, in the frame of DTDialog.
 */
public class NewReceiverDialog extends DTDialog {

    public NewReceiverDialog(Project project, PsiDirectory directory) {
        super(new Content(project, directory));
    }

    /**
     * Keeps the project and directory from the constructor, because onOK needs both to check,
     * write and open the new file.
     */
    private static class Content extends DTDialogContent {
        private static final String EVENT_RECEIVER = "EventReceiver";

        private final Project project;
        private final PsiDirectory directory;
        private final JPanel contentPane = new JPanel();
        private final JTextFieldWrapper wrapperClassName;

        Content(Project project, PsiDirectory directory) {
            this.project = project;
            this.directory = directory;

            JTextField textClassName = new JTextField();
            JLabel labelClassName = new JLabel("    Input EventReceiver class name");
            labelClassName.setForeground(new Color(-6908266));
            // Three rows in one column with 10-pixel insets: the text field, the label under it,
            // and a spacer that takes the spare height so the first two stay at the top.
            contentPane.setLayout(new GridLayoutManager(3, 1, new Insets(10, 10, 10, 10), -1, -1));
            // The field fills the row width, with a preferred width of 150 pixels.
            contentPane.add(textClassName, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
            contentPane.add(labelClassName, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
            contentPane.add(new Spacer(), new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));

            // onOK reads the name through this wrapper, not from the raw text field.
            wrapperClassName = new JTextFieldWrapper(textClassName);
            wrapperClassName.setHintText("input your class name", null);
        }

        @Override
        public void onOK(final JDialog dialog) {
            final String className = wrapperClassName.getText();
            // Only null or zero length stops here; a name made of spaces has length above zero and
            // goes on.
            if (className == null || className.length() == 0) {
                Messages.showMessageDialog(project, "Please input class name first!", "Warning", Messages.getInformationIcon());
                return;
            }
            // Checks the same path the new file will get; for directory /src/com/demo and name Foo
            // it looks for /src/com/demo/Foo.java. When the file exists, the dialog stays open so
            // the name can be changed.
            if (LocalFileSystem.getInstance().findFileByPath(directory.getVirtualFile().getPath() + File.separator + className + ".java") != null) {
                Messages.showMessageDialog(project, className + ".java already exists!", "Warning", Messages.getInformationIcon());
                return;
            }

            // PSI changes must run in a write command. The dialog is disposed at its start, so it
            // closes before the file is generated and added.
            WriteCommandAction.runWriteCommandAction(project, () -> {
                dialog.dispose();

                String packageName = ProjectUtils.getFilePackageName(directory);
                // The code is generated for the directory's package and the typed class name.
                String code = new ExtensionPoint(EVENT_RECEIVER, EVENT_RECEIVER).genJavaCode(project, packageName, className, null);

                // Builds the file in memory, named after the class and of JavaClassFile type;
                // directory.add then places it in the directory.
                PsiFile file = PsiFileFactory.getInstance(project).createFileFromText(className + ".java", JavaClassFile.INSTANCE, code);
                directory.add(file);

                // Looks the new file up by the same path as the existence check and opens it in a
                // text editor, with focus moved to the editor.
                VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(directory.getVirtualFile().getPath() + File.separator + className + ".java");
                FileEditorManager.getInstance(project).openTextEditor(new OpenFileDescriptor(project, vf), true);
            });
        }

        /**
         * Width and height in pixels, 380 by 200.
         */
        @Override
        public int getWidth() {
            return 380;
        }

        @Override
        public int getHeight() {
            return 200;
        }

        @Override
        public JComponent getContentView() {
            return contentPane;
        }

        @Override
        public String getTitle() {
            return "New Event Receiver";
        }
    }
}
