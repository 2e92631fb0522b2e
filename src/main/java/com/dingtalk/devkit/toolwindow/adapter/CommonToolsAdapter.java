/*
 * Pairs buttons with panels in the order they are added. JButtonGroup keeps one button checked,
 * and the panel being shown is reported to a single listener both when a button is clicked and
 * when setSelected picks an index.
 */
package com.dingtalk.devkit.toolwindow.adapter;

import com.dingtalk.devkit.component.JButtonGroup;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 方便操作多个面板
 */
public class CommonToolsAdapter {
    private JButtonGroup mButtonGroup = new JButtonGroup();
    private ArrayList<JPanel> mPanelList = new ArrayList<>();
    private JPanel mCurPanel;

    /**
     * Must be set before setSelected is called or any button is clicked, since both call it
     * directly.
     */
    private OnSelectedChangeListener mOnSelectedChanged;

    public void setOnSelectedChanged(OnSelectedChangeListener onSelectedChanged) {
        this.mOnSelectedChanged = onSelectedChanged;
    }

    /**
     * The button is checked before the range test, so an index outside the panel list still
     * reaches the group but notifies no one. An index in range fires the listener even if that
     * panel is already current.
     */
    public void setSelected(int pos) {
        mButtonGroup.setChecked(pos);
        if (pos >= 0 && pos < mPanelList.size()) {
            JPanel panel = mPanelList.get(pos);
            if (panel != null) {
                mCurPanel = panel;
                mOnSelectedChanged.onSelectChange(panel);
            }
        }
    }

    public void addPanel(JButton button, JPanel panel) {
        mButtonGroup.addButton(button);
        mPanelList.add(panel);

        // A click on the current panel's button does nothing, so the listener fires only when the
        // panel really changes.
        button.addActionListener(e -> {
            if (mCurPanel != panel) {
                mCurPanel = panel;
                mButtonGroup.setChecked(button);
                mOnSelectedChanged.onSelectChange(panel);
            }
        });
    }

    public interface OnSelectedChangeListener {
        void onSelectChange(JPanel pannel);
    }
}
