/*
 * Builds the input-field gradient. The color theme's color starts the gradient unchanged across
 * the first half, then its mixes with the highlight and shadow colors follow, with the darkest
 * stop at 0.9. grooveFill is the plain color.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

class GlassInputTheme extends BaseGradientTheme
{
    private final GlassBackgroundTheme owner;
    
    public GlassInputTheme(GlassBackgroundTheme owner)
    {
        super(GlassBackgroundTheme.scrollTheme(owner).getColor());
        this.owner = owner;

        ColorUIResource begin = GlassBackgroundTheme.textTheme(owner).getColor();

        // Uses the same mix values as GlassBorderTheme (24, 48 and 128), but the shadow mix sits
        // near the end at 0.9 rather than near the start.
        Color highlight1 = ColorUtils.mixColors(GlassBackgroundTheme.listTheme(owner).getHighlightColor(), begin, 24);
        Color highlight = ColorUtils.mixColors(GlassBackgroundTheme.comboTheme(owner).getHighlightColor(), begin, 48);
        Color shadow1 = ColorUtils.mixColors(GlassBackgroundTheme.checkTheme(owner).getShadowColor(), begin, 128); // 50%

        GradientStops gradientStops = new GradientStops(new Color[] { begin, highlight1, highlight, highlight1, shadow1, highlight1 }, new float[] { 0.0f, 0.5f, 0.7f, 0.75f, 0.9f, 1.0f });

        fill = new ColorGradient(begin, gradientStops);
        grooveFill = begin;

        defaultColor = GlassBackgroundTheme.radioTheme(owner).getDefaultColor();
    }
}
