/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.ui.content;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public interface ContentFactory {
    @NotNull
    Content createContent(JComponent component, String displayName, boolean isLockable);

    final class SERVICE {
        public static ContentFactory getInstance() {
            return (component, displayName, isLockable) -> () -> component;
        }
    }
}
