/*
 * Describes a repeatable plugin element under used-plugins with an example id, like
 * AbsUsedPluginsAction but without setting uniqueAttribute.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public class XmlUsePluginAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "used-plugins";
        xmlNodeInfo.name = "plugin";
        xmlNodeInfo.attrs.put("id", "e.g. dataBinding");
    }
}
