/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

import org.jetbrains.annotations.NotNull;

public interface ToolWindow {
    @NotNull
    ContentManager getContentManager();
}
