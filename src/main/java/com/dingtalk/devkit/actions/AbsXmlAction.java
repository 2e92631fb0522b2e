/*
 * Base for editor actions that insert an element into an open XML file. The subclass fills an
 * empty XmlNodeInfo, a usage event named after that node is recorded, and BundleXmlHelper.build
 * applies the description to the document's root tag. All of this runs inside the task handed to
 * CommonUtils.runInIdeThread.
 */
package com.dingtalk.devkit.actions;

import com.dingtalk.devkit.bundlexml.BundleXmlHelper;
import com.dingtalk.devkit.bundlexml.XmlNodeInfo;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;

import org.jetbrains.annotations.NotNull;

public abstract class AbsXmlAction extends AnAction {

    @Override
    public void actionPerformed(@NotNull AnActionEvent anActionEvent) {
        PsiFile element = anActionEvent.getData(CommonDataKeys.PSI_FILE);
        // A file that is not XML, or no file at all, makes the action do nothing.
        if (element instanceof XmlFile) {
            CommonUtils.runInIdeThread(anActionEvent.getProject(), () -> {
                XmlFile bundleFile = (XmlFile) element;
                XmlDocument document = bundleFile.getDocument();
                if (document == null) {
                    return;
                }
                XmlNodeInfo nodeInfo = new XmlNodeInfo();
                // The node is filled before the event is sent, because the event key ends with the
                // node's name.
                buildNodeInfo(nodeInfo);
                IdeaMonitor.getInstance().clickMonitor(
                        anActionEvent.getProject(),
                        "event_menu_edit_bundleXml_" + nodeInfo.name);
                BundleXmlHelper.build(document.getRootTag(), nodeInfo);
            });
        }

    }

    protected abstract void buildNodeInfo(XmlNodeInfo xmlNodeInfo);
}
