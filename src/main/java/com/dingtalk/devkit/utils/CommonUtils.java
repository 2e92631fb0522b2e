package com.dingtalk.devkit.utils;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;

import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

public class CommonUtils {

    /**
     * Runs the task as a write command of the IDE, which PSI changes need.
     */
    public static void runInIdeThread(Project project, Runnable runnable) {
        WriteCommandAction.runWriteCommandAction(project, runnable);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /**
     * Only http and https addresses count.
     */
    public static boolean isValidUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        try {
            String protocol = new URL(url).getProtocol();
            return "http".equals(protocol) || "https".equals(protocol);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static String toString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * On Windows, C:\a\b becomes /c/a/b for the bash that runs adb; elsewhere the path is kept.
     */
    public static String convertToBashPath(String path) {
        if (!isWindows() || path == null) {
            return path;
        }
        String bashPath = path.replace("\\", "/");
        if (bashPath.length() > 1 && bashPath.charAt(1) == ':') {
            bashPath = "/" + Character.toLowerCase(bashPath.charAt(0)) + bashPath.substring(2);
        }
        return bashPath;
    }

    /**
     * Runs the command, waits for it and returns the lines it printed; its standard error is
     * dropped.
     */
    public static List<String> executeBash(String[] command) throws IOException {
        Process process = new ProcessBuilder(command)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return lines;
    }

    /**
     * The plug-in's working folder: .idea/devkit in the project, or devkit in the temp folder when no
     * project is open.
     */
    public static String getProjectCacheDir(Project project) {
        String dir = project == null || project.getBasePath() == null
                ? FileUtils.join(System.getProperty("java.io.tmpdir"), "devkit")
                : FileUtils.join(project.getBasePath(), ".idea", "devkit");
        new File(dir).mkdirs();
        return dir;
    }

    public static void openWebUrl(String url) {
        BrowserUtil.browse(url);
    }

    /**
     * Replaces every action listener of the button with the given one.
     */
    public static void resetActionListener(AbstractButton button, ActionListener listener) {
        for (ActionListener old : button.getActionListeners()) {
            button.removeActionListener(old);
        }
        button.addActionListener(listener);
    }
}
