/*
 * Describes a repeatable use-permission element under use-permissions whose text, not an
 * attribute, holds an example permission name.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlUsePermissionAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "use-permissions";
        xmlNodeInfo.name = "use-permission";
        xmlNodeInfo.defaultText = "e.g. dingtalk.permission.QUERY_EMP_DETAIL";
    }
}
