/*
 * Base for a JTree helper that fills the tree either from a flat list, where each group entry
 * collects the items after it, or through a bindData override. It then reports single and double
 * clicks on leaf items to subclass callbacks. A mouse listener resolves the pressed row to its
 * user object and passes it to ClickHelper. ClickHelper tells a double click from a single one by
 * waiting 400 ms for a second press on the same object.
 */
package com.dingtalk.devkit.component;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public abstract class JTreeWrapper {

    /**
     * User object for the nodes built by bind: toString supplies the label the tree shows, and
     * model is what the click callbacks receive.
     */
    public static class NodeModel {
        public String name;
        public boolean isGroup;
        public Object model;
        public NodeModel(String name, boolean isGroup, Object model) {
            this.name = name;
            this.isGroup = isGroup;
            this.model = model;
        }
        @Override
        public String toString() {
            return name;
        }
    }

    private JTree treeView;
    private DefaultMutableTreeNode rootNode;
    private ClickHelper clickHelper = new ClickHelper();

    /**
     * Items before the first group hang directly under the root, and each later item joins the
     * most recent group, so groups never nest. For example, [A, G1 (group), B, C] gives root→A and
     * root→G1→{B, C}.
     */
    public final void bind(JTree treeView, String title, List<NodeModel> nodeList) {
        this.treeView = treeView;
        rootNode = new DefaultMutableTreeNode(title);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        DefaultMutableTreeNode groupNode = null;
        for (NodeModel model : nodeList) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(model);
            if (model.isGroup) {
                groupNode = node;
                rootNode.add(groupNode);
            } else {
                if (groupNode != null) {
                    groupNode.add(node);
                } else {
                    rootNode.add(node);
                }
            }
        }
        treeView.setModel(treeModel);
        // With the root shown as row 0, row 1 is the first top-level entry, so a leading group
        // opens expanded.
        treeView.expandRow(1);
        initMouseListener();
    }

    private class ClickHelper {
        int clickCnt = 0;
        Object clickModel;
        /**
         * A first press sets the count to 1, records the object and starts the timer. A second
         * press on the same object makes the count 2, fires onDoubleClickItem and resets, so the
         * pending timer then finds count 0 and does nothing. A press on a different object
         * replaces the recorded one and restarts the wait, so the old timer sees a changed model
         * and does nothing.
         */
        void postClick(boolean group, Object select) {
            if (group) {
                return;
            }
            if (clickCnt == 1) {  // 处理双击
                if (select == clickModel) {
                    clickCnt++;
                    onDoubleClickItem(clickModel);
                    release();
                } else {
                    clickModel = select;
                    delayCheck();
                }
            } else {
                clickCnt++;
                clickModel = select;
                delayCheck();
            }
        }

        void delayCheck() {
            // The object is captured now so the timer can tell whether a later press replaced it.
            // A single click fires only if, after 400 ms, the count is still 1 and the same object
            // is pending.
            Object model = clickModel;
            // This thread only waits; the check and onClickItem run on the Swing event thread, where
            // presses change clickCnt and clickModel.
            new Thread(() -> {
                try {
                    Thread.sleep(400);

                    SwingUtilities.invokeLater(() -> {
                        if (clickCnt == 1
                                && model == clickModel) {
                            onClickItem(model);
                            release();
                        }
                    });
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }).start();
        }

        void release() {
            clickCnt = 0;
            clickModel = null;
        }
    }

    private void initMouseListener() {
        MouseListener ml = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {

                int y = e.getY();
                // The press's y is tried at x = 20, 40, 60, 80 and 100, and the first row hit
                // wins. The press's own x is ignored, so only rows whose label spans one of those
                // points register.
                for (int i = 1; i < 6; i++) {
                    TreePath selPath = treeView.getPathForLocation(20 * i, y);
                    if (selPath == null) {
                        continue;
                    } else {
                        Object item = selPath.getLastPathComponent();
                        if (item instanceof DefaultMutableTreeNode) {
                            Object selected = ((DefaultMutableTreeNode) item).getUserObject();
                            if (selected instanceof NodeModel) {
                                // Group rows end the search without a click. Leaves pass their
                                // wrapped model, and other user objects, such as the root's title
                                // string, are passed as they are.
                                if (((NodeModel) selected).isGroup) {
                                    break;
                                }
                                clickHelper.postClick(false, ((NodeModel) selected).model);
                            } else {
                                clickHelper.postClick(false, selected);
                            }
                        }
                        break;
                    }
                }
            }
        };
        treeView.addMouseListener(ml);
    }

    /**
     * Builds a titled root and lets the bindData override add nodes before the model is set;
     * unlike bind, it expands no row.
     */
    public final void bindTreeView(JTree treeView, String title) {
        this.treeView = treeView;
        rootNode = new DefaultMutableTreeNode(title);
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

        bindData(rootNode);

        treeView.setModel(treeModel);
        initMouseListener();
    }

    /**
     * Receives NodeModel.model for leaves built by bind, or the raw user object for other nodes.
     */
    abstract public void onDoubleClickItem(Object selectModel);

    public void onClickItem(Object selectModel) {

    }

    public void bindData(DefaultMutableTreeNode rootNode) {

    }
}
