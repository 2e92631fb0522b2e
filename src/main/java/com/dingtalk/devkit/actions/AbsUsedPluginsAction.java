/*
 * Fills the node description for a repeatable plugin element under used-plugins, matched by its id
 * attribute, whose value each subclass returns from getPluginId.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.XmlNodeInfo;

public abstract class AbsUsedPluginsAction extends AbsXmlAction {


    @Override
    protected void buildNodeInfo(XmlNodeInfo xmlNodeInfo) {
        xmlNodeInfo.allowMulti = true;
        xmlNodeInfo.parentName = "used-plugins";
        xmlNodeInfo.name = "plugin";
        xmlNodeInfo.attrs.put("id", getPluginId());
        xmlNodeInfo.uniqueAttribute = "id";
    }

    protected abstract String getPluginId();
}
