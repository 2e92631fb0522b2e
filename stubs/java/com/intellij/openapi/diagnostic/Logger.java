/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.diagnostic;

import org.jetbrains.annotations.NotNull;

/** The IDE log, printed to standard error. */
public class Logger {
    private final String category;

    private Logger(String category) {
        this.category = category;
    }

    public static Logger getInstance(@NotNull Class<?> cl) {
        return new Logger(cl.getName());
    }

    public void info(String message) {
        System.err.println("[Log] INFO " + category + " - " + message);
    }
}
