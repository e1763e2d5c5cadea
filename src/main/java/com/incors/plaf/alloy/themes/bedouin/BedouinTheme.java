package com.incors.plaf.alloy.themes.bedouin;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

/**
 * <p>
 * Title: Bedouin Theme
 * </p>
 * 
 * <p>
 * Description: Theme for Alloy Look and Feel
 * </p>
 */
public class BedouinTheme extends DefaultAlloyTheme {

	/**
	 * Default theme constructor.
	 */
	public BedouinTheme() {
	}

	/**
	 * Constructor with custom font theme.
	 * @param fontTheme the <code>AlloyFontTheme</code> to use
	 */
	public BedouinTheme(AlloyFontTheme fontTheme) {
		// Only the font theme is set here; the color and background themes stay null until their
		// getters build them.
		this.fontTheme = fontTheme;
	}

	/**
	 * Returns the color theme of the instance.
	 * @return the color theme
	 */
	public AlloyColorTheme getColorTheme() {
		// Created on the first call and reused afterwards.
		if (colorTheme == null)
			colorTheme = new CustomColorTheme(
				new Color(180, 190, 194),
				new Color(238, 236, 232),
				new Color(238, 236, 232),
				new Color(132, 144, 150),
				new Color(130, 138, 140),
				new Color(106, 114, 118),
				new Color(234, 182, 70),
				new Color(250, 214, 138));

		return colorTheme;
	}

	/**
	 * Returns the background theme of the instance.
	 * @return the background theme
	 */
	public AlloyBackgroundTheme getBackgroundTheme() {
		// Goes through getColorTheme() rather than the field, so the color theme exists before the
		// background theme is built from it.
		if (backgroundTheme == null)
			backgroundTheme = new BedouinBackgroundTheme(getColorTheme());

		return backgroundTheme;
	}

}
