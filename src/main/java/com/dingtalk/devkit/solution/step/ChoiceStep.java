/*
 * A wizard step that offers a list of titled choices and remembers which index the user picked.
 * The add methods return the step, so choices can be chained while it is built, and the choice
 * buttons write the picked index back through setSelectIndex.
 */
package com.dingtalk.devkit.solution.step;

import java.util.ArrayList;
import java.util.List;

public class ChoiceStep<T> extends Step<T> {

    public ChoiceStep(T model, String title) {
        super(model, title);
    }

    public static class Choice {

        public String title;

        public Choice(String title) {
            this.title = title;
        }
    }

    private List<Choice> choices = new ArrayList<>();

    /**
     * -1 means nothing has been chosen yet, and the choice buttons then render with none selected.
     */
    private int selectIndex = -1;

    public ChoiceStep<T> addChoice(Choice choice) {
        choices.add(choice);
        return this;
    }

    public ChoiceStep<T> addChoices(Choice... choice) {
        for (Choice item : choice) {
            choices.add(item);
        }
        return this;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    /**
     * Falls back to the first choice on demand. With three choices and index -1, the index becomes
     * 0 and choice 0 is returned, so getSelectIndex reports 0 from then on.
     */
    public Choice getSelectedChoice() {
        if (selectIndex < 0 && !choices.isEmpty()) {
            selectIndex = 0;
            return choices.get(0);
        }
        return choices.get(selectIndex);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }


}
