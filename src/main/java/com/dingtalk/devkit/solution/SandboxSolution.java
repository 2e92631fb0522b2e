/*
 * Sets up a fixed three-step guide for adding a sandbox: initialisation code, fetching the
 * employee ID, then an event receiver. The steps are built and linked in the constructor and carry
 * no model. The event step's action looks up the module's Java package as a PSI directory and
 * opens a receiver dialog on it, or reports that the package was not found.
 */
package com.dingtalk.devkit.solution;

import com.dingtalk.devkit.dialog.NewReceiverDialog;
import com.dingtalk.devkit.solution.step.ActionStep;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.JMessenger;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.impl.file.PsiDirectoryFactory;

public class SandboxSolution extends Solution {

  Project project;

  public SandboxSolution(Project project) {
    this.project = project;
    this.title = "接入安全沙箱";
    this.documentUrl = "https://alidocs.dingtalk.com/i/nodes/m0Xw6OYE4D7VLAkD24jyJRq13rbjgPM5?nav=spaces&navQuery=spaceId%3D1nRzlAyDo36rXbxZ";

    // 模块化实现初始化
    ActionStep initStep = new ActionStep(null, "初始化沙箱");
    initStep.setDescription("请优先在 MainBundle.onApplicationCreate() 中实现初始化，同时避免耗时操作。");
    initStep.setAction("添加初始化代码", () -> {
      String bundleClass = FileUtils.join(ProjectUtils.getModuleJavaPackageFilePath(project), "MainBundle.java");
      if (!FileUtils.openFileInIde(project, bundleClass)) {
        JMessenger.showMessage(project, "File not found", "MainBundle.java not found, please view dingtalk document.");
      }
    });

    ActionStep userStep = new ActionStep(null, "获取员工UserID");
    userStep.setDescription("使用Service： OrgService.getPremiumEmployeeInfo()，并根据员工身份获取沙箱策略。");

    ActionStep eventStep = new ActionStep(null, "监听APP登录/登出事件");
    eventStep.setDescription("使用EventReceiver，监听登录登出事件，并确保在登出时释放了所有策略和资源。");
    eventStep.setAction("添加Event", () -> {
      // The lookup and the dialog both run inside a write command, so they happen under the IDE's
      // write action as one undoable command.
      WriteCommandAction.runWriteCommandAction(project, () -> {
        PsiDirectory directory = getJavaClassPath();
        if (directory != null) {
          NewReceiverDialog dialog = new NewReceiverDialog(project, directory);
          dialog.setVisible(true);
        } else {
          JMessenger.showMessage(project, "File not found", "Package Not Found.");
        }
      });
    });

    // Linking fixes the order init, user, event; the chain ends at eventStep, which gets no next
    // step.
    initStep.setNext(userStep);
    userStep.setNext(eventStep);

    startStep = initStep;
  }

  /**
   * Returns null when no package is found or the module Java package path is not found in the
   * local file system.
   */
  private PsiDirectory getJavaClassPath() {
    String srcPath = ProjectUtils.getModuleJavaPackageFilePath(project);
    if (srcPath == null) {
      return null;
    }
    // findFileByPath gives null when nothing exists at that path, which falls through to the final
    // null.
    VirtualFile vf = LocalFileSystem.getInstance().findFileByPath(srcPath);
    if (vf != null) {
      return PsiDirectoryFactory.getInstance(project).createDirectory(vf);
    }
    return null;
  }
}
