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
    void stripPainterPaintsEqualStopsAndTheAreaBeforeTheFirstStopInTheStopColour() {
        GradientDescriptor equalStops = new ImmutableGradientDescriptor(
                new Color[] {Color.RED, Color.RED, Color.BLUE}, new float[] {0f, 0.5f, 1f});
        GradientDescriptor lateFirstStop = new ImmutableGradientDescriptor(
                new Color[] {Color.RED, Color.BLUE}, new float[] {0.2f, 1f});
        for (boolean horizontal : new boolean[] {true, false}) {
            assertEquals(Color.RED.getRGB(), strip(equalStops, horizontal, 0).getRGB(10, 10));
            // the span starts 20 before the image, so the first stop lands on its first column (row)
            assertEquals(Color.RED.getRGB(), strip(lateFirstStop, horizontal, 20).getRGB(10, 10));
        }
    }

    @Test
    void aFullyTransparentStopMakesTheGradientPaintTranslucentOnAnOpaqueScreen() {
        GradientDescriptor fadeOut = new ImmutableGradientDescriptor(
                new Color[] {Color.RED, new Color(0, 0, 255, 0)}, new float[] {0f, 1f});
        ColorModel opaque = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
        FastGradientDescriptorPaint paint = new FastGradientDescriptorPaint(fadeOut, true, opaque);

        assertEquals(Transparency.TRANSLUCENT, paint.getTransparency());
        assertTrue(paint.createContext(opaque, new Rectangle(0, 0, 10, 1), null, null, null).getColorModel().hasAlpha());
    }

    /** A 100 x 100 image whose graphics holds green, painted from -offset over 100 pixels each way. */
    private static BufferedImage strip(GradientDescriptor d, boolean horizontal, int offset) {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GREEN);
        g.translate(offset, offset);
        if (horizontal) {
            GradientPainter.paintHorizontalGradient(d, g, -offset, -offset, 100, 100);
        } else {
            GradientPainter.paintVerticalGradient(d, g, -offset, -offset, 100, 100);
        }
        g.dispose();
        return image;
    }
}
