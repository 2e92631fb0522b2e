/*
 * A grouping entry with no template file: it reports itself as a group and produces no Java code.
 */
package com.dingtalk.devkit.extensionpoints;

import com.intellij.openapi.project.Project;

/**
 * 扩展点分组描述
 */
public class EpGroup extends AbsExtensionPoint{

    public EpGroup(String name){
        super(name);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public String genJavaCode(Project project, String packageName, String className, String id) {
        return null;
    }
}
