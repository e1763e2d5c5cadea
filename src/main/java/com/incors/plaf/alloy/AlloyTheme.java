package com.incors.plaf.alloy;

/*
 * Encapsulates colours, backgrounds, and fonts for Alloy skins.
 */

public interface AlloyTheme
{

	/**
	 * A theme is made up of its colour, font and background parts.
	 */
	public AlloyColorTheme getColorTheme();
	public AlloyFontTheme  getFontTheme();
	public AlloyBackgroundTheme getBackgroundTheme();
	
	
}
