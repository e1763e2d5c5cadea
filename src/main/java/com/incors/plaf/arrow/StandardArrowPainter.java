/*
 * Draws a solid triangular arrow, one pixel row or column at a time, pointing north, south, east
 * or west and centered in a width-by-height box. An optional one-pixel shadow is offset one pixel
 * down or right of the arrow's outer edge. The depth is computed first; then the origin moves to
 * the box corner so each branch works in local coordinates, and it is moved back at the end. Even
 * and odd sizes take separate branches so the tip is one or two pixels wide and the arrow stays
 * symmetric.
 */
package com.incors.plaf.arrow;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.SwingConstants;

public class StandardArrowPainter implements ArrowPainter
{
    public void paintArrow(Graphics g, int xoffset, int yoffset, int width, int height, int direction, Color color, Color secondaryColor, Color shadowColor)
    {
        // A null color returns before the translate, so the origin is never left shifted.
        if (color == null) return;

        // arrow depth is half of its base, limited by the space along the pointing axis
        int arrowSize;

        if (direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH)
        {
	    arrowSize = (int) Math.ceil(0.5 * width);

    	    if (arrowSize>height)
		arrowSize=height;

        }
        else
        {
    	    arrowSize = (int) Math.ceil(0.5 * height);

    	    if (arrowSize>width)
		arrowSize=width;
        }

        g.translate(xoffset, yoffset);
        g.setColor(color);

        // For odd widths, row i is 2i+1 pixels wide and starts at xCenter - i. Example: width 9
        // and height 10 give arrowSize 5, yStart 2 and xCenter 4, so rows y 2 to 6 have widths 1,
        // 3, 5, 7 and 9, and the last row spans x 0 to 8.
        if (direction == SwingConstants.NORTH)
        {
            int yStart  = 0 + (height-arrowSize)/2;
	    int xCenter = (width-1)/2;

	    if (width%2==0)
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xCenter - i, yStart + i, 2 * (i + 1), 1);

            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);
                    g.fillRect(xCenter - arrowSize + 2, yStart + arrowSize, 2 * arrowSize, 1);
            	}

	    } else
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xCenter - i, yStart + i, 2 * i + 1, 1);

            	// The shadow row sits just under the base and starts one pixel further right; for
            	// width 9 it spans x 1 to 9 at y 7.
            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);
                    g.fillRect(xCenter - arrowSize + 2, yStart + arrowSize, 2 * arrowSize - 1, 1);
            	}
	    }

        }

        else if (direction == SwingConstants.SOUTH)
        {
            // yStart is the tip row, and rows widen going up. With height 10 and arrowSize 5 it is
            // 6, so the rows cover y 2 to 6, the same band a north arrow uses.
            int yStart  = (-1) + (height+arrowSize)/2;
	    int xCenter = (width-1)/2;

	    if (width%2==0)
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xCenter - i, yStart - i, 2 * (i + 1), 1);

            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);
                    g.fillRect(xCenter + 1, yStart + 1, 2, 1);

                    for (int i = 1; i < arrowSize; i++)
                        g.fillRect(xCenter + 1 + i, yStart + 1 - i, 2, 1);
            	}

	    } else
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xCenter - i, yStart - i, 2 * i + 1, 1);

            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);

                    for (int i = 1; i < arrowSize; i++)
                        g.fillRect(xCenter + i, yStart + 1 - i, 2, 1);

                    g.fillRect(xCenter + 1, yStart + 1, 1, 1);
            	}
	    }
        }

        else if (direction == SwingConstants.EAST)
        {
            // Columns run leftward from the tip at xStart and grow on both sides of yCenter, like
            // the south case turned onto the other axis.
            int xStart = (-1) + (width+arrowSize)/2;
	    int yCenter = (height-1)/2;

	    if (height%2==0)
	    {
                for (int i = 0; i < arrowSize; i++)
                    g.fillRect(xStart - i, yCenter - i, 1, 2 * (i + 1));

                if (shadowColor != null)
                {
                    g.setColor(shadowColor);
		    // Shifting one pixel right and down places each two-pixel shadow step just below the
		    // arrow's lower slanted edge.
		    xStart++;
		    yCenter++;

                    for (int i = 0; i < arrowSize; i++)
                        g.fillRect(xStart - i, yCenter + i, 1, 2);
                }
	    } else
	    {
                for (int i = 0; i < arrowSize; i++)
                    g.fillRect(xStart - i, yCenter - i, 1, 2 * i + 1);

                if (shadowColor != null)
                {
                    g.setColor(shadowColor);

		    yCenter++;

                    for (int i = 0; i < arrowSize-1; i++)
                        g.fillRect(xStart - i, yCenter + i, 1, 2);

                    g.fillRect(xStart + 1, yCenter        , 1, 1);

                }
	    }
        }

        else if (direction == SwingConstants.WEST)
        {
            // The tip column is at xStart and the base column is at xStart + arrowSize - 1; the
            // shadow fills the next column, shifted down by one.
            int xStart = 0 + (width-arrowSize)/2;
	    int yCenter = (height-1)/2;

	    if (height%2==0)
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xStart + i, yCenter - i, 1, 2 * (i + 1));

            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);
                    g.fillRect(xStart + arrowSize , yCenter - arrowSize + 2, 1, 2 * arrowSize);
            	}

	    } else
	    {
		for (int i = 0; i < arrowSize; i++)
                	g.fillRect(xStart + i, yCenter - i, 1, 2 * i + 1);

            	if (shadowColor != null)
            	{
                    g.setColor(shadowColor);
                    g.fillRect(xStart + arrowSize , yCenter - arrowSize + 2, 1, 2 * arrowSize - 1);
            	}
	    }
        }

        // Any direction outside the four still reaches this point, so the origin is always
        // restored.
        g.translate(-xoffset, -yoffset);
    }
}
