/*
 * Exercises the tool window's solutions page. Each test opens the window on a generated bundle
 * project, picks a scenario from the first combo box, and steps through it with 上一步 and the button
 * beside it. Helpers read the current step title from the label that starts with 步骤：, collect the
 * visible radio choices, and run step actions either by waiting for their console output or for
 * the dialog they open. A separate test double-clicks an FAQ tree row and checks which page the
 * browser is asked to open.
 */
package com.dingtalk.devkit.toolwindow;

import static com.dingtalk.devkit.TestSupport.button;
import static com.dingtalk.devkit.TestSupport.click;
import static com.dingtalk.devkit.TestSupport.find;
import static com.dingtalk.devkit.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;
import com.dingtalk.devkit.component.DTDialog;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolWindowTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File base;
    private JFrame frame;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.bundleProject(temp.newFolder("demo"));
        // Every test starts from this window; a test that replaces frame must leave the new one
        // there so tearDown disposes it.
        frame = Launcher.showToolWindow(base);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    private void scenario(int index) throws Exception {
        onEdt(() -> {
            // Index 0 serves to reset before choosing a scenario again; indices 1 and 2 are the
            // two scenarios tested.
            find(frame.getContentPane(), JComboBox.class).get(0).setSelectedIndex(index);
            return null;
        });
    }

    private String title() {
        for (JLabel label : find(frame.getContentPane(), JLabel.class)) {
            if (label.getText() != null && label.getText().startsWith("步骤：")) {
                // substring(3) drops the three characters 步骤：, so the label 步骤：初始化沙箱 gives 初始化沙箱.
                return label.getText().substring(3);
            }
        }
        return null;
    }

    /**
     * The forward button's text changes, reading 结束 on the last step, so it is found as the
     * component right after 上一步 in their shared parent.
     */
    private JButton next() {
        JButton previous = button(frame.getContentPane(), JButton.class, "上一步");
        List<Component> row = List.of(previous.getParent().getComponents());
        return (JButton) row.get(row.indexOf(previous) + 1);
    }

    private void back() throws Exception {
        click(button(frame.getContentPane(), JButton.class, "上一步"));
    }

    private List<JRadioButton> choices() {
        List<JRadioButton> shown = new ArrayList<>();
        for (JRadioButton radio : find(frame.getContentPane(), JRadioButton.class)) {
            // A radio is kept only when both it and its direct parent are visible, so radios on a
            // hidden panel are dropped.
            if (radio.isVisible() && radio.getParent().isVisible()) {
                shown.add(radio);
            }
        }
        return shown;
    }

    /** Walks Next to the last step; returns the titles passed. */
    private List<String> walkToEnd() throws Exception {
        List<String> titles = new ArrayList<>();
        titles.add(title());
        // Stops once the forward button is disabled; the sandbox scenario, for example, yields
        // three titles.
        while (next().isEnabled()) {
            click(next());
            titles.add(title());
        }
        assertEquals("结束", next().getText());
        return titles;
    }

    private String runAction(String name) throws Exception {
        TestSupport.printed();
        // Clicked later, then waited for, so that a dialog the action opens does not hold the test.
        SwingUtilities.invokeLater(button(frame.getContentPane(), JButton.class, name)::doClick);
        // The empty task queues behind the posted click, so once it has run the action has
        // finished and its output can be read.
        onEdt(() -> null);
        return TestSupport.printed();
    }

    private void actionOpensDialog(String name, String dialogTitle) throws Exception {
        JButton action = button(frame.getContentPane(), JButton.class, name);
        SwingUtilities.invokeLater(action::doClick);
        // The dialog is awaited by title and then cancelled, so only its opening is checked.
        DTDialog dialog = TestSupport.waitWindow(DTDialog.class, dialogTitle);
        click(button(dialog.getContentPane(), JButton.class, "Cancel"));
    }

    private void clickLink(String text) throws Exception {
        for (JLabel label : find(frame.getContentPane(), JLabel.class)) {
            // Every label whose text contains the given text receives a synthetic click on the
            // EDT.
            if (label.getText().contains(text)) {
                onEdt(() -> {
                    label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                    return null;
                });
            }
        }
    }

    @Test
    public void isNotAvailableInAPlainFolder() throws Exception {
        // A folder that is not a bundle project gets no tool window.
        assertNull(Launcher.showToolWindow(temp.newFolder("plain")));
    }

    @Test
    public void theSandboxScenarioWalksItsStepsAndRunsItsActions() throws Exception {
        // Before any scenario is picked, 上一步 is not showing.
        assertFalse(button(frame.getContentPane(), JButton.class, "上一步").isShowing());
        scenario(1);
        assertEquals("初始化沙箱", title());
        assertTrue(runAction("添加初始化代码").contains("[Editor] open " + new File(base, "lib-bundle/src/main/java/com/demo/app/MainBundle.java").getPath()));
        TestSupport.printed();
        clickLink("查看文档");
        assertTrue(TestSupport.printed().contains("[Browser] open https://alidocs.dingtalk.com/i/nodes/m0Xw6OYE4D7VLAkD24jyJRq13rbjgPM5"));

        // The sandbox scenario has three steps, and its last step offers 添加Event.
        assertEquals(List.of("初始化沙箱", "获取员工UserID", "监听APP登录/登出事件"), walkToEnd());
        actionOpensDialog("添加Event", "New Event Receiver");
        back();
        assertEquals("获取员工UserID", title());

        // With MainBundle deleted, the first step's action reports it as not found instead of
        // opening it.
        new File(base, "lib-bundle/src/main/java/com/demo/app/MainBundle.java").delete();
        back();
        assertTrue(runAction("添加初始化代码").contains("[Messages] File not found: MainBundle.java not found, please view dingtalk document."));

        // Another project in the same IDE: no package in its manifest, then a package of its own.
        frame.dispose();
        File other = TestSupport.bundleProject(temp.newFolder("other"));
        File manifest = new File(other, "lib-bundle/src/main/AndroidManifest.xml");
        TestSupport.write(manifest, "<manifest/>\n");
        frame = Launcher.showToolWindow(other);
        scenario(1);
        walkToEnd();
        // A manifest without a package attribute makes 添加Event report Package Not Found.
        assertTrue(runAction("添加Event").contains("[Messages] File not found: Package Not Found."));
        // In scenario 2, taking the first VPN type and the first start mode leads to the 添加JsApi
        // step, which fails the same way.
        scenario(2);
        click(choices().get(0));
        click(next());
        click(choices().get(0));
        click(next());
        assertTrue(runAction("添加JsApi").contains("[Messages] File not found: Package Not Found."));

        // Once this manifest has a package and MainBundle exists under com/other/app, the action
        // opens that file, so the package comes from the current project's manifest and not from
        // the first project's.
        TestSupport.write(manifest, "<manifest package=\"com.other.app\"/>\n");
        File otherBundle = new File(other, "lib-bundle/src/main/java/com/other/app/MainBundle.java");
        TestSupport.write(otherBundle, "package com.other.app;\n");
        scenario(1);
        assertTrue(runAction("添加初始化代码").contains("[Editor] open " + otherBundle.getPath()));
    }

    @Test
    public void theNetworkScenarioTakesTheStartModePicked() throws Exception {
        scenario(2);
        assertEquals("选择VPN类型", title());
        assertEquals(2, choices().size());
        // The second VPN type offers a single start mode; subList(1, 7) skips the title of the
        // step the walk starts on.
        click(choices().get(1));
        click(next());
        assertEquals(List.of("期望App启动时自动连接"), texts(choices()));
        assertEquals(List.of("使用登录扩展点", "启动时建立连接通道", "获取员工UserID", "监听APP登录/登出事件",
                "添加自定义设置项（可选）", "使用网络异常Banner扩展点（可选）"), walkToEnd().subList(1, 7));
        actionOpensDialog("添加网络异常Banner", "New Extension");

        String[] firstSteps = {"自定义扩展JSAPI", "首页触发网络连接", "添加自定义设置项（可选）"};
        // Goes through each start mode from last to first. It resets with scenario 0, reselects
        // scenario 2, and checks that no start mode is preselected. After stepping forward and
        // back twice, both earlier choices must still be selected, and choosing again reaches the
        // same first step; pick 0, for example, gives 自定义扩展JSAPI.
        for (int pick = 2; pick >= 0; pick--) {
            scenario(0);
            scenario(2);
            click(choices().get(0));
            click(next());
            List<JRadioButton> starts = choices();
            assertEquals(List.of("期望H5/小程序提供入口发起连接", "期望App启动时自动连接", "期望App内新增设置项入口发起连接"), texts(starts));
            assertTrue(starts.stream().noneMatch(JRadioButton::isSelected));
            click(starts.get(pick));
            click(next());
            assertEquals(firstSteps[pick], title());
            back();
            assertTrue(choices().get(pick).isSelected());
            back();
            assertEquals("选择VPN类型", title());
            assertTrue(choices().get(0).isSelected());
            click(next());
            assertEquals(3, choices().size());
            click(choices().get(pick));
            click(next());
            assertEquals(firstSteps[pick], title());
        }
        // The loop ends with pick 0, whose walk ends on 获取员工UserID; one step back, 添加JsApi opens
        // its dialog.
        List<String> walked = walkToEnd();
        assertEquals("获取员工UserID", walked.get(walked.size() - 1));
        back();
        actionOpensDialog("添加JsApi", "New JS Extension");
    }

    @Test
    public void aDoubleClickOnAnFaqTopicOpensItsPage() throws Exception {
        click(button(frame.getContentPane(), JButton.class, "FAQ"));
        JTree tree = find(frame.getContentPane(), JTree.class).get(0);
        // Row bounds are read on the EDT; row 2 is the topic whose page is expected below.
        Rectangle row = onEdt(() -> tree.getRowBounds(2));
        TestSupport.printed();
        // Two presses at the same point, each with click count 1, sent in quick succession, are
        // what the tree must treat as a double click.
        for (int i = 0; i < 2; i++) {
            onEdt(() -> {
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 5, row.y + 2, 1, false));
                return null;
            });
        }
        // The pause gives delayed handling of the presses time to finish before the output is
        // read.
        Thread.sleep(600);
        assertEquals("[Browser] open https://docs.example/nodes/so-cpu-abi\n", TestSupport.printed());
    }

    /**
     * Labels of the radios in the order given, for comparing with expected lists.
     */
    private static List<String> texts(List<JRadioButton> radios) {
        List<String> texts = new ArrayList<>();
        radios.forEach(radio -> texts.add(radio.getText()));
        return texts;
    }
}
