/*
 * Alloy theme with fixed Bedouin colors that builds its color and background themes lazily. The
 * background theme is created from getColorTheme, so both share one color theme instance.
 */
package com.incors.plaf.alloy.themes.bedouin;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

public class BedouinTheme extends DefaultAlloyTheme
{
	public BedouinTheme() {}

	public BedouinTheme(AlloyFontTheme owner)
	{
		fontTheme = owner;
	}

	public AlloyColorTheme getColorTheme()
	{
		if(colorTheme == null)
		{
			// The arguments map in order onto base, secondary, tertiary, track, accent, shadow,
			// selected and focus-ring colors.
			colorTheme = new CustomColorTheme(new Color(180, 190, 194), new Color(238, 236, 232), new Color(238, 236, 232), new Color(132, 144, 150), new Color(130, 138, 140), new Color(106, 114, 118), new Color(234, 182, 70), new Color(250, 214, 138));
		}
		return colorTheme;
	}

	public AlloyBackgroundTheme getBackgroundTheme()
	{
		if(backgroundTheme == null)
		{
			backgroundTheme = new BedouinBackgroundTheme(getColorTheme());
		}
		return backgroundTheme;
	}
}
