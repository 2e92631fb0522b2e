/*
 * Describes a repeatable implementation element under dependencies whose path attribute holds an
 * example library coordinate for the user to overwrite.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlCompileAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.parentName = "dependencies";
        xmlNodeInfo.name = "implementation";
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.attrs.put("path", "e.g. com.google.zxing:core:3.0@jar");
    }
}
