/*
 * Builds the Acid look from eight fixed colours, which go into a CustomColorTheme, and from an
 * AcidBackgroundTheme. Each theme is created on first request and then reused. getBackgroundTheme
 * calls getColorTheme first, so the background theme is always built on the colour theme it reads
 * from.
 */
package com.incors.plaf.alloy.themes.acid;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

/**
 * Acid theme built from a custom color theme and custom backgrounds.
 */
public class AcidTheme extends DefaultAlloyTheme
{
    public AcidTheme()
    {
        super();
    }

    public AcidTheme(AlloyFontTheme fontTheme)
    {
        super();
        // Stores the given font theme in the inherited field; the no-argument constructor leaves
        // that field as the superclass set it.
        this.fontTheme = fontTheme;
    }

    public AlloyColorTheme getColorTheme()
    {
        // Built only once; bright1Color and controlBackgroundColor have the same value but go to
        // separate arguments.
        if (colorTheme == null)
        {
            // Theme colors
            /*-*** Themeable values ***-*/
            Color mainColor = new Color(180, 205, 140);
            Color bright1Color = new Color(232, 232, 228);
            Color controlBackgroundColor = new Color(232, 232, 228);
            Color textHighlight = new Color(144, 174, 96);
            Color disabledControl = new Color(146, 150, 144);
            Color shadow = new Color(100, 128, 64);
            Color focusedColor = new Color(225, 152, 87);
            Color toolTipBackground = new Color(225, 226, 163);
            /*-*** End themeable values ***-*/

            colorTheme = new CustomColorTheme(mainColor, bright1Color, controlBackgroundColor, textHighlight, disabledControl, shadow, focusedColor, toolTipBackground);
        }
        return colorTheme;
    }

    public AlloyBackgroundTheme getBackgroundTheme()
    {
        if (backgroundTheme == null)
            backgroundTheme = new AcidBackgroundTheme(getColorTheme());
        return backgroundTheme;
    }
}
