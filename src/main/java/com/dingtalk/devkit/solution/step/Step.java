/*
 * Base of a linked wizard flow. Each step holds a model, a title and a description, and finds its
 * successor either through a fixed next link or through a StepBuilder that is asked on demand. The
 * previous link is set by whoever moves forward, not by setNext. An optional done action runs
 * through stepDone when the step is left going forward.
 */
package com.dingtalk.devkit.solution.step;

public abstract class Step<T> {

    private T model;

    private String title;

    private String description;

    private Step previous;

    private Step next;

    private StepBuilder nextStepBuilder;

    private Runnable doneAction;

    public Step(T model, String title) {
        this.model = model;
        this.title = title;
    }

    public T getModel() {
        return model;
    }

    public final String getTitle() {
        return title;
    }

    public final void setNext(Step next) {
        this.next = next;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Never returns null, so callers can join it to other text or show it directly.
     */
    public final String getDescription() {
        return description == null ? "" : description;
    }

    public final void setNextStepBuilder(StepBuilder nextStepBuilder) {
        this.nextStepBuilder = nextStepBuilder;
    }

    /**
     * A fixed next step wins over the builder. The builder is asked again on every call, so the
     * step it returns can depend on the model's state at that moment.
     */
    public final Step getNextStep() {
        if (next != null) {
            return next;
        }

        if (nextStepBuilder != null) {
            return nextStepBuilder.getNextStep();
        }

        return null;
    }

    public void setPrevious(Step previous) {
        this.previous = previous;
    }

    public Step getPrevious() {
        return this.previous;
    }

    /**
     * True when either source is set, even if the builder would then return null; in that case the
     * next button stays enabled and the flow finishes when it is pressed.
     */
    public final boolean hasNext() {
        return next != null || nextStepBuilder != null;
    }

    public final void setDoneAction(Runnable action) {
        this.doneAction = action;
    }

    public final void stepDone() {
        if (doneAction != null) {
            doneAction.run();
        }
    }

    /**
     * Only steps that carry an action override this.
     */
    public boolean hasAction() {
        return false;
    }
}
