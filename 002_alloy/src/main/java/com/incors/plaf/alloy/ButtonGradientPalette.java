/*
 * Builds a button palette from the theme's background and foreground colors. The constructor
 * derives every shade with ColorUtils.derive and combines them into five GradientColor values in
 * the inherited primaryColor, accentColor, overlayColor, alternateColor and secondaryAccentColor
 * fields. secondaryColor keeps the plain foreground.
 */
package com.incors.plaf.alloy;

import java.awt.Color;

import com.incors.plaf.GradientColor;
import com.incors.plaf.GradientPalette;
import com.incors.plaf.GradientStops;
import com.incors.plaf.alloy.util.ColorUtils;

class ButtonGradientPalette extends GradientPalette {

  private final AlloyConfig owner;

  /**
   * Creates a new ButtonGradientPalette object.
   *
   * @param owner the owning configuration supplying the base colors
   */
  public ButtonGradientPalette(AlloyConfig owner) {
    super(owner.theme.getBackgroundColor());
    // The flag is read before any other step, so the counter update at the end uses its value from
    // the start of construction.
    boolean flag = AlloyConfig.controlFlag;

    this.owner = owner;
    
    // base has to be captured here, before primaryColor is replaced by the gradient below. Every
    // shade up to the horizontal stops is derived from this plain value, not from a gradient.
    Color base = primaryColor;

    Color baseTransDown =
        ColorUtils.derive(base, 0f, 0f, 0f, -.4f, -.1f, 0);
    Color baseTransUp =
        ColorUtils.derive(
            base, 0f, 0f, 0f, 0f, .06f, 0);

    Color baseTransUp2 =
        ColorUtils.derive(
            base, 0f, 0f, 0f, 0f, .12f, 0);

    Color baseTransUp3 =
        ColorUtils.derive(
            base, 0f, 0f, 0f, 0f, .08f, 0);

    Color baseTransUp4 =
        ColorUtils.derive(
            base, 0f, 0f, 0f, 0f, .14f, 0);

    Color baseTransMaskDown =
        ColorUtils.derive(base, 0f, 0f, 0f, -.5f, -.12f, 0);

    Color baseTransLeft =
        ColorUtils.derive(base, 0f, 0f, 0f, -.4f, 0f, -.15f);

    Color baseTransRight =
        ColorUtils.derive(base, 0f, 0f, 0f, -.7f, 0f, -.3f);

    // Four colors are paired with four ascending fractions. accentColor below reuses the same
    // fractions 0, 0.25, 0.6 and 1 with different shades, so both gradients change color at the
    // same points.
    GradientStops vGradient =
        new GradientStops(
            new Color[] {
              baseTransUp2, baseTransUp, base, baseTransDown
            },
            new float[] { 0f, 0.25f, 0.6f, 1f });

    primaryColor =
        new GradientColor(base, vGradient);

    GradientStops vMaskGradient =
        new GradientStops(
            new Color[] {
              baseTransUp4, baseTransUp3, base, baseTransMaskDown
            },
            new float[] { 0f, 0.25f, 0.6f, 1f });
    accentColor =
        new GradientColor(base, vMaskGradient);

    GradientStops vTopAddGradient =
        new GradientStops(
            new Color[] {
              baseTransDown, base, baseTransUp
            },
            new float[] { 0f, 0.7f, 1f });

    overlayColor =
        new GradientColor(base, vTopAddGradient);

    GradientStops hGradient =
        new GradientStops(
            new Color[] {
              baseTransRight, baseTransLeft
            },
            new float[] { 0f, 1f });

    alternateColor =
        new GradientColor(base, hGradient);

    // secondaryColor must hold the plain foreground before baseDown is derived from it.
    // secondaryAccentColor then combines this value with baseDown.
    secondaryColor = owner.theme.getForegroundColor();

    Color baseDown =
        ColorUtils.derive(secondaryColor, 0f, 0f, 0f, -.3f, 0f, -.1f);

    // The last stop is at 0.7 rather than 1, unlike every other stop set in this constructor.
    GradientStops hTopAddGradient =
        new GradientStops(
            new Color[] {
              baseDown, secondaryColor
            },
            new float[] { 0f, 0.7f });

    secondaryAccentColor =
        new GradientColor(secondaryColor, hTopAddGradient);

    if (flag) {
      FlowCounter.count++;
    }
  }
}
