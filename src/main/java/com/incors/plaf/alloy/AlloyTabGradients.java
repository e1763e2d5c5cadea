/*
 * Builds the tab color set from the theme's primary and accent colors, filling five gradient
 * fields of ColorSet: base, bright, reverse, shade and accent. Each gradient is made of copies of
 * one source color passed through AlloyColorUtils.derive with different offsets, and each
 * GradientColor keeps the plain source color alongside its gradient.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.ColorSet;
import com.incors.plaf.GradientColor;
import com.incors.plaf.alloy.colors.AlloyColorUtils;

class AlloyTabGradients extends ColorSet
{
    private final AlloyConfig owner;

    public AlloyTabGradients(AlloyConfig alloyConfig1)
    {
        super(alloyConfig1.theme.getPrimaryColor());
        int flowFlag = AlloyConfig.flowFlag;
        owner = alloyConfig1;
        Color color = baseColor;
        Color color1 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.4F, -0.1F, 0.0F);
        Color color4 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.06F, 0.0F);
        Color color5 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.12F, 0.0F);
        Color color6 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.08F, 0.0F);
        Color color7 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.14F, 0.0F);
        Color color8 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.5F, -0.12F, 0.0F);
        Color color9 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.4F, 0.0F, -0.15F);
        Color color10 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.7F, 0.0F, -0.3F);
        // Base and bright share stops 0, 0.25, 0.6 and 1 and put the plain color at 0.6; bright
        // uses larger offsets at both ends.
        ColorGradient gradient1 = new ColorGradient(new Color[] {
            color5, color4, color, color1
        }, new float[] {
            0.0F, 0.25F, 0.6F, 1.0F
        });
        baseColor = new GradientColor(color, gradient1);
        ColorGradient gradient2 = new ColorGradient(new Color[] {
            color7, color6, color, color8
        }, new float[] {
            0.0F, 0.25F, 0.6F, 1.0F
        });
        brightGradient = new GradientColor(color, gradient2);
        // Reverse starts at the base gradient's far-end color and ends at its 0.25-stop color,
        // with the plain color at 0.7.
        ColorGradient gradient3 = new ColorGradient(new Color[] {
            color1, color, color4
        }, new float[] {
            0.0F, 0.7F, 1.0F
        });
        reverseGradient = new GradientColor(color, gradient3);
        // Shade uses only copies with negative offsets, the stronger one at 0.
        ColorGradient gradient4 = new ColorGradient(new Color[] {
            color10, color9
        }, new float[] {
            0.0F, 1.0F
        });
        shadeGradient = new GradientColor(color, gradient4);
        accentColor = alloyConfig1.theme.getAccentColor();
        Color color2 = AlloyColorUtils.derive(accentColor, 0.0F, 0.0F, 0.0F, -0.3F, 0.0F, -0.1F);
        // The derived accent copy sits at 0 and the plain accent at 0.7.
        ColorGradient gradient5 = new ColorGradient(new Color[] {
            color2, accentColor
        }, new float[] {
            0.0F, 0.7F
        });
        accentGradient = new GradientColor(accentColor, gradient5);
        // A non-zero AlloyConfig.flowFlag flips the shared static AlloyFlags.toggled once per
        // construction.
        if(flowFlag != 0)
            AlloyFlags.toggled = !AlloyFlags.toggled;
    }
}
