/*
 * Holds an immutable list of gradient stops, each a color paired with a location fraction in
 * non-decreasing order. The stops are validated once at construction, and each stop's packed ARGB
 * value and the overall transparency are precomputed, so the getters only index arrays.
 */
package com.incors.plaf;

import java.awt.Color;
import java.awt.Transparency;
import java.io.Serializable;

public class ImmutableGradientDescriptor implements GradientDescriptor,
		Serializable {
	private static final Color[] ZERO_LENGTH_COLOR_ARRAY = new Color[0];
	private static final float[] ZERO_LENGTH_FLOAT_ARRAY = new float[0];

	private final int[] fixedColorRGBs;
	private final Color[] fixedColors;

	private final float[] fixedColorLocations;

	private final int transparency;

	/**
	 * Null arrays are treated as empty and give a descriptor with zero stops. Mismatched lengths,
	 * a null color, or a location smaller than its predecessor throw IllegalArgumentException.
	 * Equal neighboring locations are allowed, e.g. {0.0, 0.5, 0.5, 1.0}.
	 */
	public ImmutableGradientDescriptor(Color[] fixedColors,
			float[] fixedColorLocations) {

		if (fixedColors == null) {
			fixedColors = ZERO_LENGTH_COLOR_ARRAY;
		}

		if (fixedColorLocations == null) {
			fixedColorLocations = ZERO_LENGTH_FLOAT_ARRAY;
		}

		if (fixedColors.length != fixedColorLocations.length) {
			throw new IllegalArgumentException(
					"Arrays fixedColors and fixedColorsLocations must have same length");
		}

		for (int i = 0; i < fixedColors.length; i++) {
			if (fixedColors[i] == null) {
				throw new IllegalArgumentException(
						"Array fixedColors may not contain null values.");
			}
		}

		for (int i = 0; i < fixedColorLocations.length; i++) {
			if ((i > 0) && (fixedColorLocations[i] < fixedColorLocations[i - 1])) {
				throw new IllegalArgumentException(
						"Array fixedColorLocations must be sorted in ascending order.");
			}
		}

		// Color.getRGB packs alpha, red, green and blue into one int, so getFixedColorRGB returns
		// ARGB values.
		fixedColorRGBs = new int[fixedColors.length];
		for (int i = fixedColors.length - 1; i >= 0; i--) {
			fixedColorRGBs[i] = fixedColors[i].getRGB();
		}

		this.fixedColorLocations = fixedColorLocations;

		// The colors are copied, so later changes to the caller's array do not affect this
		// descriptor.
		this.fixedColors = new Color[fixedColors.length];
		System.arraycopy(fixedColors, 0, this.fixedColors, 0, fixedColors.length);

		// A single stop that is not opaque makes the whole descriptor translucent, because the
		// alpha is interpolated between the stops.
		int resultTransparency = Transparency.OPAQUE;
		for (int i = 0; i < fixedColors.length; i++) {
			if (fixedColors[i].getTransparency() != Transparency.OPAQUE) {
				resultTransparency = Transparency.TRANSLUCENT;
				break;
			}
		}
		transparency = resultTransparency;
	}

	public int getFixedColorRGB(int index) {
		return fixedColorRGBs[index];
	}

	public float getFixedColorLocation(int index) {
		return fixedColorLocations[index];
	}

	public int getTransparency() {
		return transparency;
	}

	public int getFixedColorsCount() {
		return fixedColorRGBs.length;
	}

	public Color getFixedColor(int index) {
		return fixedColors[index];
	}
}
