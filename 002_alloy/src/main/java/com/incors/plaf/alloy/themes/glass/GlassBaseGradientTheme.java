/*
 * Builds the glass background gradients, all anchored on the color theme's color. fill,
 * pressedFill, grooveFill and hoverFill come from hard-coded RGB stops, while highlightFill blends
 * the panel highlight into the default color. It reads GlassBackgroundTheme.instanceCount on entry
 * and, if that value was nonzero, increments AlloyUtilities.instanceCount.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.AlloyUtilities;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

class GlassBaseGradientTheme extends BaseGradientTheme
{
    private final GlassBackgroundTheme owner;
    
    public GlassBaseGradientTheme(GlassBackgroundTheme owner)
    {
        super(GlassBackgroundTheme.baseTheme(owner).getColor());
        // Reading this before the rest of construction means the final check uses the value seen
        // on entry.
        int count = GlassBackgroundTheme.instanceCount;
        this.owner = owner;

        ColorUIResource begin = GlassBackgroundTheme.backgroundTheme(owner).getColor();
        Color c1 = new Color(0xefF3f6);
        Color c2 = new Color(0xffffff);
        Color c3 = new Color(0xe8eBEF);
        Color c4 = new Color(0xe5E9ED);
        Color c5 = new Color(0xffffff);

        Color c6 = new Color(0xdbDFE3);
        Color c7 = new Color(0xffffff);
        Color c8 = new Color(0xe2E6EA);
        Color c9 = new Color(0xd9DDE1);
        Color c10 = new Color(0xd9DDE1);
        Color c11 = new Color(0xffffff);

        Color c12 = new Color(0xd5Dade);
        Color c13 = new Color(0xffffff);
        Color c14 = new Color(0xd9DEE3);
        Color c15 = new Color(0xCeD3D8);
        Color c16 = new Color(0xCeD3D8);
        Color c17 = new Color(0xffffff);

        Color c18 = new Color(0xffffff);
        Color c19 = new Color(0xeBeFF3);
        Color c20 = new Color(0xe9ECF0);
        Color c21 = new Color(0xffffff);
        // The color and fraction arrays are parallel, with five colors paired to five ascending
        // fractions. The last stop sits at 0.8, not 1.0.
        GradientStops gradientStops = new GradientStops(new Color[] { c1, c2, c3, c4, c5 }, new float[] { 0.0f, 0.13f, 0.25f, 0.5f, 0.8f });

        fill = new ColorGradient(begin, gradientStops);

       // pressedFill and grooveFill share the same six fractions and differ only in their colors,
       // c6 to c11 against c12 to c17.
       gradientStops = new GradientStops(new Color[] { c6, c7,c8,c9, c10, c11 }, new float[] { 0.0f, 0.08f, 0.15f, 0.32f, 0.65f, 0.93f });

        pressedFill = new ColorGradient(begin, gradientStops);

        gradientStops = new GradientStops(new Color[] { c12, c13,c14,c15, c16, c17 }, new float[] { 0.0f, 0.08f, 0.15f, 0.32f, 0.65f, 0.93f });

        grooveFill = new ColorGradient(begin, gradientStops);
        // The hover stops span only 0.15 to 0.78, so neither end of the range has a stop.
        gradientStops = new GradientStops(new Color[] { c18,c19, c20, c21}, new float[] { 0.15f, 0.25f, 0.49f,0.78f });
        hoverFill = new ColorGradient(begin, gradientStops);

        defaultColor = GlassBackgroundTheme.gradientTheme(owner).getDefaultColor();
        // Mixes the panel highlight with defaultColor using mix value 20, on the 0 to 255 scale
        // where GlassBorderTheme marks 128 as 50%, which is roughly 8%. This step needs
        // defaultColor assigned on the line above.
        Color c21_1 = ColorUtils.mixColors(GlassBackgroundTheme.panelTheme(owner).getHighlightColor(), defaultColor, 20);
        gradientStops = new GradientStops(new Color[] { c21_1, defaultColor }, new float[] { 0.2f, 0.7f });

        highlightFill = new ColorGradient(defaultColor, gradientStops);

        // Bump the global counter when the shared one is set.
        if (count != 0)
        {
            // For example, entering with GlassBackgroundTheme.instanceCount at 2 and
            // AlloyUtilities.instanceCount at 5 leaves the latter at 6. Entering with 0 leaves it
            // untouched.
            int globalCount = AlloyUtilities.instanceCount;
            globalCount++;
            AlloyUtilities.instanceCount = globalCount;
        }
    }
}
