/*
 * Builds a border gradient by mixing the color theme's highlight and shadow colors into its base
 * color. These mixes form six stops that alternate light and dark, with the darkest at 0.1, and
 * end on the unmixed base color at 1.0. grooveFill is that base color without a gradient.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

class GlassBorderTheme extends BaseGradientTheme
{
    private final GlassBackgroundTheme owner;
    
    public GlassBorderTheme(GlassBackgroundTheme owner)
    {
        super(GlassBackgroundTheme.menuTheme(owner).getColor());
        this.owner = owner;

        ColorUIResource begin = GlassBackgroundTheme.toolbarTheme(owner).getColor();

        Color highlight1 = ColorUtils.mixColors(GlassBackgroundTheme.sliderTheme(owner).getHighlightColor(), begin, 24); // 10%
        Color highlight = ColorUtils.mixColors(GlassBackgroundTheme.tableTheme(owner).getHighlightColor(), begin, 48);
        // Mix values 24, 48 and 128 on the 0 to 255 scale come to about 9%, 19% and 50%.
        Color shadow1 = ColorUtils.mixColors(GlassBackgroundTheme.treeTheme(owner).getShadowColor(), begin, 128); // 50%

        GradientStops gradientStops = new GradientStops(new Color[] { highlight1, shadow1, highlight1, highlight, highlight1, begin }, new float[] { 0.0f, 0.1f, 0.25f, 0.3f, 0.5f, 1.0f });

        fill = new ColorGradient(begin, gradientStops);
        grooveFill = begin;

        defaultColor = GlassBackgroundTheme.tabTheme(owner).getDefaultColor();
    }
}
