/*
 * Paints a JTextPane through the basic delegate, turning text antialiasing on for the paint when
 * the look and feel enables it and the graphics is a Graphics2D.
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


	protected void paintSafely(Graphics g)
	{
		Object	oldRenderingHint = null;
		boolean L_AntialiasingEnabled = AlloyLookAndFeel.isTextAntialiasingEnabled();

		if(L_AntialiasingEnabled && g instanceof Graphics2D)
		{
			oldRenderingHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			if(oldRenderingHint != RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
			{
				((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// Legacy mode forgets the previous hint, so antialiasing stays on in g afterwards;
				// otherwise the previous value is kept for restoring.
				if (AlloyConfig.legacy) oldRenderingHint = null;
			}
			else
			{
				// already on, nothing to restore afterwards
				oldRenderingHint = null;
			}
		}

		super.paintSafely(g);

		// Only restores a hint this method changed; when antialiasing was already on nothing is
		// touched.
		if(oldRenderingHint != null)
		{
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldRenderingHint);
		}
	}
}
