/*
 * Paints popup menu separators with three theme colors loaded in installDefaults and reports a
 * fixed preferred height.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class AlloyPopupMenuSeparatorUI extends BasicSeparatorUI
{
    private Color lightShadowColor;
    private Color highlightColor;
    private Color shadowColor;

    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyPopupMenuSeparatorUI();
    }

    public void installDefaults(JSeparator s)
    {
        super.installDefaults(s);

        lightShadowColor = AlloyUtilities.getThemeColor("Separator.lightShadow");
        highlightColor = AlloyUtilities.getThemeColor("Separator.highlight");
        shadowColor = AlloyUtilities.getThemeColor("Separator.shadow");
    }

    public void paint(Graphics g, JComponent c)
    {
        Dimension s = c.getSize();

        // Centers the lines vertically: at the preferred height of 3, y1 is 1 and the highlight
        // row is 2.
        int y1 = (s.height-1)/2;

        // shadow line with light shadow end points, highlight line below
        g.setColor(shadowColor);
        g.fillRect(1,y1,s.width-2,1);

        g.setColor(lightShadowColor);
        g.fillRect(0,y1,1,1);
        g.fillRect(s.width-1,y1,1,1);

        g.setColor(highlightColor);
        g.fillRect(1,y1+1,s.width-1,1);
    }

    /**
     * A height of 3 fits both one-pixel lines plus the row above them; a width of 0 adds no width
     * demand.
     */
    public Dimension getPreferredSize(JComponent c)
    {
        return new Dimension(0,3);
    }
}
