/*
 * Builds a two-color palette. color2 is passed to the superclass constructor and base is then read
 * from primaryColor. color1 feeds only alternateColor, and secondaryColor is the theme foreground.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class ColorPairGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public ColorPairGradientPalette(AlloyConfig owner, Color color1,
                                  Color color2) {
    super(color2);
    this.owner = owner;
    Color base = primaryColor;

    Color backgroundDownRight =
        ColorUtils.derive(base, 0f, 0f, 0f, -.1f, 0f, -.15f);
    Color color1b =
        ColorUtils.derive(color1, 0f, 0f, 0f, -.2f, 0f, -.25f);

    // Both gradients in this class end at 0.9. Both also pass the derived shade, not the start
    // color, as the first GradientColor argument, which differs from the other palettes here.
    GradientStops gradient =
        new GradientStops(
        new Color[] {
        base, backgroundDownRight
    }, new float[] { 0f, 0.9f });
    primaryColor =
            new GradientColor(backgroundDownRight, gradient);

    GradientStops gradient2 =
        new GradientStops(
        new Color[] {
        color1, color1b
    }, new float[] { 0f, 0.9f });
    alternateColor =
            new GradientColor(color1b, gradient2);

    secondaryColor =
            owner.theme.getForegroundColor();
  }
}
