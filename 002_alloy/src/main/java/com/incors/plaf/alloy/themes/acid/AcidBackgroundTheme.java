/*
 * Background configuration for the Acid theme, whose highlight and fill are one lazily created
 * AcidGradientPainter. The static accessors give that painter, a separate class, access to the
 * inherited colorTheme, which it reads while it is being constructed.
 */
package com.incors.plaf.alloy.themes.acid;

import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyConfig;

import javax.swing.plaf.ColorUIResource;

public class AcidBackgroundTheme extends AlloyConfig
{

    public AcidBackgroundTheme(AlloyColorTheme alloycolortheme) {
        super(alloycolortheme);
    }

    public ColorUIResource getHighlight()
    {
        // Created on first request and cached, so getHighlight and getFill hand out the same
        // instance.
        if(gradientFill == null) {
            gradientFill = new AcidGradientPainter(this);
        }
        return gradientFill;
    }

    public ColorUIResource getFill()
    {
        return getHighlight();
    }

    static AlloyColorTheme getColorThemeForFill(AcidBackgroundTheme acidbackgroundtheme)
    {
        return acidbackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForBorder(AcidBackgroundTheme acidbackgroundtheme)
    {
        return acidbackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForText(AcidBackgroundTheme acidbackgroundtheme)
    {
        return acidbackgroundtheme.colorTheme;
    }

    private ColorUIResource gradientFill;

	/**
	 * Read by each AcidGradientPainter constructor to decide whether to increment
	 * AlloyUtilities.instanceCount.
	 */
	public static boolean countMode;
}
