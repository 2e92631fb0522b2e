/*
 * Gives the tests a throwaway bundle project on disk, a copy of everything printed to standard
 * output, and helpers to drive Swing dialogs from a test thread. The static block tees System.out
 * into a buffer, so a test clears it with printed, acts, then checks what the code under test
 * logged. async runs an action that opens a modal dialog on another thread while the test waits
 * for the window with waitWindow, locates components with find and button, and drives them on the
 * event thread through onEdt, click and type.
 */
package com.dingtalk.devkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Bundle projects on disk, captured standard output, and a hand on the Swing windows. */
public final class TestSupport {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        PrintStream original = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public synchronized void write(int b) {
                // Each byte goes to the buffer and still to the real output; autoflush is on so
                // printed lines reach the console.
                OUT.write(b);
                original.write(b);
            }
        }, true));
    }

    /** What was printed so far, and clears it. */
    public static synchronized String printed() {
        // The buffer is decoded as UTF-8, and reset empties it so the next call sees only newer
        // output.
        String text = new String(OUT.toByteArray(), StandardCharsets.UTF_8);
        OUT.reset();
        return text;
    }

    /** A bundle project: build.gradle, settings.gradle and lib-bundle with id demo_bundle, package com.demo.app. */
    public static File bundleProject(File base) throws IOException {
        write(new File(base, "build.gradle"), "");
        write(new File(base, "settings.gradle"), "include ':lib-bundle'\n");
        write(new File(base, "lib-bundle/src/main/resources/META-INF/bundle.xml"),
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<bundle>\n    <!-- keep -->\n    <id>demo_bundle</id>\n</bundle>\n");
        write(new File(base, "lib-bundle/src/main/AndroidManifest.xml"), "<manifest package=\"com.demo.app\"/>\n");
        write(new File(base, "lib-bundle/src/main/java/com/demo/app/MainBundle.java"), "package com.demo.app;\n");
        return base;
    }

    public static void write(File file, String text) throws IOException {
        // Creates missing parent folders, so nested paths such as lib-bundle/src/main/... need no
        // setup.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public interface Job {
        void run() throws Exception;
    }

    /** Starts the job on its own thread, as a modal dialog would block the caller; get() waits and rethrows. */
    public static FutureTask<Object> async(Job job) {
        // The callable returns null; an exception from the job is kept by the task and comes out
        // of get() wrapped in an ExecutionException.
        FutureTask<Object> task = new FutureTask<>(() -> {
            job.run();
            return null;
        });
        new Thread(task).start();
        return task;
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        // invokeAndWait blocks until the task has run on the event thread; it must not be called
        // from that thread itself, where it throws an Error.
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    public static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Waits for a shown window of the type whose title holds the text. */
    public static <T extends Window> T waitWindow(Class<T> type, String title) throws Exception {
        // Polls 100 times with a 100 ms sleep each, about ten seconds in all, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // Only showing windows count, and the title needs only to contain the text, so a
                // disposed dialog with the same title is skipped.
                if (type.isInstance(window) && window.isShowing() && titleOf(window).contains(title)) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    private static String titleOf(Window window) {
        return window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle()
                : window instanceof java.awt.Frame ? ((java.awt.Frame) window).getTitle() : "";
    }

    /** The components of the type inside the container, in layout order. */
    public static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Recursion is depth first, so a match comes before the components inside it and those
            // come before its later siblings.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** Types into the field as a person would: focus in, text, focus out. */
    public static void type(JTextField field, String text) throws Exception {
        onEdt(() -> {
            // Focus events are dispatched by hand so wrappers that swap a hint on focus, such as
            // JTextFieldWrapper, clear and restore the field as they would for a real user.
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            field.setText(text);
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            return null;
        });
    }

    public static <T extends AbstractButton> T button(Container root, Class<T> type, String text) {
        for (T button : find(root, type)) {
            // Returns the first button, in find order, whose text equals the label exactly.
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
