/*
 * Builds the Swing form for the project wizard step. The form is a 13-row, 3-column grid whose
 * column 1 holds, from top to bottom, a title, a location row with an inline tip, the workspace
 * path field with a folder icon beside it, and then a label row followed by a text field for each
 * of project name, bundle name, bundle ID and package name. CreateProjectStep reads the five
 * package-private text fields and binds them to the model. setTipsView lets that step show or
 * clear a validation message beside the location label. The constructor must run the layout
 * builder first, because the click wrapper and the tip hiding both use labels it creates.
 */
package com.dingtalk.devkit.project.create;

import com.dingtalk.devkit.utils.JImageButtonWrapper;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateProjectConfigView {
    private JPanel root;
    /**
     * Folder icon at row 2, column 2. It has no text, and clicks reach it only through
     * btnProjectPath.
     */
    private JLabel btnSelectProjectPath;
    /**
     * Wraps btnSelectProjectPath so that a click opens a directory chooser. It is created in the
     * constructor, after the layout exists.
     */
    private JImageButtonWrapper btnProjectPath;
    /**
     * Package-private so CreateProjectStep can bind it. It is filled either by the folder chooser
     * or by typing.
     */
    JTextField textWorkSpacePath;
    JTextField projectNameText;
    JTextField textPackageName;
    JTextField textBundleId;
    /**
     * Starts with the text lib-bundle. It is the only text field given a starting value.
     */
    JTextField textBundleName;
    /**
     * Bottom label at row 12, holding only spaces. Nothing else in this class changes it.
     */
    private JLabel tipsLabel;
    /**
     * Tip label inside the location row. It is hidden at construction and then driven by
     * setTipsView.
     */
    private JLabel workSpaceTips;

    public JPanel getRoot() {
        return root;
    }

    /**
     * Only WORKSPACE_DIR maps to a label. Any other field, such as RESOURCE, leaves view null, and
     * the call does nothing. The err flag picks red for errors and dark gray otherwise. For
     * example, setTipsView(WORKSPACE_DIR, null, false) hides the tip.
     */
    public void setTipsView(CreateProjectConfigView.Field field, String msg, boolean err) {
        JLabel view = null;
        switch (field) {
            case WORKSPACE_DIR:
                view = workSpaceTips;
                break;
        }
        if (view == null) {
            return;
        }
        // The label is hidden whenever msg is null or empty, for example after a passing
        // validation, but its text is still set below.
        view.setVisible(msg != null && !msg.isEmpty());
        view.setText(msg);
        if (err) {
            view.setForeground(Color.RED);
        } else {
            view.setForeground(Color.DARK_GRAY);
        }
    }

    /**
     * Selects which tip label setTipsView updates. RESOURCE has no label in this form.
     */
    public enum Field {
        RESOURCE,
        WORKSPACE_DIR,
    }

    /**
     * The layout must be built first: the wrapper and the tip hiding below dereference labels that
     * it creates.
     */
    public CreateProjectConfigView() {
        $$$setupUI$$$();
        btnProjectPath = new JImageButtonWrapper(btnSelectProjectPath);
        btnProjectPath.setClickListener(new Runnable() {
            @Override
            public void run() {
                // Allows choosing exactly one folder. Choosing files, jars or several entries at
                // once is turned off.
                FileChooserDescriptor descriptor = new FileChooserDescriptor(false, true, false, false, false, false);
                // Passes no project and no preselected file. On cancel the result is null.
                VirtualFile vf = FileChooser.chooseFile(descriptor, null, null);
                // the chooser returns null when cancelled
                if (vf != null) {
                    // Writes the chosen absolute path into the field that CreateProjectStep binds
                    // to workspaceFolder.
                    textWorkSpacePath.setText(vf.getPath());
                }
            }
        });
        // Stays hidden until a validation result arrives through setTipsView. The layout gives it
        // only placeholder text.
        workSpaceTips.setVisible(false);
    }

    // builds the form layout
    private void $$$setupUI$$$() {
        root = new JPanel();
        // Thirteen rows by three columns with zero insets and default gaps. Column 0 receives
        // nothing, column 1 holds one component per row, and column 2 holds only the folder icon.
        root.setLayout(new GridLayoutManager(13, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        textWorkSpacePath = new JTextField();
        textWorkSpacePath.setEditable(true);
        textWorkSpacePath.setEnabled(true);
        // A preferred width of 150 with the default height.
        root.add(textWorkSpacePath, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        btnSelectProjectPath = new JLabel();
        // The icon is loaded from the classpath resource /icons/file_folder.png. The empty text
        // leaves only the image visible.
        btnSelectProjectPath.setIcon(new ImageIcon(getClass().getResource("/icons/file_folder.png")));
        btnSelectProjectPath.setText("");
        // Sits in column 2 of the path field's row with a fixed size, so the icon stays at the
        // right of the field while the field stretches.
        root.add(btnSelectProjectPath, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        textBundleName = new JTextField();
        textBundleName.setText("lib-bundle");
        root.add(textBundleName, new GridConstraints(7, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        textPackageName = new JTextField();
        // The package name field sits at row 11, below its label row at row 10. Components are
        // added in a different order from the screen order, because the grid row alone sets the
        // position.
        root.add(textPackageName, new GridConstraints(11, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        textBundleId = new JTextField();
        // The bundle ID field sits at row 9, below its label row at row 8.
        root.add(textBundleId, new GridConstraints(9, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        JLabel titleLabel = new JLabel();
        // $$$getFont$$$ keeps the current font name if this one cannot render text.
        Font titleFont = $$$getFont$$$("Fira Mono for Powerline", Font.BOLD, 15, titleLabel.getFont());
        // A null font occurs only when the label has no current font, and in that case the default
        // font stays in place.
        if (titleFont != null) {
            titleLabel.setFont(titleFont);
        }
        titleLabel.setText("Config Your Project  ");
        // Title at row 0, fixed size and left-aligned.
        root.add(titleLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        tipsLabel = new JLabel();
        // Spaces rather than an empty string give this row some height.
        tipsLabel.setText("      ");
        root.add(tipsLabel, new GridConstraints(12, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        // Each label row is a nested 1x3 grid: the label in column 0, a grey hint in column 1, and
        // in column 2 a spacer that can grow and pushes both to the left. For example, Bundle Name
        // is followed directly by its sample name.
        JPanel bundleNameRow = new JPanel();
        bundleNameRow.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Fills its cell in both directions and may shrink or grow, unlike the fixed-height text
        // fields.
        root.add(bundleNameRow, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel bundleNameLabel = new JLabel();
        bundleNameLabel.setText(" Bundle Name ");
        bundleNameRow.add(bundleNameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        bundleNameRow.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JLabel bundleNameHint = new JLabel();
        // Hint colour is given as a packed RGB int, and every hint label in the form uses the same
        // value.
        bundleNameHint.setForeground(new Color(-6908266));
        bundleNameHint.setText("e.g. 'bundle-demo'");
        bundleNameRow.add(bundleNameHint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel bundleIdRow = new JPanel();
        bundleIdRow.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        root.add(bundleIdRow, new GridConstraints(8, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel bundleIdLabel = new JLabel();
        bundleIdLabel.setText(" Bundle ID ");
        bundleIdRow.add(bundleIdLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        bundleIdRow.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JLabel bundleIdHint = new JLabel();
        bundleIdHint.setForeground(new Color(-6908266));
        // The hint lists the characters expected in a bundle ID. Nothing in this class enforces
        // them.
        bundleIdHint.setText("[ a-z, A-Z, 0-9 ] ");
        bundleIdRow.add(bundleIdHint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel packageNameRow = new JPanel();
        packageNameRow.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        root.add(packageNameRow, new GridConstraints(10, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel packageNameLabel = new JLabel();
        packageNameLabel.setText(" Package  Name ");
        packageNameRow.add(packageNameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        packageNameRow.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JLabel packageNameHint = new JLabel();
        packageNameHint.setForeground(new Color(-6908266));
        packageNameHint.setText("e.g. 'com.bundle.demo'");
        packageNameRow.add(packageNameHint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel locationRow = new JPanel();
        // The location row has four columns: the label, then workSpaceTips in column 1, a blank
        // hint in column 2 and the spacer in column 3. This puts the validation tip right after
        // the label.
        locationRow.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        root.add(locationRow, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel locationLabel = new JLabel();
        locationLabel.setText(" Project  Location ");
        locationRow.add(locationLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        locationRow.add(new Spacer(), new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JLabel locationHint = new JLabel();
        locationHint.setForeground(new Color(-6908266));
        locationHint.setText("   ");
        locationRow.add(locationHint, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        workSpaceTips = new JLabel();
        // Placeholder text. The constructor hides this label, and setTipsView replaces the text.
        workSpaceTips.setText("tips");
        locationRow.add(workSpaceTips, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        JPanel bundleTitleRow = new JPanel();
        // A top inset of 30 sets the bundle section apart from the project fields above it.
        bundleTitleRow.setLayout(new GridLayoutManager(1, 1, new Insets(30, 0, 0, 0), -1, -1, false, false));
        root.add(bundleTitleRow, new GridConstraints(5, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel bundleTitleLabel = new JLabel();
        // Uses the same fallback rule as the title font: if this name cannot render text, the
        // label's current font name is kept, at bold size 15.
        Font bundleTitleFont = $$$getFont$$$("Menlo", Font.BOLD, 15, bundleTitleLabel.getFont());
        if (bundleTitleFont != null) {
            bundleTitleLabel.setFont(bundleTitleFont);
        }
        bundleTitleLabel.setText("Config Your Bundle Project");
        bundleTitleRow.add(bundleTitleLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

        projectNameText = new JTextField();
        projectNameText.setEditable(true);
        projectNameText.setEnabled(true);
        // The project name field sits at row 4, under the project name label row at row 3, with
        // the same preferred width of 150 as the other fields.
        root.add(projectNameText, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));

        JPanel projectNameRow = new JPanel();
        projectNameRow.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Added after the field in code but shown above it, because row 3 is above row 4.
        root.add(projectNameRow, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JLabel projectNameLabel = new JLabel();
        projectNameLabel.setText(" Project Name ");
        projectNameRow.add(projectNameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        projectNameRow.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        JLabel projectNameHint = new JLabel();
        projectNameHint.setForeground(new Color(-6908266));
        projectNameHint.setText("e.g. 'DingTalk-Demo'");
        projectNameRow.add(projectNameHint, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * Returns the same panel as getRoot.
     */
    public JComponent $$$getRootComponent$$$() {
        return root;
    }

    // falls back to the current font name when the requested one cannot render text
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        if (currentFont == null) {
            return null;
        }
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            // The probe only tests whether the named face covers a lowercase letter and a digit.
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        return new Font(resultName, style >= 0 ? style : currentFont.getStyle(),
                size >= 0 ? size : currentFont.getSize());
    }
}
