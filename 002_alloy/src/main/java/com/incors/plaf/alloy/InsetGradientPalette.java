/*
 * Builds an inset palette from the theme's control color rather than its background. One
 * three-stop gradient goes into primaryColor, and secondaryColor is the foreground.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class InsetGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public InsetGradientPalette(AlloyConfig owner) {
    super(owner.theme.getControlColor());
    this.owner = owner;
    Color base = primaryColor;

    Color backgroundDownRight =
        ColorUtils.derive(base, 0f, 0f, 0f, -.2f, 0f, -.17f);

    Color backgroundUpLeft =
        ColorUtils.derive(
            base, 0f, 0f, 0f, 0f, 0, .03f);

    // The unmodified base is the first stop at 0, with backgroundUpLeft at 0.3 and
    // backgroundDownRight at 1.
    GradientStops gradient =
        new GradientStops(
            new Color[] {
              base, backgroundUpLeft, backgroundDownRight
            },
            new float[] { 0f, 0.3f, 1f });
    primaryColor =
        new GradientColor(base, gradient);

    secondaryColor =
        owner.theme.getForegroundColor();
  }
}
