/*
 * Drives the three class-generating dialogs end to end on a bundle project. Each action runs on
 * its own thread through open; the test waits for the modal DTDialog, fills fields with type,
 * picks tree or list entries on the event thread, and presses OK or Cancel. After OK, generated
 * checks the new file in the selected package folder and that the launcher logged opening it in an
 * editor. Missing input and a class whose file already exists are each answered with a warning
 * while the dialog stays open, and outside the java tree the actions report false.
 */
package com.dingtalk.devkit.dialog;

import static com.dingtalk.devkit.TestSupport.button;
import static com.dingtalk.devkit.TestSupport.click;
import static com.dingtalk.devkit.TestSupport.find;
import static com.dingtalk.devkit.TestSupport.onEdt;
import static com.dingtalk.devkit.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;
import com.dingtalk.devkit.component.DTDialog;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import launcher.Launcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeGenerationDialogsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File base;
    private File javaDir;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.bundleProject(temp.newFolder("demo"));
        // The package folder com.demo.app, holding only MainBundle.java at the start; it is passed
        // as the selected file.
        javaDir = new File(base, "lib-bundle/src/main/java/com/demo/app");
    }

    private FutureTask<Object> open(String action) {
        // The assertion runs on the action thread; a false result fails the test when get()
        // rethrows it.
        return TestSupport.async(() -> assertTrue(Launcher.runAction(base, action, javaDir)));
    }

    private static void select(JTree tree, String title) throws Exception {
        onEdt(() -> {
            // Walks every node depth first and selects each whose title matches, so if several
            // match, the last one visited ends up selected.
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject().toString().equals(title)) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return null;
        });
    }

    private String generated(String className) throws Exception {
        String text = TestSupport.read(new File(javaDir, className + ".java"));
        assertTrue(text.startsWith("package com.demo.app;"));
        assertTrue(text.contains("public class " + className + " {"));
        // printed also clears the buffer, so later checks see only newer lines.
        assertTrue(TestSupport.printed().contains("[Editor] open " + new File(javaDir, className + ".java").getPath()));
        return text;
    }

    @Test
    public void newExtensionWritesTheClassOfThePickedExtensionPoint() throws Exception {
        // Each row holds the tree node title, the class name and the unique id.
        String[][] cases = {{"设置项 EpSettingMenu", "SettingExt", "demo_setting"}, {"登录节点 EpLoginNode", "LoginExt", "demo_login"}};
        for (String[] item : cases) {
            FutureTask<Object> action = open("DevKit.NewExtension");
            DTDialog dialog = TestSupport.waitWindow(DTDialog.class, "New Extension");
            // Fields in layout order: class name, then id, then the field that shows the picked
            // extension point.
            List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
            type(fields.get(0), item[1]);
            type(fields.get(1), item[2]);
            select(find(dialog.getContentPane(), JTree.class).get(0), item[0]);
            // Selecting a node fills the third field with the node's full title.
            assertEquals(item[0], fields.get(2).getText());
            click(button(dialog.getContentPane(), JButton.class, "OK"));
            // Waits for the action thread to end, rethrowing any failure of the action.
            action.get();

            String text = generated(item[1]);
            // split(" ")[1] keeps the part after the space, e.g. EpSettingMenu for the first row.
            assertTrue(text.contains(item[0].split(" ")[1]));
            assertTrue(text.contains("ID = \"" + item[2] + "\""));
        }
    }

    @Test
    public void newExtensionWarnsOfEachMissingFieldAndWritesNothing() throws Exception {
        FutureTask<Object> action = open("DevKit.NewExtension");
        DTDialog dialog = TestSupport.waitWindow(DTDialog.class, "New Extension");
        JButton ok = button(dialog.getContentPane(), JButton.class, "OK");
        // Cleared once the dialog is up, so each check below sees only the warning from its own
        // click.
        TestSupport.printed();
        click(ok);
        // The checks come in this order: extension point, class name, id, then whether the file
        // exists.
        assertTrue(TestSupport.printed().contains("[Messages] Warning: Please select one ExtensionPoint first!"));
        select(find(dialog.getContentPane(), JTree.class).get(0), "设置项 EpSettingMenu");
        click(ok);
        assertTrue(TestSupport.printed().contains("[Messages] Warning: Please input class name first!"));
        List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
        type(fields.get(0), "SettingExt");
        click(ok);
        assertTrue(TestSupport.printed().contains("[Messages] Warning: please input unique id !"));
        // MainBundle.java is already in javaDir, so this input passes every field check and trips
        // only the file check.
        type(fields.get(0), "MainBundle");
        type(fields.get(1), "demo_setting");
        click(ok);
        assertTrue(TestSupport.printed().contains("[Messages] Warning: MainBundle.java already exists!"));
        assertTrue(dialog.isShowing());
        click(button(dialog.getContentPane(), JButton.class, "Cancel"));
        action.get();

        // Only MainBundle.java is left, so no warning case and no Cancel wrote a file.
        assertEquals(1, javaDir.list().length);
    }

    @Test
    public void newJsExtensionWritesAModuleOrASubject() throws Exception {
        FutureTask<Object> action = open("DevKit.NewJsExtension");
        DTDialog dialog = TestSupport.waitWindow(DTDialog.class, "New JS Extension");
        type(find(dialog.getContentPane(), JTextField.class).get(0), "MainBundle");
        TestSupport.printed();
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        assertTrue(TestSupport.printed().contains("[Messages] Warning: MainBundle.java already exists!"));
        type(find(dialog.getContentPane(), JTextField.class).get(0), "VpnModule");
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        action.get();
        assertTrue(generated("VpnModule").contains("JS module VpnModule"));

        action = open("DevKit.NewJsExtension");
        dialog = TestSupport.waitWindow(DTDialog.class, "New JS Extension");
        List<JTextField> fields = find(dialog.getContentPane(), JTextField.class);
        JList<?> list = find(dialog.getContentPane(), JList.class).get(0);
        onEdt(() -> {
            // Index 1 picks the kind that asks for a subject id in the second field.
            list.setSelectedIndex(1);
            return null;
        });
        type(fields.get(0), "VpnSubject");
        TestSupport.printed();
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        assertTrue(TestSupport.printed().contains("[Messages] Warning: please input subject_id !"));
        type(fields.get(1), "demo.vpn");
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        action.get();
        assertTrue(generated("VpnSubject").contains("SUBJECT_ID = \"demo.vpn\""));
    }

    @Test
    public void newReceiverWritesAnEventReceiver() throws Exception {
        FutureTask<Object> action = open("DevKit.NewReceiver");
        DTDialog dialog = TestSupport.waitWindow(DTDialog.class, "New Event Receiver");
        TestSupport.printed();
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        assertTrue(TestSupport.printed().contains("[Messages] Warning: Please input class name first!"));
        // An empty class name must not fall through into a file named null.java.
        assertFalse(new File(javaDir, "null.java").exists());
        type(find(dialog.getContentPane(), JTextField.class).get(0), "MainBundle");
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        assertTrue(TestSupport.printed().contains("[Messages] Warning: MainBundle.java already exists!"));
        type(find(dialog.getContentPane(), JTextField.class).get(0), "LoginReceiver");
        click(button(dialog.getContentPane(), JButton.class, "OK"));
        action.get();

        assertTrue(generated("LoginReceiver").contains("Event receiver LoginReceiver"));
    }

    @Test
    public void theNewGroupIsHiddenOutsideTheJavaTree() throws Exception {
        // A res folder inside the module but outside the java source tree.
        File res = new File(base, "lib-bundle/src/main/res");
        res.mkdirs();

        // false means the action does not run there, so no dialog opens and nothing blocks the
        // calling thread.
        assertFalse(Launcher.runAction(base, "DevKit.NewExtension", res));
        assertFalse(Launcher.runAction(base, "DevKit.NewReceiver", res));
    }
}
