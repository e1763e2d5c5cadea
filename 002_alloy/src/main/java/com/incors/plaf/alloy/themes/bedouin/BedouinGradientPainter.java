/*
 * Builds the gradient color resource that the Bedouin background theme uses for highlight and
 * fill. The constructor takes its base color from the owner's secondary color. It then fills the
 * main, secondary and bright gradient slots from a fixed table of fifteen colors in three runs of
 * five. All three runs use the same stop positions, 0, 0.2, 0.5, 0.8 and 1. Finally, the theme's
 * default focus color becomes defaultColor.
 */
package com.incors.plaf.alloy.themes.bedouin;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientColorUIResource;
import com.incors.plaf.alloy.AlloyUtilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

class BedouinGradientPainter extends GradientColorUIResource
{

	public BedouinGradientPainter(BedouinBackgroundTheme owner) {
	    super(BedouinBackgroundTheme.getColorThemeForFill(owner).getSecondaryColor());
	    // The counter is incremented at the end only when this value is nonzero.
	    int i = BedouinBackgroundTheme.countMode;
	    this.owner = owner;
	    com.incors.plaf.alloy.AlloyColorTheme alloycolortheme = BedouinBackgroundTheme.getColorThemeForBorder(owner);
	    ColorUIResource coloruiresource = alloycolortheme.getSecondaryColor();
	    // Indices 0–4, 5–9 and 10–14 feed the main, secondary and bright gradients in that order.
	    Color acolor[] = {
	        new Color(187, 197, 204), new Color(190, 200, 204), new Color(180, 188, 190), new Color(171, 177, 176), new Color(161, 165, 161), new Color(175, 180, 179), new Color(181, 188, 189), new Color(186, 193, 195), new Color(191, 199, 202), new Color(197, 206, 211), 
	        new Color(195, 205, 212), new Color(198, 207, 213), new Color(185, 192, 194), new Color(174, 179, 178), new Color(165, 168, 163)
	    };
	    ColorGradient n0 = new ColorGradient(new Color[] {
	        acolor[0], acolor[1], acolor[2], acolor[3], acolor[4]
	    }, new float[] {
	        0.0F, 0.2F, 0.5F, 0.8F, 1.0F
	    });
	    gradient = new GradientColor(coloruiresource, n0);
	    ColorGradient n1 = new ColorGradient(new Color[] {
	        acolor[5], acolor[6], acolor[7], acolor[8], acolor[9]
	    }, new float[] {
	        0.0F, 0.2F, 0.5F, 0.8F, 1.0F
	    });
	    secondaryGradient = new GradientColor(coloruiresource, n1);
	    ColorGradient n2 = new ColorGradient(new Color[] {
	        acolor[10], acolor[11], acolor[12], acolor[13], acolor[14]
	    }, new float[] {
	        0.0F, 0.2F, 0.5F, 0.8F, 1.0F
	    });
	    brightGradient = new GradientColor(coloruiresource, n2);
	    alloycolortheme = BedouinBackgroundTheme.getColorThemeForText(owner);
	    defaultColor = alloycolortheme.getDefaultFocus();
	    if(i != 0) {
	        AlloyUtilities.instanceCount++;
	    }
	}

	private final BedouinBackgroundTheme owner;
}
