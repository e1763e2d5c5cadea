/*
 * Builds the gradient color resource that the Acid background theme uses for both highlight and
 * fill. The constructor takes its base color from the owner's secondary color. It then fills three
 * inherited gradient slots from a fixed table of thirteen colors, split into runs of five, four
 * and four. Each slot pairs the secondary color with a ColorGradient whose stop positions run from
 * 0 to 1. Last, it copies the theme's default focus color into defaultColor.
 */
package com.incors.plaf.alloy.themes.acid;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientColorUIResource;
import com.incors.plaf.alloy.AlloyUtilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

class AcidGradientPainter extends GradientColorUIResource
{

    public AcidGradientPainter(AcidBackgroundTheme owner) {
        super(AcidBackgroundTheme.getColorThemeForFill(owner).getSecondaryColor());
        boolean flag = AcidBackgroundTheme.countMode;
        this.owner = owner;
        com.incors.plaf.alloy.AlloyColorTheme alloycolortheme = AcidBackgroundTheme.getColorThemeForBorder(owner);
        ColorUIResource coloruiresource = alloycolortheme.getSecondaryColor();
        // Indices 0–4 feed the main gradient, 5–8 the secondary one and 9–12 the bright one. Each
        // color array must match its positions array in length.
        Color acolor[] = {
            new Color(224, 223, 215), new Color(187, 204, 170), new Color(145, 155, 115), new Color(150, 160, 95), new Color(215, 240, 143), new Color(188, 209, 133), new Color(154, 166, 95), new Color(154, 166, 95), new Color(190, 205, 135), new Color(215, 240, 163), 
            new Color(155, 165, 120), new Color(160, 170, 105), new Color(223, 248, 140)
        };
        ColorGradient n0 = new ColorGradient(new Color[] {
            acolor[0], acolor[1], acolor[2], acolor[3], acolor[4]
        }, new float[] {
            0.0F, 0.1F, 0.35F, 0.55F, 1.0F
        });
        gradient = new GradientColor(coloruiresource, n0);
        ColorGradient n1 = new ColorGradient(new Color[] {
            acolor[5], acolor[6], acolor[7], acolor[8]
        }, new float[] {
            0.0F, 0.35F, 0.55F, 1.0F
        });
        secondaryGradient = new GradientColor(coloruiresource, n1);
        // The position 0.45 appears twice, so the stops for indices 10 and 11 share one point on
        // the gradient.
        ColorGradient n2 = new ColorGradient(new Color[] {
            acolor[9], acolor[10], acolor[11], acolor[12]
        }, new float[] {
            0.0F, 0.45F, 0.45F, 1.0F
        });
        brightGradient = new GradientColor(coloruiresource, n2);
        alloycolortheme = AcidBackgroundTheme.getColorThemeForText(owner);
        defaultColor = alloycolortheme.getDefaultFocus();
        // The flag was read at the top of the constructor; when it is set, each painter built
        // increments the shared counter.
        if(flag) {
            AlloyUtilities.instanceCount++;
        }
    }

    private final AcidBackgroundTheme owner;
}
