/*
 * Wraps a Swing text component so its text can be read, set and watched. get and set go straight
 * to the component, and each listener is registered on the document the component holds at the
 * time addListener is called.
 */
package com.dingtalk.devkit.wizard;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The text of a text field, with a listener for each change.
 */
public class DTTextProperty {
    private final JTextComponent textComponent;

    public DTTextProperty(JTextComponent textComponent) {
        this.textComponent = textComponent;
    }

    public String get() {
        return textComponent.getText();
    }

    /**
     * setText replaces the whole text, which the document reports as a removal and an insertion,
     * so a listener can run twice for one call.
     */
    public void set(String text) {
        textComponent.setText(text);
    }

    public void addListener(Runnable listener) {
        textComponent.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                listener.run();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                listener.run();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                listener.run();
            }
        });
    }
}
