/* Stand-in for Android Studio (no registry serves it): only the members this plug-in calls. */
package com.android.tools.idea.observable;

import org.jetbrains.annotations.NotNull;

public interface ObservableValue<T> {
    @NotNull
    T get();

    void addListener(@NotNull InvalidationListener listener);
}
