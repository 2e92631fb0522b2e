/*
 * Abstract content for a dialog: subclasses supply the view, size, title and OK action. By default
 * both buttons are shown with English labels, and cancel disposes the dialog.
 */
package com.dingtalk.devkit.component;

import javax.swing.JComponent;
import javax.swing.JDialog;

abstract public class DTDialogContent {

    abstract public void onOK(JDialog dialog);

    public void onCancel(JDialog dialog) {
        dialog.dispose();
    }

    abstract public int getWidth();

    abstract public int getHeight();

    abstract public JComponent getContentView();

    abstract public String getTitle();

    public String getOKTitle() {
        return "OK";
    }

    public boolean isShowOK() {
        return true;
    }

    public String getCancelTitle() {
        return "Cancel";
    }

    public boolean isShowCancel() {
        return true;
    }
}
