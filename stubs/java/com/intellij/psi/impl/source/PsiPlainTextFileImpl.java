/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.impl.source;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;

/** A file as text: read from the disk, or made in memory by PsiFileFactory. */
public class PsiPlainTextFileImpl implements PsiFile {
    private final String name;
    private final VirtualFile virtualFile;
    private final String text;

    public PsiPlainTextFileImpl(@NotNull VirtualFile file) {
        this.name = file.getName();
        this.virtualFile = file;
        this.text = null;
    }

    public PsiPlainTextFileImpl(@NotNull String name, @NotNull String text) {
        this.name = name;
        this.virtualFile = null;
        this.text = text;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public VirtualFile getVirtualFile() {
        return virtualFile;
    }

    @Override
    public String getText() {
        if (text != null) {
            return text;
        }
        try {
            // Each call reads the file from disk again, while the IDE serves a file's text from
            // its loaded document.
            return new String(Files.readAllBytes(new File(virtualFile.getPath()).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @NotNull
    @Override
    public PsiElement[] getChildren() {
        return new PsiElement[0];
    }

    @Override
    public PsiElement add(@NotNull PsiElement element) {
        throw new IncorrectOperationException("a plain file takes no children");
    }
}
