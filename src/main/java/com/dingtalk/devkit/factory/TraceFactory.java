/*
 * Chooses how trace logs are fetched: a valid URL gives a RemoteTrace download, and any other
 * string goes to AdbTrace as a device-side module spec. Both work inside a "trace" subfolder of
 * the chosen directory.
 */
package com.dingtalk.devkit.factory;

import com.dingtalk.devkit.factory.trace.AdbTrace;
import com.dingtalk.devkit.factory.trace.RemoteTrace;
import com.dingtalk.devkit.factory.trace.Trace;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.Logger;
import com.intellij.openapi.project.Project;

public class TraceFactory {
    private Project mProject;
    private Logger mLogger;

    public TraceFactory(Project project, Logger logger) {
        mProject = project;
        mLogger = logger;
    }

    public Trace createTraceInstance(String url, String dir, boolean useLocalIfExist) {
        if (dir == null) {
            // 取IDEA的Project目录
            dir = mProject.getProjectFile().getParent().getPath();
        }
        String dirFolder = FileUtils.join(dir, "trace");

        boolean isRemote = CommonUtils.isValidUrl(url);
        if (isRemote) {
            return new RemoteTrace(mProject, mLogger, dirFolder, url, useLocalIfExist);
        } else {
            return new AdbTrace(mProject, mLogger, dirFolder, url, useLocalIfExist);
        }
    }
}
