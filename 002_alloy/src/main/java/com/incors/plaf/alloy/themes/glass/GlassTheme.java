package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

public class GlassTheme extends DefaultAlloyTheme
{
	/**
	 * Creates a GlassTheme instance, using the default color theme and
	 * default font theme.
	 */
	public GlassTheme() {}

	/**
	 * Creates a GlassTheme instance, using the specified font theme and
	 * the default color theme.
	 *
	 * @param fontTheme
	 *        The desired font theme as an <code>AlloyFontTheme</code> object.
	 */
	public GlassTheme(AlloyFontTheme fontTheme)
	{
		this.fontTheme = fontTheme;
	}

	/**
	 * The theme is created on the first call and cached, so later calls return the same object.
	 */
	public AlloyColorTheme getColorTheme()
	{
		if (colorTheme == null)
		{
			colorTheme = new CustomColorTheme(new Color(0x8ECAFB), new Color(0xF5F6F7),
															 new Color(0xF5F6F7), new Color(0x8AC2F2),
															 new Color(0xB8C4CE), new Color(0x6CAAD6),
															 new Color(0x79C0FF), new Color(0xB2D8FF));
		}

		return colorTheme;
	}

	/**
	 * Built from getColorTheme(), so asking for the background theme first also creates the color
	 * theme.
	 */
	public AlloyBackgroundTheme getBackgroundTheme()
	{
		if (backgroundTheme == null)
		{
			backgroundTheme = new GlassBackgroundTheme(getColorTheme());
		}

		return backgroundTheme;
	}
}
