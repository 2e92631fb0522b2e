package com.dingtalk.devkit.utils;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Shows a grey hint in an empty field while it has no focus. While the hint shows, getText gives the
 * value set with the hint instead of the hint itself.
 */
public class JTextFieldWrapper {
    private final JTextField textField;
    private final Color textColor;
    private String hintText = "";
    private String emptyValue;
    private boolean showingHint;

    public JTextFieldWrapper(JTextField textField) {
        this.textField = textField;
        this.textColor = textField.getForeground();
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (showingHint) {
                    showingHint = false;
                    textField.setText("");
                    textField.setForeground(textColor);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (textField.getText().isEmpty()) {
                    showHint();
                }
            }
        });
    }

    /**
     * emptyValue is what getText returns while the hint shows.
     */
    public void setHintText(String hintText, String emptyValue) {
        this.hintText = hintText;
        this.emptyValue = emptyValue;
        if (showingHint || (textField.getText().isEmpty() && !textField.hasFocus())) {
            showHint();
        }
    }

    public String getText() {
        return showingHint ? emptyValue : textField.getText();
    }

    /**
     * An empty text brings the hint back.
     */
    public void setText(String text) {
        if (text == null || text.isEmpty()) {
            showHint();
        } else {
            showingHint = false;
            textField.setForeground(textColor);
            textField.setText(text);
        }
    }

    /**
     * Runs the action when Enter is pressed in the field.
     */
    public void addEnterAction(Runnable action) {
        textField.addActionListener(e -> action.run());
    }

    private void showHint() {
        showingHint = true;
        textField.setForeground(Color.GRAY);
        textField.setText(hintText);
    }
}
