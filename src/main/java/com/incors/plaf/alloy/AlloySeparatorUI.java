/*
 * Separator delegate that takes three colours from UIManager and paints a one-pixel groove at the
 * middle of the component: a shadow line, lighter end pixels and a highlight line offset by one
 * pixel. Painting is skipped when the client property "isPainted" is Boolean.FALSE.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * <p>Alloy look and feel separator UI delegate.</p>
 * 
 */
public class AlloySeparatorUI extends BasicSeparatorUI {

    private Color lightShadow;
    private Color highlight;
    private Color shadow;

    public static ComponentUI createUI(JComponent b) {
        return new AlloySeparatorUI();
    }

    /**
     * Replaces the basic defaults entirely; only the three colours are read, through
     * AlloyUtils.getNoUIResourceColor.
     */
    public void installDefaults(JSeparator s) {
        lightShadow = AlloyUtils.getNoUIResourceColor("Separator.lightShadow");
        highlight = AlloyUtils.getNoUIResourceColor("Separator.highlight");
        shadow = AlloyUtils.getNoUIResourceColor("Separator.shadow");
    }

    public void paint(Graphics g, JComponent c) {
        // Only an explicit Boolean.FALSE suppresses painting; a missing property paints normally.
        if (c.getClientProperty("isPainted") == Boolean.FALSE)
            return;

        Dimension s = c.getSize();

        if (((JSeparator) c).getOrientation() == SwingConstants.VERTICAL) {
            // (width - 1) / 2 leaves room for the highlight column to its right, e.g. width 4
            // gives centre 1 and highlight at column 2.
            int centerX = (s.width - 1) / 2;

            // The shadow line skips one pixel at each end, where the lightShadow pixels soften the
            // groove's ends.
            AlloyUtils.fillRect(g, shadow, centerX, 1, 1, s.height - 2);
            AlloyUtils.fillRect(g, lightShadow, centerX, 0, 1, 1);
            AlloyUtils.fillRect(g, lightShadow, centerX, s.height - 1, 1, 1);
            AlloyUtils.fillRect(g, highlight, centerX + 1, 1, 1, s.height - 1);
        }
        else { // HORIZONTAL
            // Same groove rotated: height 5 gives centre row 2 with the highlight on row 3.
            int centerY = (s.height - 1) / 2;

            AlloyUtils.fillRect(g, shadow, 1, centerY, s.width - 2, 1);
            AlloyUtils.fillRect(g, lightShadow, 0, centerY, 1, 1);
            AlloyUtils.fillRect(g, lightShadow, s.width - 1, centerY, 1, 1);
            AlloyUtils.fillRect(g, highlight, 1, centerY + 1, s.width - 1, 1);
        }
    }
}
