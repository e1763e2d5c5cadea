/*
 * Paints a JTextArea for Alloy, choosing its background by state. A disabled area uses the
 * inactive colour, and a non-editable one uses the locked colour while its background is still a
 * UIResource; otherwise the component's own background is used. installDefaults loads both
 * colours, paintSafely and paintBackground read them, and uninstallDefaults clears them. Text
 * antialiasing is switched on around the basic paint when the look and feel enables it.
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
	//	Instance attributes used in this class
	protected Color inactiveBackground;
	protected Color lockedBackground;

	public static ComponentUI createUI(JComponent c)
	{
		return new AlloyTextAreaUI();
	}

	protected void installDefaults()
	{
		super.installDefaults();

		inactiveBackground = UIManager.getColor("TextArea.inactiveBackground");

		JTextComponent comp = getComponent();
		if(comp != null)
			lockedBackground = (Color)comp.getClientProperty("lockedBackground");

		// A lockedBackground client property on the component wins over the UIManager default; if
		// neither exists the field stays null and the locked case is skipped when painting.
		if(lockedBackground == null)
			lockedBackground = UIManager.getColor("TextArea.lockedBackground");
	}

	protected void uninstallDefaults()
	{
		super.uninstallDefaults();

		inactiveBackground = null;
		lockedBackground = null;
	}

	protected void paintSafely(Graphics g)
	{
		JTextComponent comp = getComponent();

		if(!comp.isOpaque())
		{
			Color color = null;
			// Disabled is checked before non-editable, and the locked colour replaces only a
			// UIResource background, so a background the application set itself is kept.
			if(!comp.isEnabled() && inactiveBackground != null)
				color = inactiveBackground;
			else if(!comp.isEditable() && lockedBackground != null && 
				comp.getBackground() instanceof UIResource)
			{
				color = lockedBackground;
			}
			if(color == null)
			{
				color = comp.getBackground();
			}
			// The basic paint fills the background only for opaque components, so a non-opaque
			// area is filled here, but only when the chosen colour is translucent, e.g. alpha 128;
			// at alpha 255 nothing is filled.
			if(color != null && color.getAlpha() < 255) paintBackground(g);
		}

		Object	oldRenderingHint = null;
		boolean L_AntialiasingEnabled = AlloyLookAndFeel.isTextAntialiasingEnabled();
		
		if(L_AntialiasingEnabled && g instanceof Graphics2D)
		{
			oldRenderingHint = ((Graphics2D)g).getRenderingHint(	RenderingHints.KEY_TEXT_ANTIALIASING);
			// only turn on anti aliasing if it's not already on
			if(oldRenderingHint != RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
			{
				((Graphics2D)g).setRenderingHint(	RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// In legacy mode the old hint is dropped, so antialiasing stays on in g after
				// painting; otherwise the old value is put back below.
				if (AlloyConfig.legacy) oldRenderingHint = null;
			}
			else
			{
				// already on, nothing to restore afterwards
				oldRenderingHint = null;
			}
		}
		super.paintSafely(g);
		// Non-null only when antialiasing was switched on here outside legacy mode.
		if(oldRenderingHint != null)
		{
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldRenderingHint);
		}
	}


	protected void paintBackground(Graphics g)
	{
		JTextComponent comp = getComponent();
		Color color = null;
		if(!comp.isEnabled() && inactiveBackground != null)
			color = inactiveBackground;
		else if(!comp.isEditable() && lockedBackground != null && 
			comp.getBackground() instanceof UIResource)
		{
			color = lockedBackground;
		}
		if(color == null)
		{
			color = comp.getBackground();
		}
		g.setColor(color);
		g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
	}


	protected void propertyChange(PropertyChangeEvent evt)
	{
		super.propertyChange(evt);

		// The locked colour depends on editability, so a change of editable repaints; outside
		// legacy mode the method ends here.
		if(evt.getPropertyName().equals("editable"))
		{
			getComponent().repaint();
			if (!AlloyConfig.legacy) return;
		}
			
		// Keeps the locked colour in step with the client property read in installDefaults; a null
		// new value turns the locked case off.
		if(evt.getPropertyName().equals("lockedBackground"))
			lockedBackground = (Color)evt.getNewValue();
	}

	
}
