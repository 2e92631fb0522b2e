package com.dingtalk.devkit.toolwindow.view;

import com.dingtalk.devkit.factory.trace.AdbTrace;
import com.dingtalk.devkit.utils.AdbUtils;
import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.dingtalk.devkit.utils.IdeaMonitor;
import com.dingtalk.devkit.utils.JTextFieldWrapper;
import com.dingtalk.devkit.utils.ProjectUtils;
import com.intellij.openapi.project.Project;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class TraceToolPanel {

    private Project mProject;

    private JButton executeBtn;
    private JTextField bundleIdInputText;
    private JCheckBox includeDingTalkTrace;
    private JTextField filterInputText;
    private JTextArea outputText;
    private JTextField packageSuffixInputText;
    private JPanel rootView;

    private JTextFieldWrapper mPackageSuffixTextWrapper;
    private JTextFieldWrapper mBundleIdTextWrapper;
    private JTextFieldWrapper mFilterTextWrapper;
    private List<String> mMergedTraceLines;

    public TraceToolPanel(Project project) {
        this.mProject = project;

        $$$setupUI$$$();

        outputText.setLineWrap(true);
        outputText.setWrapStyleWord(true);

        mPackageSuffixTextWrapper = new JTextFieldWrapper(packageSuffixInputText);
        mPackageSuffixTextWrapper.setHintText("包名后缀", "");

        mBundleIdTextWrapper = new JTextFieldWrapper(bundleIdInputText);
        mBundleIdTextWrapper.setHintText("id之间用\",\"隔开", "");
        final String bundleId = ProjectUtils.getBundleId(project);
        if (!CommonUtils.isEmpty(bundleId)) {
            mBundleIdTextWrapper.setText(bundleId);
        }

        mFilterTextWrapper = new JTextFieldWrapper(filterInputText);
        mFilterTextWrapper.setHintText("输入过滤字符串后，回车", "");
        mFilterTextWrapper.addEnterAction(this::invokeFilterInputAction);

        includeDingTalkTrace.setSelected(true);

        executeBtn.addActionListener(e -> invokeExecuteBtnAction());
    }

    public JPanel getRoot() {
        return rootView;
    }

    private void invokeFilterInputAction() {
        outputText.setText("");

        if (mMergedTraceLines == null || mMergedTraceLines.size() <= 0) {
            return;
        }

        final String keyword = mFilterTextWrapper.getText();
        for (String info : mMergedTraceLines) {
            if (keyword == null || keyword.length() == 0) {
                printLine(info);
            } else {
                if (info.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    printLine(info);
                }
            }
        }
    }

    private void invokeExecuteBtnAction() {
        outputText.setText("");

        IdeaMonitor.getInstance().clickMonitor(mProject, "event_page_trace_execute");
        final String packageSuffix = mPackageSuffixTextWrapper.getText();
        final String bundleIdsStr = mBundleIdTextWrapper.getText();
        final boolean isIncludeDingTalkTrace = includeDingTalkTrace.isSelected();

        final String packageName = CommonUtils.isEmpty(packageSuffix) ?
                "com.alibaba.android.rimet" :
                "com.alibaba.android.rimet." + packageSuffix;

        final List<String> moduleList = new ArrayList<>();
        final String[] bundleIds = bundleIdsStr.split(",");
        if (bundleIds != null && bundleIds.length > 0) {
            for (String bundleId : bundleIds) {
                if (!CommonUtils.isEmpty(bundleId)) {
                    final String finalBundleId = bundleId.trim();
                    if (!CommonUtils.isEmpty(finalBundleId)) {
                        moduleList.add("extensionSdk_" + finalBundleId);
                    }
                }
            }
        }
        if (isIncludeDingTalkTrace) {
            moduleList.add("extensionSdk");
        }

        if (moduleList.size() <= 0) {
            printLine("Bundle Id输入不正确！\n请正确输入后重新执行！");
            return;
        }
        execute(packageName, moduleList);
    }

    private void execute(String packageName, List<String> moduleList) {
        CompletableFuture.runAsync(() -> {
            try {
                StringBuilder url = new StringBuilder();
                for (String module : moduleList) {
                    if (url.length() > 0) {
                        url.append(",");
                    }
                    url.append(module);
                }
                url.append("@@").append(packageName);

                final AdbTrace adbTrace = new AdbTrace(mProject,
                        info -> printLine(info),
                        mProject.getProjectFile().getParent().getPath(),
                        url.toString(),
                        false);
                if (adbTrace.prepare()) {
                    final File traceFile = adbTrace.loadTrace(null);
                    if (traceFile != null) {
                        final List<String> mergedTraceLines = FileUtils.readFileLines(traceFile.getAbsolutePath());

                        // The lines and the text area are the event thread's: the filter reads them there.
                        SwingUtilities.invokeLater(() -> {
                            mMergedTraceLines = mergedTraceLines;
                            outputText.setText("");
                            for (String info : mMergedTraceLines) {
                                printLine(info);
                            }
                        });
                    } else {
                        printErrorMsg(packageName);
                    }
                }

            } catch (IOException ioException) {
                ioException.printStackTrace();
                printLine("执行异常：" + CommonUtils.toString(ioException));
            }
        });
    }

    private void printErrorMsg(String packageName) throws IOException {
        final List<String> installedDingTalkPackageList = AdbUtils.getInstalledDingTalkPackages();
        if (installedDingTalkPackageList != null
                && installedDingTalkPackageList.size() > 0) {
            // 先检测输入的包名是否已安装在设备上
            if (!installedDingTalkPackageList.contains(packageName)) {
                printLine("\n设备上没有安装您输入的包名：" + packageName);
                printLine("是否想要找如下包名：");
                for (String installedPackage : installedDingTalkPackageList) {
                    if (CommonUtils.isEmpty(installedPackage)) {
                        continue;
                    }
                    printLine(installedPackage);
                }
                return;
            }

            if ("com.alibaba.android.rimet".equals(packageName)) {
                // 包名是钉钉，但是还有其他钉钉项目的包名，说明包名输入可能有误
                if (installedDingTalkPackageList.contains(packageName)) {
                    installedDingTalkPackageList.remove(packageName);
                }
                if (installedDingTalkPackageList.size() > 0) {
                    printLine("\n您输入的包名为：" + packageName + "，可能不正确。");
                    printLine("是否想要找如下专属钉钉包名：");
                    for (String installedPackage : installedDingTalkPackageList) {
                        if (CommonUtils.isEmpty(installedPackage)) {
                            continue;
                        }
                        printLine(installedPackage);
                    }
                    return;
                }
            }

            printLine("\n请检查Bundle Id是否输入正确！");
        } else {
            printLine("\n设备上没有安装专属钉钉App！\n请确保正常安装后再次执行！");
        }
    }

    private void printLine(String info) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> printLine(info));
            return;
        }
        outputText.append(info);
        outputText.append("\n");
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        rootView = new JPanel();
        rootView.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridLayoutManager(1, 3, new Insets(0, 10, 0, 10), -1, -1, false, false));
        rootView.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        packageSuffixInputText = new JTextField();
        packageSuffixInputText.setText("");
        panel1.add(packageSuffixInputText, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label1 = new JLabel();
        label1.setText("包名：com.alibaba.android.rimet.");
        panel1.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        panel1.add(spacer1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridLayoutManager(1, 5, new Insets(0, 10, 0, 10), -1, -1, false, false));
        rootView.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        executeBtn = new JButton();
        executeBtn.setText("执行");
        panel2.add(executeBtn, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label2 = new JLabel();
        label2.setText("Bundle ID：");
        panel2.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        bundleIdInputText = new JTextField();
        bundleIdInputText.setText("");
        panel2.add(bundleIdInputText, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        includeDingTalkTrace = new JCheckBox();
        includeDingTalkTrace.setSelected(true);
        includeDingTalkTrace.setText("包含官方接口层日志");
        panel2.add(includeDingTalkTrace, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer2 = new Spacer();
        panel2.add(spacer2, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
        final JScrollPane scrollPane1 = new JScrollPane();
        scrollPane1.setBackground(new Color(-1250582));
        scrollPane1.setForeground(new Color(-1250582));
        rootView.add(scrollPane1, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        outputText = new JTextArea();
        outputText.setEditable(false);
        outputText.setForeground(new Color(-16777216));
        scrollPane1.setViewportView(outputText);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 10, 0, 10), -1, -1, false, false));
        rootView.add(panel3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        filterInputText = new JTextField();
        panel3.add(filterInputText, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
        final JLabel label3 = new JLabel();
        label3.setText("过滤：");
        panel3.add(label3, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer3 = new Spacer();
        panel3.add(spacer3, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, 1, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootView;
    }
}
