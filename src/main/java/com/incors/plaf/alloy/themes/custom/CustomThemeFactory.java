/*
 * Static entry points that build a CustomTheme. The six-colour overloads reuse standard as the
 * arrow-button colour and contrast as the title-pane colour, and a null font keeps the inherited
 * font theme.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.AlloyTheme;

import java.awt.Color;

public class CustomThemeFactory 
{
	public static AlloyTheme createTheme(Color contrast, Color standard, Color desktop, Color selection,
            Color rollover, Color textHighlight)
    {
		return new CustomTheme(contrast, standard, standard, contrast, desktop, selection, rollover, textHighlight, null);
    }
    
	public static AlloyTheme createTheme(Color contrast, Color standard, Color desktop, Color selection,
            Color rollover, Color textHighlight, AlloyFontTheme font)
    {
		return new CustomTheme(contrast, standard, standard, contrast, desktop, selection, rollover, textHighlight, font);
    }
    
	/**
	 * This is the only overload that lets arrow buttons and the title pane differ from the
	 * standard and contrast colours.
	 */
	public static AlloyTheme createTheme(Color contrast, Color standard, Color arrowButton, 
    		Color titlePane, Color desktop, Color selection,
            Color rollover, Color textHighlight, AlloyFontTheme font)
    {
		return new CustomTheme(contrast, standard, arrowButton, titlePane, desktop, selection, rollover, textHighlight, font);
    }
}
