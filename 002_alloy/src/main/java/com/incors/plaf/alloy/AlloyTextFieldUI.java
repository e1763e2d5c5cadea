/*
 * Paints a text field for Alloy, choosing its background by state. A disabled field uses the
 * inactive colour, and a non-editable one uses the locked colour while its background is still a
 * UIResource; otherwise the component's background is used. installDefaults reads both colours
 * under the UI's property prefix, the two paint methods share them, and uninstallDefaults clears
 * them. Text antialiasing is switched on around the basic paint when the look and feel enables it.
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
	//
	// PUBLIC STATIC METHODS
	//

	public static ComponentUI createUI(JComponent c)
	{
		return new AlloyTextFieldUI();
	}
	
	
	//
	// INSTANCE ATTRIBUTES
	//
	protected Color inactiveBackground;
	protected Color lockedBackground;

	
    //
    // OVERRIDDEN METHODS
    //

	protected void installDefaults()
	{
		super.installDefaults();

		String propertyPrefix = getPropertyPrefix();
		// Keys are built from getPropertyPrefix, so with the basic prefix this reads
		// "TextField.inactiveBackground".
		inactiveBackground = UIManager.getColor(propertyPrefix + ".inactiveBackground");

		JTextComponent comp = getComponent();
		if(comp != null)
			lockedBackground = (Color)comp.getClientProperty("lockedBackground");

		// A lockedBackground client property wins over the UIManager entry; with neither present
		// the field stays null and painting never takes the locked case.
		if(lockedBackground == null)
			lockedBackground = UIManager.getColor(propertyPrefix + ".lockedBackground");
	}

	protected void uninstallDefaults()
	{
		super.uninstallDefaults();

		inactiveBackground = null;
		lockedBackground = null;
	}

	protected void paintSafely(Graphics g)
	{
		JTextComponent comp;
		Color color;

		Object	oldRenderingHint = null;
		boolean L_AntialiasingEnabled = AlloyLookAndFeel.isTextAntialiasingEnabled();

		comp = getComponent();
		if(!comp.isOpaque())
		{
			color = null;
			// Disabled is tested before non-editable, and the locked colour only replaces a
			// UIResource background, keeping one the application set.
			if(!comp.isEnabled() && inactiveBackground != null)
				color = inactiveBackground;
			else if(!comp.isEditable() && lockedBackground != null && 
				comp.getBackground() instanceof UIResource)
			{
				color = lockedBackground;
			}
			if(color == null){
				color = comp.getBackground();
			}
			// The basic paint fills only opaque components, so for a non-opaque field the
			// background is filled here when the colour is translucent, e.g. alpha 100; an alpha
			// of 255 fills nothing.
			if(color != null && color.getAlpha() < 255) paintBackground(g);
		}

		if (L_AntialiasingEnabled && g instanceof Graphics2D)
		{
			oldRenderingHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			if(oldRenderingHint != RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
			{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// In legacy mode the saved hint is dropped and antialiasing stays on in g after
				// painting; otherwise it is restored after the basic paint.
				if (AlloyConfig.legacy) oldRenderingHint = null;
			}
			else
			{
				// already on, nothing to restore afterwards
				oldRenderingHint = null;
			}
		}

		super.paintSafely(g);

		if(oldRenderingHint != null)
		{
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldRenderingHint);
		}

	}


	protected void paintBackground(Graphics g)
	{
		JTextComponent comp = getComponent();
		Color color = null;

		// Uses the same colour choice as paintSafely, so both paths agree on the colour for each
		// state.
		if(!comp.isEnabled() && inactiveBackground != null)
			color = inactiveBackground;
		else if(!comp.isEditable() && lockedBackground != null && 
			comp.getBackground() instanceof UIResource)
		{
			color = lockedBackground;
		}
		if(color == null)
			color = comp.getBackground();

		g.setColor(color);
		g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
	}


	protected void propertyChange(PropertyChangeEvent evt)
	{
		super.propertyChange(evt);

		// Editability decides whether the locked colour applies, so the field repaints; outside
		// legacy mode no further property is checked.
		if(evt.getPropertyName().equals("editable"))
		{
			getComponent().repaint();
			if (!AlloyConfig.legacy) return;
		}
			
		if(evt.getPropertyName().equals("lockedBackground"))
		{
			// Tracks later changes to the client property; a null value disables the locked
			// colour.
			lockedBackground = (Color)evt.getNewValue();
		}
	}

	
}
