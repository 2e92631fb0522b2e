/*
 * Builds the widgets of the solutions guide and exposes them as public final fields, so
 * SolutionAdapter.bindViews can fill and wire them from the whole view. This class only lays out
 * the widgets, adds the document link, groups the four choices and hides the toolbar and step
 * panel. bindViews is called last, after every widget is in place.
 */
package com.dingtalk.devkit.toolwindow.view;

import com.dingtalk.devkit.solution.Solution;
import com.dingtalk.devkit.toolwindow.adapter.SolutionAdapter;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.SwingUtils;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The solutions guide: a scenario combo, its document link with Back and Next, and the current
 * step (title, description, choices or action button, and a console). SolutionAdapter drives it.
 */
public class SolutionView {
    /**
     * Public so the adapter can reach the project through the view.
     */
    public final Project project;

    /**
     * The document link reads this combo's selected item.
     */
    public final JComboBox<Solution> connectorCombox = new JComboBox<>();
    public final JPanel toolbarPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    public final JButton previousButton = new JButton("上一步");
    public final JButton nextButton = new JButton("下一步");
    public final JPanel stepPanel = new JPanel();
    public final JLabel labelTitle = new JLabel();
    public final JLabel labelStepDescription = new JLabel();
    /**
     * Always exactly four choice buttons, stacked vertically in the order choice1 to choice4.
     */
    public final JPanel choisePannel = new JPanel();
    public final JRadioButton choice1 = new JRadioButton();
    public final JRadioButton choice2 = new JRadioButton();
    public final JRadioButton choice3 = new JRadioButton();
    public final JRadioButton choice4 = new JRadioButton();
    public final JButton actionButton = new JButton();
    /**
     * Read-only and wrapping, six rows by forty columns in size.
     */
    public final JTextArea textConsole = new JTextArea(6, 40);

    private final JPanel root = new JPanel(new BorderLayout());

    public SolutionView(Project project) {
        this.project = project;

        // A click opens the selected solution's document address. It does nothing when no solution
        // is selected or its address is null.
        JLabel documentLink = new JLabel();
        SwingUtils.setAsLinkText(documentLink, "查看文档");
        SwingUtils.setAsClickLabel(documentLink, e -> {
            Solution solution = (Solution) connectorCombox.getSelectedItem();
            if (solution != null && solution.getDocumentUrl() != null) {
                CommonUtils.openWebUrl(solution.getDocumentUrl());
            }
        });
        toolbarPanel.add(documentLink);
        toolbarPanel.add(previousButton);
        toolbarPanel.add(nextButton);

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(connectorCombox);
        top.add(toolbarPanel);

        // One choice at a time; the adapter may also clear them all, when the step has no pick yet.
        ButtonGroup choices = new ButtonGroup() {
            @Override
            public void setSelected(ButtonModel model, boolean selected) {
                if (selected) {
                    super.setSelected(model, true);
                } else if (isSelected(model)) {
                    clearSelection();
                }
            }
        };
        choisePannel.setLayout(new BoxLayout(choisePannel, BoxLayout.Y_AXIS));
        for (JRadioButton choice : new JRadioButton[]{choice1, choice2, choice3, choice4}) {
            choices.add(choice);
            choisePannel.add(choice);
        }

        textConsole.setEditable(false);
        textConsole.setLineWrap(true);
        stepPanel.setLayout(new BoxLayout(stepPanel, BoxLayout.Y_AXIS));
        stepPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        stepPanel.add(labelTitle);
        stepPanel.add(labelStepDescription);
        stepPanel.add(choisePannel);
        stepPanel.add(actionButton);
        JScrollPane console = new JScrollPane(textConsole);
        stepPanel.add(console);
        // BoxLayout along the Y axis aligns children by alignmentX. Setting every child to 0 puts
        // all of them against the left edge; mixed values would shift some sideways.
        for (JComponent item : new JComponent[]{labelTitle, labelStepDescription, choisePannel, actionButton, console}) {
            item.setAlignmentX(0f);
        }

        root.add(top, BorderLayout.NORTH);
        root.add(stepPanel, BorderLayout.CENTER);
        // The first entry only asks for a scenario, so no step shows until one is picked.
        toolbarPanel.setVisible(false);
        stepPanel.setVisible(false);

        // Bound last, so every field the adapter reaches is already created and laid out.
        new SolutionAdapter().bindViews(this);
    }

    public JPanel getRoot() {
        return root;
    }
}
