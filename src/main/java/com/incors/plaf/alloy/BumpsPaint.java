package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A Paint that tiles the bump pattern of BumpsPainter, starting at the corner of the filled area.
 * The background may be null, which leaves the pixels between the bumps transparent.
 */
public class BumpsPaint implements Paint {

    private final Color background;
    private final Color color1;
    private final Color color2;
    private final int transparency;

    public BumpsPaint(Color background, Color color1, Color color2) {
        this.background = background;
        this.color1 = color1;
        this.color2 = color2;

        // Opaque only with a background and no alpha in any of the three colors.
        if (background != null && background.getAlpha() == 255
                && color1.getAlpha() == 255 && color2.getAlpha() == 255)
            transparency = Transparency.OPAQUE;
        else
            transparency = Transparency.TRANSLUCENT;
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The context kept by the last dispose is reused when there is one.
        BumpsPaintContext context = BumpsPaintContext.getCachedContext();
        if (context != null)
            context.setFieldValues(deviceBounds, background, color1, color2, transparency);
        else
            context = new BumpsPaintContext(deviceBounds, background, color1, color2, transparency);
        return context;
    }

    public int getTransparency() {
        return transparency;
    }
}
