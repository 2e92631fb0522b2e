/*
 * Describes a maven element under repositories whose text is an example repository URL for the
 * user to replace.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlRepositoryAction extends AbsXmlAction {

    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        // 允许配置多个
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "repositories";
        xmlNodeInfo.name = "maven";
        xmlNodeInfo.defaultText = "e.g. http://developer.huawei.com/repo/";
    }
}
