package com.dingtalk.devkit.utils;

import com.intellij.openapi.project.Project;

/**
 * Records which menu or button was used, as a line of the IDE log; nothing is sent anywhere.
 */
public class IdeaMonitor {
    private static final IdeaMonitor instance = new IdeaMonitor();

    private final com.intellij.openapi.diagnostic.Logger logger =
            com.intellij.openapi.diagnostic.Logger.getInstance(IdeaMonitor.class);

    private IdeaMonitor() {
    }

    public static IdeaMonitor getInstance() {
        return instance;
    }

    public void clickMonitor(Project project, String eventKey) {
        logger.info("click " + eventKey + (project == null ? "" : " in " + project.getBasePath()));
    }
}
