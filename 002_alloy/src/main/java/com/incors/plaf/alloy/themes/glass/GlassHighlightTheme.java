/*
 * Builds the glass highlight gradients for the normal, hover and pressed states. Each uses five
 * fixed RGB colors on the same stops and is anchored on the color the superclass constructor left
 * in fill. When AlloyUtilities.instanceCount is nonzero, it also sets
 * GlassBackgroundTheme.instanceCount to the value read on entry plus one.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.AlloyUtilities;

import java.awt.Color;

class GlassHighlightTheme extends BaseGradientTheme
{
    private final GlassBackgroundTheme owner;
    
    public GlassHighlightTheme(GlassBackgroundTheme owner)
    {
        super(GlassBackgroundTheme.frameTheme(owner).getColor());
        int count = GlassBackgroundTheme.instanceCount;
        this.owner = owner;

        // Captured before fill is replaced below, so begin keeps the frame theme color that was
        // passed to super.
        Color begin = fill;
        Color c1 = new Color(0xAfd3Ff);
        Color c2 = new Color(0xBcE3Ff);
        Color c3 = new Color(0x7bA6e5);
        Color c4 = new Color(0x82d9ff);
        Color c5 = new Color(0x7ac2ff);

        Color c6 = new Color(0xa5deff);
        Color c7 = new Color(0xb1efff);
        Color c8 = new Color(0x76adea);
        Color c9 = new Color(0x7fe3ff);
        Color c10 = new Color( 0x76cdff );

        Color c11 = new Color(0xaeE9Ff);
        Color c12 = new Color(0xa6dfFf);
        Color c13 = new Color(0x79afea);
        Color c14 = new Color(0x7acbff);
        Color c15 = new Color(0x7Ce1Ff);

        // All three gradients use the stops 0, 0.07, 0.45, 0.8 and 1.0; only the colors differ
        // between states.
        GradientStops gradientStops = new GradientStops(new Color[] { c1, c2, c3, c4, c5 }, new float[] { 0.0f, 0.07f, 0.45f, 0.8f, 1.0f });

        fill = new ColorGradient(begin, gradientStops);

        gradientStops = new GradientStops(new Color[] { c6, c7, c8, c9, c10 }, new float[] { 0.0f, 0.07f, 0.45f, 0.8f, 1.0f });
        hoverFill = new ColorGradient(begin, gradientStops);

        gradientStops = new GradientStops(new Color[] { c11, c12, c13, c14, c15 }, new float[] { 0.0f, 0.07f, 0.45f, 0.8f, 1.0f });
        pressedFill = new ColorGradient(begin, gradientStops);

        defaultColor = GlassBackgroundTheme.buttonTheme(owner).getDefaultColor();

        // Bump the shared counter when the global one is set.
        if (AlloyUtilities.instanceCount != 0)
        {
            count++;
            GlassBackgroundTheme.instanceCount = count;
        }
    }
}
