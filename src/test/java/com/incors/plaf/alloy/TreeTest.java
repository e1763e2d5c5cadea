/*
 * Checks two things about the Alloy tree. First, a selected row's painted selection must cover its
 * last three pixels on the trailing side in either orientation. Second, the tree must show
 * inserted and removed nodes whether their parent is expanded or collapsed at the time. Trees are
 * built and changed on the event dispatch thread through PaintSupport.onEdt. Painted images are
 * compared with the selection colour, and rows are read back as the string of each row's last path
 * component.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.ComponentOrientation;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AlloyTreeUI and ImprovedDefaultTreeCellRenderer. */
class TreeTest {

    @BeforeAll
    static void install() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void selectedRowIsPaddedOnItsTrailingSideInTheSelectionColour() throws Exception {
        // Read from UIManager after the look and feel is installed, so it is the colour the
        // installed theme provides.
        int selection = UIManager.getColor("Tree.selectionBackground").getRGB();
        JTree tree = PaintSupport.onEdt(() -> {
            JTree t = new JTree(new DefaultMutableTreeNode("Root"));
            t.setSelectionRow(0);
            return t;
        });
        BufferedImage image = PaintSupport.paint(tree, 150, 40);
        Rectangle row = tree.getRowBounds(0);
        // Checks the last three columns inside the row bounds, over the row's full height; for a
        // row at x=20 of width 40, these are x=57 to 59.
        for (int x = row.x + row.width - 3; x < row.x + row.width; x++) {
            for (int y = row.y; y < row.y + row.height; y++) {
                assertEquals(selection, image.getRGB(x, y), "left to right, at " + x + "," + y);
            }
        }

        // After turning right to left the row is laid out again, so its bounds are read afresh and
        // the padding is expected at columns row.x to row.x+2.
        PaintSupport.onEdt(() -> { tree.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT); return null; });
        image = PaintSupport.paint(tree, 150, 40);
        row = tree.getRowBounds(0);
        for (int x = row.x; x < row.x + 3; x++) {
            for (int y = row.y; y < row.y + row.height; y++) {
                assertEquals(selection, image.getRGB(x, y), "right to left, at " + x + "," + y);
            }
        }
    }

    @Test
    void nodesInsertedAndRemovedShowAtOnceUnderAnExpandedParentAndOnExpandingACollapsedOne() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode parent = new DefaultMutableTreeNode("parent");
        DefaultMutableTreeNode first = new DefaultMutableTreeNode("first");
        parent.add(first);
        root.add(parent);
        DefaultTreeModel model = new DefaultTreeModel(root);
        TreePath parentPath = new TreePath(parent.getPath());
        JTree tree = PaintSupport.onEdt(() -> {
            JTree t = new JTree(model);
            t.setRowHeight(18);
            t.expandPath(parentPath);
            return t;
        });
        // With the parent expanded, an insert through the model must add the row at once, without
        // the tree being expanded again.
        PaintSupport.onEdt(() -> { model.insertNodeInto(new DefaultMutableTreeNode("second"), parent, 1); return null; });
        assertEquals(Arrays.asList("root", "parent", "first", "second"), rows(tree));

        PaintSupport.onEdt(() -> {
            // While the parent is collapsed, one child is inserted, the first child removed and
            // nodeChanged fired on the parent. Only then is the parent expanded, so its rows must
            // show second and third, and not the removed first.
            tree.collapsePath(parentPath);
            model.insertNodeInto(new DefaultMutableTreeNode("third"), parent, 2);
            model.removeNodeFromParent(first);
            model.nodeChanged(parent);
            tree.expandPath(parentPath);
            return null;
        });
        assertEquals(Arrays.asList("root", "parent", "second", "third"), rows(tree));
    }

    private static List<String> rows(JTree tree) throws Exception {
        return PaintSupport.onEdt(() -> {
            List<String> rows = new ArrayList<>();
            // Reads each visible row from top to bottom; children of a collapsed node are not
            // rows, so the list shows exactly what is expanded.
            for (int i = 0; i < tree.getRowCount(); i++) {
                rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
            }
            return rows;
        });
    }
}
