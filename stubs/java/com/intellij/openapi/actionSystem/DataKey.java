/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;

public final class DataKey<T> {
    private DataKey() {
    }

    public static <T> DataKey<T> create(@NotNull String name) {
        return new DataKey<>();
    }
}
