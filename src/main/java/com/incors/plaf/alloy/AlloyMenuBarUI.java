package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * AlloyMenuBarUI
 *
 * @see javax.swing.plaf.basic.BasicMenuBarUI
 */
public class AlloyMenuBarUI extends BasicMenuBarUI {
    public static ComponentUI createUI(JComponent x) {
        return new AlloyMenuBarUI();
    }

    /**
     * Paints the background of an opaque menu bar, using a vertical fill where the background
     * color supports it and the JRE is not 1.3, then paints the menu bar.
     */
    public void update(Graphics g, JComponent c) {
    	if (c.isOpaque()) {
            Color color = c.getBackground();

            if (color != null) {
                // A Background color holds separate enabled and disabled colors, and the bar
                // paints with the one for its current state.
                if (color instanceof Background) {
                    Background backgroundColor = (Background) color;

                    if (c.isEnabled()) {
                        color = backgroundColor.getStandardColor();
                    } else {
                        color = backgroundColor.getDisabledColor();
                    }
                }

                // On JRE 1.3 a Fill is painted as a flat rectangle in its own color instead of a
                // vertical fill.
                if (color instanceof Fill && !CommonPlafUtilities.IS_JRE_1_3) {
                    ((Fill) color).fillVertical(g, 0, 0, c.getWidth(), c.getHeight());
                } else {
                    g.setColor(color);
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            }
    	}

        paint(g, c);
    }
}
