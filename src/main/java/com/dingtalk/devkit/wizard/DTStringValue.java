package com.dingtalk.devkit.wizard;

import com.android.tools.idea.observable.InvalidationListener;
import com.android.tools.idea.observable.ObservableValue;
import com.android.tools.idea.observable.core.ObservableBool;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * A text value of a wizard, bound to a text field. As an ObservableBool it tells whether the text is
 * valid: by default, whether it holds anything but spaces.
 */
public class DTStringValue implements ObservableBool {
    private DTTextProperty textProperty;
    private String value = "";
    private Predicate<String> validator = text -> text != null && !text.trim().isEmpty();
    private Consumer<Boolean> validateListener;
    private final List<InvalidationListener> listeners = new ArrayList<>();

    public void bindTextProperty(DTTextProperty property) {
        textProperty = property;
        property.addListener(() -> {
            if (textProperty != property) {
                return;
            }
            if (validateListener != null) {
                validateListener.accept(get());
            }
            for (InvalidationListener listener : listeners) {
                listener.onInvalidated();
            }
        });
    }

    public void setValidator(Predicate<String> validator) {
        this.validator = validator;
    }

    /**
     * Told whether the text is valid after each change of it.
     */
    public void setValidateListener(Consumer<Boolean> validateListener) {
        this.validateListener = validateListener;
    }

    public String getStringValue() {
        return textProperty == null ? value : textProperty.get();
    }

    /**
     * Keeps the current text and lets the field go; later edits of the field no longer count.
     */
    public void release() {
        value = getStringValue();
        textProperty = null;
    }

    @NotNull
    @Override
    public Boolean get() {
        return validator.test(getStringValue());
    }

    @Override
    public void addListener(@NotNull InvalidationListener listener) {
        listeners.add(listener);
    }

    @NotNull
    @Override
    public ObservableBool and(@NotNull ObservableValue<Boolean> other) {
        return new And(this, other);
    }

    private static class And implements ObservableBool {
        private final ObservableValue<Boolean> left;
        private final ObservableValue<Boolean> right;

        And(ObservableValue<Boolean> left, ObservableValue<Boolean> right) {
            this.left = left;
            this.right = right;
        }

        @NotNull
        @Override
        public Boolean get() {
            return left.get() && right.get();
        }

        @Override
        public void addListener(@NotNull InvalidationListener listener) {
            left.addListener(listener);
            right.addListener(listener);
        }

        @NotNull
        @Override
        public ObservableBool and(@NotNull ObservableValue<Boolean> other) {
            return new And(this, other);
        }
    }
}
