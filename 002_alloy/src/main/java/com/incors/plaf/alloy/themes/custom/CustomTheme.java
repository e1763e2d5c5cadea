/*
 * Alloy theme assembled from eight caller colors and an optional font theme. The constructor
 * builds the CustomColorTheme eagerly, and getBackgroundTheme lazily wraps it in a
 * CustomBackgroundTheme with bevel painting off.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;

import java.awt.Color;

class CustomTheme extends DefaultAlloyTheme
{

	public CustomTheme(Color base, Color secondary, Color tertiary, Color track, Color accent, Color shadow, Color selected, Color focusRing, AlloyFontTheme font)
	{
	    colorTheme = new CustomColorTheme(base, secondary, tertiary, track, accent, shadow, selected, focusRing);
	    // A null font leaves the inherited fontTheme value in place.
	    if(font != null) {
	        fontTheme = font;
	    }
	}

	public AlloyColorTheme getColorTheme()
	{
	    // No null check is needed because the constructor always sets colorTheme.
	    return colorTheme;
	}

	public AlloyBackgroundTheme getBackgroundTheme()
	{
	    if(backgroundTheme == null) {
	        backgroundTheme = new CustomBackgroundTheme(getColorTheme(), false);
	    }
	    return backgroundTheme;
	}
}
