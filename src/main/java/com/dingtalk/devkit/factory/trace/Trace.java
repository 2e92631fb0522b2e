/*
 * Base for trace sources: it holds the project, logger, working directory, source URL or spec and
 * cache flag. loadTrace() returns the local file, and the subclasses return null on failure.
 */
package com.dingtalk.devkit.factory.trace;

import com.dingtalk.devkit.utils.Logger;
import com.intellij.openapi.project.Project;

import java.io.File;

public abstract class Trace {
    protected Project mProject;
    protected Logger mLogger;
    protected String mDir;
    protected boolean mCached;
    protected String mUrl;

    public Trace(Project project, Logger logger, String dir, String url, boolean isCached) {
        mProject = project;
        mLogger = logger;
        mDir = dir;
        mUrl = url;
        mCached = isCached;
        // The directory is created up front so subclasses can write into mDir without checking; a
        // failed mkdirs is not reported.
        File folder = new File(mDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * 环境检测，对于adb需要检测是否满足条件，对于远程url无需检测
     */
    public abstract boolean prepare();

    /**
     * 加载trace到本地目录
     */
    public abstract File loadTrace(String traceName);
}
