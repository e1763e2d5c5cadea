/*
 * Text-field UI that can paint a separate background when the field is disabled or read-only, and
 * enables text anti-aliasing for painting when AlloyLookAndFeel turns it on. installDefaults reads
 * the disabled and locked colours from UIManager keys built on the property prefix, but a
 * lockedBackground client property on the field takes precedence for the locked colour.
 * propertyChange follows that client property afterwards. Both paint paths pick the disabled
 * colour first, then the locked one, then the field's own background.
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
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

public class AlloyTextFieldUI extends BasicTextFieldUI
{
    protected Color disabledBackground;
    protected Color lockedBackground;


    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyTextFieldUI();
    }

    @Override
	protected void installDefaults()
    {
        super.installDefaults();

        // For this class the prefix is TextField, giving keys such as
        // TextField.inactiveBackground; a subclass that overrides getPropertyPrefix reads its own
        // keys.
        String prefix = getPropertyPrefix();
        disabledBackground = UIManager.getColor(prefix + ".inactiveBackground");
        JTextComponent component = getComponent();

        if(component != null)
        {
            // The client property must hold a Color or null; any other type fails the cast.
            lockedBackground = (Color)component.getClientProperty("lockedBackground");
        }

        if(lockedBackground == null)
        {
            lockedBackground = UIManager.getColor(prefix + ".lockedBackground");
        }
    }


    @Override
	protected void uninstallDefaults()
    {
        super.uninstallDefaults();

        // Cleared on uninstall; the next installDefaults reads both again.
        disabledBackground = null;
        lockedBackground = null;
    }

    @Override
	protected void paintSafely(Graphics g) 
    {
        JTextComponent component = getComponent();
        
        // If the component is opaque, super.paintSafely paints the
        // background itself.
        if (!component.isOpaque())
        {
            Color background = null;

            if (!component.isEnabled() && disabledBackground != null)
            {
                background = disabledBackground;
            }
            else
            {
                // Locked applies only to an enabled, read-only field whose background is still a
                // UIResource, so a colour the application set on the field wins.
                if (!component.isEditable() && lockedBackground != null && component.getBackground() instanceof UIResource)
                {
                    background = lockedBackground;
                }
            }

            if (background == null)
            {
                background = component.getBackground();
            }
            // A non-opaque field is filled only when the chosen colour has alpha below 255. For
            // example, a locked colour with alpha 100 is painted, while an opaque one is not.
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
            // Only a hint that was not already on is replaced, and only that case leaves savedHint
            // set for the restore after painting.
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
        // Covers the whole field with the chosen colour. It is reached from the superclass for
        // opaque fields and from paintSafely for translucent ones.
        g.fillRect(0, 0, component.getWidth(), component.getHeight());
    }

    @Override
	protected void propertyChange(PropertyChangeEvent evt)
    {
        super.propertyChange(evt);

        if (evt.getPropertyName().equals("editable"))
        {
            // Repaints so a change of editability switches between the locked and normal
            // background.
            getComponent().repaint();
        }
        else if (evt.getPropertyName().equals("lockedBackground"))
        {
            // Follows later changes to the lockedBackground client property; a null value clears
            // the locked colour with no UIManager fallback.
            lockedBackground = (Color)evt.getNewValue();
        }
    }
}
