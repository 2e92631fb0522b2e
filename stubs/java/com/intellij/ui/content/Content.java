/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
    JComponent getComponent();
}
