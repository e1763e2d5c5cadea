/*
 * Derives the normal, pressed and hover gradients from the background color theme's base color. c1
 * is the color the superclass constructor left in fill, and c2, c3 and c4 are
 * ColorUtils.adjustColor variants of c1, so c1 must be read before fill is replaced.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

class HighlightColorTheme extends BaseGradientTheme
{
    private final CustomBackgroundTheme owner;
    
    public HighlightColorTheme(CustomBackgroundTheme owner)
    {
        super(CustomBackgroundTheme.getColorThemeForBackground(owner).getBaseColor());
        this.owner = owner;

        Color c1 = fill;
        Color c2 = ColorUtils.adjustColor(c1, 0, 0, 0, 0, 0, 0.15f);
        Color c3 = ColorUtils.adjustColor(c1, 0, 0, 0, -0.1f, 0, -0.15f);
        Color c4 = ColorUtils.adjustColor(c1, 0, 0, 0, 0, 0, 0.2f);

        GradientStops gradientStops = new GradientStops(new Color[] { c1, c2, c3 }, new float[] { 0.0f, 0.2f, 1.0f });
        fill = new ColorGradient(c1, gradientStops);

        // This mirrors the fill stops: c2 moves from 0.2 to 0.8 and c1 and c3 swap ends, so the
        // pressed state shows the normal gradient flipped.
        gradientStops = new GradientStops(new Color[] { c3, c2, c1 }, new float[] { 0.0f, 0.8f, 1.0f });
        pressedFill = new ColorGradient(c1, gradientStops);

        defaultColor = CustomBackgroundTheme.getColorThemeForGradient(owner).getDefaultColor();

        gradientStops = new GradientStops(new Color[] { c1, c4, c3 }, new float[] { 0.0f, 0.2f, 1.0f });
        hoverFill = new ColorGradient(c1, gradientStops);
    }
}
