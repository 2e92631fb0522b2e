/*
 * Creates a bundle module folder inside the project from the template's bundle folder, then adds
 * an include line for it to settings.gradle. If the module folder already exists, an error is
 * shown and nothing is written. The settings text is read before the copy only to decide whether a
 * line break must come first. The copy happens before the append, so a failed copy leaves
 * settings.gradle unchanged. The result is the outcome of the final append.
 */
package com.dingtalk.devkit.project.task;

import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.IdeaUtils;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a bundle module into <location>/<project name>/<bundle name> and includes it in the
 * project's settings.gradle, on a line of its own. A module that already exists is reported and
 * left as it is.
 */
public class InitBundleTask {
    private final Project project;
    private final ProjectBean bean;
    private final String templateFolder;

    public InitBundleTask(Project project, ProjectBean bean, String templateFolder) {
        this.project = project;
        this.bean = bean;
        this.templateFolder = templateFolder;
    }

    public boolean execute() {
        String projectRoot = FileUtils.join(bean.projectLocation, bean.projectName);
        File moduleDir = new File(FileUtils.join(projectRoot, bean.bundleName));
        if (moduleDir.exists()) {
            IdeaUtils.showErrMessage(project, "异常", bean.bundleName + "模块已经存在！");
            return false;
        }
        File settings = new File(projectRoot, "settings.gradle");
        // For bundle name bundle-demo this is include ':bundle-demo' followed by a line break.
        String include = "include ':" + bean.bundleName + "'\n";
        try {
            String text = settings.exists() ? new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8) : "";
            // If the file ends in include ':app' with no final line break, the line becomes a
            // break followed by include ':bundle-demo', so it starts a line of its own. An empty
            // or missing file gets no leading break.
            if (!text.isEmpty() && !text.endsWith("\n")) {
                include = "\n" + include;
            }
            // Uses the project task's copy, so names and contents in the bundle template are
            // filled from the same bean.
            InitProjectTask.copyTemplate(new File(templateFolder, "bundle"), moduleDir, bean);
        } catch (IOException e) {
            IdeaUtils.showErrMessage(project, "异常", "Bundle创建失败：" + CommonUtils.toString(e));
            return false;
        }
        // Appends; a missing settings.gradle is created with just this line.
        return FileUtils.writeFileLines(settings.getPath(), true, include);
    }
}
