/*
 * Drives the trace viewer and TraceFactory end to end. setUp builds a temporary SDK holding a
 * copied adb executable, a device file tree under devices/emulator-5554, and a bundle project
 * whose local.properties points at that SDK. Tests fill the device tree with install and log. Then
 * openViewer shows the tool window on its Trace page, and execute clicks 执行 and polls the text
 * area until an expected fragment appears. The factory test serves a log over a local HTTP server
 * and checks which Trace type each spec string produces.
 */
package com.dingtalk.devkit.factory;

import static com.dingtalk.devkit.TestSupport.button;
import static com.dingtalk.devkit.TestSupport.click;
import static com.dingtalk.devkit.TestSupport.find;
import static com.dingtalk.devkit.TestSupport.onEdt;
import static com.dingtalk.devkit.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dingtalk.devkit.TestSupport;
import com.dingtalk.devkit.factory.trace.AdbTrace;
import com.dingtalk.devkit.factory.trace.RemoteTrace;
import com.dingtalk.devkit.factory.trace.Trace;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import launcher.Launcher;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TraceTest {
    /**
     * Device-relative path of a trace log, filled by log with package, user id, module folder and
     * file name, for example
     * sdcard/Android/data/<pkg>/files/logs/trace/0/extensionSdk_demo_bundle/a.log.
     */
    private static final String TRACE = "sdcard/Android/data/%s/files/logs/trace/%s/%s/%s";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File base;
    private File phone;
    private JFrame frame;
    private JTextArea output;
    /**
     * Trace page text fields in the order the tests use them: index 0 is appended to the package
     * name, index 1 holds the bundle id and index 2 the filter text.
     */
    private List<JTextField> fields;

    @Before
    public void setUp() throws Exception {
        File adb = new File(temp.getRoot(), "sdk/platform-tools/adb");
        adb.getParentFile().mkdirs();
        // COPY_ATTRIBUTES carries over the source file's attributes, such as its permission bits
        // on POSIX file systems, so the copy stays runnable as adb.
        Files.copy(new File("stubs/sdk/platform-tools/adb").toPath(), adb.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        // Only a path here; the device directory exists once install or log first writes below it,
        // which the no-device case relies on.
        phone = new File(temp.getRoot(), "devices/emulator-5554");
        base = TestSupport.bundleProject(temp.newFolder("demo"));
        TestSupport.write(new File(base, "local.properties"), "sdk.dir=" + new File(temp.getRoot(), "sdk").getPath() + "\n");
    }

    @After
    public void tearDown() {
        // frame is still null when a test fails before openViewer, hence the check.
        if (frame != null) {
            frame.dispose();
        }
    }

    private void install(String pkg) {
        // An installed package is just a directory under data/app, so deleting that directory
        // uninstalls it again.
        new File(phone, "data/app/" + pkg).mkdirs();
    }

    private void log(String pkg, String uid, String module, String name, String... lines) throws Exception {
        // Lines are joined with newlines, end with one, and keep the given order, so any sorting
        // seen in the output comes from the viewer.
        TestSupport.write(new File(phone, String.format(TRACE, pkg, uid, module, name)), String.join("\n", lines) + "\n");
    }

    private void openViewer() throws Exception {
        frame = Launcher.showToolWindow(base);
        // Switches to the Trace page before the lookups below; the first JTextArea in the content
        // pane is taken as the viewer's output.
        click(button(frame.getContentPane(), JButton.class, "Trace"));
        output = find(frame.getContentPane(), JTextArea.class).get(0);
        fields = find(frame.getContentPane(), JTextField.class);
    }

    /** Runs 执行 and waits for the text; returns the output. */
    private String execute(String expected) throws Exception {
        click(button(frame.getContentPane(), JButton.class, "执行"));
        // Polls every 100 ms for at most 100 tries, about ten seconds, because the text can arrive
        // after the click returns; on timeout the assert prints the whole output.
        for (int i = 0; i < 100 && !output.getText().contains(expected); i++) {
            Thread.sleep(100);
        }
        assertTrue(output.getText(), output.getText().contains(expected));
        return output.getText();
    }

    @Test
    public void theViewerMergesSortsAndFiltersTheLogsOfEveryUser() throws Exception {
        String pkg = "com.alibaba.android.rimet";
        install(pkg);
        // a.log lists its lines out of time order, and the logs are spread over users 0 and 12345,
        // so the expected text checks both merging across users and sorting by the leading time.
        log(pkg, "0", "extensionSdk_demo_bundle", "a.log", "10:00:03 demo start", "10:00:01 demo init");
        log(pkg, "12345", "extensionSdk_demo_bundle", "b.log", "10:00:02 demo signed in");
        // c.log in the plain extensionSdk folder is shown, while d.log in extensionSdk_other never
        // appears in any expected output.
        log(pkg, "12345", "extensionSdk", "c.log", "10:00:00 sdk ready");
        log(pkg, "12345", "extensionSdk_other", "d.log", "10:00:04 other bundle");
        openViewer();
        // Flags any edit of the output document made off the event dispatch thread; the last
        // assert requires that every update happened on the Swing thread.
        AtomicBoolean changedOffTheSwingThread = new AtomicBoolean();
        output.getDocument().addUndoableEditListener(e -> {
            if (!SwingUtilities.isEventDispatchThread()) {
                changedOffTheSwingThread.set(true);
            }
        });
        // The bundle id field comes prefilled with the project's demo_bundle.
        assertEquals("demo_bundle", fields.get(1).getText());

        // Four lines from three files, ordered 10:00:00 to 10:00:03, with d.log left out.
        assertEquals("10:00:00 sdk ready\n10:00:01 demo init\n10:00:02 demo signed in\n10:00:03 demo start\n",
                execute("10:00:03 demo start"));

        // Typing alone does not filter. postActionEvent fires the field's action, as pressing
        // Enter would, and the text is checked right after, without another run. DEMO S matches
        // demo start and demo signed in regardless of case.
        type(fields.get(2), "DEMO S");
        onEdt(() -> {
            fields.get(2).postActionEvent();
            return null;
        });
        assertEquals("10:00:02 demo signed in\n10:00:03 demo start\n", output.getText());

        // After ticking the first checkbox and running again, 10:00:00 sdk ready from the
        // extensionSdk folder is gone and 10:00:01 demo init, hidden by the text filter before, is
        // back.
        click(find(frame.getContentPane(), JCheckBox.class).get(0));
        assertEquals("10:00:01 demo init\n10:00:02 demo signed in\n10:00:03 demo start\n", execute("10:00:03"));
        assertFalse(changedOffTheSwingThread.get());
    }

    @Test
    public void theViewerSaysWhyThereIsNoTrace() throws Exception {
        openViewer();
        // No device directory exists yet, so the device check fails before any package is looked
        // at.
        execute("adb设备连接检测失败");

        install("com.alibaba.android.rimet.beta");
        // With debug typed, the viewer looks for the package plus .debug, reports it missing and
        // suggests the installed .beta package.
        type(fields.get(0), "debug");
        String text = execute("是否想要找如下包名：");
        assertTrue(text.contains("设备上没有安装您输入的包名：com.alibaba.android.rimet.debug\n是否想要找如下包名：\ncom.alibaba.android.rimet.beta\n"));

        install("com.alibaba.android.rimet");
        // An empty field targets the base package, now installed; with .beta also present, the
        // viewer warns that the name may be wrong and lists the alternatives.
        type(fields.get(0), "");
        assertTrue(execute("是否想要找如下专属钉钉包名：").contains("您输入的包名为：com.alibaba.android.rimet，可能不正确。"));

        // With only the base package left and a demo_bundle log present, the bundle id wrong_id is
        // what triggers the Bundle Id hint.
        FileUtils.deleteDirectory(new File(phone, "data/app/com.alibaba.android.rimet.beta"));
        log("com.alibaba.android.rimet", "0", "extensionSdk_demo_bundle", "a.log", "10:00:00 demo");
        type(fields.get(1), "wrong_id");
        click(find(frame.getContentPane(), JCheckBox.class).get(0));
        execute("请检查Bundle Id是否输入正确！");

        // Deleting data removes every installed package while the device itself remains, giving
        // the no-app message.
        FileUtils.deleteDirectory(new File(phone, "data"));
        execute("设备上没有安装专属钉钉App！");

        // With a second device directory beside emulator-5554, the device check fails again.
        new File(temp.getRoot(), "devices/emulator-5556").mkdirs();
        execute("adb设备连接检测失败");
    }

    @Test
    public void traceFactoryDownloadsUrlsAndHandsOtherSpecsToAdb() throws Exception {
        // Port 0 lets the system pick a free port, read back via getAddress; only /trace.log has a
        // handler, so /missing.log gets the server's 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/trace.log", exchange -> {
            byte[] body = "10:00:00 remote\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            List<String> logged = new ArrayList<>();
            // Messages the factory logs are collected here for the download-failure check.
            TraceFactory factory = new TraceFactory(Launcher.openProject(base), logged::add);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();

            // An http URL spec yields a RemoteTrace, whose loadTrace downloads into .idea/trace
            // under the project using the name it is given.
            Trace remote = factory.createTraceInstance(url + "/trace.log", null, true);
            assertTrue(remote instanceof RemoteTrace);
            assertTrue(remote.prepare());
            File file = remote.loadTrace("remote.log");
            assertEquals(new File(base, ".idea/trace/remote.log"), file);
            assertEquals("10:00:00 remote\n", TestSupport.read(file));

            // A failed download makes loadTrace return null and logs Trace下载失败.
            assertNull(factory.createTraceInstance(url + "/missing.log", temp.getRoot().getPath(), false).loadTrace("x"));
            assertTrue(logged.contains("Trace下载失败."));

            // A spec that is not a URL, here extensionSdk@@, yields an AdbTrace.
            assertTrue(factory.createTraceInstance("extensionSdk@@", null, false) instanceof AdbTrace);
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assert fails.
            server.stop(0);
        }
    }
}
