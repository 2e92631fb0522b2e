/*
 * Extracts the template bundled with the plug-in into a cache folder for the init tasks to read.
 * The resource /template/files lists relative paths, one per line. Each listed resource is read
 * from the classpath and written under the folder returned by getTemplateFileFolder. The folder is
 * deleted first, so only files from this run remain. A missing resource, a failed write or any
 * exception shows an error and returns false.
 */
package com.dingtalk.devkit.project.task;

import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.IdeaUtils;
import com.intellij.openapi.project.Project;

import java.io.InputStream;

/**
 * Copies the project template, listed in /template/files of the plug-in, into the cache folder,
 * where the other tasks read it: project/ holds the project's files, bundle/ a bundle module's.
 */
public class PrepareTemplateTask {
    private static final String TEMPLATE = "template";

    private final Project project;
    private final String templateFileFolder;

    public PrepareTemplateTask(Project project, ProjectBean bean) {
        this.project = project;
        // The folder is fixed at construction as the project's cache folder plus template, so
        // callers can ask for it before or after execute.
        this.templateFileFolder = FileUtils.join(CommonUtils.getProjectCacheDir(project), TEMPLATE);
    }

    public boolean execute() {
        try {
            FileUtils.removeFiles(templateFileFolder);
            String list = FileUtils.readFile(getClass().getResourceAsStream("/" + TEMPLATE + "/files"));
            // Blank lines are skipped and each name is trimmed before use, which also strips a
            // trailing carriage return; the error text shows the untrimmed name.
            for (String name : list.split("\n")) {
                if (CommonUtils.isEmpty(name)) {
                    continue;
                }
                InputStream in = getClass().getResourceAsStream("/" + TEMPLATE + "/" + name.trim());
                // A null stream means a listed file is not among the plug-in's resources. readFile
                // closes the stream after reading it.
                if (in == null || !FileUtils.writeFileLines(FileUtils.join(templateFileFolder, name.trim()), false, FileUtils.readFile(in))) {
                    IdeaUtils.showErrMessage(project, "异常", "工程模版缺少文件：" + name);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            IdeaUtils.showErrMessage(project, "异常", "工程模版准备失败：" + CommonUtils.toString(e));
            return false;
        }
    }

    public String getTemplateFileFolder() {
        return templateFileFolder;
    }
}
