/*
 * Builds a shadow palette from the theme background in two rounds. trans50Black comes from the
 * background, and two shades derived from it form the primaryColor gradient. A second set, partly
 * derived from that gradient, then forms secondaryColor.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class ShadowGradientPalette
    extends GradientPalette {

  private final AlloyConfig owner;

  public ShadowGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    this.owner = owner;

    // Read from primaryColor before it is overwritten, so it still holds the value the superclass
    // constructor left there.
    Color trans50Black =
        ColorUtils.derive(primaryColor, 0f, 0f, 0f, 0f, 0f, .5f);

    Color trans4Black =
        ColorUtils.derive(trans50Black, 0f, 0f, 0f, 0f, 0f, .08f);

    // trans4Black and trans12Black are derived from trans50Black, not from the background, so they
    // move with it.
    Color trans12Black =
        ColorUtils.derive(trans50Black, 0f, 0f, 0f, -.3f, 0f, -.08f);

    GradientStops gradientSubtleRadialShadow =
        new GradientStops(
            new Color[] {
              trans12Black, trans4Black, trans50Black
            },
            new float[] { 0f, 0.7f, 1f });

    // Must stay before trans80Black, whose derive reads primaryColor. Moving that derive above
    // this line would give it the plain background instead of this gradient.
    primaryColor =
        new GradientColor(trans50Black, gradientSubtleRadialShadow);
    
    // Derived from the gradient just assigned above
    Color trans80Black =
        ColorUtils.derive(primaryColor, 0f, 0f, 0f, 0f, 0f, .8f);

    Color trans11Black =
        ColorUtils.derive(trans50Black, 0f, 0f, 0f, 0f, 0f, .11f);

    Color trans5Black =
        ColorUtils.derive(trans50Black, 0f, 0f, 0f, -.2f, 0f, -.05f);

    // Uses the same fractions 0, 0.7 and 1 as the primary stops, so both gradients change color at
    // the same points.
    GradientStops gradientSubtle =
        new GradientStops(
            new Color[] {
              trans5Black, trans11Black, trans80Black
            },
            new float[] { 0f, 0.7f, 1f });

    secondaryColor =
        new GradientColor(trans80Black, gradientSubtle);

  }
}
