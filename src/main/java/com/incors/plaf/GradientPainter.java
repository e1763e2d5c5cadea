/*
 * Fills a rectangle with a multi-stop color gradient running left to right or top to bottom, using
 * a GradientDescriptor's fixed colors and their fractional locations. Each public method asks
 * determineBestPaintAlgorithm which strategy suits the Graphics. The optimized strategy installs a
 * cached FastGradientDescriptorPaint and fills once. The simple strategy draws one-pixel columns
 * or rows in solid colors. Paints are cached per descriptor in two static maps, one per
 * orientation, and are created on first use.
 */
package com.incors.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.util.Map;
import java.util.WeakHashMap;

public class GradientPainter {
	private final static int ALGORITHM_OPTIMIZED = 1;
	private final static int ALGORITHM_SIMPLE = 2;

	/**
	 * Keyed weakly by descriptor; a paint is built with the color model of the Graphics2D that
	 * first draws that descriptor, then reused for later fills on any device.
	 */
	private static final Map verticalPaintCache = new WeakHashMap();
	private static final Map horizontalPaintCache = new WeakHashMap();

	public static void paintHorizontalGradient(
			GradientDescriptor gradientDescriptor, Graphics g, int x, int y,
			int width, int height) {
		int algorithm = determineBestPaintAlgorithm(g);
		switch (algorithm) {
		case ALGORITHM_OPTIMIZED:
			paintHorizontalGradientOptimized(gradientDescriptor, (Graphics2D) g,
					x, y, width, height);
			break;
		case ALGORITHM_SIMPLE:
			paintHorizontalGradientSimple(gradientDescriptor, g, x, y, width,
					height);
			break;
		}
	}

	public static void paintVerticalGradient(GradientDescriptor fixedColors,
			Graphics g, int x, int y, int width, int height) {
		int algorithm = determineBestPaintAlgorithm(g);
		switch (algorithm) {
		case ALGORITHM_OPTIMIZED:
			paintVerticalGradientOptimized(fixedColors, (Graphics2D) g, x, y,
					width, height);
			break;
		case ALGORITHM_SIMPLE:
			paintVerticalGradientSimple(fixedColors, g, x, y, width, height);
			break;
		}
	}

	/**
	 * Returns the simple strategy for a Graphics that is not a Graphics2D, and for a Graphics2D
	 * drawing to an image buffer, a printer, or a raster screen on Mac OS X; every other
	 * Graphics2D gets the optimized strategy, which is why the later casts to Graphics2D hold.
	 */
	private static int determineBestPaintAlgorithm(Graphics g) {
		int algorithm = ALGORITHM_OPTIMIZED;
		if (g instanceof Graphics2D) {
			Graphics2D g2d = (Graphics2D) g;
			GraphicsDevice gd = g2d.getDeviceConfiguration().getDevice();
			if (gd.getType() == GraphicsDevice.TYPE_IMAGE_BUFFER) {
				algorithm = ALGORITHM_SIMPLE;
			} else if (gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
				if (CommonPlafUtilities.IS_MAC_OS_X) {
					algorithm = ALGORITHM_SIMPLE;
				}
			} else if (gd.getType() == GraphicsDevice.TYPE_PRINTER) {
				algorithm = ALGORITHM_SIMPLE;
			}
		} else {
			algorithm = ALGORITHM_SIMPLE;
		}
		return algorithm;
	}

	private static void paintVerticalGradientOptimized(
			GradientDescriptor gradientDescriptor, Graphics2D g2d, int x,
			int y, int width, int height) {
		FastGradientDescriptorPaint fdp = (FastGradientDescriptorPaint) verticalPaintCache
				.get(gradientDescriptor);
		// On a miss the paint is built for vertical orientation (flag false) and stored; the
		// horizontal method does the same with flag true and its own map, so one descriptor can be
		// cached in both orientations.
		if (fdp == null) {
			GraphicsConfiguration gc = g2d.getDeviceConfiguration();
			fdp = new FastGradientDescriptorPaint(gradientDescriptor, false, gc
					.getColorModel());
			verticalPaintCache.put(gradientDescriptor, fdp);
		}
		g2d.setPaint(fdp);
		try {
			// an InternalError about MaskFill is ignored
			g2d.fillRect(x, y, width, height);
		} catch (InternalError e) {
			// Only an InternalError whose message starts with this text is swallowed, which leaves
			// the area unpainted; any other InternalError propagates.
			if (!e.getMessage().startsWith("MaskFill can only")) {
				throw e;
			}
		}
	}

	private static void paintHorizontalGradientOptimized(
			GradientDescriptor gradientDescriptor, Graphics2D g2d, int x,
			int y, int width, int height) {
		FastGradientDescriptorPaint fdp = (FastGradientDescriptorPaint) horizontalPaintCache
				.get(gradientDescriptor);
		if (fdp == null) {
			GraphicsConfiguration gc = g2d.getDeviceConfiguration();
			fdp = new FastGradientDescriptorPaint(gradientDescriptor, true, gc
					.getColorModel());
			horizontalPaintCache.put(gradientDescriptor, fdp);
		}
		g2d.setPaint(fdp);
		try {
			// an InternalError about MaskFill is ignored
			g2d.fillRect(x, y, width, height);
		} catch (InternalError e) {
			if (!e.getMessage().startsWith("MaskFill can only")) {
				throw e;
			}
		}
	}

	/**
	 * Walks consecutive pairs of fixed colors, mapping each location fraction to a pixel column
	 * measured from x and filling the span between them; with fewer than two fixed colors the loop
	 * never runs and the whole area is filled with the Graphics' current color.
	 */
	private static void paintHorizontalGradientSimple(
			GradientDescriptor gradientDescription, Graphics g, int x, int y,
			int width, int height) {
		int startPosition = x;
		int endPosition = x;
		int startRgb;
		int endRgb;
		for (int i = 0; i < (gradientDescription.getFixedColorsCount() - 1); i++) {
			startRgb = gradientDescription.getFixedColorRGB(i);
			endRgb = gradientDescription.getFixedColorRGB(i + 1);

			if (i == 0) {
				// Example: x = 10, width = 200 and a first location of 0.25 give startPosition 10
				// + round(50.0) = 60, so columns 10 to 59 get the first color solid.
				startPosition = x
						+ Math.round(gradientDescription.getFixedColorLocation(0)
								* width);

				// paint area before first fixed color
				if (startPosition != x) {
					g.setColor(new Color(startRgb));
					g.fillRect(x, y, startPosition - x, height);
				}
			} else {
				// Each segment starts exactly where the previous one ended, so rounding leaves no
				// gaps or overlaps between segments.
				startPosition = endPosition;
			}
			endPosition = x
					+ Math.round(gradientDescription.getFixedColorLocation(i + 1)
							* width);

			if (startRgb != endRgb) {
				int startRed = (startRgb >> 16) & 0xff;
				int startGreen = (startRgb >> 8) & 0xff;
				int startBlue = startRgb & 0xff;
				int deltaRed = ((endRgb >> 16) & 0xff) - startRed;
				int deltaGreen = ((endRgb >> 8) & 0xff) - startGreen;
				int deltaBlue = (endRgb & 0xff) - startBlue;
				int deltaWidth = endPosition - startPosition;
				int rgb;
				for (int deltaX = 0; deltaX < deltaWidth; deltaX++) {
					// Channels are interpolated linearly with integer division and alpha is forced
					// opaque; e.g. red from 0 to 255 over deltaWidth 10 gives 0 + 5 * 255 / 10 =
					// 127 at deltaX 5. The column at endPosition is left to the next segment or
					// the trailing fill.
					rgb = 0xff000000 | (startRed + deltaX * deltaRed / deltaWidth)
							<< 16 | (startGreen + deltaX * deltaGreen / deltaWidth) << 8
							| (startBlue + deltaX * deltaBlue / deltaWidth);
					g.setColor(new Color(rgb));
					g.fillRect(startPosition + deltaX, y, 1, height);
				}
			} else {
				g.setColor(new Color(startRgb));
				g.fillRect(startPosition, y, endPosition - startPosition, height);
			}
		}

		// paint area after last fixed color
		if (endPosition != x + width) {
			g.fillRect(endPosition, y, x + width - endPosition, height);
		}
	}

	/**
	 * Mirrors the horizontal method, with locations scaled by height and measured from y, and
	 * full-width rows filled instead of columns.
	 */
	private static void paintVerticalGradientSimple(GradientDescriptor fixedColors,
			Graphics g, int x, int y, int width, int height) {
		int startPosition = x;
		int endPosition = y;
		int startRgb;
		int endRgb;
		for (int i = 0; i < (fixedColors.getFixedColorsCount() - 1); i++) {
			startRgb = fixedColors.getFixedColorRGB(i);
			endRgb = fixedColors.getFixedColorRGB(i + 1);

			if (i == 0) {
				startPosition = y
						+ Math.round(fixedColors.getFixedColorLocation(0) * height);

				// paint area before first fixed color
				if (startPosition != y) {
					g.setColor(new Color(startRgb));
					g.fillRect(x, y, width, startPosition - y);
				}
			} else {
				startPosition = endPosition;
			}
			endPosition = y
					+ Math.round(fixedColors.getFixedColorLocation(i + 1) * height);

			if (startRgb != endRgb) {
				int startRed = (startRgb >> 16) & 0xff;
				int startGreen = (startRgb >> 8) & 0xff;
				int startBlue = startRgb & 0xff;
				int deltaRed = ((endRgb >> 16) & 0xff) - startRed;
				int deltaGreen = ((endRgb >> 8) & 0xff) - startGreen;
				int deltaBlue = (endRgb & 0xff) - startBlue;
				int deltaHeight = endPosition - startPosition;
				int rgb;
				// A zero-height segment skips this loop, so the division never sees a zero.
				for (int deltaY = 0; deltaY < deltaHeight; deltaY++) {
					rgb = 0xff000000 | (startRed + deltaY * deltaRed / deltaHeight)
							<< 16 | (startGreen + deltaY * deltaGreen / deltaHeight)
							<< 8 | (startBlue + deltaY * deltaBlue / deltaHeight);
					g.setColor(new Color(rgb));
					g.fillRect(x, startPosition + deltaY, width, 1);
				}
			} else {
				g.setColor(new Color(startRgb));
				g.fillRect(x, startPosition, width, endPosition - startPosition);
			}
		}
		// paint area after last fixed color
		if (endPosition != y + height) {
			g.fillRect(x, endPosition, width, y + height - endPosition);
		}
	}
}
