/*
 * Paint that fills with stripes cycling through a fixed list of ARGB colors, one color per row
 * when horizontal and one per column otherwise. Either constructor copies the colors into a
 * private array and derives the transparency once; createContext passes that array and the device
 * bounds to ColorArrayPaintContext, which builds and caches the raster.
 */
package com.incors.plaf.alloy.graphics;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public class ColorArrayPaint implements Paint {

    private final int[] rgbValues;
    private final boolean isHorizontal;
    private final int transparency;

    public ColorArrayPaint(int[] rgbValues, boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        this.rgbValues = new int[rgbValues.length];

        // The copy gives each paint its own array; the context's raster cache matches on array
        // identity, so reusing one paint instance reuses its cached raster.
        System.arraycopy(rgbValues, 0, this.rgbValues, 0, rgbValues.length);

        int transparency = Transparency.OPAQUE;
        // A partial alpha wins and stops the scan; otherwise any zero alpha gives BITMASK, so
        // {opaque, 0x00FFFFFF} is BITMASK and an empty array stays OPAQUE.
        for (int i = this.rgbValues.length - 1; i >= 0; i--) {
            int alpha = (this.rgbValues[i] >> 24) & 0xFF;
            if (alpha == 0)
                transparency = Transparency.BITMASK;
            else if (alpha < 255) {
                transparency = Transparency.TRANSLUCENT;
                break;
            }
        }
        this.transparency = transparency;
    }

    public ColorArrayPaint(Color[] colors, boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        this.rgbValues = new int[colors.length];
        for (int i = colors.length - 1; i >= 0; i--)
            this.rgbValues[i] = colors[i].getRGB();

        int transparency = Transparency.OPAQUE;
        for (int i = this.rgbValues.length - 1; i >= 0; i--) {
            int alpha = (this.rgbValues[i] >> 24) & 0xFF;
            if (alpha == 0)
                transparency = Transparency.BITMASK;
            else if (alpha < 255) {
                transparency = Transparency.TRANSLUCENT;
                break;
            }
        }
        this.transparency = transparency;
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        return new ColorArrayPaintContext(deviceBounds, rgbValues, isHorizontal);
    }

    public int getTransparency() {
        return transparency;
    }
}
