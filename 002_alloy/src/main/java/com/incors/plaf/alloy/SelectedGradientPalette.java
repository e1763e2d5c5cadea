/*
 * Builds a selected-state palette from the theme background, using the same derive arguments as
 * FocusGradientPalette. The derived top and bottom shades plus base form three gradients in
 * primaryColor, secondaryColor and accentColor, while alternateColor holds the theme background.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class SelectedGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public SelectedGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    this.owner = owner;
    Color base = primaryColor;

    Color topInSelected =
        ColorUtils.derive(base, 0f, 0f, 0f, 0f, .02f, .1f);
    Color bottomInSelected =
        ColorUtils.derive(base, 0f, 0f, 0f, -.6f, 0f, -.15f);
    GradientStops vInGradientSelected =
        new GradientStops(
        new Color[] {
        topInSelected, base, bottomInSelected
    }, new float[] { 0f, 0.3f, 1f });
    primaryColor =
            new GradientColor(base, vInGradientSelected);

    alternateColor =
            owner.theme.getBackgroundColor();
    secondaryColor =
            owner.theme.getForegroundColor();

    // Only two stops: base at 0 and bottomInSelected at 1, with no top shade.
    GradientStops gradient =
        new GradientStops(
        new Color[] {
        base, bottomInSelected
    }, new float[] { 0f, 1f });

    secondaryColor =
            new GradientColor(base, gradient);

    // Same colors as vInGradientSelected, but the stops sit at 0.1 and 0.4 instead of 0 and 0.3,
    // so nothing is placed below 0.1.
    GradientStops topFocusRingSelected =
        new GradientStops(
            new Color[] {
              topInSelected, base, bottomInSelected
            },
            new float[] { .1f, .4f, 1f });

    accentColor =
            new GradientColor(base, topFocusRingSelected);
  }
}
