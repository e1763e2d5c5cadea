/*
 * Paints menus for the Alloy look and feel: the menu's background, its label colors by state, and
 * forced text antialiasing. BasicMenuUI drives painting and calls back into paintBackground and
 * paintText, while paint wraps that call with the antialiasing hint and restores the previous hint
 * afterward. paintBackground picks one of three colors and rectangles, depending on whether the
 * menu sits on a menu bar and whether it is selected, and then fills through a Painter or a plain
 * fill. AlloyConfig.legacyPaint switches several branches to other colors and fills.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

import com.incors.plaf.Painter;

public class AlloyMenuUI extends BasicMenuUI
{
    public static ComponentUI createUI(JComponent c) {
        return new AlloyMenuUI();
    }


    /**
     * installUI and uninstallUI delegate unchanged to the basic UI and add no Alloy-specific
     * state.
     */
    public void installUI(JComponent c) {
        super.installUI(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }


    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
    {
        final boolean legacyPaint = AlloyConfig.legacyPaint;

        if (menuItem.isOpaque())
        {
            Color oldColor = g.getColor();
            Color color;

            int x,y,w,h;

            boolean selected = menuItem.isSelected();
            Container parent = menuItem.getParent();

            // An unselected menu on a menu bar paints the bar's background; y is shifted by the
            // menu's own offset and h uses the bar's height, so a menu at y 2 in a 24-pixel bar
            // fills from -2 to 22 and lines up with the bar.
            if (parent instanceof JMenuBar && !selected && !legacyPaint)
            {
                // paint the menu bar's background, aligned with the menu bar
                color = parent.getBackground();
                x=0;
                y=-menuItem.getY();
                w=menuItem.getWidth();
                h=parent.getHeight();
            }
            else if (selected && !legacyPaint)
            {
                // A selected menu fills only the area inside its border insets; a width of 60 with
                // left and right insets of 1 gives a fill 58 wide starting at x 1.
                color = selectionBackground;

                Insets insets = AlloyUtilities.getBorderInsets(menuItem, null);
                x=insets.left;
                y=insets.top;
                w=menuItem.getWidth()-(insets.left+insets.right);
                h=menuItem.getHeight()-(insets.top+insets.bottom);
            }
            else
            {
                color = menuItem.getBackground();
                x=0;
                y=0;
                w=menuItem.getWidth();
                h=menuItem.getHeight();
            }

            // A Painter color paints the chosen rectangle itself; legacyPaint also fills that
            // rectangle solidly.
            if (color instanceof Painter)
            {
                ((Painter)color).paint(g,x,y,w,h);

                if (legacyPaint)
                {
                    g.setColor(color);
                    g.fillRect(x,y,w,h);
                }
            }
            else
            {
                g.setColor(color);
                g.fillRect(x,y,w,h);
            }

            // Restores the caller's color so later painting is unaffected.
            g.setColor(oldColor);
        }
    }



    /**
     * The previous text antialiasing hint is saved for restoring only when it was changed and
     * legacyPaint is off.
     */
    public synchronized void paint(Graphics g, JComponent c)
    {
        // previous hint, restored after painting if it was changed
        Object aaHint = null;

        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D)
        {
            aaHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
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
        int y = textRect.y + fm.getAscent();

        ComponentOrientation orientation = menuItem.getComponentOrientation();

        Color color;

        // Disabled menus use disabledForeground unless legacyPaint is on; armed or selected menus
        // use selectionForeground, which legacyPaint replaces with the plain foreground.
        if (!isEnabled && !legacyPaint)
        {
            color = disabledForeground;
            g.setColor(color);

            AlloyUtilities.paintMnemonicText(g,text, mnemIndex, x, y, orientation);
        }
        else
        {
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
