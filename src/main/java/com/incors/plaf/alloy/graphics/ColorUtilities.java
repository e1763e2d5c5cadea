package com.incors.plaf.alloy.graphics;

import java.awt.Color;

/**
 * Static color helpers. They work on packed ARGB ints (alpha in bits 24-31) and on HSL triplets
 * with each value in 0 to 1.
 */
public final class ColorUtilities {

    /**
     * Alpha blends 2 colors. This method seems to work well when backgroundColor is opaque. Otherwise, the alpha value may be lost.
     * 
     * @param topColor The new color drawn on top
     * @param backgroundColor what will be covered. This should normally be opaque.
     * @return The color found by blending the two argument colors
     */
    public static Color alphaBlend(Color topColor, Color backgroundColor) {
        return alphaBlend(topColor, backgroundColor, topColor.getAlpha());
    }

    /**
     * Convenience method to alpha blend a color with another color using the alpha components of the colors.
     * 
     * @param topColor The new color drawn on top
     * @param backgroundColor what will be covered. This should normally be opaque.
     * @return The color found by blending the two argument colors
     */
    public static int alphaBlend(int topColor, int backgroundColor) {
        int a = (topColor >> 24) & 0xFF;
        // Each channel is weighted by a and 255 - a, then shifted right by 8 (divided by 256),
        // rounding each part down. Top 100 over 200 at a = 128 gives 50 + 99 = 149.
        int r = (((topColor >> 16) & 0xFF) * a >> 8) + (((backgroundColor >> 16) & 0xFF) * (255 - a) >> 8);
        int g = (((topColor >> 8) & 0xFF) * a >> 8) + (((backgroundColor >> 8) & 0xFF) * (255 - a) >> 8);
        int b = (((topColor) & 0xFF) * a >> 8) + (((backgroundColor) & 0xFF) * (255 - a) >> 8);

        int blendColor = (r << 16) | (g << 8) | (b);
        // Alpha becomes a + (255 - a) * backgroundAlpha / 256. At a = 128 over an opaque
        // background this is 128 + 126 = 254.
        a = a + (((255 - a) * ((backgroundColor >> 24) & 0xFF)) >> 8);
        return (a << 24) | blendColor;
    }

    /**
     * Alpha blends 2 colors using the argument alpha value (0-255) for the top color.
     * 
     * @param topColor The new color drawn on top
     * @param backgroundColor what will be covered. This should normally be opaque.
     * @param alpha The alpha value for the top color.
     * @return The color found by blending the two argument colors
     */
    public static Color alphaBlend(Color topColor, Color backgroundColor, int alpha) {

        // The endpoints return the argument objects themselves, even when null, before the
        // null-to-0 mapping below.
        if (alpha == 255) {
            return topColor;
        } else if (alpha == 0) {
            return backgroundColor;
        }

        int topRGB = (topColor == null) ? 0 : topColor.getRGB();
        int backgroundRGB = (backgroundColor == null) ? 0 : backgroundColor.getRGB();

        // The int overload always sets alpha to 0xFF, so the result is opaque.
        return new Color(alphaBlend(topRGB, backgroundRGB, alpha));
    }

    /**
     * Convenience method to alpha blend a color with another color using the alpha given.
     */
    public static int alphaBlend(int topColor, int backgroundColor, int a) {

        if (a == 255) {
            return topColor;
        } else if (a == 0) {
            return backgroundColor;
        }

        // The alpha bytes of both inputs are ignored. Only the a argument weights the channels.
        int r = (((topColor >> 16) & 0xFF) * a >> 8) + (((backgroundColor >> 16) & 0xFF) * (255 - a) >> 8);
        int g = (((topColor >> 8) & 0xFF) * a >> 8) + (((backgroundColor >> 8) & 0xFF) * (255 - a) >> 8);
        int b = (((topColor) & 0xFF) * a >> 8) + (((backgroundColor) & 0xFF) * (255 - a) >> 8);

        return (0xFF << 24) | (r << 16) | (g << 8) | (b);
    }

    /**
     * Returns a translucent version of the color c using the int alpha value (0-255)
     * 
     * @param c The color to be made translucent
     * @param alpha The translucency alpha value
     * @return The translucent color
     */
    public static Color getTranslucentColor(Color c, int alpha) {
        // An alpha of 255 returns c itself. The scaling below would otherwise lower an opaque
        // alpha to 254.
        if (alpha == 255) {
            return c;
        }
        int argb = c.getRGB();
        // Scales the existing alpha by alpha / 256. An opaque color at alpha 128 gets 255 * 128 >>
        // 8 = 127.
        int a = ((((argb >> 24) & 0xFF) * alpha) >> 8);
        return new Color((argb & 0xFFFFFF) | (a << 24), true);
    }

    /**
     * Returns the alpha value of the 32-bit int ARGB multiplied by the factor.
     * 
     * @param argb The 32 bit integer that holds the RGB values
     * @param factor The factor by which to alter the alpha value
     * @return The scaled alpha value
     */
    public static int getAlpha(int argb, float factor) {
        // Truncated toward zero and not clamped, so a factor above 1 can exceed 255.
        return (int) (((argb >> 24) & 0xFF) * factor);
    }

    /**
     * Used to modify a color's HSL values.
     */
    public static Color createHSLModifiedColor(Color color, float hueOffset, float hueScale, float saturationOffset, float saturationScale, float brightnessOffset, float brightnessScale) {

        float[] hsl = RGBtoHSL(color.getRGB(), null);

        // A negative scale shrinks the value toward 0 by that fraction. A positive scale pulls it
        // toward 1. The offset is added afterwards. For example, 0.4 with scale 0.5 gives 0.4 *
        // 0.5 + 0.5 = 0.7.
        if (hueScale < 0) {
            hsl[0] = hsl[0] * (1 + hueScale) + hueOffset;
        } else {
            hsl[0] = (hsl[0] * (1 - hueScale)) + hueScale + hueOffset;
        }
        // Hue is clamped, not wrapped. A hue of 1 is treated by HSLtoRGB the same as 0.
        if (hsl[0] > 1) {
            hsl[0] = 1;
        } else if (hsl[0] < 0) {
            hsl[0] = 0;
        }

        if (saturationScale < 0) {
            hsl[1] = hsl[1] * (1 + saturationScale) + saturationOffset;
        } else {
            hsl[1] = (hsl[1] * (1 - saturationScale)) + saturationScale + saturationOffset;
        }
        if (hsl[1] > 1) {
            hsl[1] = 1;
        } else if (hsl[1] < 0) {
            hsl[1] = 0;
        }

        if (brightnessScale < 0) {
            hsl[2] = hsl[2] * (1 + brightnessScale) + brightnessOffset;
        } else {
            hsl[2] = (hsl[2] * (1 - brightnessScale)) + brightnessScale + brightnessOffset;
        }
        if (hsl[2] > 1) {
            hsl[2] = 1;
        } else if (hsl[2] < 0) {
            hsl[2] = 0;
        }

        // The input alpha is not carried over, so the result is opaque.
        return new Color(HSLtoRGB(hsl[0], hsl[1], hsl[2]));
    }

    /**
     * Returns the HSL values (hue, saturation and luminance) of the rgb color, in that order, in an array.
     *
     * @param rgb The color to convert
     * @return IndexColor[0] gives the Hue, IndexColor[1] gives the Saturation, IndexColor[2] gives the Luminance, of an HSL triplet.
     */
    public static float[] RGBtoHSL(int rgb, float[] hsl) {
        return RGBtoHSL((rgb & 0xff0000) >> 16, (rgb & 0xff00) >> 8, rgb & 0xff, hsl);
    }

    /**
     * Returns the HSL values (hue, saturation and luminance) of the rgb color, in that order, in an array.
     *
     * @param r the red amount as an int
     * @param g the green amount as an int
     * @param b the blue amount as an int
     * @return IndexColor[0] gives the Hue, IndexColor[1] gives the Saturation, IndexColor[2] gives the Luminance, of an HSL triplet.
     */
    public static float[] RGBtoHSL(int r, int g, int b, float[] hsl) {
        // A caller may pass a 3-element array to reuse. It is filled and returned. Null allocates
        // a new one.
        if (hsl == null)
            hsl = new float[3];
        else if (hsl.length != 3) {
            throw new IllegalArgumentException("Array must be of length 3");
        }

        float var_R = r; //RGB values = 0 ÷ 255
        float var_G = g;
        float var_B = b;

        float var_Min = (var_R < (var_G)) ? var_R : var_G; //Min. value of RGB
        var_Min = (var_Min < var_B) ? var_Min : var_B;

        float var_Max = (var_R >= var_G) ? var_R : var_G; //Max. value of RGB
        var_Max = (var_Max >= var_B) ? var_Max : var_B;

        float del_Max = var_Max - var_Min; //Delta RGB value

        // L = (max + min) / 510, so it falls in 0 to 1.
        float L = (var_Max + var_Min) / 2 / 255;

        float H, S; //HSL results = 0 ÷ 1

        // Black returns all zeros before any division.
        if (L == 0) {
            hsl[0] = 0;
            hsl[1] = 0;
            hsl[2] = 0;
            return hsl;
        }

        if (del_Max > 0) {
            if (L <= 0.5f) {
                // Pure red (255, 0, 0) has L = 0.5 and S = 255 / 255 = 1.
                S = del_Max / (var_Max + var_Min);
            } else {
                S = del_Max / (510 - var_Max - var_Min);
            }

            // Hue sector (0 to 6) depending on which components are the maximum and minimum
            float sector;
            // Red wins ties for the maximum. Pure red gives sector 5 + 1 = 6, so H = 1, which
            // HSLtoRGB maps back to sector 0.
            if (r == var_Max) {
                if (g == var_Min) {
                    sector = 5 + (var_Max - var_B) / del_Max;
                } else {
                    sector = 1 - (var_Max - var_G) / del_Max;
                }
            } else if (g == var_Max) {
                if (b == var_Min) {
                    sector = 1 + (var_Max - var_R) / del_Max;
                } else {
                    sector = 3 - (var_Max - var_B) / del_Max;
                }
            } else if (r == var_Min) {
                sector = 3 + (var_Max - var_G) / del_Max;
            } else {
                sector = 5 - (var_Max - var_R) / del_Max;
            }

            H = sector / 6;
        } else {
            // Grey has no hue or saturation, so both are 0.
            H = 0;
            S = 0;
        }

        hsl[0] = H;
        hsl[1] = S;
        hsl[2] = L;
        return hsl;
    }

    /**
     * Returns the rgb integer color of the h, s and l hsl color that is passed in.
     *
     * @param h the h element of the hsl color (hue)
     * @param s the saturation element of the hsl color
     * @param l the luminance element of the hsl color
     * @return the rgb integer color
     */
    public static int HSLtoRGB(float h, float s, float l) {

        float r = 0, g = 0, b = 0;

        // var_2 is the largest channel value and var_1, computed below, the smallest.
        float var_2 = l <= 0.5 ? l * (1 + s) : l + s - l * s;
        float var_1;

        // Lightness of 0 or less returns opaque black, which also avoids dividing by var_2.
        if (var_2 <= 0) {
            return 0xff000000;
        }

        var_1 = 2 * l - var_2;

        float x = (var_2 - var_1) / var_2;
        h *= 6;
        // A hue of exactly 1 wraps to sector 0.
        if (h == 6) {
            h = 0;
        }
        int i = (int) h;
        float f = h - i;
        // Within a sector, z rises from var_1 to var_2 and w falls from var_2 to var_1 as f goes
        // from 0 to 1.
        float z = var_1 + (var_2 * x * f);
        float w = var_2 - (var_2 * x * f);

        // A sector index outside 0-5 leaves all channels at 0.
        switch (i) {
            case 0:
                r = var_2;
                g = z;
                b = var_1;
                break;
            case 1:
                r = w;
                g = var_2;
                b = var_1;
                break;
            case 2:
                r = var_1;
                g = var_2;
                b = z;
                break;
            case 3:
                r = var_1;
                g = w;
                b = var_2;
                break;
            case 4:
                r = z;
                g = var_1;
                b = var_2;
                break;
            case 5:
                r = var_2;
                g = var_1;
                b = w;
                break;
        }

        // Channels are truncated to 8 bits, and the result is always opaque.
        return 0xff000000 | (((int) (255 * r) << 16) & 0x00ff0000) | (((int) (255 * g) << 8) & 0x0000ff00) | ((int) (255 * b) & 0x000000ff);

    }

}
