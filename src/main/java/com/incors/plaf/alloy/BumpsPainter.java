/*
 * Draws a staggered grid of 3x3 bumps inside a rectangle, after trimming the rectangle to the bump
 * grid and centering the result. On Mac OS X, with a plain Graphics, or on a non-screen device,
 * each bump is drawn separately with drawBump; otherwise the area is filled once with a BumpsPaint
 * built from the same colors.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.CommonPlafUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;

public class BumpsPainter
{
  public static void drawBumps (Graphics g, Color bgColor, Color color1, Color color2, Rectangle r, boolean adapt)
  {
    drawBumps (g, bgColor, color1, color2, r.x, r.y, r.width, r.height, adapt);
  }

  public static void drawBumps (Graphics g, Color bgColor, Color color1, Color color2, int x, int y, int w, int h, boolean adapt)
  {
    if (!g.hitClip (x, y, w, h))
      return;

    int originalWidth = w;
    int originalHeight = h;
    int correctedWidth;
    int correctedHeight;

    if (adapt)
    {
      // the longer side is trimmed to the 6-pixel bump period, the shorter one to a multiple of 3
      if (w >= h)
      {
        // Example: w=20, h=10 gives width 20-(23%6)=15 and height 9; a width of 6k+3 starts and
        // ends on a bump.
        correctedWidth = w - (w + 3) % 6;
        correctedHeight = h - (h % 3);
      }
      else
      {
        correctedWidth = w - (w % 3);
        correctedHeight = h - (h + 3) % 6;
      }
    }
    else
    {
      correctedWidth = w - (w % 3);
      correctedHeight = h - (h % 3);
    }

    // The removed pixels are split with the extra one at the start, so 5 trimmed pixels move x by
    // 3.
    x += (originalWidth - correctedWidth + 1) / 2;
    y += (originalHeight - correctedHeight + 1) / 2;

    if (CommonPlafUtilities.IS_MAC_OS_X || !(g instanceof Graphics2D) ||
      ((Graphics2D) g).getDeviceConfiguration ().getDevice ().getType () != GraphicsDevice.TYPE_RASTER_SCREEN)
    {
      // Rows are 3 pixels apart and every odd row starts 3 pixels to the right, giving a
      // checkerboard with a 6-pixel period.
      for (int by = y, row = 0; by <= y + correctedHeight - 3; by += 3, row++)
      {
        for (int bx = (row % 2 == 0) ? x : x + 3; bx <= x + correctedWidth - 3; bx += 6)
          drawBump (g, bgColor, color1, color2, bx, by);
      }
    }
    else
    {
      ((Graphics2D) g).setPaint (new BumpsPaint (bgColor, color1, color2));
      // An InternalError whose message begins with "MaskFill can only" is dropped; other
      // InternalErrors propagate.
      try
      {
        g.fillRect (x,y,correctedWidth,correctedHeight);
      }
      catch (InternalError exc)
      {
        // only ignore the "MaskFill can only" error and let the oter errors throw
        if (!exc.getMessage ().startsWith ("MaskFill can only"))
          throw exc;
      }
    }
  }

  public static void drawBump (Graphics g, Color bgColor, Color color1, Color color2, int bx, int by)
  {
    if (!g.hitClip (bx, by, 3, 3))
      return;

    AlloyUtils.fillRect (g, bgColor, bx, by, 2, 2); // bg
    AlloyUtils.fillRect (g, color1, bx, by, 2, 1); // top-left above
    AlloyUtils.fillRect (g, color1, bx, by + 1, 1, 1); // top-left left
    AlloyUtils.fillRect (g, color2, bx + 2, by + 1, 1, 1); // bottom-right right
    AlloyUtils.fillRect (g, color2, bx + 1, by + 2, 2, 1); // bottom-right bottom
  }
}
