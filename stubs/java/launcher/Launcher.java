/* Stand-in for the IDE's start of the plug-in: reads META-INF/plugin.xml and does what the IDE does for one action or the tool window. */
package launcher;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.file.PsiDirectoryFactory;

import java.awt.BorderLayout;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * {@code <project folder> <action id> [<file or folder>]} runs the action: the update of each group
 * around it and of the action itself first, a hidden one refused, then actionPerformed, all on the
 * Swing thread. {@code <project folder> toolwindow} shows the tool window's content in a frame.
 */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: <project folder> <action id> [<file or folder>] | <project folder> toolwindow");
            System.exit(2);
        }
        File folder = new File(args[0]);
        if ("toolwindow".equals(args[1])) {
            JFrame frame = showToolWindow(folder);
            if (frame == null) {
                System.out.println("The tool window is not available for " + folder.getAbsolutePath());
                System.exit(1);
            }
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            return;
        }
        boolean ran = runAction(folder, args[1], args.length > 2 ? new File(args[2]) : null);
        System.exit(ran ? 0 : 1);
    }

    /**
     * The project the IDE would open for the folder; its project file is .idea/misc.xml.
     */
    public static Project openProject(File folder) {
        String basePath = folder.getAbsolutePath();
        return new Project() {
            @Override
            public String getBasePath() {
                return basePath;
            }

            @Override
            public VirtualFile getProjectFile() {
                return new VirtualFile(new File(basePath, ".idea" + File.separator + "misc.xml"));
            }
        };
    }

    /**
     * Returns false, and prints why, when the action or a group around it is hidden.
     */
    public static boolean runAction(File folder, String actionId, File target) throws Exception {
        Element action = findAction(pluginXml(), actionId);
        List<Element> path = new ArrayList<>();
        for (Node node = action; node instanceof Element; node = node.getParentNode()) {
            if ("group".equals(node.getNodeName()) || node == action) {
                path.add(0, (Element) node);
            }
        }
        Project project = openProject(folder);
        Map<DataKey<?>, Object> data = new HashMap<>();
        if (target != null) {
            VirtualFile file = new VirtualFile(target);
            PsiElement element = target.isDirectory()
                    ? PsiDirectoryFactory.getInstance(project).createDirectory(file)
                    : PsiManager.getInstance(project).findFile(file);
            data.put(CommonDataKeys.PSI_ELEMENT, element);
            if (element instanceof PsiFile) {
                data.put(CommonDataKeys.PSI_FILE, element);
            }
        }
        AtomicBoolean ran = new AtomicBoolean();
        onSwingThread(() -> {
            for (Element item : path) {
                AnAction instance = create(item);
                AnActionEvent event = new AnActionEvent(project, data);
                instance.update(event);
                if (!event.getPresentation().isVisible()) {
                    System.out.println("[Launcher] " + item.getAttribute("id") + " is hidden here: " + actionId + " does not run");
                    return;
                }
                if (item == action) {
                    instance.actionPerformed(event);
                    ran.set(true);
                }
            }
        });
        return ran.get();
    }

    /**
     * The frame with the tool window's content, or null when the factory says it is not available.
     */
    public static JFrame showToolWindow(File folder) throws Exception {
        Element toolWindow = (Element) pluginXml().getElementsByTagName("toolWindow").item(0);
        ToolWindowFactory factory = (ToolWindowFactory) Class.forName(toolWindow.getAttribute("factoryClass"))
                .getDeclaredConstructor().newInstance();
        Project project = openProject(folder);
        AtomicReference<JFrame> result = new AtomicReference<>();
        onSwingThread(() -> {
            if (!factory.shouldBeAvailable(project)) {
                return;
            }
            JFrame frame = new JFrame(toolWindow.getAttribute("id"));
            // Each content that the factory adds goes into the frame's centre, so a later one
            // covers an earlier one. The IDE instead shows each content added to a tool window as
            // its own tab.
            ToolWindow window = () -> content -> frame.getContentPane().add(content.getComponent(), BorderLayout.CENTER);
            factory.createToolWindowContent(project, window);
            // The frame always opens at a fixed 900 by 600 size. In the IDE, a tool window's size
            // follows the IDE's own window layout instead.
            frame.setSize(900, 600);
            frame.setVisible(true);
            result.set(frame);
        });
        return result.get();
    }

    private static Document pluginXml() throws Exception {
        try (InputStream in = Launcher.class.getResourceAsStream("/META-INF/plugin.xml")) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }

    private static Element findAction(Document plugin, String actionId) {
        NodeList actions = plugin.getElementsByTagName("action");
        for (int i = 0; i < actions.getLength(); i++) {
            Element action = (Element) actions.item(i);
            if (actionId.equals(action.getAttribute("id"))) {
                return action;
            }
        }
        throw new IllegalArgumentException("plugin.xml has no action " + actionId);
    }

    private static AnAction create(Element item) {
        try {
            return item.hasAttribute("class")
                    ? (AnAction) Class.forName(item.getAttribute("class")).getDeclaredConstructor().newInstance()
                    : new DefaultActionGroup();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void onSwingThread(Runnable runnable) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeAndWait(runnable);
        }
    }
}
