/*
 * Builds a raised palette from the theme background, with one three-stop gradient in primaryColor
 * and the foreground in secondaryColor.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class RaisedGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public RaisedGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    this.owner = owner;
    Color base = primaryColor;

    Color backgroundUpLeft =
        ColorUtils.derive(base, 0f, 0f, 0f, 0f, 0f, .15f);

    Color backgroundDownRight =
        ColorUtils.derive(base, 0f, 0f, 0f, -.3f, 0, -.05f);

    // Stops run from backgroundDownRight at 0 through backgroundUpLeft at 0.7 to the unmodified
    // base at 1. This is the reverse of the inset palette, which starts at base.
    GradientStops gradient =
        new GradientStops(
        new Color[] {
        backgroundDownRight, backgroundUpLeft, base
    }, new float[] { 0f, 0.7f, 1f });

    primaryColor =
        new GradientColor(base, gradient);

    secondaryColor =
        owner.theme.getForegroundColor();
  }
}
