/*
 * Shows one DTWizardStep at a time in a modal dialog. showStep swaps the step's component into the
 * centre panel and ties the buttons to the step's canGoForward value. Next releases the current
 * step and moves to getNext; Finish releases it, closes the dialog and then calls the model's
 * onFinish. Cancel only disposes, so no step is released and onFinish is not called.
 */
package com.dingtalk.devkit.wizard;

import com.dingtalk.devkit.component.DialogUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal wizard: the current step's page above Cancel, Next and Finish. Next shows while the step
 * has a next one; Next and Finish are enabled while the step can go forward.
 */
public class DTWizardDialog extends JDialog {
    private final JPanel stepPanel = new JPanel(new BorderLayout());
    private final JButton nextButton = new JButton("Next");
    private final JButton finishButton = new JButton("Finish");
    private DTWizardStep<?> step;

    public DTWizardDialog(DTWizardStep<?> firstStep, String title) {
        setTitle(title);
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());
        nextButton.addActionListener(e -> {
            step.release();
            showStep(step.getNext());
        });
        finishButton.addActionListener(e -> {
            step.release();
            // The dialog is closed before onFinish runs, so the model's work happens with the
            // wizard already gone.
            dispose();
            step.getModel().onFinish();
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        stepPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        getContentPane().add(stepPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        // Runs after the buttons exist, because showStep sets their visibility and enabled state.
        showStep(firstStep);
        DialogUtils.setSize(this, 640, 520);
    }

    private void showStep(DTWizardStep<?> next) {
        step = next;
        stepPanel.removeAll();
        stepPanel.add(step.getComponent(), BorderLayout.CENTER);
        stepPanel.revalidate();
        stepPanel.repaint();
        nextButton.setVisible(step.hasNext());
        // updateButtons reads the field step, so whichever listener fires checks the step
        // currently shown.
        step.canGoForward().addListener(this::updateButtons);
        updateButtons();
    }

    private void updateButtons() {
        // Example: on a last step with valid input, forward is true and hasNext false, so Finish
        // is enabled and Next, already hidden, stays disabled.
        boolean forward = step.canGoForward().get();
        nextButton.setEnabled(forward && step.hasNext());
        finishButton.setEnabled(forward && !step.hasNext());
    }
}
