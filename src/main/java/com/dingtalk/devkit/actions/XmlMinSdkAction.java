/*
 * Describes a single minSdkVersion element with default text 19; no parent name is set.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlMinSdkAction extends AbsXmlAction {

    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.name = "minSdkVersion";
        xmlNodeInfo.defaultText = "19";
        xmlNodeInfo.allowMulti = false;
    }
}
