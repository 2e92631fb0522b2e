/*
 * Describes an extension point by display name and optional template file name, and generates Java
 * source from that template through CodeBuilder. Subclasses decide whether the entry is a group.
 */
package com.dingtalk.devkit.extensionpoints;

import com.dingtalk.devkit.code.CodeBuilder;
import com.dingtalk.devkit.code.CodeType;
import com.intellij.openapi.project.Project;

/**
 * 扩展点描述类
 */
public abstract class AbsExtensionPoint {
    private String displayName;
    private String fileName;

    public AbsExtensionPoint(String displayName){
        this.displayName = displayName;
    }

    public AbsExtensionPoint(String displayName, String fileName){
        this.displayName = displayName;
        this.fileName = fileName;
    }

    public String getDisplayName(){
        return displayName;
    }

    public String getFileName(){
        return fileName;
    }

    public abstract boolean isGroup();

    /**
     * The template is chosen by getFileName() and the package is always set. Class name and id are
     * added only when non-null, so passing null leaves that parameter out of the template
     * entirely.
     */
    public String genJavaCode(Project project, String pkg, String className, String id){
        CodeBuilder builder = CodeBuilder.create(project)
                .setCodeType(CodeType.java)
                .setCodeTag(getFileName())
                .addParam(CodeBuilder.PACKAGE, pkg);
        if(className != null){
            builder.addParam(CodeBuilder.CLASS_NAME, className);
        }
        if(id != null){
            builder.addParam(CodeBuilder.ID, id);
        }
        return builder.buildCode();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares display names only, ignoring file name and subclass, so a group and an
        // extension point with the same name are equal.
        if(obj instanceof AbsExtensionPoint){
            AbsExtensionPoint other = (AbsExtensionPoint) obj;
            return other.displayName.equals(this.displayName);
        }

        return false;
    }
}
