/*
 * A tool window factory. The IDE calls shouldBeAvailable to decide whether the window appears for
 * a project, and createToolWindowContent builds a MainToolWindowView for that project and adds its
 * root component to the window as a content.
 */
package com.dingtalk.devkit.toolwindow;

import com.dingtalk.devkit.toolwindow.view.MainToolWindowView;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentFactory;

import org.jetbrains.annotations.NotNull;

public class MainToolWindow implements ToolWindowFactory {

    MainToolWindowView toolWindowView;

    @Override
    public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {

        toolWindowView = new MainToolWindowView(project);
        ContentFactory contentFactory = ContentFactory.SERVICE.getInstance();
        // The empty display name means the tab shows no title, and false makes the content not
        // lockable.
        Content content = contentFactory.createContent(toolWindowView.getRoot(), "", false);
        toolWindow.getContentManager().addContent(content);
    }

    @Override
    public boolean shouldBeAvailable(@NotNull Project project) {
        return ProjectUtils.isDingTalkBundleProject(project);
    }
}
