/*
 * Builds gradient rasters for painting and keeps them in one static cache shared by every context.
 * getRaster works out the gradient's length and thickness from the device bounds, then, under a
 * class-wide lock, looks up a Value by descriptor, length, orientation and color model, building
 * it on a miss. A Value holds one raster in which every line across the gradient is a single
 * color, grows that raster when a thicker tile is asked for, and hands out child rasters starting
 * at the tile's offset into the gradient.
 */
package com.incors.plaf;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.Map;

/**
 * Paint context that serves gradient rasters from a shared cache, keyed by
 * gradient descriptor, gradient length, orientation and color model.
 */
public class FastGradientDescriptorPaintContext implements PaintContext {

    /**
     * Shared by every context and only reached through the synchronized static getRaster, which
     * serializes lookups and inserts.
     */
    private final static Map rasterCache = new SoftCache(0);
    /**
     * One mutable key reused for each lookup to avoid allocating; this only works because the
     * static getRaster is synchronized, and a clone is stored on insert so later lookups can't
     * alter keys already in the cache.
     */
    private final static Key searchKey = new Key(null, 0, true, null);
    private final GradientDescriptor gradientDescriptor;
    private final boolean isHorizontal;
    private final Rectangle contextRect;
    private final ColorModel colorModel;

    public FastGradientDescriptorPaintContext(Rectangle contextRect,
        GradientDescriptor gradientDescriptor,
        boolean isHorizontal,
        ColorModel colorModel)
    {
        this.contextRect = contextRect;
        this.isHorizontal = isHorizontal;
        this.gradientDescriptor = gradientDescriptor;
        this.colorModel = colorModel;
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public Raster getRaster(int x, int y, int w, int h) {
        int resolutionX;
        int resolutionY;
        // resolutionX is always the length along which colors change and resolutionY the thickness
        // across it; for a vertical gradient with bounds 40 wide and 200 high, resolutionX is 200
        // and resolutionY 40.
        if (isHorizontal) {
            resolutionX = contextRect.width;
            resolutionY = contextRect.height;
        } else {
            resolutionX = contextRect.height;
            resolutionY = contextRect.width;
        }
        return getRaster(gradientDescriptor, resolutionX, resolutionY,
            isHorizontal, colorModel, contextRect.x, contextRect.y,
            x, y, w, h);
    }

    private static synchronized Raster getRaster(
            GradientDescriptor linearGradient,
            int resolutionX,
            int resolutionY,
            boolean isHorizontal,
            ColorModel colorModel,
            int gradientX,
            int gradientY,
            int x, int y, int w, int h)
    {
        // The key leaves out resolutionY, so a Value built for one thickness is reused for another
        // and grows as needed in Value.getRaster.
        searchKey.setFieldValues(linearGradient, resolutionX,
            isHorizontal, colorModel);
        Value raster = (Value) rasterCache.get(searchKey);
        if (raster == null) {
            raster = new Value(linearGradient, resolutionX, resolutionY,
                isHorizontal, colorModel);
            rasterCache.put(searchKey.clone(), raster);
        }
        // Offsets are taken from the context's top-left corner, where the gradient starts.
        return raster.getRaster(gradientX, gradientY, x, y, w, h);
    }

    /**
     * This is the value of the gradient cache, not the gradient itself.
     */
    private static final class Value {

        private final boolean isHorizontal;
        private WritableRaster raster;
        /**
         * Child rasters indexed by offset into the gradient, built lazily and dropped whenever the
         * raster is replaced.
         */
        private Raster[] childRasters;

        public Value(GradientDescriptor gradient,
            int resolutionX,
            int resolutionY,
            boolean isHorizontal,
            ColorModel colorModel)
        {
            this.isHorizontal = isHorizontal;
            // The gradient runs along x when horizontal and along y when vertical, so the raster
            // is resolutionX wide or resolutionX high respectively.
            if (isHorizontal) {
                raster = colorModel.createCompatibleWritableRaster(
                    resolutionX, resolutionY);
            } else {
                raster = colorModel.createCompatibleWritableRaster(
                    resolutionY, resolutionX);
            }
            // One pixel per gradient step is computed, then copied across the raster's full
            // thickness.
            fillRaster(createGradientPixelArray(gradient, resolutionX, colorModel));
        }

        public Raster getRaster(int gradientX, int gradientY,
            int x, int y, int w, int h)
        {
            // Find the max length required
            final int maxLengthRequired;
            // For a horizontal gradient the tile height is the thickness needed, since the length
            // along x is fixed by the cache key.
            if (isHorizontal) {
                maxLengthRequired = h;
                ensureRasterSize(maxLengthRequired);

                // containingRasterX is the tile's column offset into the gradient; an offset of 0
                // or one past the end returns the whole raster. For a context at x = 100 and a
                // tile at x = 120, the child starts at column 20 and is renumbered to begin at (0,
                // 0).
                final int containingRasterX = x - gradientX;
                if (containingRasterX == 0
                    || containingRasterX >= raster.getWidth())
                {
                    return raster;
                }
                if (childRasters == null) {
                    childRasters = new Raster[raster.getWidth()];
                }
                // Each offset's child is made once and reused until ensureRasterSize replaces the
                // raster; a child shares its parent's data, so it needs no filling.
                if (childRasters[containingRasterX] == null) {
                    childRasters[containingRasterX] = raster.createChild(containingRasterX,
                        0, raster.getWidth() - containingRasterX, raster.getHeight(),
                        0, 0, null);
                }
                return childRasters[containingRasterX];
            } else {
                // Mirrors the horizontal case with axes swapped: tile width sets the thickness and
                // the row offset picks the child.
                maxLengthRequired = w;
                ensureRasterSize(maxLengthRequired);

                final int containingRasterY = y - gradientY;
                if (containingRasterY == 0
                    || containingRasterY >= raster.getHeight())
                {
                    return raster;
                }
                if (childRasters == null) {
                    childRasters = new Raster[raster.getHeight()];
                }
                if (childRasters[containingRasterY] == null) {
                    childRasters[containingRasterY] = raster.createChild(0,
                        containingRasterY,
                        raster.getWidth(), raster.getHeight() - containingRasterY,
                        0, 0, null);
                }
                return childRasters[containingRasterY];
            }
        }

        /**
         * Ensures raster size to be at least of size newSize
         */
        private void ensureRasterSize(int newSize) {
            // length is the thickness across the gradient; the raster only grows, so a smaller
            // request after a larger one reuses the bigger raster.
            int length = isHorizontal ? raster.getHeight() : raster.getWidth();
            if (length >= newSize) {
                return;
            }
            // Dispose existing children
            childRasters = null;
            if (isHorizontal) {
                // Get existing pixels
                Object[] pixelsArray = new Object[raster.getWidth()];
                // Row 0 holds one pixel of each gradient step, which is all fillRaster needs to
                // rebuild a larger raster; a 50x10 raster asked for h = 16 becomes 50x16, each
                // column refilled from its row-0 pixel.
                for (int i = pixelsArray.length - 1; i >= 0; --i) {
                    pixelsArray[i] = raster.getDataElements(i, 0, null);
                }
                // Create a new raster with the proper resolution
                raster = raster.createCompatibleWritableRaster(
                    raster.getWidth(),
                    newSize);
                // Fill the newly created raster
                fillRaster(pixelsArray);
            } else {
                // Get existing pixels
                Object[] pixelsArray = new Object[raster.getHeight()];
                for (int i = pixelsArray.length - 1; i >= 0; --i) {
                    pixelsArray[i] = raster.getDataElements(0, i, null);
                }
                // Create a new raster with the proper resolution
                raster = raster.createCompatibleWritableRaster(
                    newSize,
                    raster.getHeight());
                // Fill the newly created raster
                fillRaster(pixelsArray);
            }
        }

        /**
         * Fill raster according to data. The size of the raster should already
         * be properly set.
         */
        private void fillRaster(Object[] pixels) {
            // Afterwards each column (horizontal) or row (vertical) holds the single color
            // pixels[i]; pixels needs one element per gradient step, each in the raster's transfer
            // format.
            int transferType = raster.getTransferType();
            if (isHorizontal) {
                int height = raster.getHeight();
                for (int i = pixels.length - 1; i >= 0; --i) {
                    // Set first pixel
                    if (height > 0) {
                        // The step's color goes to row 0 first so the int, float and double
                        // branches can read it back as samples.
                        raster.setDataElements(i, 0, pixels[i]);
                    }
                    // Set other pixels according to transfer type
                    if (transferType == DataBuffer.TYPE_INT) {
                        // For these transfer types the row-0 pixel is read once as a sample array
                        // and written to every row, row 0 included again.
                        int[] pixel = raster.getPixel(i, 0, (int[]) null);
                        for (int j = height - 1; j >= 0; --j) {
                            raster.setPixel(i, j, pixel);
                        }
                    } else if (transferType == DataBuffer.TYPE_FLOAT) {
                        float[] pixel = raster.getPixel(i, 0, (float[]) null);
                        for (int j = height - 1; j >= 0; --j) {
                            raster.setPixel(i, j, pixel);
                        }
                    } else if (transferType == DataBuffer.TYPE_DOUBLE) {
                        double[] pixel = raster.getPixel(i, 0, (double[]) null);
                        for (int j = height - 1; j >= 0; --j) {
                            raster.setPixel(i, j, pixel);
                        }
                    } else {
                        // Any other transfer type, such as byte or short data, writes the data
                        // element itself to each row.
                        for (int j = height - 1; j >= 0; --j) {
                            raster.setDataElements(i, j, pixels[i]);
                        }
                    }
                }
            } else {
                int width = raster.getWidth();
                for (int i = pixels.length - 1; i >= 0; --i) {
                    // Set first pixel
                    if (width > 0) {
                        raster.setDataElements(0, i, pixels[i]);
                    }
                    // Set other pixels according to transfer type
                    if (transferType == DataBuffer.TYPE_INT) {
                        int[] pixel = raster.getPixel(0, i, (int[]) null);
                        for (int j = width - 1; j >= 0; --j) {
                            raster.setPixel(j, i, pixel);
                        }
                    } else if (transferType == DataBuffer.TYPE_FLOAT) {
                        float[] pixel = raster.getPixel(0, i, (float[]) null);
                        for (int j = width - 1; j >= 0; --j) {
                            raster.setPixel(j, i, pixel);
                        }
                    } else if (transferType == DataBuffer.TYPE_DOUBLE) {
                        double[] pixel = raster.getPixel(0, i, (double[]) null);
                        for (int j = width - 1; j >= 0; --j) {
                            raster.setPixel(j, i, pixel);
                        }
                    } else {
                        for (int j = width - 1; j >= 0; --j) {
                            raster.setDataElements(j, i, pixels[i]);
                        }
                    }
                }
            }
        }

        /**
         * Creates an array of pixels, where each pixel represents a step in
         * the gradient. 
         */
        private Object[] createGradientPixelArray(GradientDescriptor gradientDescriptor,
            final int resolutionX,
            final ColorModel colorModel)
        {
            // pixels[k] is the data element for step k along the gradient, with resolutionX steps
            // in all.
            final Object[] pixels = new Object[resolutionX];

            int fixedColorsCount = gradientDescriptor.getFixedColorsCount();
            if (fixedColorsCount == 0) {
                // Fill entire array with opaque black
                Arrays.fill(pixels, colorModel.getDataElements(0xFF000000, null));
            } else if (fixedColorsCount == 1) {
                // fill entire array with same color
                int color = gradientDescriptor.getFixedColorRGB(0);
                // Arrays.fill stores one shared data element object in every slot, which suffices
                // because fillRaster only reads them.
                Arrays.fill(pixels, colorModel.getDataElements(color, null));
            } else {
                // Each fixed location maps to step round(resolutionX * location), so locations are
                // expected to rise within 0 to 1; with resolutionX = 100, a color at 0.25 lands on
                // step 25.
                int startColor = 0, endColor = 0, startGradient = 0, endGradient = 0;
                // Go over all pair of colors and fill accordingly
                for (int i = 0; i < fixedColorsCount - 1; i++) {
                    startColor = gradientDescriptor.getFixedColorRGB(i);
                    endColor = gradientDescriptor.getFixedColorRGB(i + 1);

                    if (i == 0) {
                        // Only the first pair fills the steps before the first location; later
                        // pairs start where the previous pair ended, so segments meet without
                        // gaps.
                        startGradient = Math.round(resolutionX * gradientDescriptor.getFixedColorLocation(0));
                        // fill the part before the first fixed color with the start color
                        if (startGradient != 0) {
                            Arrays.fill(
                                pixels,
                                0,
                                startGradient,
                                colorModel.getDataElements(startColor, null));
                        }
                    } else {
                        startGradient = endGradient;
                    }
                    endGradient = Math.round(resolutionX * gradientDescriptor.getFixedColorLocation(i + 1));

                    // if need to fill with a gradient
                    if (startColor != endColor) {
                        // Channels are split from the ARGB ints and interpolated linearly with
                        // integer division, which rounds toward zero; the step at endGradient is
                        // left to the next pair or the final fill.
                        int aStart = (startColor >> 24) & 0xFF;
                        int rStart = (startColor >> 16) & 0xFF;
                        int gStart = (startColor >> 8) & 0xFF;
                        int bStart = (startColor) & 0xFF;
                        int aDiff = ((endColor >> 24) & 0xFF) - aStart;
                        int rDiff = ((endColor >> 16) & 0xFF) - rStart;
                        int gDiff = ((endColor >> 8) & 0xFF) - gStart;
                        int bDiff = ((endColor) & 0xFF) - bStart;
                        int totalDiff = endGradient - startGradient;
                        // Example: black 0xFF000000 to white over steps 0 to 50 gives rDiff = 255
                        // and totalDiff = 50, so step 25 gets red 25 * 255 / 50 = 127 and step 49
                        // gets 249, while alpha stays 255.
                        for (int pixelIndex = 0; pixelIndex < totalDiff; pixelIndex++) {
                            int color = ((aStart + (pixelIndex * aDiff) / totalDiff) << 24)
                                | ((rStart + ((pixelIndex * rDiff) / totalDiff)) << 16)
                                | ((gStart + ((pixelIndex * gDiff) / totalDiff)) << 8)
                                | ((bStart + ((pixelIndex * bDiff) / totalDiff)));
                            pixels[pixelIndex + startGradient] = colorModel.getDataElements(color, null);
                        }
                    } else {
                        // if not, fill with start.
                        Arrays.fill(pixels, startGradient, endGradient, colorModel.getDataElements(startColor, null));
                    }
                }
                // After the loop endGradient is the last location's step and endColor the last
                // fixed color; for a last location of 0.9 and resolutionX = 100, steps 90 to 99
                // get endColor.
                if (endGradient != pixels.length) {
                    // if not, fill the remainder with endColor
                    Arrays.fill(pixels, endGradient, resolutionX, colorModel.getDataElements(endColor, null));
                }
            }
            return pixels;
        }
    }

    /**
     * An object representing a cache key for rasters.
     */
    private static final class Key {

        /**
         * Kept as a field because the other fields change on each lookup; setFieldValues
         * recomputes it whenever they do, and a key changed while stored in the cache would sit
         * under a stale hash.
         */
        private int hashCode;
        private boolean isHorizontal;
        private int gradientLength;
        private GradientDescriptor gradientDescriptor;
        private ColorModel colorModel;

        public Key(GradientDescriptor gradientDescriptor,
            int resolutionX,
            boolean isHorizontal,
            ColorModel colorModel)
        {
            setFieldValues(gradientDescriptor, resolutionX, isHorizontal, colorModel);
        }

        public void setFieldValues(GradientDescriptor gradientDescriptor,
            int resolutionX,
            boolean isHorizontal,
            ColorModel colorModel)
        {
            this.gradientDescriptor = gradientDescriptor;
            this.gradientLength = resolutionX;
            this.isHorizontal = isHorizontal;
            this.colorModel = colorModel;
            if (this.gradientDescriptor == null) {
                // Orientation flips the sign, so horizontal and vertical keys for the same
                // descriptor and length hash differently unless the base value is zero.
                this.hashCode = resolutionX * (isHorizontal ? -1 : 1);
            } else {
                this.hashCode =
                    (this.gradientDescriptor.hashCode() - resolutionX) *
                    (isHorizontal ? 1 : -1);
            }
        }

        /**
         * Create a new clone of the key.
         */
        public Object clone() {
            // Returns an independent key with the same fields, so stored keys are never the shared
            // searchKey.
            return new Key(gradientDescriptor, gradientLength,
                isHorizontal, colorModel);
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Key) {
                Key key = (Key) obj;
                // Descriptors and color models are compared by identity, so two equal but distinct
                // descriptor objects get separate cache entries.
                if (key.gradientLength != this.gradientLength
                    || key.gradientDescriptor != this.gradientDescriptor
                    || key.isHorizontal != this.isHorizontal
                    || key.colorModel != this.colorModel)
                {
                    return false;
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            return hashCode;
        }
    }
}
