/*
 * A leaf extension point that carries a template file name and reports itself as not a group.
 */
package com.dingtalk.devkit.extensionpoints;

/**
 * 扩展点描述
 */
public class ExtensionPoint extends AbsExtensionPoint{

    public ExtensionPoint(String displayName, String templateFileName){
       super(displayName, templateFileName);
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public String getFileName() {
        String oFileName = super.getFileName();
        // A leading "java_" is dropped before the name is used as the code tag, so "java_x"
        // becomes "x"; a null template name throws here.
        if(oFileName.startsWith("java_")){
            oFileName = oFileName.substring(5);
        }
        return oFileName;
    }
}
