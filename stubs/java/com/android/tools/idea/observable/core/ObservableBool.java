/* Stand-in for Android Studio (no registry serves it): only the members this plug-in calls. */
package com.android.tools.idea.observable.core;

import com.android.tools.idea.observable.ObservableValue;

import org.jetbrains.annotations.NotNull;

public interface ObservableBool extends ObservableValue<Boolean> {
    @NotNull
    ObservableBool and(@NotNull ObservableValue<Boolean> other);
}
