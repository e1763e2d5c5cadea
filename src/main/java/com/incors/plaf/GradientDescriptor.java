package com.incors.plaf;

import java.awt.Color;

/**
 * Describes a gradient by a list of fixed colors and their locations.
 */
public interface GradientDescriptor {

    /**
     * number of discrete rgb colors which define this gradient paint
     */
    public int getFixedColorsCount();

    /**
     * RGB value of the fixed color at the given index.
     */
    public int getFixedColorRGB(int i);

    /**
     * The fixed color at index i, as a Color.
     */
    public Color getFixedColor(int i);
        
    /**
     * Callers multiply this by the gradient length and round it to an index. round(length ×
     * location) must stay within 0..length, and locations should not decrease.
     */
    public float getFixedColorLocation(int i);
        
    /**
     * A java.awt.Transparency constant. TRANSLUCENT can force the default ARGB model.
     */
    public int getTransparency();

}
