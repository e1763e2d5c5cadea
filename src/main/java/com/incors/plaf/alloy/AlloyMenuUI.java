/*
 * Paints JMenu items for the Alloy look. The background fill depends on where the menu sits and on
 * its selection state, and a Fill colour paints as a vertical gradient. paint() turns on text
 * antialiasing around the base painting when AlloyLookAndFeel reports it enabled. paintText
 * chooses the text colour the same way the menu item UI does.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Fill;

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

/**
 * AlloyMenuUI
 *
 * @see javax.swing.plaf.basic.BasicMenuUI
 */
public class AlloyMenuUI extends BasicMenuUI {
    public static ComponentUI createUI(JComponent x) {
        return new AlloyMenuUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    /**
     * Does nothing for a non-opaque item. It picks a colour and a rectangle, fills it, and then
     * restores the colour the Graphics had before.
     */
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        if (menuItem.isOpaque()) {
            Color oldColor = g.getColor();
            boolean isSelected = menuItem.isSelected();
            int menuX;
            int menuY;
            int menuWidth;
            int menuHeight;

            Container parent = menuItem.getParent();
            // An unselected top-level menu fills a rectangle that matches the menu bar rather than
            // itself. Starting at minus its own y and using the bar's height lines the gradient up
            // with the bar's. For example, an item at y 2 in a bar 24 high fills from y -2 with
            // height 24.
            if (parent instanceof JMenuBar && !isSelected) {
            	// paint a top level menu so it fills the menu bar height, so that top level menus also paint gradient!
                bgColor = parent.getBackground();
                menuX = 0;
                menuY = -menuItem.getY();
                menuWidth = menuItem.getWidth();
                menuHeight = parent.getHeight();
        	}
        	else {
	            // A selected menu fills only the area inside the insets from
	            // AlloyUtils.getNoInnerMarginBorderInsets. For example, an 80 by 20 item with
	            // insets of 1 on every side fills (1, 1, 78, 18).
	            if (isSelected) {
	                bgColor = selectionBackground;
		        	
					Insets i = AlloyUtils.getNoInnerMarginBorderInsets(menuItem, null);
					menuX = i.left;
					menuY = i.top;
					menuWidth = menuItem.getWidth() - (i.left + i.right);
					menuHeight = menuItem.getHeight() - (i.top + i.bottom);
	        	}
	        	else {
	                bgColor = menuItem.getBackground();
	                menuX = 0;
	                menuY = 0;
	                menuWidth = menuItem.getWidth();
	                menuHeight = menuItem.getHeight();
	            }
        	}

            // A Fill colour paints its own vertical gradient over the chosen rectangle; any other
            // colour is a flat fillRect.
            if (bgColor instanceof Fill) {
                ((Fill) bgColor).fillVertical(g, menuX, menuY, menuWidth, menuHeight);
            } else {
                g.setColor(bgColor);
                g.fillRect(menuX, menuY, menuWidth, menuHeight);
            }
            g.setColor(oldColor);
        }
    }

    /**
     * Saves the old antialiasing hint only when it changes it, and puts it back after the base
     * class has painted.
     */
    public synchronized void paint(Graphics g, JComponent c) {
        Object oldTextAA = null;

        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D) {
            oldTextAA = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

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

    /**
     * Disabled takes precedence. Then an armed item or a selected JMenu gets selectionForeground,
     * and anything else gets the menu's foreground. The baseline is the top of textRect plus the
     * font ascent.
     */
    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
        ButtonModel model = menuItem.getModel();
        boolean isEnabled = model.isEnabled();
        FontMetrics fm = g.getFontMetrics();
        int mnemIndex = menuItem.getDisplayedMnemonicIndex();
        int textX = textRect.x;
        int textY = textRect.y + fm.getAscent();
        ComponentOrientation orient = menuItem.getComponentOrientation();

        final Color fg;

        if (!isEnabled) {
            fg = disabledForeground;
        } else if (model.isArmed() || (menuItem instanceof JMenu && model.isSelected())) {
            fg = selectionForeground;
        } else {
            fg = menuItem.getForeground();
        }

        g.setColor(fg);
        AlloyUtils.drawStringUnderlineCharAt(g, text, mnemIndex, textX, textY, orient);
    }
}
