/*
 * Builds a tab palette from the theme's control color. It blends the theme's glow and shadow
 * colors into base, then arranges the results into three gradients in primaryColor, overlayColor
 * and accentColor. secondaryColor is the foreground.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class TabGradientPalette extends GradientPalette {

  private final AlloyConfig owner;

  public TabGradientPalette(AlloyConfig owner) {
    super(owner.theme.getControlColor());
    this.owner = owner;
    Color base = primaryColor;

    // shadowGlow and glow both blend the glow color with base, using different amounts. shadow
    // blends the shadow color instead.
    Color shadowGlow =
        ColorUtils.blend(owner.theme.getGlowColor(), base, 48);

    Color shadow =
        ColorUtils.blend(owner.theme.getShadowColor(), base, 32);

    Color glow =
        ColorUtils.blend(owner.theme.getGlowColor(), base, 80);

    GradientStops vGradient =
        new GradientStops(
            new Color[] {
              base, shadowGlow, shadow
            },
            new float[] { 0f, .2f, 1f });

    primaryColor =
        new GradientColor(base, vGradient);

    // Mirror of vGradient: the colors are reversed and each fraction f becomes 1 - f. For example,
    // shadowGlow moves from 0.2 to 0.8.
    GradientStops vAddGradient =
        new GradientStops(
            new Color[] {
              shadow, shadowGlow, base
            },
            new float[] { 0f, .8f, 1f });

    overlayColor =
        new GradientColor(base, vAddGradient);

    secondaryColor =
        owner.theme.getForegroundColor();

    // Same fractions as vGradient, with glow in place of shadowGlow at 0.2.
    GradientStops topAddGradient =
        new GradientStops(
            new Color[] {
              base, glow, shadow
            },
            new float[] { 0f, .2f, 1f });
    accentColor =
        new GradientColor(base, topAddGradient);
  }
}
