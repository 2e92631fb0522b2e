/*
 * A wizard step that carries one named Runnable; the action button is labelled with the name and
 * calls doAction, which does nothing until an action is set.
 */
package com.dingtalk.devkit.solution.step;

public class ActionStep<T> extends Step<T> {

    private Runnable action;

    private String actionName;

    public ActionStep(T model, String title) {
        super(model, title);
    }

    public void setAction(String name, Runnable action) {
        this.actionName = name;
        this.action = action;
    }

    public String getActionName() {
        return actionName;
    }

    public void doAction() {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Overrides the base step so that the action button shows only after setAction has supplied a
     * non-null Runnable.
     */
    @Override
    public boolean hasAction() {
        return action != null;
    }
}
