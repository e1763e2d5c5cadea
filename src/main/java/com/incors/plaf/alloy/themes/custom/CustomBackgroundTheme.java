/*
 * Supplies the background colors for the custom Alloy theme, choosing per control between
 * inherited defaults and locally built gradients. A glass flag fixed at construction makes the
 * button and scroll-bar thumb getters build glass gradients, while the progress-bar cell always
 * uses a three-stop gradient over the contrast control background. Each getter creates its
 * BackgroundFillColorUIResource subclass on first use and caches it in a field; that subclass
 * constructor overwrites the standard, rollover, pressed and disabled colors. The glass builders
 * derive two end colors through HSL changes and mix intermediate stops between them and white by
 * percentages.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.BackgroundFillColorUIResource;
import com.incors.plaf.GradientFillColor;
import com.incors.plaf.ImmutableGradientDescriptor;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.DefaultAlloyBackgroundTheme;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 * <p>
 * Title: Custom theme for alloy
 * </p>
 * 
 * <p>
 * Description: Package private background theme
 * </p>
 */
class CustomBackgroundTheme extends DefaultAlloyBackgroundTheme {
	private ColorUIResource scrollBarThumbBackground;
	private ColorUIResource progressBarCellBackground;
	/**
	 * Set only by the constructor; when false, the button and scroll-bar thumb getters defer to
	 * the superclass and their cache fields stay null.
	 */
	private boolean isGlassEffect;
	private ColorUIResource buttonBackground;

	public CustomBackgroundTheme(AlloyColorTheme colorTheme, boolean isGlassEffect) {
		super(colorTheme);
		this.isGlassEffect = isGlassEffect;
	}

	/**
	 * With the glass effect on, returns the cached ButtonGlassBackground, creating it on the first
	 * call; otherwise returns what the default theme supplies.
	 */
	public ColorUIResource getButtonBackground() {
		if (isGlassEffect) {
			if (buttonBackground == null) {
				buttonBackground = new ButtonGlassBackground(this);
			}

			return buttonBackground;
		}

		return super.getButtonBackground();
	}

	/**
	 * Same pattern as getButtonBackground, but the glass gradient is built on the contrast control
	 * background instead of the standard one.
	 */
	public ColorUIResource getScrollBarThumbBackground() {
		if (isGlassEffect) {
			if (scrollBarThumbBackground == null) {
				scrollBarThumbBackground = new ScrollBarGlassBackground(this);
			}

			return scrollBarThumbBackground;
		}

		return super.getScrollBarThumbBackground();
	}

	/**
	 * Ignores the glass flag: the progress-bar cell always gets the three-stop
	 * ScrollBarThumbBackground, built once and cached.
	 */
	public ColorUIResource getProgressBarCellBackground() {
		if (progressBarCellBackground == null) {
			progressBarCellBackground = new ScrollBarThumbBackground(this);
		}

		return progressBarCellBackground;
	}

	// 
	// Helpers
	//

	private static class ButtonGlassBackground extends BackgroundFillColorUIResource {
		private final CustomBackgroundTheme owner;

		public ButtonGlassBackground(CustomBackgroundTheme owner) {
			super(owner.colorTheme.getStandardControlBackground());

			this.owner = owner;

			final ColorUIResource base = owner.colorTheme.getStandardControlBackground();

			// Both end colors come from HSL changes. The top changes only the last argument of the
			// base, the bottom changes the fourth and last arguments of the top, and every
			// intermediate stop is blended from these two.
			final Color disabledGradientTopColor = ColorUtilities.createHSLModifiedColor(base, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.6f);
			final Color disabledGradientBottomColor = ColorUtilities.createHSLModifiedColor(disabledGradientTopColor, 0.0f, 0.0f, 0.0f, -0.4f, 0.0f,
					-0.3f);

			// Each stop is createColor(top, bottom, baseAmount, overlayAmount). The white share
			// drops from 75 percent at fraction 0.15 to 10 at 0.45 and is 0 at both 0.55 and 0.56.
			final Color regularColor1 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 0, 60);
			final Color regularColor2 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 10, 70);
			final Color regularColor3 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 15, 75);
			final Color regularColor4 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 50, 10);
			final Color regularColor5 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 55, 0);
			final Color regularColor6 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 56, 0);
			final Color regularColor7 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 100, 20);

			// The seven colors pair one to one with the seven fractions, so adding or removing a
			// stop means changing both arrays.
			final ImmutableGradientDescriptor regularDesc = new ImmutableGradientDescriptor(new Color[] { regularColor1, regularColor2,
					regularColor3, regularColor4, regularColor5, regularColor6, regularColor7 }, new float[] { 0.0f, 0.1f, 0.15f, 0.45f, 0.55f, 0.56f,
					1.0f });

			standardColor = new GradientFillColor(disabledGradientTopColor, regularDesc);

			// Rollover end colors start from the regular top color with a further small change to
			// the last HSL argument. The stop amounts stay close to the regular ones, but the
			// sixth stop moves from fraction 0.56 to 0.7.
			final Color rolloverGradientTopColor = ColorUtilities
					.createHSLModifiedColor(disabledGradientTopColor, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.05f);
			final Color rolloverGradientBottomColor = ColorUtilities.createHSLModifiedColor(rolloverGradientTopColor, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
					-0.3f);

			final Color mouseOverColor1 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 0, 60);
			final Color mouseOverColor2 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 10, 70);
			final Color mouseOverColor3 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 15, 70);
			final Color mouseOverColor4 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 45, 10);
			final Color mouseOverColor5 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 55, 0);
			final Color mouseOverColor6 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 70, 0);
			final Color mouseOverColor7 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 100, 20);

			final ImmutableGradientDescriptor mouseOverDesc = new ImmutableGradientDescriptor(new Color[] { mouseOverColor1, mouseOverColor2,
					mouseOverColor3, mouseOverColor4, mouseOverColor5, mouseOverColor6, mouseOverColor7 }, new float[] { 0.0f, 0.1f, 0.15f, 0.45f,
					0.55f, 0.7f, 1.0f });

			rolloverColor = new GradientFillColor(rolloverGradientTopColor, mouseOverDesc);

			// Pressed reuses the regular end colors with six stops. The white share falls from 60
			// to 15 over the first 30 percent, rises to 30 at 0.8 and ends at 10.
			final Color pressedColor1 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 0, 60);
			final Color pressedColor2 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 10, 50);
			final Color pressedColor3 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 20, 27);
			final Color pressedColor4 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 30, 15);
			final Color pressedColor5 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 80, 30);
			final Color pressedColor6 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 100, 10);

			final ImmutableGradientDescriptor pressedDesc = new ImmutableGradientDescriptor(new Color[] { pressedColor1, pressedColor2, pressedColor3,
					pressedColor4, pressedColor5, pressedColor6 }, new float[] { 0.0f, 0.1f, 0.15f, 0.3f, 0.8f, 1.0f });

			pressedColor = new GradientFillColor(disabledGradientTopColor, pressedDesc);

			disabledColor = owner.colorTheme.getDisabledControlBackground();
		}

		/**
		 * Percent amounts become 0–255 values by integer arithmetic: 60 gives 15300 / 100 = 153,
		 * 15 gives 38, and 100 gives 255. The first blend mixes the two gradient end colors, and
		 * the second mixes white with that result.
		 */
		private Color createColor(Color baseColor, Color overlayColor, int baseAmount, int overlayAmount) {
			Color resultColor = ColorUtilities.alphaBlend(baseColor, overlayColor, (baseAmount * 255) / 100);
			resultColor = ColorUtilities.alphaBlend(Color.white, resultColor, (overlayAmount * 255) / 100);

			return resultColor;
		}

	}

	/**
	 * Builds the same glass gradients as ButtonGlassBackground, step for step, except for the base
	 * color. The superclass still receives the standard control background.
	 */
	private static class ScrollBarGlassBackground extends BackgroundFillColorUIResource {
		private final CustomBackgroundTheme owner;

		public ScrollBarGlassBackground(CustomBackgroundTheme owner) {
			super(owner.colorTheme.getStandardControlBackground());

			this.owner = owner;

			// The contrast control background is the only input that differs from the button
			// version, so changes to the stop tables must be made in both classes to keep buttons
			// and thumbs matching.
			final ColorUIResource base = owner.colorTheme.getContrastControlBackground();

			final Color disabledGradientTopColor = ColorUtilities.createHSLModifiedColor(base, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.6f);
			final Color disabledGradientBottomColor = ColorUtilities.createHSLModifiedColor(disabledGradientTopColor, 0.0f, 0.0f, 0.0f, -0.4f, 0.0f,
					-0.3f);

			final Color regularColor1 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 0, 60);
			final Color regularColor2 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 10, 70);
			final Color regularColor3 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 15, 75);
			final Color regularColor4 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 50, 10);
			final Color regularColor5 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 55, 0);
			final Color regularColor6 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 56, 0);
			final Color regularColor7 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 100, 20);

			final ImmutableGradientDescriptor regularDesc = new ImmutableGradientDescriptor(new Color[] { regularColor1, regularColor2,
					regularColor3, regularColor4, regularColor5, regularColor6, regularColor7 }, new float[] { 0.0f, 0.1f, 0.15f, 0.45f, 0.55f, 0.56f,
					1.0f });

			standardColor = new GradientFillColor(disabledGradientTopColor, regularDesc);

			final Color rolloverGradientTopColor = ColorUtilities
					.createHSLModifiedColor(disabledGradientTopColor, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.05f);
			final Color rolloverGradientBottomColor = ColorUtilities.createHSLModifiedColor(rolloverGradientTopColor, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
					-0.3f);

			final Color mouseOverColor1 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 0, 60);
			final Color mouseOverColor2 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 10, 70);
			final Color mouseOverColor3 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 15, 70);
			final Color mouseOverColor4 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 45, 10);
			final Color mouseOverColor5 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 55, 0);
			final Color mouseOverColor6 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 70, 0);
			final Color mouseOverColor7 = createColor(rolloverGradientTopColor, rolloverGradientBottomColor, 100, 20);

			final ImmutableGradientDescriptor mouseOverDesc = new ImmutableGradientDescriptor(new Color[] { mouseOverColor1, mouseOverColor2,
					mouseOverColor3, mouseOverColor4, mouseOverColor5, mouseOverColor6, mouseOverColor7 }, new float[] { 0.0f, 0.1f, 0.15f, 0.45f,
					0.55f, 0.7f, 1.0f });

			rolloverColor = new GradientFillColor(rolloverGradientTopColor, mouseOverDesc);

			final Color pressedColor1 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 0, 60);
			final Color pressedColor2 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 10, 50);
			final Color pressedColor3 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 20, 27);
			final Color pressedColor4 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 30, 15);
			final Color pressedColor5 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 80, 30);
			final Color pressedColor6 = createColor(disabledGradientTopColor, disabledGradientBottomColor, 100, 10);

			final ImmutableGradientDescriptor pressedDesc = new ImmutableGradientDescriptor(new Color[] { pressedColor1, pressedColor2, pressedColor3,
					pressedColor4, pressedColor5, pressedColor6 }, new float[] { 0.0f, 0.1f, 0.15f, 0.3f, 0.8f, 1.0f });

			pressedColor = new GradientFillColor(disabledGradientTopColor, pressedDesc);

			disabledColor = owner.colorTheme.getDisabledControlBackground();
		}

		/**
		 * Same percent-to-alpha conversion as the button helper, e.g. 27 percent becomes 6885 /
		 * 100 = 68.
		 */
		private Color createColor(Color baseColor, Color overlayColor, int baseAmount, int overlayAmount) {
			Color resultColor = ColorUtilities.alphaBlend(baseColor, overlayColor, (baseAmount * 255) / 100);
			resultColor = ColorUtilities.alphaBlend(Color.white, resultColor, (overlayAmount * 255) / 100);

			return resultColor;
		}
	}

	private static class ScrollBarThumbBackground extends BackgroundFillColorUIResource {
		private final CustomBackgroundTheme owner;

		public ScrollBarThumbBackground(CustomBackgroundTheme owner) {
			// Passes the contrast control background up; the constructor then reads standardColor
			// as the superclass constructor left it.
			super(owner.colorTheme.getContrastControlBackground());

			this.owner = owner;

			// Every gradient here derives from this value, so it must be captured before
			// standardColor is reassigned to a GradientFillColor below.
			final Color base = standardColor;

			// The top and rollover colors change the last HSL argument by 0.15 and 0.2, and the
			// bottom changes the fourth argument by -0.1 and the last by -0.15.
			final Color topWin2kGradientColor = ColorUtilities.createHSLModifiedColor(base, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.15f);

			final Color bottomWin2kGradientColor = ColorUtilities.createHSLModifiedColor(base, 0.0f, 0.0f, 0.0f, -0.1f, 0.0f, -0.15f);

			final Color mouseOverColor = ColorUtilities.createHSLModifiedColor(base, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.2f);

			final ImmutableGradientDescriptor win2kDesc = new ImmutableGradientDescriptor(new Color[] { base, topWin2kGradientColor,
					bottomWin2kGradientColor }, new float[] { 0.0f, 0.2f, 1.0f });

			standardColor = new GradientFillColor(base, win2kDesc);

			// Pressed reverses the regular stops, running bottom, top, base, with the top moved to
			// fraction 0.8.
			final ImmutableGradientDescriptor win2kPressedDesc = new ImmutableGradientDescriptor(new Color[] { bottomWin2kGradientColor,
					topWin2kGradientColor, base }, new float[] { 0.0f, 0.8f, 1.0f });

			pressedColor = new GradientFillColor(base, win2kPressedDesc);

			disabledColor = owner.colorTheme.getDisabledControlBackground();

			// Rollover keeps the regular layout but puts the rollover color at fraction 0.2 in
			// place of the top color.
			final ImmutableGradientDescriptor win2kRolloverDesc = new ImmutableGradientDescriptor(new Color[] { base, mouseOverColor,
					bottomWin2kGradientColor }, new float[] { 0.0f, 0.2f, 1.0f });

			rolloverColor = new GradientFillColor(base, win2kRolloverDesc);
		}
	}
}
