/*
 * Builds two tips with the same text, one from a plain button and one from a button with a key
 * binding. It measures both preferred sizes and paints both off screen. It then compares the
 * widths and scans every pixel for opaque black. Tips are made and measured on the event dispatch
 * thread through PaintSupport.onEdt.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AlloyToolTipUI draws a button's accelerator itself, in black, 12 pixels after the tip text. As
 * in Metal, the accelerator is a key bound in the button's own WHEN_IN_FOCUSED_WINDOW input map.
 */
class ToolTipTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    /**
     * Sets the text on both the button and the tip: createToolTip ties the tip to the button, and
     * setTipText gives the tip the text it measures and paints.
     */
    private static JToolTip tip(JButton b) throws Exception {
        return PaintSupport.onEdt(() -> {
            b.setToolTipText("Saves");
            JToolTip tip = b.createToolTip();
            tip.setTipText("Saves");
            return tip;
        });
    }

    @Test
    void theAcceleratorIsDrawnInBlackAfterTheTipTextAndWidensTheTip() throws Exception {
        JToolTip plain = tip(new JButton("Save"));
        JButton save = new JButton("Save");
        PaintSupport.onEdt(() -> {
            // The binding is made before the tip is created, so it is already in the button's
            // input map when the tip looks for it.
            save.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ctrl S"), "save");
            return null;
        });
        JToolTip tip = tip(save);

        Dimension plainSize = PaintSupport.onEdt(plain::getPreferredSize);
        Dimension size = PaintSupport.onEdt(tip::getPreferredSize);
        Font font = tip.getFont();
        // The accelerator is measured in a font 2 points smaller than the tip font, the size the
        // expected width assumes.
        FontMetrics small = tip.getFontMetrics(font.deriveFont(font.getSize2D() - 2f));
        String accelerator = KeyEvent.getKeyModifiersText(InputEvent.CTRL_MASK) + "-" + KeyEvent.getKeyText(KeyEvent.VK_S);
        // Expected width is the plain width plus the accelerator width plus the 12-pixel gap; for
        // example, a 40-pixel plain tip and a 30-pixel accelerator give 82.
        assertEquals(plainSize.width + small.stringWidth(accelerator) + 12, size.width);

        // The lowest column the accelerator may reach: the width of "Saves" in the full font plus
        // the 12-pixel gap, with the tip's left inset left out, so the bound is on the safe side.
        int start = tip.getFontMetrics(font).stringWidth("Saves") + 12;
        BufferedImage image = PaintSupport.paint(tip, size.width, size.height);
        int black = 0;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only exact opaque black (0xff000000) counts as an accelerator pixel; the tip
                // text is expected to be drawn in another colour.
                if (image.getRGB(x, y) == 0xff000000) {
                    black++;
                    assertTrue(x >= start, "black at " + x + "," + y + " before the accelerator");
                }
            }
        }
        assertTrue(black > 0, "no accelerator drawn");

        // a tip without an accelerator has no black at all
        image = PaintSupport.paint(plain, plainSize.width, plainSize.height);
        // Every pixel of the plain tip is checked, so even one black pixel fails.
        for (int y = 0; y < plainSize.height; y++) {
            for (int x = 0; x < plainSize.width; x++) {
                assertTrue(image.getRGB(x, y) != 0xff000000, "black at " + x + "," + y);
            }
        }
    }
}
