/*
 * Adds the dataBinding entry to used-plugins through the shared base.
 */
package com.dingtalk.devkit.actions;

public class XmlDataBinding extends AbsUsedPluginsAction {
    @Override
    protected String getPluginId() {
        return "dataBinding";
    }
}
