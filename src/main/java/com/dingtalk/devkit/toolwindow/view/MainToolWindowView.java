/*
 * Builds the tool window: a row of buttons at the top and a content area below that shows one
 * panel at a time. CommonToolsAdapter pairs each button with its panel, and its selection callback
 * swaps the content area's single child. Panels are registered in the order solutions guide,
 * Trace, FAQ, and setSelected(0) shows the first one at start. The FAQ panel is a tree built from
 * the FAQ values.
 */
package com.dingtalk.devkit.toolwindow.view;

import com.dingtalk.devkit.component.JTreeWrapper;
import com.dingtalk.devkit.toolwindow.FAQ;
import com.dingtalk.devkit.toolwindow.adapter.CommonToolsAdapter;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * The tool window: a row of buttons that switch between the solutions guide, the trace viewer and
 * the FAQ.
 */
public class MainToolWindowView {
    private final JPanel root = new JPanel(new BorderLayout());
    private final JPanel content = new JPanel(new BorderLayout());

    public MainToolWindowView(Project project) {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        root.add(buttons, BorderLayout.NORTH);
        root.add(content, BorderLayout.CENTER);

        CommonToolsAdapter adapter = new CommonToolsAdapter();
        // Clears and refills the content area. revalidate and repaint are needed after changing
        // the children of a shown Swing container, or the old layout and pixels stay on screen.
        adapter.setOnSelectedChanged(panel -> {
            content.removeAll();
            content.add(panel, BorderLayout.CENTER);
            content.revalidate();
            content.repaint();
        });
        // The order of these calls sets each panel's index; index 0, selected below, is the
        // solutions guide.
        addPanel(adapter, buttons, "解决方案", new SolutionView(project).getRoot());
        addPanel(adapter, buttons, "Trace", new TraceToolPanel(project).getRoot());
        addPanel(adapter, buttons, "FAQ", createFaqPanel());
        // Runs after all three panels are added, so index 0 exists.
        adapter.setSelected(0);
    }

    /**
     * Adds a button labelled with the title to the row and registers the button and panel as a
     * pair with the adapter.
     */
    private static void addPanel(CommonToolsAdapter adapter, JPanel buttons, String title, JPanel panel) {
        JButton button = new JButton(title);
        buttons.add(button);
        adapter.addPanel(button, panel);
    }

    /**
     * The FAQ topics in a tree; a double click opens the topic's page.
     */
    private static JPanel createFaqPanel() {
        // One node per FAQ constant, in declaration order, carrying its title, its group flag and
        // the constant itself as the model.
        List<JTreeWrapper.NodeModel> nodes = new ArrayList<>();
        for (FAQ faq : FAQ.values()) {
            nodes.add(new JTreeWrapper.NodeModel(faq.getTitle(), faq.isGroup(), faq));
        }
        JTree tree = new JTree();
        // A double click opens a page only when the clicked model is a FAQ; other nodes are
        // ignored.
        new JTreeWrapper() {
            @Override
            public void onDoubleClickItem(Object selectModel) {
                if (selectModel instanceof FAQ) {
                    ((FAQ) selectModel).openPage();
                }
            }
        }.bind(tree, "FAQ", nodes);
        // The tree sits in a scroll pane so a long list can scroll.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(tree), BorderLayout.CENTER);
        return panel;
    }

    public JPanel getRoot() {
        return root;
    }
}
