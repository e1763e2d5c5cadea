/*
 * Paints menu items for the Alloy look and feel, forcing text antialiasing around the basic paint
 * and choosing the label color from the item's state. paint switches the hint on, lets
 * BasicMenuItemUI lay out and draw the item, which calls back into paintText, and then restores
 * the previous hint. paintText draws the label through AlloyUtilities.paintMnemonicText, passing
 * the mnemonic index and component orientation.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class AlloyMenuItemUI extends BasicMenuItemUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyMenuItemUI();
    }


    public void paint(Graphics g, JComponent c)
    {
        // previous hint, restored after painting if it was changed
        Object aaHint = null;

        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D)
        {
            aaHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // aaHint keeps the old value only when it differs and legacyPaint is off, so only then
            // is it restored after painting; if it was already ON, or under legacyPaint, nothing
            // is restored.
            if (aaHint!=RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            {
                ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                if (AlloyConfig.legacyPaint) aaHint = null;
            }
            else
            {
                aaHint = null;
            }
        }

        super.paint(g,c);

        if (aaHint!=null)
        {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aaHint);
        }
    }


    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
    {
        final boolean legacyPaint = AlloyConfig.legacyPaint;

        ButtonModel model = menuItem.getModel();
        boolean isEnabled = model.isEnabled();

        FontMetrics fm = g.getFontMetrics();
        int mnemIndex = menuItem.getDisplayedMnemonicIndex();

        /* Draw the Text */
        int x = textRect.x + 0;
        // Baseline of the text: a textRect.y of 3 and a font ascent of 12 put the text at y 15.
        int y = textRect.y + fm.getAscent();

        ComponentOrientation orientation = menuItem.getComponentOrientation();

        Color color;
        // Disabled items use disabledForeground; under legacyPaint they fall through to the
        // enabled branch instead.
        if (!isEnabled && !legacyPaint)
        {
            color = disabledForeground;
            g.setColor(color);
            AlloyUtilities.paintMnemonicText(g,text, mnemIndex, x, y, orientation);
        }
        else
        {
            // An armed item, or a selected JMenu, uses selectionForeground, which legacyPaint
            // replaces with the plain foreground.
            if (model.isArmed() || (menuItem instanceof JMenu && model.isSelected()))
            {
                color = selectionForeground;
                if (legacyPaint) color = menuItem.getForeground();
            }
            else
            {
                color = menuItem.getForeground();
            }

            g.setColor(color);
            AlloyUtilities.paintMnemonicText(g,text, mnemIndex, x, y, orientation);
        }
    }
}
