/*
 * Turns a finished CreateProjectModel into a new project on disk and opens it. The values are
 * copied into a ProjectBean and checked for emptiness, for an existing location and for a project
 * folder that is not already there. Each failed check shows an error dialog and returns. Three
 * tasks then run in order, preparing the template, initialising the project and initialising the
 * bundle. The last two read the folder the first one prepared, and any task returning false stops
 * the chain. Finally the new root is refreshed in the virtual file system and imported as a Gradle
 * project.
 */
package com.dingtalk.devkit.project.create;

import com.android.tools.idea.gradle.project.importing.GradleProjectImporter;
import com.dingtalk.devkit.project.task.InitBundleTask;
import com.dingtalk.devkit.project.task.InitProjectTask;
import com.dingtalk.devkit.project.task.PrepareTemplateTask;
import com.dingtalk.devkit.project.task.ProjectBean;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.IdeaUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class ProjectManager {
    public static void generate(Project project, CreateProjectModel config) {
        ProjectBean bean = new ProjectBean();
        bean.packageName = config.packageName.getStringValue();
        bean.bundleId = config.bundleId.getStringValue();
        bean.bundleName = config.bundleName.getStringValue();
        bean.projectName = config.projectName.getStringValue();
        // The location always ends in a separator, which the root path built near the end relies
        // on.
        bean.projectLocation = config.workspaceFolder.getStringValue() + File.separator;

        if (CommonUtils.isEmpty(bean.projectLocation)) {
            IdeaUtils.showErrMessage(project, "异常", "请选择一个合法的工程目录！");
            return;
        }
        if (CommonUtils.isEmpty(bean.bundleId)) {
            IdeaUtils.showErrMessage(project, "异常", "BundleID 不能为空！");
            return;
        }
        if (CommonUtils.isEmpty(bean.projectName)) {
            IdeaUtils.showErrMessage(project, "异常", "Project Name 不能为空！");
            return;
        }
        if (CommonUtils.isEmpty(bean.bundleName)) {
            IdeaUtils.showErrMessage(project, "异常", "Bundle Name 不能为空！");
            return;
        }
        if (CommonUtils.isEmpty(bean.packageName)) {
            IdeaUtils.showErrMessage(project, "异常", "Package Name 不能为空！");
            return;
        }

        // A location that does not exist stops generation before any task runs.
        File projectFolder = new File(bean.projectLocation);
        if (!projectFolder.exists()) {
            IdeaUtils.showErrMessage(project, "异常", "选择的工程目录不存在！");
            return;
        }

        // Refuses to overwrite: if the path joined from the location and the project name already
        // exists, nothing is created. For example, location /work/ and name Demo checks
        // /work/Demo.
        File lastFile = new File(FileUtils.join(bean.projectLocation, bean.projectName));
        if (lastFile.exists()) {
            IdeaUtils.showErrMessage(project, "异常", bean.projectName + "工程已经存在！");
            return;
        }
        // The template folder this task prepares is handed to both init tasks, so this task must
        // run first.
        PrepareTemplateTask task = new PrepareTemplateTask(project, bean);
        if (!task.execute()) {
            return;
        }
        InitProjectTask initProjectTask = new InitProjectTask(project, bean, task.getTemplateFileFolder());
        if (!initProjectTask.execute()) {
            return;
        }
        InitBundleTask initBundleTask = new InitBundleTask(project, bean, task.getTemplateFileFolder());
        if (!initBundleTask.execute()) {
            return;
        }
        // Joins the location, which already ends in a separator, with another separator. For
        // example, /work/ and Demo give /work//Demo, and File normalises the doubled separator.
        File rootLocation = new File(bean.projectLocation + File.separator + bean.projectName);
        // The refresh lets the IDE's virtual file system see the folder the tasks just wrote
        // before it is imported.
        VirtualFile virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByIoFile(rootLocation);
        assert virtualFile != null;
        GradleProjectImporter.getInstance().importAndOpenProjectCore(null, true, virtualFile);
    }
}
