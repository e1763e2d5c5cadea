/*
 * A Paint that fixes a gradient descriptor, an orientation and a color model when built, then
 * hands every createContext call to a new FastGradientDescriptorPaintContext. Its transparency is
 * the descriptor's, and that value also decides whether the given color model is kept.
 */
package com.incors.plaf;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A fast implementation of {@link GradientDescriptor} backed {@link Paint}.
 */
public class FastGradientDescriptorPaint implements Paint {

    private final GradientDescriptor gradientDescriptor;
    private final boolean isHorizontal;
    private final ColorModel colorModel;
    private int transparency;

    /**
     * Creates a new fast gradient paint for the given gradient descriptor.
     */
    protected FastGradientDescriptorPaint(GradientDescriptor gradientDescriptor,
        boolean isHorizontal,
        ColorModel colorModel)
    {
        this.isHorizontal = isHorizontal;
        this.gradientDescriptor = gradientDescriptor;
        this.transparency = gradientDescriptor.getTransparency();
        if (this.transparency == Transparency.TRANSLUCENT
                && colorModel.getTransparency() != Transparency.TRANSLUCENT)
        {
            // The target model can't hold translucent pixels, use the default RGB model
            this.colorModel = ColorModel.getRGBdefault();
        } else {
            this.colorModel = colorModel;
        }
    }

    public PaintContext createContext(
        ColorModel cm,
        Rectangle deviceBounds,
        Rectangle2D userBounds,
        AffineTransform xform,
        RenderingHints hints)
    {
        // Of the arguments only deviceBounds is used; the passed color model, user bounds,
        // transform and hints are ignored, and the model chosen in the constructor is used
        // instead.
        return new FastGradientDescriptorPaintContext(deviceBounds,
            gradientDescriptor,
            isHorizontal,
            colorModel);
    }

    public int getTransparency() {
        return transparency;
    }
}
