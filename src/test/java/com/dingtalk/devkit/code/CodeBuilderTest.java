/*
 * Checks CodeBuilder's template filling in memory and on disk, plus GlobalConfiguration's reading
 * of its shipped config file. buildCode fills a tagged template with the added params and gives
 * null for an unknown tag. buildCodeFile writes under .idea/devkit in the project root, leaves an
 * existing file alone unless asked to replace it, and gives null with no file written for the
 * shell tag build.
 */
package com.dingtalk.devkit.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.GlobalConfiguration;
import com.dingtalk.devkit.TestSupport;
import com.intellij.openapi.project.Project;

import java.io.File;

import launcher.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeBuilderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void buildCodeFillsTheTemplate() {
        String code = CodeBuilder.create(null).setCodeType(CodeType.java).setCodeTag("JsSubject")
                .addParam(CodeBuilder.PACKAGE, "com.demo").addParam(CodeBuilder.CLASS_NAME, "Vpn")
                .addParam(CodeBuilder.ID, "demo.vpn").buildCode();

        assertTrue(code.startsWith("package com.demo;"));
        assertTrue(code.contains("public class Vpn {"));
        assertTrue(code.contains("SUBJECT_ID = \"demo.vpn\""));
        // An unknown tag yields null rather than text.
        assertNull(CodeBuilder.create(null).setCodeType(CodeType.java).setCodeTag("Missing").buildCode());
    }

    @Test
    public void buildCodeFileKeepsAnEarlierFileUnlessReplaced() throws Exception {
        Project project = Launcher.openProject(temp.getRoot());
        String path = CodeBuilder.create(project).addParam(CodeBuilder.CLASS_NAME, "First").buildCodeFile(CodeType.java, "JsModule");

        // The file name is the code type, an underscore, the tag and the type's extension:
        // java_JsModule.java.
        assertEquals(new File(temp.getRoot(), ".idea/devkit/java_JsModule.java").getPath(), path);
        assertTrue(TestSupport.read(new File(path)).contains("class First"));
        CodeBuilder second = CodeBuilder.create(project).addParam(CodeBuilder.CLASS_NAME, "Second");
        second.buildCodeFile(CodeType.java, "JsModule");
        // Without the replace flag the second builder keeps the first class on disk.
        assertTrue(TestSupport.read(new File(path)).contains("class First"));
        second.buildCodeFile(CodeType.java, "JsModule", true);
        assertTrue(TestSupport.read(new File(path)).contains("class Second"));
        assertNull(second.buildCodeFile(CodeType.shell, "build"));
        assertFalse(new File(temp.getRoot(), ".idea/devkit/shell_build.sh").exists());
    }

    @Test
    public void globalConfigurationReadsTheShippedFile() {
        assertEquals("demo", GlobalConfiguration.getInstance().getConfig("name"));
        assertTrue(GlobalConfiguration.getInstance().getBool("debug"));
        // An absent key reads as null from getConfig and as false from getBool.
        assertNull(GlobalConfiguration.getInstance().getConfig("missing"));
        assertFalse(GlobalConfiguration.getInstance().getBool("missing"));
    }
}
