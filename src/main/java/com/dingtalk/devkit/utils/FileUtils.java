package com.dingtalk.devkit.utils;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class FileUtils {

    /**
     * Reads the whole stream as UTF-8 and closes it; an unreadable stream gives "".
     */
    public static String readFile(InputStream inputStream) {
        try (InputStream in = inputStream) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns null when the file cannot be read.
     */
    public static List<String> readFileLines(String path) {
        try {
            return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes, or appends, the text as UTF-8, creating the missing folders; false on failure.
     */
    public static boolean writeFileLines(String path, boolean append, String content) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8, append);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each line is written with a line break after it.
     */
    public static boolean writeFileLines(String path, boolean append, List<String> lines) {
        StringBuilder content = new StringBuilder();
        for (String line : lines) {
            content.append(line).append("\n");
        }
        return writeFileLines(path, append, content.toString());
    }

    public static String join(String... parts) {
        return String.join(File.separator, parts);
    }

    /**
     * Every file below the folder, at any depth, whose name ends with the suffix.
     */
    public static List<File> getAllFilesFromDir(File folder, String suffix) {
        List<File> result = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                result.addAll(getAllFilesFromDir(file, suffix));
            } else if (file.getName().endsWith(suffix)) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public static void removeFiles(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            org.apache.commons.io.FileUtils.forceDelete(file);
        }
    }

    /**
     * False when there is no file at the path.
     */
    public static boolean openFileInIde(Project project, String path) {
        VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(path);
        if (vf == null || vf.isDirectory()) {
            return false;
        }
        FileEditorManager.getInstance(project).openTextEditor(new OpenFileDescriptor(project, vf), true);
        return true;
    }

    /**
     * Saves the page at url as dir/fileName. An address that cannot be reached or does not answer
     * 200 is logged and gives false; a file that cannot be written throws.
     */
    public static boolean downLoadFromUrl(String url, String fileName, String dir, Logger logger) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        InputStream in;
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                logger.log("下载失败，HTTP " + code + "：" + url);
                return false;
            }
            in = connection.getInputStream();
        } catch (IOException e) {
            logger.log("下载失败：" + e);
            return false;
        }
        File target = new File(dir, fileName);
        target.getParentFile().mkdirs();
        try (InputStream body = in) {
            Files.copy(body, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            connection.disconnect();
        }
        return true;
    }
}
