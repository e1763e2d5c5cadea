/*
 * Text-pane UI that differs from the basic one only in painting. When AlloyLookAndFeel enables
 * text anti-aliasing and the graphics is a Graphics2D, it switches the anti-aliasing hint on for
 * the call to super.paintSafely and then puts the previous hint back.
 */
package com.incors.plaf.alloy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextPaneUI;

public class AlloyTextPaneUI extends BasicTextPaneUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyTextPaneUI();
    }

    @Override
	protected void paintSafely(Graphics g) 
    {
        Object savedHint = null;

        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D)
        {
            // Turn on text anti-aliasing
            savedHint = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // If the hint is already on, savedHint goes back to null, so no restore is done after
            // painting.
            if (savedHint != RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
            else
            {
                savedHint = null;
            }
        }

        super.paintSafely(g);

        // restore old hint
        if (savedHint != null)
        {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, savedHint);
        }
    }
}
