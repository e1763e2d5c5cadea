package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * One shared instance serves every tooltip, so the cached fonts follow whichever tooltip was
 * painted last.
 */
public class AlloyToolTipUI extends MetalToolTipUI {

	private static AlloyToolTipUI tooltipUI = new AlloyToolTipUI();

	private Font tooltipFont;

	private Font acceleratorFont;

	private String acceleratorString;

	public static ComponentUI createUI(JComponent c) {
		return tooltipUI;
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		updateFont(c.getFont());
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		// Check for font changes
		Font f = c.getFont();
		if (!f.equals(tooltipFont))
			updateFont(f);

		FontMetrics fm = c.getFontMetrics(f);

		// The base paint sees an empty accelerator through the override below, so the real text is
		// fetched and drawn here.
		String accelerator = getRealAcceleratorString();
		String tipText = ((JToolTip) c).getTipText();
		if (tipText == null)
			tipText = "";

		if (accelerator != null && accelerator.length() != 0) {
			g.setFont(acceleratorFont);
			g.setColor(Color.black);
			// The accelerator starts 12 pixels after the tip text, the same gap getPreferredSize
			// adds.
			g.drawString(accelerator, fm.stringWidth(tipText) + 12, fm
					.getAscent() + 2);
		}
	}

	private void updateFont(Font f) {
		tooltipFont = f;
		// The accelerator font is 2 points smaller; a 12pt tip gives 10pt.
		acceleratorFont = tooltipFont
				.deriveFont(tooltipFont.getSize2D() - 2.0f);
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);

		String accelerator = getRealAcceleratorString();
		if (accelerator != null && !accelerator.equals("")) {
			FontMetrics fm = c.getFontMetrics(acceleratorFont);
			d.width += fm.stringWidth(accelerator) + 12;
		}

		return d;
	}

	/**
	 * Returning empty keeps the base class from drawing or sizing the accelerator itself. The base
	 * knows the tool tip only while it paints or sizes it, so the real text is kept from here.
	 */
	public String getAcceleratorString() {
		acceleratorString = super.getAcceleratorString();
		return "";
	}

	private String getRealAcceleratorString() {
		return acceleratorString;
	}
}
