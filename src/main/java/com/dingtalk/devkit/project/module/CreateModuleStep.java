/*
 * Builds the single page of the module wizard, a form bound to a CreateModuleModel. A bold title
 * sits at the top, then addField adds a label-and-hint row and a text field for the bundle name,
 * bundle id and package name, and a spacer fills the bottom. Each field is bound to one of the
 * model's DTStringValue objects. The forward state joins the three values with and. getNext
 * returning null and hasNext returning false make this page the last.
 */
package com.dingtalk.devkit.project.module;

import com.android.tools.idea.observable.core.ObservableBool;
import com.dingtalk.devkit.wizard.DTStringValue;
import com.dingtalk.devkit.wizard.DTTextProperty;
import com.dingtalk.devkit.wizard.DTWizardStep;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The only step of the module wizard: bundle name, bundle id and package name, each required.
 */
public class CreateModuleStep extends DTWizardStep<CreateModuleModel> {
    private final JPanel root = new JPanel();
    private final ObservableBool canGoForward;

    public CreateModuleStep(CreateModuleModel model) {
        super(model, "Config Your Bundle Module");
        // Eight rows: title at 0, a label row and a field for each value at 1–2, 3–4 and 5–6, and
        // the spacer at 7. addField uses row and row + 1, so the rows passed to it must step by
        // two.
        root.setLayout(new GridLayoutManager(8, 1, new Insets(0, 0, 0, 0), -1, -1));
        JLabel title = new JLabel("Config Your Bundle Module");
        title.setFont(title.getFont().deriveFont(Font.BOLD, 15f));
        root.add(title, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        addField(1, " Bundle Name ", "e.g. 'bundle-demo'", model.bundleName);
        addField(3, " Bundle ID ", "[ a-z, A-Z, 0-9 ] ", model.bundleId);
        addField(5, " Package  Name ", "e.g. 'com.bundle.demo'", model.packageName);
        root.add(new Spacer(), new GridConstraints(7, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));

        // Built once, here, from the three model values; canGoForward returns this same object
        // each time.
        canGoForward = model.bundleName.and(model.bundleId).and(model.packageName);
    }

    /**
     * Adds two rows. Row `row` holds the label, the hint and a spacer that takes the spare width
     * so both labels stay at the left. Row `row + 1` holds the text field, which fills the width
     * and has a preferred width of 150 pixels.
     */
    private void addField(int row, String label, String hint, DTStringValue value) {
        JLabel labelView = new JLabel(label);
        JLabel hintView = new JLabel(hint);
        hintView.setForeground(new Color(-6908266));
        JPanel labelRow = new JPanel(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1));
        labelRow.add(labelView, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        labelRow.add(hintView, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        labelRow.add(new Spacer(), new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        root.add(labelRow, new GridConstraints(row, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        JTextField field = new JTextField();
        root.add(field, new GridConstraints(row + 1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        // Binds the field's text to the model value, so what is typed is what onFinish reads
        // through getStringValue.
        value.bindTextProperty(new DTTextProperty(field));
    }

    @Override
    protected JComponent getComponent() {
        return root;
    }

    /**
     * No later page follows, which matches hasNext returning false.
     */
    @Override
    protected DTWizardStep<CreateModuleModel> getNext() {
        return null;
    }

    @Override
    protected ObservableBool canGoForward() {
        return canGoForward;
    }

    /**
     * Nothing to free here; the model releases the bound values itself in onFinish.
     */
    @Override
    protected void release() {

    }

    @Override
    protected boolean hasNext() {
        return false;
    }
}
