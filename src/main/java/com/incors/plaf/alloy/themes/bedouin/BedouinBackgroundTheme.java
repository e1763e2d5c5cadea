/*
 * Provides the Bedouin theme's background colors by inheriting the default Alloy background theme
 * and replacing only the scroll-bar thumb and progress-bar cell backgrounds. Both getters return
 * one instance, built on first use, whose constructor fills the standard, pressed and rollover
 * states with fixed five-stop gradients over the color theme's standard control background. The
 * disabled state gets the color theme's disabled control background.
 */
package com.incors.plaf.alloy.themes.bedouin;

import com.incors.plaf.BackgroundFillColorUIResource;
import com.incors.plaf.GradientFillColor;
import com.incors.plaf.ImmutableGradientDescriptor;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.DefaultAlloyBackgroundTheme;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.plaf.ColorUIResource;

/**
 * <p>
 * Title: Bedouin Background Theme
 * </p>
 * 
 * <p>
 * Description: Background theme for Alloy Look and Feel
 * </p>
 */
public class BedouinBackgroundTheme extends DefaultAlloyBackgroundTheme implements Serializable {
	/**
	 * Built on the first getScrollBarThumbBackground call and reused after that; it is also
	 * returned as the progress-bar cell background.
	 */
	private ColorUIResource scrollBarThumbBackground;

	public BedouinBackgroundTheme(AlloyColorTheme colorTheme) {
		super(colorTheme);
	}

	public ColorUIResource getScrollBarThumbBackground() {
		if (scrollBarThumbBackground == null) {
			scrollBarThumbBackground = new ScrollBarThumbBackground(this);
		}

		return scrollBarThumbBackground;
	}

	/**
	 * Returns the thumb instance itself, so progress-bar cells and scroll-bar thumbs paint with
	 * the same gradients and state colors.
	 */
	public ColorUIResource getProgressBarCellBackground() {
		return getScrollBarThumbBackground();
	}

	private static class ScrollBarThumbBackground extends BackgroundFillColorUIResource {
		private final BedouinBackgroundTheme owner;

		public ScrollBarThumbBackground(BedouinBackgroundTheme owner) {
			// The superclass receives the standard control background, and the same color is read
			// again below as the base of every gradient.
			super(owner.colorTheme.getStandardControlBackground());

			this.owner = owner;

			final ColorUIResource baseColor = owner.colorTheme.getStandardControlBackground();
			// Regular stops are paired with fractions 0.0, 0.2, 0.5, 0.8 and 1.0, lightest at 0.2
			// and darkening to the last stop.
			final Color whiteWin2kColor1 = new Color(187, 197, 204);
			final Color whiteWin2kColor2 = new Color(190, 200, 204);
			final Color whiteWin2kColor3 = new Color(180, 188, 190);
			final Color whiteWin2kColor4 = new Color(171, 177, 176);
			final Color whiteWin2kColor5 = new Color(161, 165, 161);

			// Pressed stops run the other way, from darkest at 0.0 to lightest at 1.0, which
			// inverts the regular shading.
			final Color focusWin2kColor1 = new Color(175, 180, 179);
			final Color focusWin2kColor2 = new Color(181, 188, 189);
			final Color focusWin2kColor3 = new Color(186, 193, 195);
			final Color focusWin2kColor4 = new Color(191, 199, 202);
			final Color focusWin2kColor5 = new Color(197, 206, 211);

			// Rollover stops keep the regular shape but are slightly lighter, e.g. the first is
			// (195, 205, 212) against (187, 197, 204).
			final Color hotTrackWin2kColor1 = new Color(195, 205, 212);
			final Color hotTrackWin2kColor2 = new Color(198, 207, 213);
			final Color hotTrackWin2kColor3 = new Color(185, 192, 194);
			final Color hotTrackWin2kColor4 = new Color(174, 179, 178);
			final Color hotTrackWin2kColor5 = new Color(165, 168, 163);

			final ImmutableGradientDescriptor win2kRegular = new ImmutableGradientDescriptor(new Color[] { whiteWin2kColor1, whiteWin2kColor2,
					whiteWin2kColor3, whiteWin2kColor4, whiteWin2kColor5 }, new float[] { 0.0f, 0.2f, 0.5f, 0.8f, 1.0f });

			standardColor = new GradientFillColor(baseColor, win2kRegular);

			final ImmutableGradientDescriptor win2kFocused = new ImmutableGradientDescriptor(new Color[] { focusWin2kColor1, focusWin2kColor2,
					focusWin2kColor3, focusWin2kColor4, focusWin2kColor5 }, new float[] { 0.0f, 0.2f, 0.5f, 0.8f, 1.0f });

			pressedColor = new GradientFillColor(baseColor, win2kFocused);

			final ImmutableGradientDescriptor win2kHotTrack = new ImmutableGradientDescriptor(new Color[] { hotTrackWin2kColor1, hotTrackWin2kColor2,
					hotTrackWin2kColor3, hotTrackWin2kColor4, hotTrackWin2kColor5 }, new float[] { 0.0f, 0.2f, 0.5f, 0.8f, 1.0f });

			rolloverColor = new GradientFillColor(baseColor, win2kHotTrack);

			// The disabled state is a flat color from the color theme, not a gradient.
			disabledColor = owner.colorTheme.getDisabledControlBackground();

		}
	}

}
