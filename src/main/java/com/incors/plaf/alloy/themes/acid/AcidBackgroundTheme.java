/*
 * Gives the Acid theme its own scroll bar thumb background, made of multi-stop gradients for the
 * normal, pressed and rollover states plus a flat disabled colour; other backgrounds come from
 * DefaultAlloyBackgroundTheme. The resource is built on first request and cached, and the progress
 * bar cell background returns the very same object. The nested class reads its base colours from
 * colorTheme, so the colour theme given to the constructor must be usable before either getter
 * runs.
 */
package com.incors.plaf.alloy.themes.acid;

import com.incors.plaf.BackgroundFillColorUIResource;
import com.incors.plaf.GradientFillColor;
import com.incors.plaf.ImmutableGradientDescriptor;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.DefaultAlloyBackgroundTheme;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class AcidBackgroundTheme extends DefaultAlloyBackgroundTheme
{
    /**
     * Null until the first getScrollBarThumbBackground call, then shared by scroll bar thumbs and
     * progress bar cells.
     */
    private ColorUIResource scrollBarThumbBackground;

    public AcidBackgroundTheme(AlloyColorTheme colorTheme)
    {
        super(colorTheme);
    }

    public ColorUIResource getScrollBarThumbBackground()
    {
        if (scrollBarThumbBackground == null)
            scrollBarThumbBackground = new ScrollBarThumbBackground(this);
        return scrollBarThumbBackground;
    }

    public ColorUIResource getProgressBarCellBackground()
    {
        // Returns the same cached instance, so any change made to it shows up in both places.
        return getScrollBarThumbBackground();
    }

    /**
     * Static, so it holds the owning theme explicitly in outer rather than through an implicit
     * enclosing reference.
     */
    private static class ScrollBarThumbBackground extends BackgroundFillColorUIResource
    {
        private final AcidBackgroundTheme outer;

        public ScrollBarThumbBackground(AcidBackgroundTheme outer)
        {
            // The standard control background is the plain base colour of the resource, and the
            // same value is handed to each GradientFillColor below.
            super(outer.colorTheme.getStandardControlBackground());
            this.outer = outer;

            ColorUIResource standardBackground = this.outer.colorTheme.getStandardControlBackground();

            /*-*** Themeable values ***-*/
            Color gradientStandardTop = new Color(224, 223, 215);
            Color gradientStandardMiddleUpper = new Color(187, 204, 170);
            Color gradientStandardMiddle = new Color(145, 155, 115);
            Color gradientStandardMiddleLower = new Color(150, 160, 95);
            Color gradientStandardBottom = new Color(215, 240, 143);
            Color gradientPressedTop = new Color(188, 209, 133);
            Color gradientPressedMiddle = new Color(154, 166, 95);
            Color gradientPressedBottom = new Color(154, 166, 95);
            Color gradientPressedBottom2 = new Color(190, 205, 135);
            Color gradientRolloverTop = new Color(215, 240, 163);
            Color gradientRolloverMiddle = new Color(155, 165, 120);
            Color gradientRolloverMiddleLower = new Color(160, 170, 105);
            Color gradientRolloverBottom = new Color(223, 248, 140);
            /*-*** End themeable values ***-*/

            ImmutableGradientDescriptor normalGradient = new ImmutableGradientDescriptor(
                                                                new Color[] {
                                                                    gradientStandardTop, gradientStandardMiddleUpper, gradientStandardMiddle, gradientStandardMiddleLower, gradientStandardBottom},
                                                                new float[] {0, 0.1f, 0.35f, 0.55f, 1});
            // The normal gradient pairs five colours with five stop positions from 0 to 1. Each
            // descriptor below also keeps its colour and position arrays the same length.
            standardColor = new GradientFillColor(standardBackground, normalGradient);

            // The pressed middle and bottom colours are equal and sit at 0.35 and 0.55.
            ImmutableGradientDescriptor pressedGradient = new ImmutableGradientDescriptor(
                                                                new Color[] {
                                                                    gradientPressedTop, gradientPressedMiddle, gradientPressedBottom, gradientPressedBottom2
                                                                },
                                                                new float[] {0, 0.35f, 0.55f, 1});
            pressedColor = new GradientFillColor(standardBackground, pressedGradient);

            // Two stops share 0.45, which puts the rollover middle and middle-lower colours at the
            // same position.
            ImmutableGradientDescriptor rolloverGradient = new ImmutableGradientDescriptor(
                                                                new Color[] {
                                                                    gradientRolloverTop, gradientRolloverMiddle, gradientRolloverMiddleLower, gradientRolloverBottom},
                                                                new float[] {0, 0.45f, 0.45f, 1});
            rolloverColor = new GradientFillColor(standardBackground, rolloverGradient);

            // Disabled thumbs get the colour theme's disabled control background with no gradient.
            disabledColor = this.outer.colorTheme.getDisabledControlBackground();
        }
    }
}
