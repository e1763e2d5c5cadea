/*
 * Alloy theme with fixed Acid colors that creates its color and background themes on first
 * request. getBackgroundTheme goes through getColorTheme, so the color theme always exists before
 * the background theme and is shared with it.
 */
package com.incors.plaf.alloy.themes.acid;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

public class AcidTheme extends DefaultAlloyTheme
{
	/**
	 * The no-argument form leaves fontTheme as the superclass set it.
	 */
	public AcidTheme() {}

    public AcidTheme(AlloyFontTheme owner) {
        this.fontTheme = owner;
    }

    public AlloyColorTheme getColorTheme()
    {
        if(colorTheme == null) {
            // The eight colors map in order onto CustomColorTheme's base, secondary, tertiary,
            // track, accent, shadow, selected and focus-ring parameters.
            colorTheme = new CustomColorTheme(new Color(180, 205, 140), new Color(232, 232, 228), new Color(232, 232, 228), new Color(144, 174, 96), new Color(146, 150, 144), new Color(100, 128, 64), new Color(225, 152, 87), new Color(225, 226, 163));
        }
        return colorTheme;
    }

    public AlloyBackgroundTheme getBackgroundTheme()
    {
        if(backgroundTheme == null) {
            backgroundTheme = new AcidBackgroundTheme(getColorTheme());
        }
        return backgroundTheme;
    }
}
