/*
 * Paints panels for the Alloy look with text antialiasing switched on for any Graphics2D, and puts
 * the previous hint back once the base painting has finished.
 */
package com.incors.plaf.alloy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * AlloyPanelUI
 *
 * @see javax.swing.plaf.basic.BasicPanelUI
 */
public class AlloyPanelUI extends BasicPanelUI {
    private static final boolean isTextAntialiasingEnabled = true;

    private static PanelUI panelUI;

    public static ComponentUI createUI(JComponent c) {
        // One instance is created lazily and returned for every panel; the class has no per-panel
        // instance fields.
        if (panelUI == null) {
            panelUI = new AlloyPanelUI();
        }

        return panelUI;
    }

    public void paint(Graphics g, JComponent c) {
        Object oldTextAA = null;

        if (g instanceof Graphics2D) {
            oldTextAA = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

            // If antialiasing is already on, oldTextAA is cleared so the hint is left alone
            // afterwards.
            if (oldTextAA != RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                oldTextAA = null;
            }
        }

        super.paint(g, c);

        if (oldTextAA != null) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAA);
        }
    }
}
