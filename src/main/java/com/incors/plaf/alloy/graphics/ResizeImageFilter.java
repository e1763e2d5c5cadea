/*
 * Pads or crops an image by buffering every source pixel and emitting the result once, when the
 * source finishes. createResizedImage wraps a new filter in a FilteredImageSource, and the
 * producer then calls three methods in turn. setDimensions sizes the buffer and reports the new
 * size, setPixels fills the buffer as ARGB, and imageComplete builds and sends the output. dWidth
 * and dHeight are added to the source size, and dX and dY choose which source column and row land
 * at the output's left and top edges. Output positions that come from outside the source are
 * filled with 0, which is transparent black.
 */
package com.incors.plaf.alloy.graphics;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.util.Hashtable;

public class ResizeImageFilter extends ImageFilter
{
	private int srcWidth;
	private int srcHeight;
	/**
	 * Holds the whole source image in default ARGB, row-major with stride srcWidth. It is
	 * allocated by setDimensions, so that call must come before any setPixels.
	 */
	private int[] srcPixelBuf;

	private final int dX;
	private final int dY;
	private final int dWidth;
	private final int dHeight;

/**
 * Creates a filter that changes the size of an image
 * @param dX resize origins X
 * @param dY resize origins Y
 * @param dWidth resize width
 * @param dHeight resize height
 */
	private ResizeImageFilter(int dX, int dY, int dWidth, int dHeight)
	{
		this.dX = dX;
		this.dY = dY;
		this.dWidth = dWidth;
		this.dHeight = dHeight;
	}

/**
 * Returns a resized image
 * @param image image to resize
 * @param dX resize origins X
 * @param dY resize origins Y
 * @param dWidth resize width
 * @param dHeight resize height
 */
	public static Image createResizedImage(Image image, int dX, int dY, int dWidth, int dHeight)
	{
		ImageFilter filter = new ResizeImageFilter(dX, dY, dWidth, dHeight);
		ImageProducer producer = new FilteredImageSource(image.getSource(), filter);
		return Toolkit.getDefaultToolkit().createImage(producer);
	}

/*************************************************************************************************
	setProperties
*************************************************************************************************/
	public void setProperties(Hashtable props)
	{
		// Add the resizing rectangle data into the props table here
		Hashtable props2 = (Hashtable)props.clone();
		// The producer's table is cloned rather than changed, and the resize rectangle reaches
		// consumers under the key resizerect.
		props2.put("resizerect", new Rectangle(dX, dY, dWidth, dHeight));
		super.setProperties(props2);
	}

/*************************************************************************************************
	setDimensions
*************************************************************************************************/
	public void setDimensions(int width, int height)
	{
		srcWidth = width;
		srcHeight = height;
		srcPixelBuf = new int[width * height];
		// Example: a 16x16 source with dWidth 4 and dHeight -2 is announced as 20x14.
		consumer.setDimensions(width + dWidth, height + dHeight);
	}

/*************************************************************************************************
	setColorModel
*************************************************************************************************/
	public void setColorModel(ColorModel model)
	{
		// The buffer stores values already converted by the incoming model's getRGB, so the
		// consumer is always told the default ARGB model.
		consumer.setColorModel(ColorModel.getRGBdefault());
	}

/*************************************************************************************************
	setPixels byte[]
*************************************************************************************************/
	public void setPixels(int x, int y, int w, int h,
	                        ColorModel model, byte pixels[], int off, int scansize)
	{
		int srcOff = off;
		int dstOff = x + y * srcWidth;

		for (int yc = 0; yc < h; yc++)
		{
			for (int xc = 0; xc < w; xc++)
			{
				// The byte is masked to 0..255 before lookup, so palette indices above 127 don't
				// turn negative.
				int pixel = pixels[srcOff++];
				srcPixelBuf[dstOff++] = model.getRGB(pixel & 0xff);
			}
			// Skips the rest of the producer's scan line and moves to the same column of the next
			// buffer row.
			srcOff += (scansize - w);
			dstOff += (srcWidth - w);
		}
	}

/*************************************************************************************************
	setPixels int[]
*************************************************************************************************/
	public void setPixels(int x, int y, int w, int h,
	                        ColorModel model, int pixels[], int off, int scansize)
	{
		int srcOff = off;
		int dstOff = x + y * srcWidth;

		for (int yc = 0; yc < h; yc++)
		{
			for (int xc = 0; xc < w; xc++)
			{
				int pixel = pixels[srcOff++];
				srcPixelBuf[dstOff++] = model.getRGB(pixel);
			}
			srcOff += (scansize - w);
			dstOff += (srcWidth - w);
		}
	}

/*************************************************************************************************
	imageComplete
*************************************************************************************************/
	public void imageComplete(int status)
	{
		// On error or abort the status is passed on and no pixels are sent.
		if (status == ImageConsumer.IMAGEERROR || status == ImageConsumer.IMAGEABORTED)
		{
			consumer.imageComplete(status);
			return;
		}

		int dstWidth = srcWidth + dWidth;
		int dstHeight = srcHeight + dHeight;
		int[] dstBuf = new int[dstWidth * dstHeight];
		int k = 0;
		// When dY is negative, -dY blank rows come first and copying starts at source row 0. When
		// dY is positive, the first dY source rows are dropped.
		int srcY = dY < 0 ? 0 : dY;
		int srcX = dX < 0 ? 0 : dX;
		// Copying runs from max(0, d) up to the smaller of the source size and the output size
		// plus d.
		int maxY = dstHeight + dY < srcHeight ? dstHeight + dY : srcHeight;
		int maxX = dstWidth + dX < srcWidth ? dstWidth + dX : srcWidth;

		// Add blank lines before
		for (int y2 = dY; y2 < 0; y2++)
		{
			for (int x2 = 0; x2 < dstWidth; x2++)
			{
				dstBuf[k++] = 0;
			}
		}

		// Original image (and eventually small surroundings)
		for (int y = srcY; y < maxY; y++)
		{
			// Example with srcWidth 10, dX -2 and dWidth 4: the 14-wide row is 2 blank columns,
			// source columns 0 to 9, then 2 more blank columns. With dX 2 and dWidth -2, the
			// 8-wide row is source columns 2 to 9 with no padding.
			for (int x2 = dX; x2 < 0; x2++)
			{
				dstBuf[k++] = 0;
			}
			for (int x = srcX; x < maxX; x++)
			{
				dstBuf[k++] = srcPixelBuf[y * srcWidth + x];
			}
			// Adds dWidth + dX blank columns on the right; none are added when the sum is zero or
			// negative.
			for (int x2 = 0; x2 < dWidth + dX; x2++)
			{
				dstBuf[k++] = 0;
			}
		}

		// Add blank lines after
		for (int y2 = 0; y2 < dHeight + dY; y2++)
		{
			// Adds dHeight + dY blank rows below the copied rows, but only when that sum is
			// positive.
			for (int x2 = 0; x2 < dstWidth; x2++)
			{
				dstBuf[k++] = 0;
			}
		}

		consumer.setPixels(0, 0, dstWidth, dstHeight, ColorModel.getRGBdefault(), dstBuf, 0, dstWidth);
		consumer.imageComplete(status);
	}
}
