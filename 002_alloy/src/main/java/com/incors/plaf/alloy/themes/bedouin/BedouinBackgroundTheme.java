/*
 * Background configuration for the Bedouin theme, whose highlight and fill are one lazily created
 * BedouinGradientPainter. The static accessors give that painter access to the inherited
 * colorTheme, which it reads while it is being constructed.
 */
package com.incors.plaf.alloy.themes.bedouin;

import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyConfig;

import java.io.Serializable;

import javax.swing.plaf.ColorUIResource;

public class BedouinBackgroundTheme extends AlloyConfig implements Serializable
{

	public BedouinBackgroundTheme(AlloyColorTheme alloycolortheme) {
	    super(alloycolortheme);
	}

	public ColorUIResource getHighlight()
	{
	    // Created on first request and cached, so highlight and fill share one instance.
	    if(gradientFill == null) {
	        gradientFill = new BedouinGradientPainter(this);
	    }
	    return gradientFill;
	}

	public ColorUIResource getFill()
	{
	    return getHighlight();
	}

	static AlloyColorTheme getColorThemeForFill(BedouinBackgroundTheme bedouinbackgroundtheme)
	{
	    return bedouinbackgroundtheme.colorTheme;
	}

	static AlloyColorTheme getColorThemeForBorder(BedouinBackgroundTheme bedouinbackgroundtheme)
	{
	    return bedouinbackgroundtheme.colorTheme;
	}

	static AlloyColorTheme getColorThemeForText(BedouinBackgroundTheme bedouinbackgroundtheme)
	{
	    return bedouinbackgroundtheme.colorTheme;
	}

	private ColorUIResource gradientFill;

	/**
	 * An int here, unlike the Acid flag; BedouinGradientPainter treats any nonzero value as set.
	 */
	public static int countMode;
}
