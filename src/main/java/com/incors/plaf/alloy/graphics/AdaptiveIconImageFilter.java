/*
 * Recolors an image to one target hue and saturation while keeping each pixel's alpha and a
 * rescaled luminance. The target comes from a Color, a packed RGB int or HSL floats;
 * createFilteredImage runs the image source through filterRGB.
 */
package com.incors.plaf.alloy.graphics;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

public class AdaptiveIconImageFilter extends RGBImageFilter {

    /**
     * Scratch array for the RGBtoHSL results, reused by the constructor and by every filterRGB
     * call instead of allocating one per pixel.
     */
    private float[] hsb = new float[3];
    private static final int FULL_TRANSPARENCY = 0;
    private final float targetHue;
    private final float targetSaturation;
    private final float targetBrightness;
    private final float brightnessFactor;

    public AdaptiveIconImageFilter(Color color) {
        this(color.getRGB());
    }

    public AdaptiveIconImageFilter(int color) {
        hsb = ColorUtilities.RGBtoHSL((color >> 16) & 0xFF, (color >> 8) & 0xFF, (color) & 0xFF, hsb);
        targetHue = hsb[0];
        targetSaturation = hsb[1];
        targetBrightness = hsb[2];
        // Dividing by 1 - brightnessFactor equals multiplying by 2 * targetBrightness, so a source
        // luminance of 0.5 maps to the target; with a target of 0.25, a luminance of 0.8 becomes
        // 0.4.
        brightnessFactor = (targetBrightness - 0.5f) / targetBrightness;
    }

    public AdaptiveIconImageFilter(float hue, float saturation, float brightness) {
        targetHue = hue;
        targetSaturation = saturation;
        targetBrightness = brightness;

        brightnessFactor = (targetBrightness - 0.5f) / targetBrightness;
    }

    public synchronized Image createFilteredImage(Image image) {
        ImageProducer producer = new FilteredImageSource(image.getSource(), this);
        return Toolkit.getDefaultToolkit().createImage(producer);
    }

    public int filterRGB(int x, int y, int rgb) {
        // Fully transparent pixels become 0 without any color conversion.
        int a = rgb & 0xFF000000;

        if (a == 0) {
            return FULL_TRANSPARENCY;
        }

        hsb = ColorUtilities.RGBtoHSL((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, (rgb) & 0xFF, hsb);

        float brightness = hsb[2];

        brightness = brightness / (1 - brightnessFactor);

        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0) {
            brightness = 0;
        }

        return a | (ColorUtilities.HSLtoRGB(targetHue, targetSaturation, brightness) & 0x00FFFFFF);
    }

}
