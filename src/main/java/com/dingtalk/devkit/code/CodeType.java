/*
 * Kinds of generated script or source, each carrying the suffix CodeBuilder appends to cached file
 * names; getShellType picks the batch variant on Windows.
 */
package com.dingtalk.devkit.code;

import com.dingtalk.devkit.utils.CommonUtils;

public enum CodeType {
    shell(".sh"),
    shell_win(".bat"),
    python(".py"),
    java(".java"),
    xml(".xml")
    ;

    public final String fileSuffix;

    CodeType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public static CodeType getShellType() {
        return CommonUtils.isWindows() ? shell_win : shell;
    }
}
