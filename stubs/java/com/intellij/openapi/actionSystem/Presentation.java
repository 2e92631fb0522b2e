/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.openapi.actionSystem;

public final class Presentation {
    private boolean visible = true;

    public void setEnabledAndVisible(boolean enabled) {
        this.visible = enabled;
    }

    public boolean isVisible() {
        return visible;
    }
}
