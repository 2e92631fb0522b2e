package com.dingtalk.devkit.dialog;

import com.dingtalk.devkit.component.DTDialogContent;
import com.dingtalk.devkit.extensionpoints.ExtensionPoint;
import com.dingtalk.devkit.utils.IdeaUtils;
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewJsDialog extends DTDialogContent {
    private Project project;
    private PsiDirectory directory;
    private JPanel contentPane;
    private JTextField textClassName;
    private JTextField textSubjectId;
    private JLabel labelID;
    private JList list;
    private JLabel lableClassName;
    private JTextFieldWrapper wrapperClassName;
    private JTextFieldWrapper wrapperSubjectId;

    private static final String JS_MODULE = "JsModule";
    private static final String JS_SUBJECT = "JsSubject";

    public NewJsDialog(Project project, PsiDirectory directory) {
        this.project = project;
        this.directory = directory;

        $$$setupUI$$$();

        wrapperClassName = new JTextFieldWrapper(textClassName);
        wrapperClassName.setHintText("input your class name", null);

        wrapperSubjectId = new JTextFieldWrapper(textSubjectId);
        wrapperSubjectId.setHintText("input subject id, e.g. 'demo.testId'", null);

        DefaultListModel listModel = new DefaultListModel();
        listModel.addElement(JS_MODULE);
        listModel.addElement(JS_SUBJECT);
        list.setModel(listModel);
        list.setSelectedIndex(0);
        updateSubjectIdField();
        list.addListSelectionListener(e -> updateSubjectIdField());

    }

    private void updateSubjectIdField() {
        String selectItemName = (String) list.getSelectedValue();
        textSubjectId.setEnabled(JS_SUBJECT.equals(selectItemName));

        if (JS_SUBJECT.equals(selectItemName)) {
            labelID.setText("input subject id, e.g. 'example_subject'");
            wrapperSubjectId.setHintText("input subject id, e.g. 'example_subject'", null);
        } else {
            labelID.setText("--");
            wrapperSubjectId.setHintText("", null);
        }
    }

    @Override
    public void onOK(final JDialog dialog) {
        final String className = wrapperClassName.getText();
        final String id = wrapperSubjectId.getText();

        final String selectItemName = (String) list.getSelectedValue();

        String error = null;
        if (className == null || className.length() == 0) {
            error = "Please input class name first!";
        } else if ((id == null || id.length() == 0) && JS_SUBJECT.equals(selectItemName)) {
            error = "please input subject_id !";
        } else if (LocalFileSystem.getInstance().findFileByPath(directory.getVirtualFile().getPath() + File.separator + className + ".java") != null) {
            error = className + ".java already exists!";
        }

        if (error != null) {
            Messages.showMessageDialog(project, error, "Warning", Messages.getInformationIcon());
            return;
        }


        WriteCommandAction.runWriteCommandAction(project, new Runnable() {
            @Override
            public void run() {
                dialog.dispose();

                String packageName = ProjectUtils.getFilePackageName(directory);
                String code = null;
                if (JS_MODULE.equals(selectItemName)) {
                    code = new ExtensionPoint(JS_MODULE, "JsModule").genJavaCode(project, packageName, className, id);

                } else if (JS_SUBJECT.equals(selectItemName)) {
                    code = new ExtensionPoint(JS_SUBJECT, "JsSubject").genJavaCode(project, packageName, className, id);

                } else {
                    IdeaUtils.showErrMessage(project, "错误", "未知的类型");
                    return;
                }

                PsiFile file = PsiFileFactory.getInstance(project).createFileFromText(className + ".java", JavaClassFile.INSTANCE, code);
                directory.add(file);

                VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(directory.getVirtualFile().getPath() + File.separator + className + ".java");
                FileEditorManager.getInstance(project).openTextEditor(new OpenFileDescriptor(project, vf), true);
            }
        });
    }

    @Override
    public void onCancel(final JDialog dialog) {
        dialog.dispose();
    }


    @Override
    public int getWidth() {
        return 380;
    }

    @Override
    public int getHeight() {
        return 400;
    }

    @Override
    public JComponent getContentView() {
        return contentPane;
    }

    @Override
    public String getTitle() {
        return "New JS Extension";
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        contentPane = new JPanel();
        contentPane.setLayout(new GridLayoutManager(1, 1, new Insets(10, 10, 10, 10), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(5, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        textClassName = new JTextField();
        panel1.add(textClassName, new GridConstraints(0, 0, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        textSubjectId = new JTextField();
        panel1.add(textSubjectId, new GridConstraints(2, 0, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        list = new JList();
        list.setSelectionMode(0);
        panel1.add(list, new GridConstraints(4, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, 50), null));
        labelID = new JLabel();
        labelID.setForeground(new Color(-6908266));
        labelID.setText("Input subject ID, e.g.  : demo.testid");
        panel1.add(labelID, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1));
        lableClassName = new JLabel();
        lableClassName.setForeground(new Color(-6908266));
        lableClassName.setHorizontalTextPosition(11);
        lableClassName.setText("Input java class name.");
        panel1.add(lableClassName, new GridConstraints(1, 0, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1));
        final ButtonGroup buttonGroup1;
        buttonGroup1 = new ButtonGroup();
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }


}
