/*
 * Gives a set of buttons a radio-style look: each added button loses its border and fill, and
 * setChecked gives only the chosen one a lowered bevel border.
 */
package com.dingtalk.devkit.component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class JButtonGroup {

    Border emptyBorder = BorderFactory.createEmptyBorder();
    Border clickBorder = BorderFactory.createLoweredBevelBorder();

    List<JComponent> buttons = new ArrayList<>();

    public void addButton(JButton component) {
        if (component != null) {
            buttons.add(component);
            component.setBorder(emptyBorder);
            component.setContentAreaFilled(false);
        }
    }

    /**
     * Passing a component that is not in the group leaves every button flat.
     */
    public void setChecked(JComponent component) {
        for (JComponent item : buttons) {
            if (item == component) {
                item.setBorder(clickBorder);
            } else {
                item.setBorder(emptyBorder);
            }
        }
    }

    /**
     * An index outside 0 to size-1 matches no button, so nothing changes, and the previous choice
     * stays marked.
     */
    public void setChecked(int pos) {
        for (int i = 0; i < buttons.size(); i++) {
            if (i == pos) {
                setChecked(buttons.get(i));
                break;
            }
        }
    }

}
