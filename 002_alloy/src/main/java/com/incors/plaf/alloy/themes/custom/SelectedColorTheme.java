/*
 * Builds the selected-state gradients by blending a lightened panel base color with a darker
 * variant and then washing each stop toward white: seven stops for fill, seven for hover (from a
 * slightly lighter base) and six for pressed. After setting defaultColor from the highlight theme,
 * it may write CustomColorTheme.instanceCount from the value it read on entry.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.BaseGradientTheme;
import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.AlloyUtilities;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

class SelectedColorTheme extends BaseGradientTheme
{
    private final CustomBackgroundTheme owner;
    
    public SelectedColorTheme(CustomBackgroundTheme owner)
    {
        super(CustomBackgroundTheme.getColorThemeForFrame(owner).getColor());
        // This is read on entry; the write near the end stores this value plus one.
        int count = CustomColorTheme.instanceCount;
        this.owner = owner;

        Color base = ColorUtils.adjustColor(CustomBackgroundTheme.getColorThemeForPanel(owner).getBaseColor(), 0, 0, 0, 0, 0, 0.6f);
        Color baseDark = ColorUtils.adjustColor(base, 0, 0, 0, -0.4f, 0, -0.3f);

        Color c1;
        Color c2;
        Color c3;
        Color c4;
        Color c5;
        Color c6;
        Color c7;

        // Each call passes a mix percentage and a white percentage. For c4, the values 50 and 10
        // become mix values 127 and 25 through integer division (12750/100 and 2550/100).
        c1 = blendColor(base, baseDark, 0, 60);
        c2 = blendColor(base, baseDark, 10, 70);
        c3 = blendColor(base, baseDark, 15, 75);
        c4 = blendColor(base, baseDark, 50, 10);
        c5 = blendColor(base, baseDark, 55, 0);
        c6 = blendColor(base, baseDark, 56, 0);
        c7 = blendColor(base, baseDark, 100, 20);


        GradientStops gradientStops = new GradientStops(new Color[] { c1, c2, c3, c4, c5, c6, c7 }, new float[] { 0.0f, 0.1f, 0.15f, 0.45f, 0.55f, 0.56f, 1.0f });
        fill = new ColorGradient(base, gradientStops);

        // The hover gradient starts from a slightly lighter base color.
        Color hoverBase = ColorUtils.adjustColor(base, 0, 0, 0, 0, 0, 0.05f);
        Color hoverDark = ColorUtils.adjustColor(hoverBase, 0, 0, 0, 0, 0, -0.3f);

        c1 = blendColor(hoverBase, hoverDark, 0, 60);
        c2 = blendColor(hoverBase, hoverDark, 10, 70);
        c3 = blendColor(hoverBase, hoverDark, 15, 70);
        c4 = blendColor(hoverBase, hoverDark, 45, 10);
        // The literal 00 is an octal zero in Java and equals 0.
        c5 = blendColor(hoverBase, hoverDark, 55, 00);
        c6 = blendColor(hoverBase, hoverDark, 70, 0);
        c7 = blendColor(hoverBase, hoverDark, 100, 20);


        // Compared with fill, c3 uses 70 white instead of 75, c4 uses a 45 mix instead of 50, and
        // c6 moves from 0.56 to 0.7 with a 70 mix.
        gradientStops = new GradientStops(new Color[] { c1, c2, c3, c4, c5, c6, c7 }, new float[] { 0.0f, 0.10f, 0.15f, 0.45f, 0.55f, 0.7f, 1.0f });
        hoverFill = new ColorGradient(hoverBase, gradientStops);


        c1 = blendColor(base, baseDark, 0, 60);
        c2 = blendColor(base, baseDark, 10, 50);
        c3 = blendColor(base, baseDark, 20, 27);
        c4 = blendColor(base, baseDark, 30, 15);
        c5 = blendColor(base, baseDark, 80, 30);
        c6 = blendColor(base, baseDark, 100, 10);

        gradientStops = new GradientStops(new Color[] { c1, c2, c3, c4, c5, c6 }, new float[] { 0.0f, 0.1f, 0.15f, 0.3f, 0.8f, 1.0f });
        pressedFill = new ColorGradient(base, gradientStops);

        defaultColor = CustomBackgroundTheme.getColorThemeForHighlight(owner).getDefaultColor();

        // Bump the shared counter when the global one is set.
        if (AlloyUtilities.instanceCount != 0)
        {
            count++;
            CustomColorTheme.instanceCount = count;
        }
    }

    // Mixes the two colors, then lightens the result towards white.
    private Color blendColor(Color c1,  Color c2, int percentageColor, int percentageWhite) {
        // Percentages become mix values through 255 * p / 100 with truncation, so 100 gives 255,
        // 56 gives 142 and 0 gives 0. Values outside 0 to 100 pass through unclamped.
        int theAlpha = 255 * percentageColor / 100;
        Color adjustedColor = ColorUtils.mixColors(c1, c2, theAlpha);
        theAlpha = 255 * percentageWhite / 100;
        return ColorUtils.mixColors(Color.white, adjustedColor, theAlpha);
    }
}
