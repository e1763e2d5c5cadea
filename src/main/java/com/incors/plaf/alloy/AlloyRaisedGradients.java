/*
 * Builds a color set from the theme's primary color whose base becomes a three-stop gradient: a
 * copy derived with negative offsets at 0, a copy derived with a positive offset at 0.7 and the
 * plain color at 1; the accent comes from the theme.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.ColorSet;
import com.incors.plaf.GradientColor;
import com.incors.plaf.alloy.colors.AlloyColorUtils;

class AlloyRaisedGradients extends ColorSet
{
    private final AlloyConfig owner;

    public AlloyRaisedGradients(AlloyConfig alloyConfig1)
    {
        super(alloyConfig1.theme.getPrimaryColor());
        owner = alloyConfig1;
        Color color = baseColor;
        Color color1 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.15F);
        Color color2 = AlloyColorUtils.derive(color, 0.0F, 0.0F, 0.0F, -0.3F, 0.0F, -0.05F);
        ColorGradient gradient1 = new ColorGradient(new Color[] {
            color2, color1, color
        }, new float[] {
            0.0F, 0.7F, 1.0F
        });
        baseColor = new GradientColor(color, gradient1);
        accentColor = alloyConfig1.theme.getAccentColor();
    }
}
