/*
 * Describes a repeatable classpath element under classpaths, with a path attribute prefilled with
 * an example Gradle plugin coordinate to overwrite.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlClassPathAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "classpaths";
        xmlNodeInfo.name = "classpath";
        xmlNodeInfo.attrs.put("path", "e.g. com.jakewharton:butterknife-gradle-plugin:9.0.0");
    }
}
