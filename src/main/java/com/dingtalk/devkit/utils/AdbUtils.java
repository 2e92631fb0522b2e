package com.dingtalk.devkit.utils;

import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs adb through /bin/sh. The adb used is the one found by the last checkDeviceConnection: the
 * project's sdk.dir/platform-tools/adb, else adb from PATH.
 */
public class AdbUtils {
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    private static String adbPath = "adb";

    /**
     * True when exactly one device is connected and ready.
     */
    public static boolean checkDeviceConnection(Project project, Logger logger) throws IOException {
        adbPath = "adb";
        String sdkDir = ProjectUtils.getSdkDir(project);
        if (!CommonUtils.isEmpty(sdkDir)) {
            File adb = new File(FileUtils.join(sdkDir, "platform-tools", CommonUtils.isWindows() ? "adb.exe" : "adb"));
            if (adb.exists()) {
                adbPath = adb.getPath();
            }
        }
        logger.log("adb: " + adbPath);
        int devices = 0;
        for (String line : executeCmdWithResultLines(buildAdbCmd("devices"))) {
            // "<serial>\tdevice"; offline and unauthorized devices do not count.
            if (line.matches("\\S+\\s+device")) {
                devices++;
            }
        }
        return devices == 1;
    }

    /**
     * The shell command that runs adb with the given arguments, which are passed on as they are.
     */
    public static String buildAdbCmd(String args) {
        return "'" + CommonUtils.convertToBashPath(adbPath).replace("'", "'\\''") + "' " + args;
    }

    /**
     * The command's non-empty output lines, trimmed.
     */
    public static List<String> executeCmdWithResultLines(String cmd) throws IOException {
        List<String> result = new ArrayList<>();
        for (String line : CommonUtils.executeBash(new String[]{"/bin/sh", "-c", cmd})) {
            if (!line.trim().isEmpty()) {
                result.add(line.trim());
            }
        }
        return result;
    }

    /**
     * The installed packages of the app family, e.g. com.alibaba.android.rimet and
     * com.alibaba.android.rimet.xxx.
     */
    public static List<String> getInstalledDingTalkPackages() throws IOException {
        List<String> packages = new ArrayList<>();
        for (String line : executeCmdWithResultLines(buildAdbCmd("shell pm list packages"))) {
            String name = line.startsWith("package:") ? line.substring("package:".length()) : line;
            if (name.equals(DINGTALK_PACKAGE) || name.startsWith(DINGTALK_PACKAGE + ".")) {
                packages.add(name);
            }
        }
        return packages;
    }
}
