/*
 * Makes a copy of an image with a soft dark shadow under it, shifted one pixel right and down.
 * Instances come only from createDropShadowImage; the producer's setDimensions sizes the source
 * buffer, and each setPixels call first stores its block as ARGB and then computes every output
 * pixel through getRGB.
 */
package com.incors.plaf.alloy.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

public class DropShadowImageFilter extends ImageFilter {

    /**
     * BLUR_SIZE 1 gives a 3x3 sampling window; the offsets shift it up and left so the shadow
     * lands down and right.
     */
    private static int BLUR_SIZE = 1;
    private static int OFFSET_X = 1;
    private static int OFFSET_Y = 1;

    private int srcWidth;
    private int srcHeight;
    private int srcPixelBuf[];

    private DropShadowImageFilter() {
    }

    public static Image createDropShadowImage(Image srcImg) {
        DropShadowImageFilter dsFilter = new DropShadowImageFilter();
        FilteredImageSource fis = new FilteredImageSource(srcImg.getSource(), dsFilter);
        return Toolkit.getDefaultToolkit().createImage(fis);
    }

    public void setDimensions(int w, int h) {
        this.srcWidth = w;
        this.srcHeight = h;
        // Must run before any setPixels call, which writes into this buffer.
        this.srcPixelBuf = new int[w * h];
        consumer.setDimensions(w, h);
    }

    public void setColorModel(ColorModel model) {
        // Output pixels are always ARGB ints, whatever model the source uses.
        consumer.setColorModel(ColorModel.getRGBdefault());
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pixels, int off, int scansize) {
        System.out.println("Byte");
        int[] tempPixels = new int[pixels.length];

        for (int y2 = 0; y2 < h; y2++) {
            for (int x2 = 0; x2 < w; x2++) {
                srcPixelBuf[x2 + x + (y2 + y) * srcWidth] = model.getRGB(pixels[off + x2 + y2 * scansize] & 0xff);
            }
        }

        for (int y2 = 0; y2 < h; y2++) {
            for (int x2 = 0; x2 < w; x2++) {
                tempPixels[off + x2 + y2 * scansize] = getRGB(x + x2, y + y2, model.getRGB(pixels[off + x2 + y2 * scansize] & 0xff));
            }
        }

        // The blended pixels are ARGB values
        consumer.setPixels(x, y, w, h, ColorModel.getRGBdefault(), tempPixels, off, scansize);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
        int[] tempPixels = new int[w];

        for (int y2 = 0; y2 < h; y2++) {
            for (int x2 = 0; x2 < w; x2++) {
                srcPixelBuf[x2 + x + (y2 + y) * srcWidth] = model.getRGB(pixels[off + x2 + y2 * scansize]);
            }
        }

        for (int y2 = 0; y2 < h; y2++) {
            for (int x2 = 0; x2 < w; x2++) {
                tempPixels[x2] = getRGB(x + x2, y + y2, model.getRGB(pixels[off + x2 + y2 * scansize]));
            }
            // The blended pixels are ARGB values
            consumer.setPixels(x, y + y2, w, 1, ColorModel.getRGBdefault(), tempPixels, 0, w);
        }

    }

    public int getRGB(int x, int y, int srcPixel) {
        // Average the alpha of the neighbourhood shifted by the shadow offset
        int a = 0;
        // The window runs from two pixels before to the current pixel on each axis, so with
        // top-down delivery it only reads pixels already stored.
        for (int _x = x - BLUR_SIZE - OFFSET_X; _x <= x + BLUR_SIZE - OFFSET_X; _x++) {
            for (int _y = y - BLUR_SIZE - OFFSET_Y; _y <= y + BLUR_SIZE - OFFSET_Y; _y++) {
                if (_x >= 0 && _x < srcWidth && _y >= 0 && _y < srcHeight) {
                    a += ColorUtilities.getAlpha(srcPixelBuf[_x + _y * srcWidth], 1);
                }
            }
        }

        // Off-image samples add nothing but the divisor stays 9, so edges come out lighter; a
        // fully opaque window gives 2295 / 9 = 255, times 0.75 = 191.
        int newAlpha = (Math.round((a / ((2 * BLUR_SIZE + 1) * (2 * BLUR_SIZE + 1))) * .75f) << 24) | 0;

        // The source is blended over the black shadow; a transparent source pixel over alpha 191
        // ends with alpha (255 * 191) >> 8 = 190.
        return ColorUtilities.alphaBlend(srcPixel, newAlpha);

    }

}
