/*
 * Produces rasters of a bump texture that repeats every 6 pixels, for Java2D paint operations. A
 * context holds a background color and two bump colors, blends the bump colors with the background
 * when one is given, and picks an opaque or translucent color model. getRaster passes these to a
 * static synchronized lookup. That lookup keys a shared cache by the three RGB values and keeps,
 * for each key, a raster that is filled once and then shifted through memoized child rasters.
 * dispose parks the context in one static slot, and getCachedContext takes it out once so a caller
 * can reuse it after calling setFieldValues.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.SoftCache;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Map;

public class BumpsPaintContext implements PaintContext
{
  /**
   * Packed ARGB ints. When a background was given, rgb1 and rgb2 are already blended with rgbBg,
   * and all three together form the cache key.
   */
  private int rgbBg, rgb1, rgb2;
  private ColorModel colorModel;
  /**
   * Its x/y is the pattern origin that requested raster offsets are measured from; its width and
   * height size a newly created cached raster.
   */
  private Rectangle contextRect;

  public BumpsPaintContext (Rectangle contextRect, Color bgColor, Color c1, Color c2, int transparency)
  {
    setFieldValues (contextRect, bgColor, c1, c2, transparency);
  }

  public void setFieldValues (Rectangle contextRect, Color bgColor, Color color1, Color color2, int transparency)
  {
    colorModel = transparency == Transparency.TRANSLUCENT ? translucentColorModel : opaqueColorModel;
    this.contextRect = contextRect;

    // pre-blend the bump colors with the background color
    if (bgColor != null)
    {
      rgbBg = bgColor.getRGB();
      rgb1 = ColorUtilities.alphaBlend (color1.getRGB(), rgbBg);
      rgb2 = ColorUtilities.alphaBlend (color2.getRGB(), rgbBg);
    }
    else
    {
      // Without a background the bump colors are used as given, and 0 becomes the background pixel
      // value in both the key and the fill.
      rgbBg = 0;
      rgb1 = color1.getRGB();
      rgb2 = color2.getRGB();
    }
  }

  public void dispose()
  {
    // Only one context is kept; a later dispose replaces an earlier one that has not yet been
    // taken.
    cachedContext = this;
  }

  private static BumpsPaintContext cachedContext;
  public static BumpsPaintContext getCachedContext()
  {
    BumpsPaintContext temp = cachedContext;
    // Clearing the slot makes each dispose available to at most one call; null is returned when
    // nothing was disposed since the last call.
    cachedContext = null;
    return temp;
  }

  private static final ColorModel opaqueColorModel;
  private static ColorModel translucentColorModel;
  static
  {
    // use the toolkit's colormodel, falling back to the default RGB colormodel
    ColorModel standardColorModel;
    try
    {
      standardColorModel = Toolkit.getDefaultToolkit().getColorModel();
    }
    catch (Exception exc)
    {
      standardColorModel = ColorModel.getRGBdefault();
    }

    opaqueColorModel = standardColorModel;

    // The translucent model must carry alpha, so the toolkit model is reused only when it is
    // itself translucent.
    if (standardColorModel.getTransparency() == Transparency.TRANSLUCENT)
      translucentColorModel = standardColorModel;
    else
      translucentColorModel = ColorModel.getRGBdefault();
  }

  public ColorModel getColorModel()
  {
    return colorModel;
  }

  public Raster getRaster (int x, int y, int w, int h)
  {
    return getRaster (rgbBg, rgb1, rgb2, colorModel, contextRect, x, y, w, h);
  }


  // key used as key for the hastable
  private static final Key searchKey = new Key (0,0,0);

  // returns the cached raster for the given colors, creating it if needed
  private static final synchronized Raster getRaster( int rgbBg, int rgb1, int rgb2, ColorModel theColorModel,
                                                      Rectangle contextRect, int x, int y, int w, int h )
  {
    // searchKey is one shared, mutable instance, so every lookup reuses it under this method's
    // lock, and it is copied only when a new entry is stored.
    searchKey.setFieldValues( rgbBg, rgb1, rgb2);

    // The key holds only the colors, so a Value built for one color model and context size is
    // returned for later requests with the same colors but another model or size; ensureRasterSize
    // grows it as needed.
    Value value = (Value) rasterCache.get(searchKey);
    if( value == null)
    {
      // intance not found in the cache, create a new one
      value = new Value (rgbBg, rgb1, rgb2, theColorModel, contextRect.width, contextRect.height);
      // and add it to the cache. Note that we always need to
      // create a clone of the key or else all the values in the
      // cache will be for the last added key
      rasterCache.put(searchKey.clone(), value);
    }
    // Example: a contextRect at (10, 20) and a request at (23, 20) give offsets 13 and 0, so the
    // child at [1][0] is returned.
    return value.getRaster(contextRect.x, contextRect.y, x, y, w, h);
  }

  private static final Map rasterCache = new SoftCache(0);

  // cached value object for a color.
  private static class Value
  {
    private final Object COLOR_BG;
    private final Object COLOR1;
    private final Object COLOR2;
    private WritableRaster raster;
    private Raster[][] childRasters;

    public Value( int rgbBg, int rgb1, int rgb2, ColorModel model, int w, int h)
    {
      // Each ARGB int is converted once into the model's own pixel data, so fillRaster can write
      // it directly.
      COLOR_BG = model.getDataElements(rgbBg, null);
      COLOR1 = model.getDataElements(rgb1, null);
      COLOR2 = model.getDataElements(rgb2, null);
      raster = model.createCompatibleWritableRaster (w, h);

      fillRaster ();
    }

    /**
     * returns a raster at least (w + 6) x (h + 6) in size whose bump pattern is
     * shifted by the offset of (x, y) from (contextX, contextY), modulo 6.
     */
    public Raster getRaster(int contextX, int contextY, int x, int y, int w, int h)
    {
      // Six extra pixels in each direction leave room for a child shifted by up to 5 pixels to
      // still cover w by h.
      ensureRasterSize (w + 6,h + 6);

      try
      {
        // no offset: the whole raster can be used
        if (x - contextX == 0 && y - contextY == 0)
          return raster;
        // try to find a child raster starting from the given x/y coordinate
        else
        {
          if (childRasters == null)
            childRasters = new Raster [6][6];

          // Because the pattern repeats every 6 pixels only the remainder matters; an offset of 13
          // uses remainder 1.
          int xMod = (x - contextX) % 6;
          int yMod = (y - contextY) % 6;

          // Each child is created once per offset. It starts that many pixels into the parent, is
          // translated back to 0,0 and shares the parent's data.
          if (childRasters[xMod][yMod] == null)
            childRasters[xMod][yMod] = raster.createChild(xMod, yMod, raster.getWidth() - xMod, raster.getHeight() - yMod, 0, 0, null);
          return childRasters[xMod][yMod];
        }
      }
      catch (Exception exc)
      {
        // Errors are printed to standard output and null is returned instead of being thrown.
        System.out.println ("Exception");
        System.out.println ("contextX=" + contextX + ", contextY=" + contextY);
        System.out.println ("x=" + x + ", y=" + y + ", w=" + w + ", h=" + h);
        return null;
      }
    }

    private void ensureRasterSize (int minWidth, int minHeight)
    {
      if (minWidth > raster.getWidth() || minHeight > raster.getHeight())
      {
        // Old children reference the old raster, so they are dropped and rebuilt lazily against
        // the new one.
        childRasters = null;

        // The raster only grows: at 20x10, a request needing 26x16 yields 26x16, and one needing
        // 12x30 yields 20x30.
        int width = Math.max (minWidth, raster.getWidth());
        int height = Math.max (minHeight, raster.getHeight());
        raster = raster.createCompatibleWritableRaster (width, height);

        fillRaster ();
      }
    }

    private void fillRaster ()
    {
      // Each 6x6 tile holds two 3x3 bumps, one at (0,0) and one at (3,3). Each bump has color1 on
      // its top-left edge, color2 on its bottom-right edge and the background elsewhere.
      for (int y = raster.getHeight () - 1; y >= 0; y--)
        for (int x = raster.getWidth () - 1; x >= 0; x--)
          switch (y % 6)
          {
            case 0:
              switch (x % 6)
              {
                case 0:
                case 1:
                  raster.setDataElements (x, y, COLOR1);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
            case 1:
              switch (x % 6)
              {
                case 0:
                  raster.setDataElements (x, y, COLOR1);
                  break;
                case 2:
                  raster.setDataElements (x, y, COLOR2);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
            case 2:
              switch (x % 6)
              {
                case 1:
                case 2:
                  raster.setDataElements (x, y, COLOR2);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
            case 3:
              switch (x % 6)
              {
                case 3:
                case 4:
                  raster.setDataElements (x, y, COLOR1);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
            case 4:
              switch (x % 6)
              {
                case 3:
                  raster.setDataElements (x, y, COLOR1);
                  break;
                case 5:
                  raster.setDataElements (x, y, COLOR2);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
            case 5:
              switch (x % 6)
              {
                case 4:
                case 5:
                  raster.setDataElements (x, y, COLOR2);
                  break;
                default:
                  raster.setDataElements (x, y, COLOR_BG);
                  break;
              }
              break;
          }
    }
  }

  private static class Key implements Cloneable
  {
    private int hashCode;
    protected int rgbBg, rgb1, rgb2;

    public Key (int rgbBg, int rgb1, int rgb2)
    {
      setFieldValues (rgbBg, rgb1, rgb2);
    }

    /**
     * The hash is recomputed on every change, so a reused searchKey hashes by its new colors; it
     * depends only on the three ints, so equal keys get equal hashes.
     */
    public void setFieldValues (int rgbBg, int rgb1, int rgb2)
    {
      this.rgbBg = rgbBg;
      this.rgb1 = rgb1;
      this.rgb2 = rgb2;

      // calculate a hashcode based on the color-values we're holding.
      // this way equal Keys have equal hashcodes which contributes to
      // a fast hashmap lookup
      hashCode = (rgb1 / 4) + (rgb2 / 4) + (rgbBg / 4);
    }

    public Object clone()
    {
      // A fresh instance keeps stored keys unchanged when searchKey is later set to other colors.
      return new Key (rgbBg, rgb1, rgb2);
    }

    public boolean equals (Object o)
    {
      if (this == o) return true;

      if (o == null || !(o instanceof Key))
        return false;

      Key key = (Key) o;
      return (key.rgbBg == rgbBg && key.rgb1 == rgb1 && key.rgb2 == rgb2);
    }

    public int hashCode()
    {
      return hashCode;
    }
  }
}
