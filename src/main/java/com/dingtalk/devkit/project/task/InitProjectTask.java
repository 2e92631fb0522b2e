/*
 * Generates the project folder from the template's project subfolder. copyTemplate does the work
 * here and for InitBundleTask: it walks the template folder, fills the bean's values into each
 * file or folder name and into each file's text, then writes the result under the target. An
 * IOException from the copy becomes an error dialog and a false result.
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
 * Writes the project's own files (build.gradle, settings.gradle) into <location>/<project name>.
 */
public class InitProjectTask {
    private final Project project;
    private final ProjectBean bean;
    private final String templateFolder;

    public InitProjectTask(Project project, ProjectBean bean, String templateFolder) {
        this.project = project;
        this.bean = bean;
        this.templateFolder = templateFolder;
    }

    public boolean execute() {
        try {
            copyTemplate(new File(templateFolder, "project"),
                    new File(FileUtils.join(bean.projectLocation, bean.projectName)), bean);
            return true;
        } catch (IOException e) {
            IdeaUtils.showErrMessage(project, "异常", "工程创建失败：" + CommonUtils.toString(e));
            return false;
        }
    }

    /**
     * Copies the folder, with the bean's values put into each file's text and path.
     */
    static void copyTemplate(File from, File to, ProjectBean bean) throws IOException {
        // listFiles gives null when the path is not a readable folder, so a missing template ends
        // the copy with an IOException that the callers report.
        File[] files = from.listFiles();
        if (files == null) {
            throw new IOException("no template at " + from);
        }
        for (File file : files) {
            // Names are filled as well as contents. A folder named ${PACKAGE_PATH} with package
            // com.demo becomes com/demo, which new File resolves as two nested folders.
            File target = new File(to, bean.fill(file.getName()));
            if (file.isDirectory()) {
                // Folders are not created here; writeFileLines makes each file's parent folders. A
                // template folder with no files inside therefore leaves no folder behind.
                copyTemplate(file, target, bean);
            } else {
                // Each file is read whole as UTF-8 text, and placeholders are filled before
                // writing.
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                // Writes without append, so an existing file at the target is replaced.
                if (!FileUtils.writeFileLines(target.getPath(), false, bean.fill(text))) {
                    throw new IOException("cannot write " + target);
                }
            }
        }
    }
}
