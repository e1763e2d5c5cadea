/*
 * Paints the menu bar background for the Alloy look and feel, resolving theme colors and painters
 * before the basic menu bar UI draws the bar's content.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

import com.incors.plaf.AlloyThemeColor;
import com.incors.plaf.ComponentUtils;
import com.incors.plaf.Painter;

public class AlloyMenuBarUI extends BasicMenuBarUI
{
    public static ComponentUI createUI(JComponent c) {
        return new AlloyMenuBarUI();
    }


    public void update(Graphics g, JComponent c)
    {
        final boolean legacyPaint = AlloyConfig.legacyPaint;

        if (c.isOpaque()) {
            Color color = c.getBackground();
            if (color != null) {
                // An AlloyThemeColor resolves to its enabled or disabled variant; under
                // legacyPaint the disabled variant is used even for an enabled bar.
                if (color instanceof AlloyThemeColor)
                {
                    AlloyThemeColor gr = (AlloyThemeColor) color;
                    if (c.isEnabled())
                    {
                        color = gr.getEnabledColor();
                        if (legacyPaint) color = gr.getDisabledColor();
                    }
                    else
                    {
                        color = gr.getDisabledColor();
                    }
                }

                // A Painter color draws itself over the full bounds unless
                // ComponentUtils.painterDisabled is set; legacyPaint then also fills a solid
                // rectangle of the same color over it.
                if (color instanceof Painter && !ComponentUtils.painterDisabled)
                {
                    ((Painter) color).paint(g, 0, 0, c.getWidth(), c.getHeight());

                    if (legacyPaint)
                    {
                        g.setColor(color);
                        g.fillRect(0, 0, c.getWidth(), c.getHeight());
                    }
                } else {
                    g.setColor(color);
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            }
        }
        paint(g, c);
    }
}
