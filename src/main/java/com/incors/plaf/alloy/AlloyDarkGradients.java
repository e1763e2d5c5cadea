/*
 * Builds a color set from the theme's secondary color, replacing its base with a three-stop
 * gradient: the plain color at 0, a copy derived with a small positive offset at 0.3, and a copy
 * derived with negative offsets at 1.0.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.ColorSet;
import com.incors.plaf.GradientColor;
import com.incors.plaf.alloy.colors.AlloyColorUtils;

class AlloyDarkGradients extends ColorSet
{
    private final AlloyConfig owner;

    public AlloyDarkGradients(AlloyConfig alloyConfig1)
    {
        super(alloyConfig1.theme.getSecondaryColor());
        owner = alloyConfig1;
        // Holds the color the ColorSet constructor stored, captured before baseColor is replaced
        // by the gradient.
        Color color = baseColor;
        Color color1 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.2F, 0.0F, -0.17F);
        Color color2 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.03F);
        ColorGradient gradient1 = new ColorGradient(new Color[] {
            color, color2, color1
        }, new float[] {
            0.0F, 0.3F, 1.0F
        });
        baseColor = new GradientColor(color, gradient1);
        accentColor = alloyConfig1.theme.getAccentColor();
    }
}
