/*
 * Adds one tag described by an XmlNodeInfo to a PSI XML tree, either under root or under a named
 * direct child of root, which build creates when it is missing. Before adding, build calls the two
 * findChild scans, which look only at direct children, and skips the insert when the duplicate
 * rules in XmlNodeInfo forbid it. The new tag, its attributes and one level of child tags are
 * built apart from the tree and then attached.
 */
package com.dingtalk.devkit.bundlexml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;

import java.util.Map;

public class BundleXmlHelper {

    /**
     * With parentName null the tag goes straight under root, so parent is never null here and no
     * parent tag is created.
     */
    public static void build(XmlTag root, XmlNodeInfo nodeInfo) {
        XmlTag parent = root;
        if (nodeInfo.parentName != null) {
            parent = findChild(root, nodeInfo.parentName);
        }

        boolean isNewParent = false;
        if (parent == null) {
            parent = root.createChildTag(nodeInfo.parentName, root.getNamespace(), null, false);
            isNewParent = true;
        }

        // When duplicates are disallowed, any same-name child under parent blocks the insert,
        // whatever its attributes.
        if (!nodeInfo.allowMulti
                && findChild(parent, nodeInfo.name) != null) {
            return;
        }

        // Otherwise a same-name child whose uniqueAttribute value equals the new tag's value for
        // that key blocks the insert. For example, a second tag with name="a" under the same
        // parent is skipped.
        if (nodeInfo.uniqueAttribute != null
                && nodeInfo.uniqueAttribute.length() > 0
                && findChild(parent, nodeInfo.name, nodeInfo.uniqueAttribute, nodeInfo.attrs.get(nodeInfo.uniqueAttribute)) != null) {
            return;
        }

        XmlTag node = root.createChildTag(nodeInfo.name, root.getNamespace(), nodeInfo.defaultText, false);
        for (Map.Entry<String, String> attr : nodeInfo.attrs.entrySet()) {
            node.setAttribute(attr.getKey(), attr.getValue());
        }
        // Only one level of children is built; a child's own children list is never read.
        for (XmlNodeInfo child : nodeInfo.children) {
            XmlTag childTag = root.createChildTag(child.name, root.getNamespace(), child.defaultText, false);
            for (Map.Entry<String, String> attr : child.attrs.entrySet()) {
                childTag.setAttribute(attr.getKey(), attr.getValue());
            }
            node.add(childTag);
        }
        parent.add(node);

        // A newly created parent is attached last, so it enters the tree already holding the new
        // node.
        if (isNewParent) {
            root.add(parent);
        }
    }

    public static  XmlTag findChild(XmlTag root, String childName) {

        for (PsiElement sub: root.getChildren()) {
            if (sub instanceof XmlTag
                    && ((XmlTag) sub).getName().equals(childName)) {
                return (XmlTag) sub;
            }
        }
        return null;
    }

    public static  XmlTag findChild(XmlTag root, String childName, String attrName, String attrValue) {

        for (PsiElement sub: root.getChildren()) {
            if (sub instanceof XmlTag) {
                XmlTag node = (XmlTag) sub;
                if (node.getName().equals(childName)) {
                    XmlAttribute attr = node.getAttribute(attrName);
                    if (attr != null
                            && attr.getValue().equals(attrValue)) {
                        return node;
                    }
                }
            }
        }
        return null;
    }


}
