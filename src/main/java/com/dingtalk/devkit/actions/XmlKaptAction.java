/*
 * Describes a repeatable kapt element under dependencies with an example path, plus one nested
 * argument child.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlKaptAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.parentName = "dependencies";
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.name = "kapt";
        xmlNodeInfo.attrs.put("path", "e.g. com.alibaba:arouter-compiler:1.5.1");

        // The child sets only its name, one attribute and default text, and leaves the other
        // XmlNodeInfo fields at their defaults.
        XmlNodeInfo nodeInfo = new XmlNodeInfo();
        nodeInfo.name = "argument";
        nodeInfo.attrs.put("name", "Argument Name, e.g. AROUTER_MODULE_NAME");
        nodeInfo.defaultText = "e.g. project.getName() or \"Argument Value\"";
        xmlNodeInfo.children.add(nodeInfo);
    }
}
