/*
 * Helpers that style Swing labels to look like clickable links.
 */
package com.dingtalk.devkit.utils;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class SwingUtils {

    public static void setAsClickLabel(JLabel label, ActionListener listener) {
        if(label == null) return;
        // The same blue is used for light and dark themes, so the link color does not change with
        // the IDE theme.
        label.setForeground(new JBColor(new Color(0, 137, 255), new Color(0, 137, 255)));
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                super.mouseClicked(e);
                if (listener != null) {
                    // Called with a null event, so listeners must not read the ActionEvent.
                    listener.actionPerformed(null);
                }
            }
        });
    }

    public static void setAsLinkText(JLabel label,String text) {
        // Replaces the label's text with the given text underlined in the same blue, rendered as
        // HTML.
        label.setText("<html><u style='color:#0089FF';>"+text+"</u></html>");
    }



}
