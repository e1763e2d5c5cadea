/*
 * Pairs a fixed eight-color CustomColorTheme with a GlassBackgroundTheme, creating each on first
 * request and caching it in inherited fields.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

public class GlassTheme extends DefaultAlloyTheme
{
    public GlassTheme()
    {
    }

    /**
     * Only the font theme is set here; the color and background themes are still built lazily by
     * the getters below.
     */
    public GlassTheme(AlloyFontTheme fontTheme)
    {
        this.fontTheme = fontTheme;
    }


    public AlloyColorTheme getColorTheme()
    {
        if (colorTheme == null)
        {
	colorTheme = new CustomColorTheme(
               new Color(0x8e, 0xca, 0xfb),
               new Color(0xf5, 0xf6, 0xf7),
               new Color(0xf5, 0xf6, 0xf7),
               new Color(0x8a, 0xc2, 0xf2),
               new Color(0xb8, 0xc4, 0xce),
               new Color(0x6c, 0xaa, 0xd6),
               new Color(0x79, 0xc0, 0xff),
               new Color(0xb2, 0xd8, 0xff)
               );

        }

        return colorTheme;
    }

    public AlloyBackgroundTheme getBackgroundTheme()
    {
        if (backgroundTheme == null)
        {
            // This calls getColorTheme rather than reading the field, so the color theme exists
            // before the background fills read it.
            backgroundTheme = new GlassBackgroundTheme(getColorTheme());
        }

        return backgroundTheme;
    }
}
