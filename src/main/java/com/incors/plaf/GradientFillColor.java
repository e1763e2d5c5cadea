/*
 * A Color whose own RGB comes from a plain color, while its fill methods paint a
 * GradientDescriptor's gradient through GradientPainter. Each fill returns early if the area
 * misses the clip, then trims the y range in fillHorizontal or the x range in fillVertical to the
 * clip, passing the other axis unchanged; both methods are synchronized because they reuse
 * per-instance scratch rectangles.
 */
package com.incors.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 *  GradientFillColor object
 *
 */
public class GradientFillColor extends Color implements Fill {
  protected final GradientDescriptor gradientDescriptor;

  /**
   * Constructor for the GradientFillColor object
   */
  public GradientFillColor(Color color, GradientDescriptor descriptor) {
    super(color.getRGB());
    this.gradientDescriptor = descriptor;
  }

  // helper object to avoid repeated allocations
  private Rectangle clipBoundsHor = new Rectangle();
  private Rectangle clipBoundsVer = new Rectangle();

  public synchronized void fillHorizontal(Graphics g, int x, int y, int w, int h) {
    if (!g.hitClip(x, y, w, h)) { return; }

    // Without a clip, getClipBounds leaves the rectangle as it is, so the whole span is painted.
    clipBoundsHor.setBounds(x, y, w, h);
    clipBoundsHor = g.getClipBounds(clipBoundsHor);
    // The band is the overlap of y to y + h with the clip: top = max(y, clip.y), height = lower
    // bottom edge minus top; y = 0, h = 20 with a clip at y = 5, height 10 paints rows 5 to 14.
    final int intersectARectY = y > clipBoundsHor.y
      ? y
        : clipBoundsHor.y;
    final int intersectARectH = y + h < clipBoundsHor.y
       + clipBoundsHor.height
       ? y + h - intersectARectY
        : (clipBoundsHor.y + clipBoundsHor.height - intersectARectY);

    if (intersectARectH > 0) {
        GradientPainter.paintHorizontalGradient(gradientDescriptor, g, x, intersectARectY, w, intersectARectH);
    }
  }


  public synchronized void fillVertical(Graphics g, int x, int y, int w, int h) {
    if (!g.hitClip(x, y, w, h)) { return; }

    clipBoundsVer.setBounds(x, y, w, h);
    clipBoundsVer = g.getClipBounds(clipBoundsVer);
    final int intersectARectX = x > clipBoundsVer.x
      ? x
        : clipBoundsVer.x;
    final int intersectARectW = x + w < clipBoundsVer.x
       + clipBoundsVer.width
       ? x + w - intersectARectX
        : (clipBoundsVer.x + clipBoundsVer.width - intersectARectX);

    if (intersectARectW > 0) {
        GradientPainter.paintVerticalGradient(gradientDescriptor, g, intersectARectX, y, intersectARectW, h);
    }
  }
}
