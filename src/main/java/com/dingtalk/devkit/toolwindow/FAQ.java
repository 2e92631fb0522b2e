/*
 * Lists help topics, each with a display title and a web page. toString returns the title, so
 * Swing lists and combo boxes show the title, and openPage passes the url to CommonUtils. All
 * three constants use the title-and-url constructor, so isGroup is false for each of them.
 */
package com.dingtalk.devkit.toolwindow;

import com.dingtalk.devkit.utils.CommonUtils;

public enum FAQ {
    COMPILE("常见编译错误", "https://docs.example/nodes/compile-errors"),
    ABI("关于SO的CPU说明", "https://docs.example/nodes/so-cpu-abi"),
    PROGUARD("如何添加自定义混淆规则", "https://docs.example/nodes/custom-proguard-rules");

    private String url;
    private String title;
    private boolean group = false;

    FAQ(String title, String url) {
        this.url = url;
        this.title = title;
    }

    /**
     * Builds a group header, which has a title but no url.
     */
    FAQ(boolean group, String title) {
        this.group = group;
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isGroup() {
        return this.group;
    }

    @Override
    public String toString() {
        return this.title;
    }

    public void openPage() {
        CommonUtils.openWebUrl(this.url);
    }
}
