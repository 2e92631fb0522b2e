/*
 * Drives the solution wizard inside a SolutionView. The combo box picks a Solution, its first step
 * is shown, and the next and previous buttons walk the chain of steps. Every handler reads the
 * shared fields currentStep and currentSolution. Moving forward runs the step's done action, links
 * the new step back to the old one and redraws the view, while leaving a step that has no
 * successor calls the solution's onFinished. bindViews must run first, because the other methods
 * use the view it stores.
 */
package com.dingtalk.devkit.toolwindow.adapter;

import com.dingtalk.devkit.solution.NetworkSolution;
import com.dingtalk.devkit.solution.SandboxSolution;
import com.dingtalk.devkit.solution.Solution;
import com.dingtalk.devkit.solution.step.ActionStep;
import com.dingtalk.devkit.solution.step.ChoiceStep;
import com.dingtalk.devkit.solution.step.Step;
import com.dingtalk.devkit.toolwindow.view.SolutionView;
import com.dingtalk.devkit.utils.CommonUtils;

import java.util.List;

public class SolutionAdapter {

    private SolutionView toolWindow;
    private Step currentStep;
    private Solution currentSolution;

    public void bindViews(SolutionView view) {
        toolWindow = view;

        // The handlers read currentStep when they fire, so they work for whichever solution is
        // selected at that time.
        toolWindow.nextButton.addActionListener((e) -> nextStep());

        toolWindow.previousButton.addActionListener((e) -> previousStep());

        toolWindow.connectorCombox.addItem(new Solution());
        toolWindow.connectorCombox.addItem(new SandboxSolution(view.project));
        toolWindow.connectorCombox.addItem(new NetworkSolution(view.project));
        // The listener is attached after the items are added, so the combo's automatic selection
        // of the first item fires no event and nothing is shown until the user picks an entry. The
        // state change is not checked, so the item being deselected also passes through
        // selectSolution, and the newly selected one arrives last.
        toolWindow.connectorCombox.addItemListener((i) -> {
            if (i.getItem() instanceof Solution) {
                Solution solution = (Solution) i.getItem();
                selectSolution(solution);
            }
        });
    }

    /**
     * currentStep is cleared first, so if the solution returns no first step, next and previous do
     * nothing for it. The toolbar and step panels are hidden when the solution has no steps.
     */
    public void selectSolution(Solution solution) {
        currentSolution = solution;
        currentStep = null;
        boolean showSteps = solution.hasSteps();
        toolWindow.toolbarPanel.setVisible(showSteps);
        toolWindow.stepPanel.setVisible(showSteps);
        setStep(solution.getStep());
    }

    /**
     * A null step leaves the view unchanged. For any other step the shared labels and buttons are
     * drawn first, and the type-specific part follows. The previous button is enabled only for a
     * step that was reached with next, since only nextStep sets that link.
     */
    private void setStep(Step step) {
        if (step == null) {
            return;
        }
        currentStep = step;
        toolWindow.labelTitle.setText("步骤：" + currentStep.getTitle());
        toolWindow.labelStepDescription.setText(currentStep.getDescription());
        toolWindow.actionButton.setVisible(step.hasAction());
        toolWindow.previousButton.setEnabled(step.getPrevious() != null);
        if (step.hasNext()) {
            toolWindow.nextButton.setText("下一步");
            toolWindow.nextButton.setEnabled(true);
        } else {
            toolWindow.nextButton.setText("结束");
            toolWindow.nextButton.setEnabled(false);
        }

        toolWindow.textConsole.setText("步骤：" + currentStep.getTitle() + "\n\n" + currentStep.getDescription());

        // ChoiceStep is checked first; a plain Step gets neither branch.
        if (currentStep instanceof ChoiceStep) {
            setAsChoiceStep((ChoiceStep) currentStep);
        } else if (currentStep instanceof ActionStep) {
            setAsActionStep((ActionStep) currentStep);
        }
    }

    private void setAsActionStep(ActionStep step) {
        toolWindow.actionButton.setText(step.getActionName());
        // Binds to this particular step, so pressing the button after moving on runs the action of
        // the step that is shown at that time.
        CommonUtils.resetActionListener(toolWindow.actionButton, (e) -> {
            step.doAction();
        });
        toolWindow.choisePannel.setVisible(false);
    }

    /**
     * Only the first four choices get a button; with five choices, the fifth is never shown. The
     * selection is restored from the index stored on the step, so a choice stays marked after
     * going back. An index of -1 marks no button.
     */
    private void setAsChoiceStep(ChoiceStep step) {
        List<ChoiceStep.Choice> choices = step.getChoices();


        toolWindow.choisePannel.setVisible(true);
        int selectIndex = step.getSelectIndex();

        if (choices.size() > 0) {

            toolWindow.choice1.setVisible(true);
            toolWindow.choice1.setText(choices.get(0).title);
            toolWindow.choice1.setSelected(selectIndex == 0);
            CommonUtils.resetActionListener(toolWindow.choice1, (i) -> step.setSelectIndex(0));
        } else {
            toolWindow.choice1.setVisible(false);
        }

        if (choices.size() > 1) {
            toolWindow.choice2.setVisible(true);
            toolWindow.choice2.setText(choices.get(1).title);
            toolWindow.choice2.setSelected(selectIndex == 1);
            CommonUtils.resetActionListener(toolWindow.choice2, (i) -> step.setSelectIndex(1));
        } else {
            toolWindow.choice2.setVisible(false);
        }

        if (choices.size() > 2) {
            toolWindow.choice3.setVisible(true);
            toolWindow.choice3.setText(choices.get(2).title);
            toolWindow.choice3.setSelected(selectIndex == 2);
            CommonUtils.resetActionListener(toolWindow.choice3, (i) -> step.setSelectIndex(2));
        } else {
            toolWindow.choice3.setVisible(false);
        }

        if (choices.size() > 3) {
            toolWindow.choice4.setVisible(true);
            toolWindow.choice4.setText(choices.get(3).title);
            toolWindow.choice4.setSelected(selectIndex == 3);
            CommonUtils.resetActionListener(toolWindow.choice4, (i) -> step.setSelectIndex(3));

        } else {
            toolWindow.choice4.setVisible(false);
        }
    }


    /**
     * The done action runs before the successor is asked for, so a builder that reads state
     * changed by that action sees the change. The new step's previous link is overwritten on every
     * forward move, which keeps the back button pointing at the step the user actually came from.
     */
    private void nextStep() {
        if (currentStep != null) {
            currentStep.stepDone();

            Step step = currentStep.getNextStep();
            if (step != null) {

                step.setPrevious(currentStep);
                setStep(step);
            } else {
                currentSolution.onFinished();
            }
        }
    }

    /**
     * The previous link is left in place, so going back and then forward again rebuilds the same
     * chain.
     */
    private void previousStep() {
        if (currentStep != null) {
            Step step = currentStep.getPrevious();
            if (step != null) {
                setStep(step);
            }
        }
    }
}
