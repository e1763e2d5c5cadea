/*
 * Builds a focus palette from the theme background. Three gradients share the same colors topIn,
 * base and bottomIn and differ only in their fractions. They fill primaryColor, secondaryColor and
 * accentColor, while alternateColor keeps the plain base.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class FocusGradientPalette extends GradientPalette {

  private final AlloyConfig owner;

  /**
   * Creates a new FocusGradientPalette object.
   *
   * @param owner the owning configuration supplying the base colors
   */
  public FocusGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    this.owner = owner;
    
    // base must be read before primaryColor is overwritten, because all three stop sets use this
    // plain value as their middle color.
    Color base = primaryColor;

    Color topIn =
        ColorUtils.derive(base, 0f, 0f, 0f, 0f, .02f, .1f);
    Color bottomIn =
        ColorUtils.derive(base, 0f, 0f, 0f, -.6f, 0f, -.15f);
    GradientStops vInGradient =
        new GradientStops(
            new Color[] { topIn, base, bottomIn
            }, new float[] { 0f, 0.3f, 1f });

    primaryColor =
        new GradientColor(base, vInGradient);

    alternateColor =
        base;

    secondaryColor =
        owner.theme.getForegroundColor();

    // Same colors as vInGradient but with the middle stop at 0.2 instead of 0.3. For example, base
    // is reached at 20 percent of the span rather than 30.
    GradientStops topInFocus =
        new GradientStops(
            new Color[] {
              topIn, base, bottomIn
            },
            new float[] { 0f, .2f, 1f });

    secondaryColor =
            new GradientColor(base, topInFocus);

    // The first stop is at 0.1 rather than 0, and base moves to 0.4, so nothing is placed between
    // 0 and 0.1.
    GradientStops topFocusRing =
        new GradientStops(
            new Color[] {
              topIn, base, bottomIn
            },
            new float[] { .1f, .4f, 1f });

    accentColor =
            new GradientColor(base, topFocusRing);
  }
}
