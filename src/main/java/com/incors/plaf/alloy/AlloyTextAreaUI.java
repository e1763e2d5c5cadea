/*
 * Text-area UI that can paint a separate background when the area is disabled or read-only, and
 * turns text anti-aliasing on while painting when AlloyLookAndFeel enables it. installDefaults
 * reads the disabled colour from TextArea.inactiveBackground. It takes the locked colour from the
 * component's lockedBackground client property, falling back to TextArea.lockedBackground, and
 * propertyChange keeps that colour in step with the client property. paintBackground and
 * paintSafely choose the colour the same way: disabled first, then locked, then the component's
 * own background.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.JTextComponent;

public class AlloyTextAreaUI extends BasicTextAreaUI
{
    protected Color disabledBackground;
    protected Color lockedBackground;


    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyTextAreaUI();
    }

    @Override
	protected void installDefaults() 
    {
        super.installDefaults();

        disabledBackground = UIManager.getColor("TextArea.inactiveBackground");
        
        JTextComponent component = getComponent();

        if(component != null)
        {
            // The client property must hold a Color or null; any other type fails the cast.
            lockedBackground = (Color)component.getClientProperty("lockedBackground");
        }

        if(lockedBackground == null)
        {
            lockedBackground = UIManager.getColor("TextArea.lockedBackground");
        }
    }

    @Override
	protected void uninstallDefaults()
    {
        super.uninstallDefaults();

        // Both colours are cleared on uninstall; installDefaults sets them again.
        disabledBackground = null;
        lockedBackground = null;
    }

    @Override
	protected void paintSafely(Graphics g)
    {
        JTextComponent component = getComponent();
        
        // If the component is opaque, super.paintSafely paints the
        // background itself.
        if(!component.isOpaque())
        {
            Color background = null;
        
            // The locked colour applies only to an enabled, read-only area whose background is
            // still a UIResource, so a background the application set itself takes precedence.
            if (!component.isEnabled() && disabledBackground != null)
            {
                background = disabledBackground;
            }
            else
            {
                if (!component.isEditable() && lockedBackground != null && component.getBackground() instanceof UIResource)
                {
                    background = lockedBackground;
                }
            }
            if (background == null)
            {
                background = component.getBackground();
            }
            // A non-opaque area gets a background here only when the chosen colour is translucent.
            // For example, a disabled colour with alpha 128 is filled, while a fully opaque colour
            // leaves the background unpainted.
            if (background != null && background.getAlpha() < 255)
            {
                paintBackground(g);
            }
        }

        Object savedHint = null;

        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D)
        {
            // Turn on text anti-aliasing
            savedHint = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // The hint is changed, and later restored, only when it is not already on; otherwise
            // savedHint goes back to null and no restore happens.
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

    @Override
	protected void paintBackground(Graphics g) 
    {
        // Paints the disabled or locked background where set.

        JTextComponent component = getComponent();
        Color background = null;

        if (!component.isEnabled() && disabledBackground != null)
        {
            background = disabledBackground;
        }
        else if (!component.isEditable() && lockedBackground != null
        && component.getBackground() instanceof UIResource)
        {
            background = lockedBackground;
        }

        if (background == null)
        {
            background = component.getBackground();
        }
        
        g.setColor(background);
        // Fills the whole component with the chosen colour. The superclass calls this for opaque
        // areas, and paintSafely calls it for translucent ones.
        g.fillRect(0, 0, component.getWidth(), component.getHeight());
    }

    @Override
	protected void propertyChange(PropertyChangeEvent evt)
    {
        super.propertyChange(evt);

        if (evt.getPropertyName().equals("editable"))
        {
            // Repaints so the locked background appears or goes away as editability changes.
            getComponent().repaint();
        }
        else if (evt.getPropertyName().equals("lockedBackground"))
        {
            // Follows later changes to the lockedBackground client property. A null value clears
            // the locked colour without falling back to the UIManager default.
            lockedBackground = (Color)evt.getNewValue();
        }
    }
}
