/*
 * Checks that the table header paints the TableHeader.background fill down the full height of a
 * cell, and that a renderer set on a column follows the table's component orientation each time it
 * changes. Both tests build a one-cell table on the event thread, after the look and feel is
 * installed once for the class.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.ComponentOrientation;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/** AlloyTableUI and AlloyTableHeaderUI. */
class TableTest {

    @BeforeAll
    static void install() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void headerCellsShowTheTableHeaderFillFromTopToBottom() throws Exception {
        // The header comes from a fresh table and is painted alone at 100 x 24.
        JTableHeader header = PaintSupport.onEdt(() -> new JTable(new Object[][] {{"x"}}, new Object[] {"A"}).getTableHeader());
        BufferedImage image = PaintSupport.paint(header, 100, 24);

        // The reference fill covers the whole 100 x 24 area, so column 5 can be compared row by
        // row.
        BufferedImage expected = PaintSupport.fill(UIManager.getColor("TableHeader.background"), false, 100, 24, 0, 0, 100, 24);
        // Left of the centred column name, inside the cell border.
        for (int y = 2; y < 22; y++) {
            assertEquals(expected.getRGB(5, y), image.getRGB(5, y), "y=" + y);
        }
        // The top and bottom rows differ, so the loop above checks a gradient, not a flat colour.
        assertNotEquals(expected.getRGB(5, 2), expected.getRGB(5, 21));
    }

    @Test
    void rendererSetOnAColumnFollowsTheTablesOrientation() throws Exception {
        DefaultTableCellRenderer renderer = PaintSupport.onEdt(DefaultTableCellRenderer::new);
        JTable table = PaintSupport.onEdt(() -> {
            JTable t = new JTable(new Object[][] {{"x"}}, new Object[] {"A"});
            t.getColumnModel().getColumn(0).setCellRenderer(renderer);
            // The orientation is set after the renderer is assigned, so the assertion shows the
            // change reaching it.
            t.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            return t;
        });
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, renderer.getComponentOrientation());
        // Switching back shows the renderer follows each change, not just the first.
        PaintSupport.onEdt(() -> { table.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT); return null; });
        assertEquals(ComponentOrientation.LEFT_TO_RIGHT, renderer.getComponentOrientation());
    }
}
