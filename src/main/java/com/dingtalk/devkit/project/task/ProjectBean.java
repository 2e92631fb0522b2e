package com.dingtalk.devkit.project.task;

/**
 * The values a project or a module is generated from; fill puts them into a template's text.
 */
public class ProjectBean {
    public String projectLocation;
    public String projectName;
    public String bundleName;
    public String bundleId;
    public String packageName;

    /**
     * Replaces ${PROJECT_NAME}, ${BUNDLE_NAME}, ${BUNDLE_ID}, ${PACKAGE} and ${PACKAGE_PATH} (the
     * package as folders, e.g. com/demo).
     */
    public String fill(String text) {
        return text.replace("${PROJECT_NAME}", projectName)
                .replace("${BUNDLE_NAME}", bundleName)
                .replace("${BUNDLE_ID}", bundleId)
                .replace("${PACKAGE_PATH}", packageName.replace(".", "/"))
                .replace("${PACKAGE}", packageName);
    }
}
