/*
 * Recolours images pixel by pixel in HSB space. For each pixel that is not fully transparent, hue,
 * saturation and brightness are each scaled by a multiplier, shifted by an offset and clamped to
 * 0..1, while alpha is kept. createHSBFilteredImage plugs the filter into a FilteredImageSource,
 * and clone gives each copy its own scratch hsb array, since filterRGB overwrites that array for
 * every pixel.
 */
package com.incors.plaf.alloy.graphics;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

public class HSBFilter extends RGBImageFilter
{
	private static final int FULL_TRANSPARENCY = 0;

	private float[] hsb = new float[3];
	private float hOffset;
	private float sOffset;
	private float bOffset;
	private float hMultiplier;
	private float sMultiplier;
	private float bMultiplier;

	public HSBFilter(float hOffset, float hMultiplier, float sOffset, float sMultiplier, float bOffset, float bMultiplier)
	{
		// With this set, RGBImageFilter filters an IndexColorModel's palette entries once instead
		// of every pixel, so filterRGB must not depend on x and y.
		canFilterIndexColorModel = true;

		if (hOffset < 0 || hOffset > 1 || hMultiplier < 0)
			throw new IllegalArgumentException("Parameter value must be between 0.0 and 1.0");
		if (sOffset < 0 || sOffset > 1 || sMultiplier < 0)
			throw new IllegalArgumentException("Parameter value must be between 0.0 and 1.0");
		if (bOffset < 0 || bOffset > 1 || bMultiplier < 0)
			throw new IllegalArgumentException("Parameter value must be between 0.0 and 1.0");
		this.hMultiplier = hMultiplier;
		this.sMultiplier = sMultiplier;
		this.bMultiplier = bMultiplier;
		this.hOffset = hOffset;
		this.sOffset = sOffset;
		this.bOffset = bOffset;
	}

/**
 * Filters an image through this filter
 */
	public synchronized Image createHSBFilteredImage(Image image)
	{
		ImageProducer is = new FilteredImageSource(image.getSource(), this);
		return Toolkit.getDefaultToolkit().createImage(is);
	}

	/**
	 * Each image consumer gets its own clone, and each clone its own hsb array.
	 */
	public Object clone()
	{
		HSBFilter filter = (HSBFilter) super.clone();
		filter.hsb = new float[3];
		return filter;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		int a = rgb & 0xFF000000;
		if (a == FULL_TRANSPARENCY)
			return FULL_TRANSPARENCY;
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;

		// Passes the hsb array in as the result buffer, so no array is allocated per pixel.
		hsb = Color.RGBtoHSB(r, g, b, hsb);

		hsb[0] = (hsb[0] * hMultiplier) + hOffset;
		hsb[1] = (hsb[1] * sMultiplier) + sOffset;
		hsb[2] = (hsb[2] * bMultiplier) + bOffset;

		// Hue is clamped, not wrapped: a hue of 0.8 with offset 0.5 becomes 1.0, which HSBtoRGB
		// treats like 0.0.
		if (hsb[0] > 1.0f)
			hsb[0] = 1.0f;
		else if (hsb[0] < 0.0f)
			hsb[0] = 0.0f;
		if (hsb[1] > 1.0f)
			hsb[1] = 1.0f;
		else if (hsb[1] < 0.0f)
			hsb[1] = 0.0f;
		if (hsb[2] > 1.0f)
			hsb[2] = 1.0f;
		else if (hsb[2] < 0.0f)
			hsb[2] = 0.0f;

		// Example: 0x80FF0000 gives hsb (0,1,1). With hue multiplier 1 and offset 0.5 the hue
		// becomes 0.5, HSBtoRGB yields cyan, and the kept alpha gives 0x8000FFFF.
		return a | (Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]) & 0x00FFFFFF);
	}
}
