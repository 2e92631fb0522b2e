/*
 * Pulls trace logs from a connected Android device over adb, merges them into one sorted file and
 * returns it. prepare() asks AdbUtils whether the device connection is usable. loadTrace() then
 * parses mUrl as a module, uid and package spec, and pulls each module's logs for each uid into a
 * staging folder under mDir. It then concatenates every .log file found there, sorts the lines,
 * writes them to the trace file and deletes the staging folder.
 */
package com.dingtalk.devkit.factory.trace;

import com.dingtalk.devkit.utils.AdbUtils;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.Logger;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdbTrace extends Trace {
    /**
     * This initializer runs after the super constructor, so mDir is already set when the staging
     * path is built.
     */
    private String adbTempFolder = FileUtils.join(mDir, "adb");

    public AdbTrace(Project project, Logger logger, String dir, String url, boolean isCached) {
        super(project, logger, dir, url, isCached);
    }

    @Override
    public boolean prepare() {
        try {
            // An IOException from the check is logged and reported as not ready rather than
            // thrown.
            boolean isDeviceAvailable = AdbUtils.checkDeviceConnection(mProject, mLogger);
            if (isDeviceAvailable) {
                return true;
            } else {
                mLogger.log("\n" + "adb设备连接检测失败，可能是下面的原因导致的：\n" +
                        "（1）adb无法连接设备。\n" +
                        "（2）连接了2个以上的设备。\n" +
                        "（3）无法执行adb命令");
                return false;
            }
        } catch (IOException e) {
            mLogger.log("执行异常：" + CommonUtils.toString(e));
            return false;
        }
    }

    @Override
    public File loadTrace(String traceName) {
        // Without caching, every load uses one fixed temporary name, so the caller's traceName is
        // ignored and the previous temporary trace is replaced.
        if (!mCached) {
            traceName = "@temp_adb.log";
        }

        try {
            File traceFile = new File(mDir, traceName);
            if (traceFile.exists()) {
                traceFile.delete();
            }
            boolean pullSuccess = pullSdcardLogs(traceName);
            if (!pullSuccess) {
                return null;
            }
            boolean packageSuccess = packageAllLogs(traceFile);
            if (!packageSuccess) {
                return null;
            }
            // Staging files are cleared only after a successful merge; the earlier returns leave
            // them in place.
            FileUtils.removeFiles(adbTempFolder);
            return traceFile;
        } catch (IOException e) {
            mLogger.log(CommonUtils.toString(e));
            return null;
        }
    }

    /**
     * adb拉取sdcard上的log到本地
     * 输入格式: {module[,module...]}@{UID}@{package_suffix}
     */
    private boolean pullSdcardLogs(String traceName) throws IOException {
        // Example: "net,ui@123@debug" gives modules net and ui, uid "123" and package default +
        // ".debug". A suffix that already starts with the default package is used as the whole
        // package name instead.
        String[] subStrs = mUrl.split("@");

        String module = subStrs[0];
        String uid = null;
        String packageName = "com.alibaba.android.rimet";
        if (subStrs.length > 1) {
            uid = subStrs[1];
        }

        if (subStrs.length > 2 && subStrs[2] != null && subStrs[2].length() > 0) {
            if (subStrs[2].startsWith("com.alibaba.android.rimet")) {
                packageName = subStrs[2];
            } else {
                packageName = packageName + "." + subStrs[2];
            }
        }

        List<String> moduleList = new ArrayList<String>();
        // Empty entries from doubled or trailing commas are skipped, so "net,,ui," yields just net
        // and ui.
        String[] subModules = module.split(",");

        for (String item : subModules) {
            if (item != null && !item.isEmpty()) {
                moduleList.add(item);
            }
        }
        List<String> uidStrList = new ArrayList<String>();
        // An empty uid, as in "net@@debug", counts as none given.
        if (!CommonUtils.isEmpty(uid)) {
            uidStrList.add(uid);
        }

        return pullSdcardLogs(packageName, moduleList, uidStrList, traceName);
    }

    private boolean pullSdcardLogs(String packageName,
                                   List<String> moduleList,
                                   List<String> uidStrList,
                                   String traceName) throws IOException {
        // With no usable module there is nothing to pull, so the load fails.
        if (moduleList == null || moduleList.size() <= 0) {
            return false;
        }

        if (CommonUtils.isEmpty(packageName)) {
            packageName = "com.alibaba.android.rimet";
        }
        // Lists the uid folders under the package's trace directory on the device; the result
        // lines become the candidate uid list.
        String uidFolderQueryCmd = AdbUtils.buildAdbCmd("shell ls " + shellQuote("/sdcard/Android/data/" + packageName + "/files/logs/trace/"));
        // 查询用户文件夹
        List<String> uidFolderList = AdbUtils.executeCmdWithResultLines(uidFolderQueryCmd);
        // An empty listing fails the load even when the caller named a uid, because this check
        // runs before uidStrList is looked at.
        if (uidFolderList == null || uidFolderList.size() <= 0) {
            return false;
        }
        // 如果用户填了指定uid，那目标list就是用户指定的
        List<String> finalUidStrList = uidFolderList;
        // With a uid given, only that uid plus "0" and "-1" are pulled, so ["123"] becomes ["123",
        // "0", "-1"]. Without one, every listed folder is pulled.
        if (uidStrList != null && uidStrList.size() > 0) {
            finalUidStrList = new ArrayList<String>();
            finalUidStrList.addAll(uidStrList);
            // 必查uid为0和-1的用户
            if (!finalUidStrList.contains("0")) {
                finalUidStrList.add("0");
            }
            if (!finalUidStrList.contains("-1")) {
                finalUidStrList.add("-1");
            }
        }
        // 创建adb数据目录
        File folder = new File(adbTempFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Each uid gets its own local subfolder, so files of the same name from different users
        // land in separate places.
        for (String uid : finalUidStrList) {
            String uidDirPath = adbTempFolder + File.separator + uid;
            File uidDir = new File(uidDirPath);
            if (!uidDir.exists()) {
                boolean mkdirSuccess = uidDir.mkdir();
                if (!mkdirSuccess) {
                    mLogger.log("创建文件夹失败：" + uidDirPath);
                    return false;
                }
            }

            for (String moduleStr : moduleList) {
                if (CommonUtils.isEmpty(moduleStr)) {
                    continue;
                }
                // 拉取trace文件
                String pullTraceCmd = AdbUtils.buildAdbCmd("pull " + shellQuote("/sdcard/Android/data/" + packageName + "/files/logs/trace/" + uid + "/" +
                        moduleStr) + " " + shellQuote(CommonUtils.convertToBashPath(uidDirPath)));
                String[] execCommand = new String[]{"/bin/sh", "-c", pullTraceCmd};
                // The result of executeBash is not used, so a missing module or uid folder on the
                // device does not fail the load. packageAllLogs fails later only if no .log file
                // arrived at all.
                CommonUtils.executeBash(execCommand);
            }
        }

        return true;
    }

    /**
     * 将参数包裹为shell单引号字符串
     */
    private static String shellQuote(String value) {
        // Each embedded quote closes the quoted string, adds an escaped quote and reopens it, so
        // it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * 合并并排序所有trace日志文件
     */
    private boolean packageAllLogs(File traceFile) {
        File folder = new File(adbTempFolder);
        // Only .log files from the staging folder are merged; other pulled files are ignored.
        List<File> traceFileList = FileUtils.getAllFilesFromDir(folder, ".log");
        if (traceFileList == null || traceFileList.size() <= 0) {
            mLogger.log("没有Trace日志文件");
            return false;
        }
        List<String> mergedTraceLines = new ArrayList<String>();
        for (File file : traceFileList) {
            List<String> traceLines = FileUtils.readFileLines(file.getAbsolutePath());
            if (traceLines != null && traceLines.size() > 0) {
                mergedTraceLines.addAll(traceLines);
            }
        }
        if (mergedTraceLines.size() <= 0) {
            mLogger.log("没有可展示的Trace日志");
            return false;
        } else {
            // Sorting is lexicographic over whole lines, interleaving lines from all files;
            // duplicate lines are kept.
            Collections.sort(mergedTraceLines);
            FileUtils.writeFileLines(traceFile.getAbsolutePath(), false, mergedTraceLines);

            return true;
        }
    }
}
