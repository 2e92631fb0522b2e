/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.ui;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

/** Always the light theme's colour. */
public class JBColor extends Color {
    public JBColor(@NotNull Color regular, @NotNull Color dark) {
        super(regular.getRGB(), true);
    }
}
