/*
 * Drives the new-project and new-module wizards through Launcher.runAction. Each action runs as a
 * separate task from TestSupport.async. The test waits for the wizard dialog by its title, fills
 * its text fields, checks when Finish is enabled, then clicks it and joins the task. Generated
 * files are read back, and the project test goes on to open the tool window on the result. Running
 * a wizard a second time for the same name checks that the existing project or module is reported
 * and its files are left as they were.
 */
package com.dingtalk.devkit.project;

import static com.dingtalk.devkit.TestSupport.button;
import static com.dingtalk.devkit.TestSupport.click;
import static com.dingtalk.devkit.TestSupport.find;
import static com.dingtalk.devkit.TestSupport.onEdt;
import static com.dingtalk.devkit.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;
import com.dingtalk.devkit.wizard.DTWizardDialog;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import launcher.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Matches the folder tip by its exact text and returns null when no such label exists, so
     * callers must allow for a missing tip.
     */
    private static JLabel tip(DTWizardDialog dialog) {
        for (JLabel label : find(dialog.getContentPane(), JLabel.class)) {
            if ("请选择一个合法的文件夹".equals(label.getText())) {
                return label;
            }
        }
        return null;
    }

    /** Location, bundle name, package name, bundle id, project name. */
    private void newProject(File from, File location, String projectName) throws Exception {
        // The action runs as its own task so the test thread stays free to fill in the dialog;
        // action.get below surfaces any assertion failure inside the task, wrapped in an
        // ExecutionException.
        FutureTask<Object> action = TestSupport.async(() -> assertTrue(Launcher.runAction(from, "DevKit.NewProject", null)));
        DTWizardDialog dialog = TestSupport.waitWindow(DTWizardDialog.class, "Create New DingTalk Bundle Project");
        List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
        JButton finish = button(dialog.getContentPane(), JButton.class, "Finish");
        // The bundle name field is prefilled with lib-bundle, which every generated path checked
        // later depends on.
        assertEquals("lib-bundle", fields.get(1).getText());
        type(fields.get(2), "com.demo.app");
        type(fields.get(3), "demo_bundle");
        type(fields.get(4), projectName);
        // A location that does not exist must disable Finish and show the tip in red.
        type(fields.get(0), new File(location, "missing").getPath());
        assertFalse(finish.isEnabled());
        assertTrue(tip(dialog).isVisible());
        assertEquals(Color.RED, tip(dialog).getForeground());
        // A real folder enables Finish and hides the tip; a tip that is no longer found at all
        // also passes.
        type(fields.get(0), location.getPath());
        assertTrue(finish.isEnabled());
        assertFalse(tip(dialog) != null && tip(dialog).isVisible());
        // Clearing the project name disables Finish again, so the name is validated as well as the
        // location.
        type(fields.get(4), "");
        assertFalse(finish.isEnabled());
        type(fields.get(4), projectName);
        click(finish);
        // Blocks until runAction returns, rethrowing any failure from the task.
        action.get();
    }

    @Test
    public void newProjectGeneratesABundleProjectThatThePlugInReads() throws Exception {
        File workspace = temp.newFolder("ws");
        File from = temp.newFolder("open");
        // Drains the console output captured so far, so the later printed call sees only what the
        // wizard prints.
        TestSupport.printed();
        newProject(from, workspace, "Demo");

        File project = new File(workspace, "Demo");
        // Finishing imports the new folder, named after the project under the chosen location.
        assertTrue(TestSupport.printed().contains("[Gradle] import and open " + project.getPath()));
        assertTrue(new File(project, "build.gradle").exists());
        // settings.gradle names the root project and includes only the lib-bundle module.
        assertEquals("rootProject.name = 'Demo'\ninclude ':lib-bundle'\n", TestSupport.read(new File(project, "settings.gradle")));
        assertTrue(TestSupport.read(new File(project, "lib-bundle/build.gradle")).contains("cleanPublish"));
        // The package and bundle id typed in the wizard end up in the manifest and bundle.xml, and
        // MainBundle is placed under the com/demo/app source directory.
        assertTrue(TestSupport.read(new File(project, "lib-bundle/src/main/AndroidManifest.xml")).contains("package=\"com.demo.app\""));
        assertTrue(TestSupport.read(new File(project, "lib-bundle/src/main/resources/META-INF/bundle.xml")).contains("<id>demo_bundle</id>"));
        File mainBundle = new File(project, "lib-bundle/src/main/java/com/demo/app/MainBundle.java");
        assertTrue(TestSupport.read(mainBundle).contains("package com.demo.app;"));
        assertTrue(TestSupport.read(mainBundle).contains("public void onApplicationCreate()"));

        // The plug-in then works with the generated project: the build action succeeds, and the
        // Trace page shows demo_bundle in one of its fields.
        assertTrue(Launcher.runAction(project, "DevKit.Build", null));
        JFrame frame = Launcher.showToolWindow(project);
        assertNotNull(frame);
        click(button(frame.getContentPane(), JButton.class, "Trace"));
        assertTrue(find(frame.getContentPane(), JTextField.class).stream().anyMatch(f -> "demo_bundle".equals(f.getText())));
        // On the solutions page, scenario 1 offers 添加初始化代码, which must open the generated
        // MainBundle in the editor.
        click(button(frame.getContentPane(), JButton.class, "解决方案"));
        onEdt(() -> {
            find(frame.getContentPane(), javax.swing.JComboBox.class).get(0).setSelectedIndex(1);
            return null;
        });
        TestSupport.printed();
        click(button(frame.getContentPane(), JButton.class, "添加初始化代码"));
        assertTrue(TestSupport.printed().contains("[Editor] open " + mainBundle.getPath()));
        frame.dispose();

        // The second run targets the existing Demo folder: it must report the project as existing
        // and leave the build.gradle written here untouched.
        TestSupport.write(new File(project, "build.gradle"), "// mine\n");
        newProject(from, workspace, "Demo");
        assertTrue(TestSupport.printed().contains("[Messages] error 异常: Demo工程已经存在！"));
        assertEquals("// mine\n", TestSupport.read(new File(project, "build.gradle")));
    }

    @Test
    public void theFolderButtonOpensAChooser() throws Exception {
        // The action's result is not asserted here because the wizard is cancelled.
        FutureTask<Object> action = TestSupport.async(() -> Launcher.runAction(temp.getRoot(), "DevKit.NewProject", null));
        DTWizardDialog dialog = TestSupport.waitWindow(DTWizardDialog.class, "Create New DingTalk Bundle Project");
        // The first label serves as the folder button; painting its icon into a 16x16 ARGB image
        // and shifting the centre pixel right by 24 bits yields its alpha, which must be 255,
        // fully opaque.
        JLabel folderButton = find(dialog.getContentPane(), JLabel.class).get(0);
        java.awt.image.BufferedImage seen = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        folderButton.getIcon().paintIcon(folderButton, seen.getGraphics(), 0, 0);
        assertEquals(255, seen.getRGB(8, 8) >>> 24);
        // The click is posted rather than run through onEdt, so the test thread is not held while
        // the chooser is showing.
        SwingUtilities.invokeLater(() -> folderButton.dispatchEvent(
                new MouseEvent(folderButton, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        List<JFileChooser> choosers = List.of();
        // Polls up to 50 times at 100 ms for a showing dialog other than the wizard and takes the
        // JFileChooser inside it.
        for (int i = 0; i < 50 && choosers.isEmpty(); i++) {
            Thread.sleep(100);
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && window != dialog) {
                    choosers = find(((JDialog) window).getContentPane(), JFileChooser.class);
                }
            }
        }
        JFileChooser fileChooser = choosers.get(0);
        // approveSelection accepts temp's root as the choice; the loop below waits until the
        // wizard has copied that path into the location field.
        onEdt(() -> {
            fileChooser.setSelectedFile(temp.getRoot());
            fileChooser.approveSelection();
            return null;
        });
        for (int i = 0; i < 50 && find(dialog.getContentPane(), JTextField.class).get(0).getText().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(temp.getRoot().getPath(), find(dialog.getContentPane(), JTextField.class).get(0).getText());
        // Cancel closes the wizard so that action.get can return.
        click(button(dialog.getContentPane(), JButton.class, "Cancel"));
        action.get();
    }

    @Test
    public void newModuleAddsABundleModuleOnce() throws Exception {
        File project = TestSupport.bundleProject(temp.newFolder("demo"));
        // The starting text has no trailing newline; the expected final text shows the wizard
        // adding a line break before its own include line.
        TestSupport.write(new File(project, "settings.gradle"), "include ':lib-bundle'");
        // The same module is added twice: the first run creates it, and the second must only
        // report it as existing.
        for (int run = 0; run < 2; run++) {
            FutureTask<Object> action = TestSupport.async(() -> assertTrue(Launcher.runAction(project, "DevKit.NewModule", null)));
            DTWizardDialog dialog = TestSupport.waitWindow(DTWizardDialog.class, "Create New DingTalk Bundle Project");
            List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
            JButton finish = button(dialog.getContentPane(), JButton.class, "Finish");
            // Here the fields are module name, bundle id and package; Finish stays disabled until
            // the package is filled in.
            type(fields.get(0), "bundle-two");
            type(fields.get(1), "two_bundle");
            assertFalse(finish.isEnabled());
            type(fields.get(2), "com.demo.two");
            TestSupport.printed();
            click(finish);
            action.get();
            if (run == 1) {
                assertTrue(TestSupport.printed().contains("[Messages] error 异常: bundle-two模块已经存在！"));
            }
        }

        // Only one include for bundle-two, so the second run changed nothing.
        assertEquals("include ':lib-bundle'\ninclude ':bundle-two'\n", TestSupport.read(new File(project, "settings.gradle")));
        assertTrue(TestSupport.read(new File(project, "bundle-two/src/main/resources/META-INF/bundle.xml")).contains("<id>two_bundle</id>"));
        assertTrue(new File(project, "bundle-two/src/main/java/com/demo/two/MainBundle.java").exists());
    }
}
