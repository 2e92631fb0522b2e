/*
 * Checks that the DevKit.Build action runs cleanPublish in the lib-bundle module of a bundle
 * project, and that in a project without that module the action reports false and starts no Gradle
 * run. Both tests read the launcher's printed log after clearing it.
 */
package com.dingtalk.devkit.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;

import java.io.File;

import launcher.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BuildActionTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void buildsLibBundleInABundleProject() throws Exception {
        File base = TestSupport.bundleProject(temp.newFolder("demo"));
        // Clears output left by earlier tests so only this action's lines are checked.
        TestSupport.printed();

        assertTrue(Launcher.runAction(base, "DevKit.Build", null));

        assertTrue(TestSupport.printed().contains("[Gradle] run cleanPublish in " + new File(base, "lib-bundle").getPath()));
    }

    @Test
    public void isHiddenOutsideBundleProjects() throws Exception {
        File base = temp.newFolder("plain");
        TestSupport.write(new File(base, "build.gradle"), "");
        TestSupport.write(new File(base, "settings.gradle"), "");
        TestSupport.printed();

        assertFalse(Launcher.runAction(base, "DevKit.Build", null));

        assertFalse(TestSupport.printed().contains("[Gradle]"));
    }
}
