/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.ide;

import org.jetbrains.annotations.NotNull;

public class BrowserUtil {
    /** Prints the page that the IDE would open in the browser. */
    public static void browse(@NotNull String url) {
        System.out.println("[Browser] open " + url);
    }
}
