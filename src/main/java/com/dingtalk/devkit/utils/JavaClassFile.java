/*
 * Describes the generated .java files as a text file type named JAVA with the default extension
 * java. The private constructor leaves INSTANCE as the one object of this type.
 */
package com.dingtalk.devkit.utils;

import com.intellij.openapi.fileTypes.FileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The file type of the generated .java classes.
 */
public class JavaClassFile implements FileType {
    public static final JavaClassFile INSTANCE = new JavaClassFile();

    private JavaClassFile() {
    }

    @NotNull
    @Override
    public String getName() {
        return "JAVA";
    }

    @NotNull
    @Override
    public String getDescription() {
        return "Java class";
    }

    @NotNull
    @Override
    public String getDefaultExtension() {
        return "java";
    }

    @Nullable
    @Override
    public Icon getIcon() {
        // No icon of its own; null is allowed by the Nullable contract.
        return null;
    }

    @Override
    public boolean isBinary() {
        return false;
    }
}
