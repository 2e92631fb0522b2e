/*
 * Fetches a trace log by downloading mUrl into mDir. No environment check is needed, so prepare()
 * always succeeds.
 */
package com.dingtalk.devkit.factory.trace;

import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.Logger;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;

public class RemoteTrace extends Trace {

    public RemoteTrace(Project project, Logger logger, String dir, String url, boolean isCached) {
        super(project, logger, dir, url, isCached);
    }

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public File loadTrace(String traceName) {
        // Without caching, a fixed temporary name is used, so each uncached download replaces the
        // same file.
        if (!mCached) {
            traceName = "@temp_remote.log";
        }
        try {
            File traceFile = new File(mDir, traceName);
            if (traceFile.exists()) {
                traceFile.delete();
            }
            // The download gets the same name and directory used to build traceFile, so a reported
            // success returns the file just written. Failures and IOExceptions are logged and
            // yield null.
            boolean downloadSuccess = FileUtils.downLoadFromUrl(mUrl,traceName, mDir, mLogger);
            if (downloadSuccess) {
                return traceFile;
            } else {
                mLogger.log("Trace下载失败.");
                return null;
            }
        } catch (IOException e) {
            mLogger.log(CommonUtils.toString(e));
            return null;
        }
    }
}
