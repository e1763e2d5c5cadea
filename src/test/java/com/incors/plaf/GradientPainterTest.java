/*
 * Checks two gradient cases. First, a three-stop gradient painted across a 100 x 100 image,
 * horizontally and then vertically, must leave a pixel between two equal red stops pure red.
 * Second, a paint whose last stop is fully transparent must report TRANSLUCENT. Its paint context
 * must also use an alpha colour model even when the target model has no alpha.
 */
package com.incors.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;

import org.junit.jupiter.api.Test;

/** The gradients behind the theme fills: the strip painter of image buffers, and the paint of screens. */
class GradientPainterTest {

    @Test
    void stripPainterPaintsASegmentBetweenEqualStopsInTheirColour() {
        GradientDescriptor equalStops = new ImmutableGradientDescriptor(
                new Color[] {Color.RED, Color.RED, Color.BLUE}, new float[] {0f, 0.5f, 1f});
        for (boolean horizontal : new boolean[] {true, false}) {
            // Pixel (10,10) lies a tenth of the way along either axis, inside the 0 to 0.5 segment
            // whose two stops are both red, so any blend there must give exact red.
            assertEquals(Color.RED.getRGB(), strip(equalStops, horizontal).getRGB(10, 10));
        }
    }

    @Test
    void aFullyTransparentStopMakesTheGradientPaintTranslucentOnAnOpaqueScreen() {
        GradientDescriptor fadeOut = new ImmutableGradientDescriptor(
                new Color[] {Color.RED, new Color(0, 0, 255, 0)}, new float[] {0f, 1f});
        // The three masks cover only red, green and blue, so this model has no alpha.
        ColorModel opaque = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
        FastGradientDescriptorPaint paint = new FastGradientDescriptorPaint(fadeOut, true, opaque);

        assertEquals(Transparency.TRANSLUCENT, paint.getTransparency());
        assertTrue(paint.createContext(opaque, new Rectangle(0, 0, 10, 1), null, null, null).getColorModel().hasAlpha());
    }

    /** The gradient painted over a 100 x 100 image whose graphics holds green. */
    private static BufferedImage strip(GradientDescriptor d, boolean horizontal) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Green matches no stop, so a pixel filled with the graphics' current colour instead of
        // the gradient fails the red check.
        g.setColor(Color.GREEN);
        if (horizontal) {
            GradientPainter.paintHorizontalGradient(d, g, 0, 0, 100, 100);
        } else {
            GradientPainter.paintVerticalGradient(d, g, 0, 0, 100, 100);
        }
        g.dispose();
        return image;
    }
}
