/* Stand-in for the IntelliJ Platform (no registry serves it): only the members this plug-in calls. */
package com.intellij.psi.impl.file;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.IncorrectOperationException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A folder of the local disk; add writes a file into it. */
public class PsiDirectoryImpl implements PsiDirectory {
    private final VirtualFile file;

    public PsiDirectoryImpl(@NotNull VirtualFile file) {
        this.file = file;
    }

    @NotNull
    @Override
    public VirtualFile getVirtualFile() {
        return file;
    }

    @Nullable
    @Override
    public PsiDirectory getParent() {
        VirtualFile parent = file.getParent();
        return parent == null ? null : new PsiDirectoryImpl(parent);
    }

    /** Writes the file's text under its name; an existing file of that name is refused, as in the IDE. */
    @Override
    public PsiElement add(@NotNull PsiElement element) {
        if (!(element instanceof PsiFile)) {
            throw new IncorrectOperationException("only a file can be added to a directory");
        }
        File target = new File(file.getPath(), ((PsiFile) element).getName());
        if (target.exists()) {
            throw new IncorrectOperationException("File " + target + " already exists");
        }
        // The file is written to disk at once and no write-action check is made, whereas the IDE
        // requires this call to run inside a write action.
        try {
            Files.write(target.toPath(), element.getText().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[Psi] wrote " + target);
        return PsiManager.getInstance(null).findFile(LocalFileSystem.getInstance().findFileByPath(target.getPath()));
    }

    @NotNull
    @Override
    public PsiElement[] getChildren() {
        File[] files = new File(file.getPath()).listFiles();
        if (files == null) {
            return new PsiElement[0];
        }
        PsiElement[] children = new PsiElement[files.length];
        for (int i = 0; i < files.length; i++) {
            VirtualFile child = new VirtualFile(files[i]);
            children[i] = files[i].isDirectory() ? new PsiDirectoryImpl(child) : PsiManager.getInstance(null).findFile(child);
        }
        return children;
    }

    @Override
    public String getText() {
        return null;
    }
}
