/*
 * Checks that the list UI fills the list's background, including a translucent one on a non-opaque
 * list, paints the selected row in the selection colour and keeps a renderer's component
 * orientation in line with the list's. Each check paints through PaintSupport or reads the
 * renderer's orientation after changes made on the event thread.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AlloyListUI. */
class ListTest {

    @BeforeAll
    static void install() throws Exception {
        // Installs the look and feel once, before any list in this class is created.
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void listFillsItsBackgroundAndPaintsTheSelectedRowInTheSelectionColour() throws Exception {
        JList<String> list = PaintSupport.onEdt(() -> {
            JList<String> l = new JList<>(new String[] {"a", "b"});
            l.setSelectedIndex(0);
            return l;
        });
        BufferedImage image = PaintSupport.paint(list, 80, 60);
        // Reads the height of row 0 so that the sample at half that height falls inside the
        // selected row; x 70 is near the right edge of the 80-pixel image, past the short text.
        int rowHeight = list.getCellBounds(0, 0).height;
        assertEquals(UIManager.getColor("List.selectionBackground").getRGB(), image.getRGB(70, rowHeight / 2));
        // y 55 is below both rows, in the area only the list background covers.
        assertEquals(UIManager.getColor("List.background").getRGB(), image.getRGB(70, 55));
    }

    @Test
    void nonOpaqueListWithATranslucentBackgroundIsStillFilled() throws Exception {
        Color translucent = new Color(0, 0, 255, 90);
        JList<String> list = PaintSupport.onEdt(() -> {
            JList<String> l = new JList<>();
            l.setOpaque(false);
            l.setBackground(translucent);
            return l;
        });
        // getRGB includes alpha, so the pixel must keep alpha 90; filling the background even
        // though setOpaque is false is what makes it appear at all.
        assertEquals(translucent.getRGB(), PaintSupport.paint(list, 80, 60).getRGB(40, 30));
    }

    @Test
    void aRendererComponentFollowsTheListsOrientation() throws Exception {
        // LabelRenderer never sets its own orientation, so any orientation it reports came from
        // the list or its UI.
        LabelRenderer renderer = PaintSupport.onEdt(LabelRenderer::new);
        JList<String> list = PaintSupport.onEdt(() -> {
            JList<String> l = new JList<>(new String[] {"a"});
            l.setCellRenderer(renderer);
            l.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            return l;
        });
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, renderer.getComponentOrientation());
        // Switching back to left-to-right must reach the renderer too, not just the first
        // orientation it was given.
        PaintSupport.onEdt(() -> { list.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT); return null; });
        assertEquals(ComponentOrientation.LEFT_TO_RIGHT, renderer.getComponentOrientation());
    }

    /** A renderer that, unlike DefaultListCellRenderer, leaves its orientation alone. */
    private static class LabelRenderer extends JLabel implements ListCellRenderer<Object> {
        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                boolean selected, boolean focus) {
            // Returns the same label for every cell, with only its text changed.
            setText(String.valueOf(value));
            return this;
        }
    }
}
