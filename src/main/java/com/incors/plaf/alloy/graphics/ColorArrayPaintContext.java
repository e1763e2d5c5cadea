package com.incors.plaf.alloy.graphics;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

/**
 * Supplies rasters for ColorArrayPaint. Rasters are shared through a static cache keyed by color
 * array reference and orientation. They are held by soft references, so the garbage collector may
 * reclaim them under memory pressure.
 */
public class ColorArrayPaintContext implements PaintContext {

    /**
     * Maps Key to SoftReference of Value. It is only read or written inside the synchronized
     * static getRaster. Each Value holds its own key, so an entry goes once the garbage collector
     * has cleared its Value.
     */
    private static final WeakHashMap rasterCache = new WeakHashMap();
    /** Reused as a key for lookups */
    private static final Key searchKey = new Key(null, true);
    private static ColorModel colorModel;

    static {
        // If the toolkit throws, for example a HeadlessException, the default ARGB model is used
        // instead.
        ColorModel toolkitColorModel;
        try {
            toolkitColorModel = Toolkit.getDefaultToolkit().getColorModel();
        } catch (Exception e) {
            toolkitColorModel = ColorModel.getRGBdefault();
        }

        // Use the toolkit's color model only if it supports translucency
        if (toolkitColorModel.getTransparency() == Transparency.TRANSLUCENT)
            colorModel = toolkitColorModel;
        else
            colorModel = ColorModel.getRGBdefault();
    }

    private boolean isHorizontal;
    private Rectangle contextRect;
    private int[] rgbValues;

    public ColorArrayPaintContext(Rectangle contextRect, int[] rgbValues, boolean isHorizontal) {
        this.contextRect = contextRect;
        this.rgbValues = rgbValues;
        this.isHorizontal = isHorizontal;
    }

    public ColorModel getColorModel() {
        return colorModel;
    }

    public void dispose() {
    }

    /**
     * The returned raster is a cached, shared object, so callers must only read from it.
     */
    public Raster getRaster(int x, int y, int w, int h) {
        return getRaster(rgbValues, colorModel, isHorizontal, contextRect, x, y, w, h);
    }

    /**
     * Synchronized on the class because searchKey, the cache and each cached Value are shared
     * mutable state.
     */
    private static synchronized Raster getRaster(int[] rgbValues, ColorModel colorModel, boolean isHorizontal, Rectangle contextRect, int x, int y, int w,
            int h) {
        Value value = null;

        // Internally, a special key is used instead of creating a new key
        // each time (to reduce unnecessary object creation). If the key may
        // be stored in the cache, the key is cloned
        searchKey.setFieldValues(rgbValues, isHorizontal);
        // A lookup misses both when no entry exists and when the soft reference has been cleared.
        SoftReference softRef = (SoftReference) rasterCache.get(searchKey);
        if (softRef != null)
            value = (Value) softRef.get();

        // If the value is not in the cache, create it and add it to the cache
        if (value == null) {
            // The cached raster is first sized from the requesting context rectangle. Larger later
            // requests grow it in ensureRasterSize.
            value = new Value(rgbValues, colorModel, isHorizontal ? contextRect.width : contextRect.height, isHorizontal ? contextRect.height : contextRect.width,
                    isHorizontal);
            // A clone is stored because searchKey is overwritten by the next lookup.
            value.key = searchKey.clone();
            rasterCache.put(value.key, new SoftReference(value));
        }

        // Offsets are measured from the context rectangle's corner, so the first color starts at
        // the top-left of the painted area.
        return value.getRaster(contextRect.x, contextRect.y, x, y, w, h);
    }

    /**
     * Keys compare arrays by reference. Two paints with equal colors in different arrays get
     * separate cache entries.
     */
    private static class Key implements Cloneable {
        private int hashCode;
        protected boolean isHorizontal;
        protected int[] rgbValues;

        public Key(int[] rgbValues, boolean isHorizontal) {
            setFieldValues(rgbValues, isHorizontal);
        }

        public void setFieldValues(int[] rgbValues, boolean isHorizontal) {
            this.rgbValues = rgbValues;
            this.isHorizontal = isHorizontal;

            // Calculate the hashcode
            if (rgbValues == null)
                hashCode = 0;
            else
                hashCode = rgbValues.hashCode() * (isHorizontal ? 1 : -1);
        }

        /**
         * The copy shares the same array reference, which equals() relies on.
         */
        public Object clone() {
            return new Key(rgbValues, isHorizontal);
        }

        public boolean equals(Object o) {
            if (o == this)
                return true;
            else if (o instanceof Key) {
                Key key = (Key) o;

                // Keys are considered equal if they reference the same array
                // and the orientation matches
                return key.rgbValues == rgbValues && key.isHorizontal == isHorizontal;
            } else
                return false;
        }

        public int hashCode() {
            return hashCode;
        }
    }

    /**
     * The filled raster for one color array and orientation, plus cached child views starting at
     * each pattern offset.
     */
    private static class Value {
        private Object key;
        private boolean isHorizontal;
        private Object[] colorsPixelArray;
        private WritableRaster raster;
        private Raster[] childRasters;

        public Value(int[] rgbValues, ColorModel colorModel, int width, int height, boolean isHorizontal) {
            this.isHorizontal = isHorizontal;

            // Initialize the raster
            raster = colorModel.createCompatibleWritableRaster(width, height);

            // Get the pixels for the raster colors
            colorsPixelArray = createColorsPixelArray(rgbValues, colorModel);

            // Fill the raster
            fillRaster();
        }

        /**
         * Returns a Raster whose top-left pixel holds the color belonging to the requested position, relative to the paint origin.
         *
         * @param originX
         *            is the x of the top-left corner of the paint area
         * @param originY
         *            is the y of the top-left corner of the paint area
         * @param x
         *            is the starting x pixel position for the requested area
         * @param y
         *            is the starting y pixel position for the requested area
         */
        public Raster getRaster(int originX, int originY, int x, int y, int width, int height) {
            // Get the offsets of x and y from the origin within the color
            // pattern
            int xOffset = (x - originX) % colorsPixelArray.length;
            // Offsets wrap at the color count. With 4 colors and y - originY = 10, the offset is
            // 2. Only the offset across the stripes is used afterwards.
            int yOffset = (y - originY) % colorsPixelArray.length;

            // Ensure the raster is large enough to hold the requested area
            // shifted by the offset
            ensureRasterSize(width + xOffset, height + yOffset);

            // Cache rasters at specific offsets
            if (!isHorizontal) {
                // Return the raster if there is no offset
                if (xOffset == 0)
                    return raster;

                // Create the cache if necessary
                if (childRasters == null)
                    childRasters = new Raster[colorsPixelArray.length];

                // Access the cached raster, or create one if necessary
                if (childRasters[xOffset] == null)
                    childRasters[xOffset] = raster.createChild(xOffset, 0, raster.getWidth() - xOffset, raster.getHeight(), 0, 0, null);

                // This child starts xOffset columns in, so its column 0 holds color xOffset.
                // Children are cached per offset until the raster is replaced.
                return childRasters[xOffset];
            } else {
                // Return the raster if there is no offset
                if (yOffset == 0)
                    return raster;

                // Create the cache if necessary
                if (childRasters == null)
                    childRasters = new Raster[colorsPixelArray.length];

                // Access the cached raster, or create one if necessary
                if (childRasters[yOffset] == null)
                    childRasters[yOffset] = raster.createChild(0, yOffset, raster.getWidth(), raster.getHeight() - yOffset, 0, 0, null);

                // This child starts yOffset rows in, so its row 0 holds color yOffset.
                return childRasters[yOffset];
            }
        }

        /**
         * Ensures that the internal raster is at least as big as the arguments passed
         */
        private void ensureRasterSize(int width, int height) {
            // Make sure raster is still within raster's width and height
            if (raster.getWidth() < width || raster.getHeight() < height) {
                // Drop the child rasters, they refer to the old raster
                childRasters = null;

                // Create a new raster sized to contain either the current
                // width/height or the size requested
                int newWidth = Math.max(width, raster.getWidth());
                // The raster only grows, so a smaller request never discards a larger raster.
                int newHeight = Math.max(height, raster.getHeight());

                // Create and fill the new raster
                raster = raster.createCompatibleWritableRaster(newWidth, newHeight);
                // The new raster starts empty and is refilled from scratch. Children of the old
                // raster were dropped above.
                fillRaster();
            }
        }

        /**
         * Fills the raster with the color pattern: one color per row for horizontal paints, one color per column for vertical paints.
         */
        private void fillRaster() {
            // With an int transfer type, the first pixel's samples are copied along the line with
            // setPixel. Other transfer types reuse the data-element object for each pixel.
            int type = raster.getTransferType();

            if (isHorizontal) {
                int width = raster.getWidth();
                int height = raster.getHeight();

                // A zero width leaves the raster unfilled.
                if (width > 0) {
                    for (int y = 0; y < height; y++) {
                        // Row y takes color y mod n, so the unshifted raster always starts with
                        // the first color.
                        Object pixel = colorsPixelArray[y % colorsPixelArray.length];

                        // Fill the starting pixel of the row
                        raster.setDataElements(0, y, pixel);

                        // Fill in the rest of the row
                        if (type == DataBuffer.TYPE_INT) {
                            int[] pixels = raster.getPixel(0, y, (int[]) null);
                            for (int x = 1; x < width; x++)
                                raster.setPixel(x, y, pixels);
                        } else
                            for (int x = 1; x < width; x++)
                                raster.setDataElements(x, y, pixel);
                    }
                }
            } else {
                int height = raster.getHeight();
                int width = raster.getWidth();

                // A zero height leaves the raster unfilled.
                if (height > 0) {
                    for (int x = 0; x < width; x++) {
                        // Column x takes color x mod n.
                        Object pixel = colorsPixelArray[x % colorsPixelArray.length];

                        // Fill the starting pixel of the column
                        raster.setDataElements(x, 0, pixel);

                        // Fill in the rest of the column
                        if (type == DataBuffer.TYPE_INT) {
                            int[] pixels = raster.getPixel(x, 0, (int[]) null);
                            for (int y = 1; y < height; y++)
                                raster.setPixel(x, y, pixels);
                        } else
                            for (int y = 1; y < height; y++)
                                raster.setDataElements(x, y, pixel);
                    }
                }
            }
        }

        /**
         * Returns an array which contains the native pixel data elements for the rgbValues array.
         *
         * @param rgbValues
         *            are the argb int values
         * @param colorModel
         *            is the model used to get the data elements
         */
        private Object[] createColorsPixelArray(int[] rgbValues, ColorModel colorModel) {
            // Each color is converted once into the color model's native data elements, so the
            // fill loops need no per-pixel conversion.
            Object[] pixels = new Object[rgbValues.length];

            for (int x = 0; x < rgbValues.length; x++) {
                // Get the pixel for that color in that color model
                pixels[x] = colorModel.getDataElements(rgbValues[x], null);
            }

            return pixels;
        }
    }

}
