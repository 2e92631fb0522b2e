/*
 * Produces code text from classpath templates named <type>_<name> under /codes, replacing each
 * placeholder key added with addParam by its value. buildCode renders the template chosen by
 * setCodeType and setCodeTag, and both must be set first. buildCodeFile writes a rendered template
 * into the project's cache directory and returns that file's path.
 */
package com.dingtalk.devkit.code;

import com.dingtalk.devkit.utils.CommonUtils;
import com.dingtalk.devkit.utils.FileUtils;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CodeBuilder {

    private Project project;
    private CodeType codeType;
    private String codeTag;
    /**
     * Keys are literal text searched for in templates, such as the ${...} constants below. A later
     * addParam with the same key overwrites the earlier value.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static String PROJECT_PATH = "${PROJECT_PATH}";
    public static String PACKAGE = "${PACKAGE}";
    public static String ID = "${ID}";
    public static String CLASS_NAME = "${CLASS_NAME}";

    public static String RESOURCE_FOLDER = "codes";

    public static CodeBuilder create(Project project) {
        return new CodeBuilder(project);
    }

    private CodeBuilder(Project project) {
        this.project = project;
    }

    public CodeBuilder setCodeType(CodeType type) {
        this.codeType = type;
        return this;
    }

    public CodeBuilder setCodeTag(String tag) {
        this.codeTag = tag;
        return this;
    }

    public CodeBuilder addParam(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public CodeBuilder addProjectPath(String path) {
        return addParam(PROJECT_PATH, path);
    }

    /**
     * Returns null when the resource is missing or reads as empty. For example, type shell with
     * name build reads /codes/shell_build. Keys are replaced in HashMap order, so a value that
     * contains another key may or may not be replaced in turn.
     */
    private String genCodeStr(CodeType type, String name) {
        // 读取模版文件
        String resTempFile = type.name() + "_" + name;
        InputStream in = getClass().getResourceAsStream("/" + RESOURCE_FOLDER + "/" + resTempFile);
        if (in == null) {
            return null;
        }
        String temp = FileUtils.readFile(in);
        if (temp.isEmpty()) {
            return null;
        }
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                temp = temp.replace(item.getKey(), item.getValue());
            }
        }
        return temp;
    }

    public String buildCode() {
        return genCodeStr(codeType, codeTag);
    }

    public String buildCodeFile(CodeType type, String name) {
        return buildCodeFile(type, name, false);
    }

    public String buildCodeFile(CodeType type, String name, boolean replace) {
        // 生成文件路径
        String cacheDir = CommonUtils.getProjectCacheDir(project);
        File codeFile = new File(cacheDir, type.name() + "_" + name + type.fileSuffix);

        // An existing file is reused unless replace is set, so params changed since it was written
        // don't reach it. A missing or empty template returns null and writes nothing.
        if (replace || !codeFile.exists()) {
            String code = genCodeStr(type, name);
            if (code == null || code.isEmpty()) {
                return null;
            }
            FileUtils.writeFileLines(codeFile.getAbsolutePath(), false, code);
            // Only the .sh type gets the executable bit, and for all users, not just the owner.
            if (type == CodeType.shell) {
                codeFile.setExecutable(true, false);
            }
            return codeFile.getPath();
        } else {
            return codeFile.getPath();
        }
    }

}
