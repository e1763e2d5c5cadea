/*
 * Builds the bevel gradient for custom backgrounds from the owner theme's secondary color. The
 * constructor derives two colors from that base. It builds each gradient stop with
 * blendTowardWhite, which mixes the pair and then mixes the result with white. Three inherited
 * slots receive a main, a bright and a secondary ColorGradient, each paired with the color it was
 * derived from. The theme's default focus color becomes defaultColor.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.ColorGradient;
import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientColorUIResource;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

class CustomBevelPainter extends GradientColorUIResource
{

    public CustomBevelPainter(CustomBackgroundTheme owner) {
        super(CustomBackgroundTheme.getColorThemeForGroove(owner).getSecondaryColor());
        this.owner = owner;
        com.incors.plaf.alloy.AlloyColorTheme alloycolortheme = CustomBackgroundTheme.getColorThemeForBevel(owner);
        javax.swing.plaf.ColorUIResource coloruiresource = alloycolortheme.getSecondaryColor();
        // color is the adjusted secondary color, and color1 is a further adjustment of it; every
        // main and secondary stop is blended from this pair.
        Color color = ColorUtils.adjust(coloruiresource, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.6F);
        Color color1 = ColorUtils.adjust(color, 0.0F, 0.0F, 0.0F, -0.4F, 0.0F, -0.3F);
        // Each stop's first percentage matches its position ×100 (0, 10, 15, 50, 55, 56, 100
        // against 0, 0.1 … 1.0), so the mix between the pair follows the position. The second
        // percentage sets how much white is mixed in.
        Color colors[] = {
            blendTowardWhite(color, color1, 0, 60), blendTowardWhite(color, color1, 10, 70), blendTowardWhite(color, color1, 15, 75), blendTowardWhite(color, color1, 50, 10), blendTowardWhite(color, color1, 55, 0), blendTowardWhite(color, color1, 56, 0), blendTowardWhite(color, color1, 100, 20)
        };
        ColorGradient n0 = new ColorGradient(colors, new float[] {
            0.0F, 0.1F, 0.15F, 0.45F, 0.55F, 0.56F, 1.0F
        });
        gradient = new GradientColor(color, n0);
        // The bright gradient uses its own base pair, color2 and color3, with stop positions 0,
        // 0.1, 0.15, 0.45, 0.55, 0.7 and 1.0.
        Color color2 = ColorUtils.adjust(color, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.05F);
        Color color3 = ColorUtils.adjust(color2, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3F);
        Color acolor[] = {
            blendTowardWhite(color2, color3, 0, 60), blendTowardWhite(color2, color3, 10, 70), blendTowardWhite(color2, color3, 15, 70), blendTowardWhite(color2, color3, 45, 10), blendTowardWhite(color2, color3, 55, 0), blendTowardWhite(color2, color3, 70, 0), blendTowardWhite(color2, color3, 100, 20)
        };
        ColorGradient n1 = new ColorGradient(acolor, new float[] {
            0.0F, 0.1F, 0.15F, 0.45F, 0.55F, 0.7F, 1.0F
        });
        brightGradient = new GradientColor(color2, n1);
        // Reuses the colors variable for the six-stop secondary gradient built from the same pair
        // as the main one.
        colors = (new Color[] {
            blendTowardWhite(color, color1, 0, 60), blendTowardWhite(color, color1, 10, 50), blendTowardWhite(color, color1, 20, 27), blendTowardWhite(color, color1, 30, 15), blendTowardWhite(color, color1, 80, 30), blendTowardWhite(color, color1, 100, 10)
        });
        ColorGradient n2 = new ColorGradient(colors, new float[] {
            0.0F, 0.1F, 0.15F, 0.3F, 0.8F, 1.0F
        });
        secondaryGradient = new GradientColor(color, n2);
        alloycolortheme = CustomBackgroundTheme.getColorThemeForShadow(owner);
        defaultColor = alloycolortheme.getDefaultFocus();
    }

    private Color blendTowardWhite(Color color, Color color1, int i, int j)
    {
        // Integer arithmetic turns a percentage into a 0–255 weight: i = 15 gives 255*15/100 =
        // 3825/100 = 38.
        color = ColorUtils.mix(color, color1, 255 * i / 100);
        color1 = Color.white;
        // For example, j = 75 gives 19125/100 = 191, and j = 0 gives 0.
        j = 255 * j / 100;
        return ColorUtils.mix(color1, color, j);
    }

    private final CustomBackgroundTheme owner;
}
