package com.incors.plaf.arrow;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Paints an arrow pointing in one of the SwingConstants directions into the given box.
 */
public interface ArrowPainter
{
    public void paintArrow(Graphics g, int xoffset, int yoffset, int width, int height, int direction, Color color, Color secondaryColor, Color shadowColor);
}
