/*
 * Describes a repeatable plugin element under apply-plugins whose id attribute starts as an
 * example value for the user to replace.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlApplyPluginAction extends AbsXmlAction {



    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "apply-plugins";
        xmlNodeInfo.name = "plugin";
        xmlNodeInfo.attrs.put("id", "e.g. com.jakewharton.butterknife");
    }
}
