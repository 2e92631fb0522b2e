/*
 * Sizes a dialog and centres it on the screen; for example, a 400×300 dialog on a 1920×1080 screen
 * is placed at (760, 390).
 */
package com.dingtalk.devkit.component;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class DialogUtils {

    public static void setSize(JDialog dialog, int width, int height) {
        dialog.setSize(width, height);
        Dimension scSize = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setLocation((scSize.width - width) / 2, (scSize.height - height) / 2);
    }
}
