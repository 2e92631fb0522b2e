package com.dingtalk.devkit.utils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Makes an image label act as a button: a click on it runs the listener.
 */
public class JImageButtonWrapper {
    private Runnable clickListener;

    public JImageButtonWrapper(JLabel label) {
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (clickListener != null) {
                    clickListener.run();
                }
            }
        });
    }

    public void setClickListener(Runnable clickListener) {
        this.clickListener = clickListener;
    }
}
