/*
 * Builds a subtle palette from the theme background, with a two-stop gradient in primaryColor and
 * the foreground in secondaryColor.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class SubtleGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public SubtleGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    this.owner = owner;
    Color base = primaryColor;

    Color backgroundDownRight =
        ColorUtils.derive(base, 0, 0, 0, -.1f, 0, -.05f);
    Color backgroundUpLeft =
        ColorUtils.derive(base, 0, 0, 0, 0, 0, .07f);

    // base itself is not a stop. Only the two derived shades appear, at 0 and 1, and base is
    // passed just as the first GradientColor argument.
    GradientStops gradient =
        new GradientStops(
            new Color[] {
              backgroundUpLeft, backgroundDownRight
            },
            new float[] { 0f, 1f });
    primaryColor =
        new GradientColor(base, gradient);

    secondaryColor =
        owner.theme.getForegroundColor();
  }
}
