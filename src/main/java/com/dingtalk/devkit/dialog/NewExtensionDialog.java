package com.dingtalk.devkit.dialog;

import com.dingtalk.devkit.code.CodeBuilder;
import com.dingtalk.devkit.component.DTDialogContent;
import com.dingtalk.devkit.extensionpoints.EpGroup;
import com.dingtalk.devkit.extensionpoints.ExtensionPoint;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.JTextFieldWrapper;
import com.dingtalk.devkit.utils.JavaClassFile;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class NewExtensionDialog extends DTDialogContent {
    private Project project;
    private PsiDirectory directory;
    private JPanel contentPane;
    private JTextField textClassName;
    private JTextField textID;
    private JTree treeExtensionPoints;
    private JTextField textSelected;
    private JTextFieldWrapper wrapperClassName;
    private JTextFieldWrapper wrapperID;

    private ExtensionPoint selectedExtensionPoint;

    public NewExtensionDialog(Project project, PsiDirectory directory) {
        this.project = project;
        this.directory = directory;


        $$$setupUI$$$();

        wrapperClassName = new JTextFieldWrapper(textClassName);
        wrapperClassName.setHintText("input your class name", null);

        wrapperID = new JTextFieldWrapper(textID);
        wrapperID.setHintText("input your extension id, e.g. 'xxx_xxx'", null);


        DefaultTreeModel treeModel = new DefaultTreeModel(buildTree());
        treeExtensionPoints.setModel(treeModel);

        treeExtensionPoints.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                Object item = e.getPath().getLastPathComponent();
                if (item instanceof DefaultMutableTreeNode) {
                    Object selected = ((DefaultMutableTreeNode) item).getUserObject();
                    if (selected instanceof ExtensionPoint) {
                        selectedExtensionPoint = (ExtensionPoint) selected;
                        textSelected.setText(selectedExtensionPoint.getDisplayName());
                    }
                }
            }
        });
    }

    @Override
    public void onOK(final JDialog dialog) {
        final String className = wrapperClassName.getText();
        final String id = wrapperID.getText();

        String error = null;
        if (selectedExtensionPoint == null) {
            error = "Please select one ExtensionPoint first!";
        } else if (className == null || className.length() == 0) {
            error = "Please input class name first!";
        } else if (id == null || id.length() == 0) {
            error = "please input unique id !";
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
                String code = selectedExtensionPoint.genJavaCode(project, packageName, className, id);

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

    private DefaultMutableTreeNode buildTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new EpGroup("DingTalk Extensions"));
        InputStream inputStream = this.getClass().getResourceAsStream("/" + CodeBuilder.RESOURCE_FOLDER + "/extension_points.json");
        if (inputStream == null) {
            return root;
        }
        String content = FileUtils.readFile(inputStream);
        if (content.isEmpty()) {
            return root;
        }

        JsonArray json = new JsonParser().parse(content).getAsJsonArray();

        for (int i = 0; i < json.size(); i++) {
            JsonObject item = json.get(i).getAsJsonObject();
            JsonElement group = item.get("group");
            if (group == null) {// not a group
                String title = item.get("display_title").getAsString();
                String fileName = item.get("file_name").getAsString();
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new ExtensionPoint(title, fileName));
                root.add(node);
            } else {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(new EpGroup(group.getAsString()));
                JsonArray list = item.get("list").getAsJsonArray();
                if (list.size() != 0) {
                    for (int j = 0; j < list.size(); j++) {
                        JsonObject sub = list.get(j).getAsJsonObject();
                        String title = sub.get("display_title").getAsString();
                        String fileName = sub.get("file_name").getAsString();
                        DefaultMutableTreeNode subnode = new DefaultMutableTreeNode(new ExtensionPoint(title, fileName));
                        node.add(subnode);
                    }

                    root.add(node);
                }
            }
        }

        return root;
    }

    @Override
    public int getWidth() {
        return 400;
    }

    @Override
    public int getHeight() {
        return 500;
    }

    @Override
    public JComponent getContentView() {
        return contentPane;
    }

    @Override
    public String getTitle() {
        return "New Extension";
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
        panel1.setLayout(new GridLayoutManager(6, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        textClassName = new JTextField();
        textClassName.setToolTipText("输入Java类名");
        panel1.add(textClassName, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        textID = new JTextField();
        textID.setToolTipText("输入合法的唯一ID，例如：demo_home_menu");
        panel1.add(textID, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        treeExtensionPoints = new JTree();
        panel1.add(treeExtensionPoints, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, new Dimension(150, 50), null));
        textSelected = new JTextField();
        textSelected.setEditable(false);
        textSelected.setEnabled(true);
        panel1.add(textSelected, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label1 = new JLabel();
        label1.setForeground(new Color(-6908266));
        label1.setText("    Input Java class name");
        panel1.add(label1, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setBackground(new Color(-6908415));
        label2.setForeground(new Color(-6908266));
        label2.setText("    Input extension id, e.g. : xxx_xxx");
        panel1.add(label2, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }


}
