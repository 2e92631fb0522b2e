/*
 * Mutable description of one tag for BundleXmlHelper.build: its name, optional parent, text,
 * attributes, duplicate rules and direct child tags.
 */
package com.dingtalk.devkit.bundlexml;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlNodeInfo {
    public String parentName;
    public String name;
    public String defaultText;
    public HashMap<String, String> attrs = new HashMap<>();
    public boolean allowMulti = true;
    public String uniqueAttribute;

    public ArrayList<XmlNodeInfo> children = new ArrayList<>();
}
