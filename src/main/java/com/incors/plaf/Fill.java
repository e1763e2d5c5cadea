package com.incors.plaf;

import java.awt.Graphics;

/**
 * A colour that paints a rectangle itself, for example as a gradient.
 */
public interface Fill {
  /** Fills the rectangle with the colour varying along x. */
  void fillHorizontal(Graphics g, int x, int y, int w, int h);

  /** Fills the rectangle with the colour varying along y, top to bottom. */
  void fillVertical(Graphics g, int x, int y, int w, int h);
}
