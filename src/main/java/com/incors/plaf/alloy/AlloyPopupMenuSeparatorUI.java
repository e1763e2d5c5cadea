/*
 * Draws a popup-menu separator as three colour bands, using colours read from the Separator.*
 * defaults when it is installed. Its preferred height is fixed at 3 pixels.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * AlloyPopupMenuSeparatorUI
 *
 * @see javax.swing.plaf.basic.BasicSeparatorUI
 */
public class AlloyPopupMenuSeparatorUI extends BasicSeparatorUI {
    private Color lightShadow;
    private Color highlight;
    private Color shadow;

    public static ComponentUI createUI(JComponent c) {
        return new AlloyPopupMenuSeparatorUI();
    }

    public void installDefaults(JSeparator s) {
        super.installDefaults(s);
        // These colours are read once, at install time, and paint() uses them directly.
        lightShadow = AlloyUtils.getNoUIResourceColor("Separator.lightShadow");
        highlight = AlloyUtils.getNoUIResourceColor("Separator.highlight");
        shadow = AlloyUtils.getNoUIResourceColor("Separator.shadow");
    }

    public void paint(Graphics g, JComponent c) {
        Dimension s = c.getSize();
        // The vertical middle; for the preferred height of 3 this gives row 1.
        int fromY = (s.height - 1) / 2;

        g.setColor(shadow);
        // Shadow runs from x 1 across width minus 2. The two lightShadow pixels cap its ends, and
        // the highlight row below runs from x 1 to the right edge. For example, at width 10 the
        // shadow covers x 1 to 8, the caps sit at 0 and 9, and the highlight covers x 1 to 9.
        g.fillRect(1, fromY, s.width - 2, 1);

        g.setColor(lightShadow);
        g.fillRect(0, fromY, 1, 1);
        g.fillRect(s.width - 1, fromY, 1, 1);

        g.setColor(highlight);
        g.fillRect(1, fromY + 1, s.width - 1, 1);
    }

    public Dimension getPreferredSize(JComponent c) {
        // The width of 0 leaves the horizontal size to the popup's layout.
        return new Dimension(0, 3);
    }
}
