/*
 * Builds the bundle module of a DingTalk bundle project into a lib-bundle folder under the project
 * base path, and shows the action only for such projects.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.utils.KitUtils;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * lib bundle 构建事件
 */
public class BuildAction extends AnAction {

    @Override
    public void actionPerformed(@NotNull AnActionEvent anActionEvent) {
        // update already hides the action elsewhere, but the check is repeated here before the
        // project path is read.
        if (!ProjectUtils.isDingTalkBundleProject(anActionEvent.getProject())) {
            return;
        }
        // For a base path /home/u/app on Unix, this gives /home/u/app/lib-bundle.
        File outputDir = new File(
                anActionEvent.getProject().getBasePath() +
                        File.separator +
                        "lib-bundle");
        KitUtils.buildBundleModule(anActionEvent.getProject(), outputDir);
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
        e.getPresentation().setEnabledAndVisible(ProjectUtils.isDingTalkBundleProject(e.getProject()));
    }
}
