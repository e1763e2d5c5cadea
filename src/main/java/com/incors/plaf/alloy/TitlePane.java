/*
 * Draws and manages a title bar for an internal-frame-style window: a component that holds a menu
 * bar with a system menu and paints a background, a clipped title string and striped gradient
 * bands on either side of the title. initialize runs installComponents and then installDefaults,
 * which builds the layout and menu bar, loads the shared button icons once and caches active and
 * inactive colors derived from UIManager values. paintComponent reads that color cache each time
 * it paints and records the text it actually drew in displayedTitle. Alignment is fixed once per
 * class from a system property in the static initializer.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import com.incors.plaf.AlloyColorScheme;
import com.incors.plaf.AlloyLookFlags;
import com.incors.plaf.PaintableColor;
import com.incors.plaf.alloy.util.AlloyColorUtils;
import com.incors.plaf.alloy.util.StripedPaint;

public class TitlePane extends JComponent {
	/**
	 * Every action passed to addAction is kept here and is also added to the system menu.
	 */
	private ArrayList actions = new ArrayList();
	// The frame window active state. True, when active.
	private boolean active;
	private String title; // The String title

	private Icon icon; // The window icon

	/**
	 * Static, so the size is shared by every title pane rather than set per instance.
	 */
	protected static int buttonWidth = 16;
	protected static int buttonHeight = 16;

	// Color cache for this class.
	protected Color backgroundColor;
	protected Color foregroundColor;
	protected Color shadowColor;
	protected Color darkShadowColor;
	protected Color lightShadowColor;
	protected Color indicatorBackground;
	protected Color inactiveBackground;
	protected Color midColor;
	protected Color inactiveDarkShadow;
	protected Color inactiveLightShadow;
	protected Color inactiveIndicatorColor;

	protected JMenuBar menuBar;
	protected JMenu systemMenu;

	// Window's button icons.
	private static boolean iconsLoaded = false;
	protected static Icon iconifyIcon;

	protected static Icon iconifyPressedIcon;
	protected static Icon iconifyRolloverIcon;
	protected static Icon maximizeIcon;
	protected static Icon maximizePressedIcon;
	protected static Icon maximizeRolloverIcon;
	protected static Icon restoreIcon;
	protected static Icon restorePressedIcon;
	protected static Icon restoreRolloverIcon;
	protected static Icon closeIcon;
	protected static Icon closePressedIcon;
	protected static Icon closeRolloverIcon;
	protected static Icon paletteCloseIcon;
	protected static Icon paletteClosePressedIcon;
	protected static Icon paletteCloseRolloverIcon;

	protected LayoutManager layout;
	/**
	 * Holds the title as last painted, possibly shortened to fit, and stays empty until a paint
	 * runs with a usable title and width.
	 */
	protected String displayedTitle = "";

	protected static int titleAlignment;
	static {
		String alignment = SystemProperties.getProperty("alloy.titlePaneTextAlignment");
		alignment = alignment == null ? "" : alignment.toLowerCase();
		if (alignment.equals("left")) {
			titleAlignment = SwingConstants.LEFT;
		} else if (alignment.equals("right")) {
			titleAlignment = SwingConstants.RIGHT;
		} else if (alignment.equals("leading")) {
			titleAlignment = SwingConstants.LEADING;
		} else if (alignment.equals("trailing")) {
			titleAlignment = SwingConstants.TRAILING;
		} else {
			// default
			titleAlignment = SwingConstants.CENTER;
		}
		// A nonzero AlloyConfig.flag forces centered text whatever the property says.
		if (AlloyConfig.flag != 0) {
			titleAlignment = SwingConstants.CENTER;
		}
	}

	/**
	 * installComponents must come first, because it creates the layout, menu bar and system menu
	 * that other methods use.
	 */
	protected void initialize() {
		installComponents();
		installDefaults();
	}

	protected void installComponents() {

		if (!iconsLoaded) {
			loadIcons();
			iconsLoaded = true;
		}

		createLayout();
		createMenuBar();
		add(menuBar);
	}

	/**
	 * Requires installComponents to have run; before that, systemMenu is null and the add call
	 * throws.
	 */
	public void addAction(Action value) {
		actions.add(value);
		systemMenu.add(value);
	}

	protected void installDefaults() {
		setFont(getTitleFont());

		installColors();

		setOpaque(true);
	}

	protected void installColors() {
		Color backColor = getTitleBackground();
		Color foreColor = getTitleForeground();

		// A scheme supplies separate active (base) and inactive (alt) backgrounds, while a plain
		// Color is used for both states.
		if (backColor instanceof AlloyColorScheme) {
			backgroundColor = ((AlloyColorScheme) backColor).getBaseColor();
			inactiveBackground = ((AlloyColorScheme) backColor).getAltColor();
			if (AlloyConfig.flag != 0) {
				backgroundColor = backColor;
				inactiveBackground = backColor;
			}
		} else {
			backgroundColor = backColor;
			inactiveBackground = backColor;
		}

		foregroundColor = foreColor;
		// midColor is the foreground blended toward the inactive background, and is used for
		// inactive title text.
		midColor = AlloyColorUtils.blend(foreColor, inactiveBackground, 192);
		float[] fcHSB = AlloyColorUtils.rgbToHsb(foregroundColor.getRGB(), null);
		// A bright foreground (HSB brightness above one half) gets a faint dark drop shadow and a
		// darker foreground gets a faint light one, unless the flag is set.
		if (fcHSB[2] > .5f && AlloyConfig.flag == 0)
			shadowColor = new Color(0, 0, 0, 24);
		else
			shadowColor = new Color(255, 255, 255, 40);

		float[] bcHSB = AlloyColorUtils.rgbToHsb(backgroundColor.getRGB(), null);
		// The shade amount falls as the background brightens: brightness 0 gives 104 and
		// brightness 1 gives 24, while the light shadow at 157 runs from 16 up to 120.
		darkShadowColor = AlloyColorUtils.shade(Color.black, (int) (104 - bcHSB[2] * 80));
		lightShadowColor = AlloyColorUtils.shade(Color.white, (int) (16 + bcHSB[2] * 104));
		bcHSB = AlloyColorUtils.rgbToHsb(inactiveBackground.getRGB(), null);
		inactiveDarkShadow = AlloyColorUtils.shade(Color.black, (int) (104 - bcHSB[2] * 80));
		inactiveLightShadow = AlloyColorUtils.shade(Color.white, (int) (16 + bcHSB[2] * 104));

		// The indicator color is split into active and inactive values the same way as the
		// background.
		backColor = getIndicatorColor();
		if (backColor instanceof AlloyColorScheme) {
			indicatorBackground = ((AlloyColorScheme) backColor).getBaseColor();
			inactiveIndicatorColor = ((AlloyColorScheme) backColor).getAltColor();
			if (AlloyConfig.flag != 0) {
				indicatorBackground = backColor;
				inactiveIndicatorColor = backColor;
			}
		} else {
			indicatorBackground = backColor;
			inactiveIndicatorColor = backColor;
		}
		setBackground(backgroundColor);
	}

	protected Font getTitleFont() {
		return UIManager.getFont("InternalFrame.titleFont");
	}

	protected Color getTitleBackground() {
		Color c = UIManager.getColor("InternalFrame.titleBackground");
		return c;
	}

	protected Color getTitleForeground() {
		return UIManager.getColor("InternalFrame.titleForeground");
	}

	protected Color getIndicatorColor() {
		return UIManager.getColor("InternalFrame.indicatorColor");
	}

	/**
	 * Does nothing when there is no system menu or it is not on screen, because doClick needs a
	 * showing menu to open.
	 */
	public void showSystemMenu() {
		if (systemMenu == null || !systemMenu.isShowing())
			return;
		systemMenu.doClick();
	}

	protected void createLayout() {
		layout = new TitleLayout(this);
		setLayout(layout);
	}

	protected static void loadIcons() {
		iconifyIcon = UIManager.getIcon("InternalFrame.iconifyIcon");
		iconifyRolloverIcon = UIManager.getIcon("InternalFrame.iconifyRolloverIcon");
		iconifyPressedIcon = UIManager.getIcon("InternalFrame.iconifyPressedIcon");
		maximizeIcon = UIManager.getIcon("InternalFrame.maximizeIcon");
		maximizeRolloverIcon = UIManager.getIcon("InternalFrame.maximizeRolloverIcon");
		maximizePressedIcon = UIManager.getIcon("InternalFrame.maximizePressedIcon");
		restoreIcon = UIManager.getIcon("InternalFrame.restoreIcon");
		restoreRolloverIcon = UIManager.getIcon("InternalFrame.restoreRolloverIcon");
		restorePressedIcon = UIManager.getIcon("InternalFrame.restorePressedIcon");
		closeIcon = UIManager.getIcon("InternalFrame.closeIcon");
		closeRolloverIcon = UIManager.getIcon("InternalFrame.closeRolloverIcon");
		closePressedIcon = UIManager.getIcon("InternalFrame.closePressedIcon");
		paletteCloseIcon = UIManager.getIcon("InternalFrame.paletteCloseIcon");
		paletteCloseRolloverIcon = UIManager.getIcon("InternalFrame.paletteCloseRolloverIcon");
		paletteClosePressedIcon = UIManager.getIcon("InternalFrame.paletteClosePressedIcon");
	}

	protected String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	protected String getDisplayedTitle() {
		return displayedTitle;
	}

	protected boolean shouldPaintTitle() {
		return true;
	}

	@Override
	public void setComponentOrientation(ComponentOrientation o) {
		super.setComponentOrientation(o);
		if (menuBar != null) {
			applyOrientation(menuBar, o);
		}
	}

	/**
	 * Recurses through the menu tree; a JMenu's items live in its popup, so getMenuComponents is
	 * used instead of getComponents. With a nonzero flag only the first child of each level is
	 * visited.
	 */
	protected static void applyOrientation(Component c, ComponentOrientation o) {
		c.setComponentOrientation(o);
		Component[] children = null;
		if (c instanceof JMenu) {
			JMenu menu = (JMenu) c;
			children = menu.getMenuComponents();
		} else if (c instanceof Container) {
			Container container = (Container) c;
			children = container.getComponents();
		}
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Component child = children[i];
				applyOrientation(child, o);
				if (AlloyConfig.flag != 0)
					break;
			}
		}
	}

	/**
	 * The menu bar is made non-opaque so that paintComponent's background shows through behind the
	 * system menu.
	 */
	protected void createMenuBar() {
		menuBar = new TitleMenuBar(this, null);
		menuBar.setBorderPainted(true);
		menuBar.setOpaque(false);
		systemMenu = new SystemMenu(this);
		systemMenu.setDelay(200);
		menuBar.add(systemMenu);
	}

	@Override
	public void paintComponent(Graphics g) {
		Color bColor, dShadow, lShadow, indColor;
		// Inactive colors are also used whenever the flag is nonzero, even for an active pane.
		if (active && AlloyConfig.flag == 0) {
			bColor = backgroundColor;
			dShadow = darkShadowColor;
			lShadow = lightShadowColor;
			indColor = indicatorBackground;
		} else {
			bColor = inactiveBackground;
			dShadow = inactiveDarkShadow;
			lShadow = inactiveLightShadow;
			indColor = inactiveIndicatorColor;
		}
		int w = getWidth();
		int h = getHeight();

		// A PaintableColor draws its own fill over the whole area, and a plain Color is filled as
		// a solid rectangle.
		if (bColor instanceof PaintableColor) {
			((PaintableColor) bColor).paint(g, 0, 0, w, h);
			if (AlloyConfig.flag != 0) {
				g.setColor(bColor);
				g.fillRect(0, 0, w, h);
			}
		} else {
			g.setColor(bColor);
			g.fillRect(0, 0, w, h);
		}

		// left and right are the margins kept free at each edge; as computed below both stay zero,
		// so text and gradients span the full width.
		int left = 0, right = 0;

		if (AlloyLookFlags.isLeftToRight(this)) {
			left += right;
			if (AlloyConfig.flag != 0)
				right += left;
		} else {
			right += left;
		}

		if (!g.hitClip(left, 0, w - left - right, h)) {
			return;
		}

		int titleArea = 0;
		int titleLength = 0;
		String theTitle = getTitle();
		// Leaving this labeled block skips the text drawing, leaving titleArea and titleLength at
		// 0 and displayedTitle empty, which selects the single full-width gradient below.
		titleBlock: {
			if ((theTitle == null) || theTitle.equals("")) {
				displayedTitle = "";
				if (AlloyConfig.flag == 0)
					break titleBlock;
			}
			int availableWidth = w - left - right - 8;
			if (availableWidth <= 0) {
				displayedTitle = "";
				if (AlloyConfig.flag == 0)
					break titleBlock;
			}
			g.setFont(getFont());
			FontMetrics fm = g.getFontMetrics();
			// The title is clipped to availableWidth, which is the width minus 8 pixels of
			// padding.
			displayedTitle = FrameDecorations.clipString(theTitle, fm, availableWidth);
			titleLength = fm.stringWidth(displayedTitle);

			// Centers the font box vertically: h=20, height 14, ascent 11 gives (20-14)/2+11-1 =
			// 13.
			int titleYOS = (h - fm.getHeight()) / 2 + fm.getAscent() - 1;

			if (titleAlignment == SwingConstants.CENTER) {
				// With w=200 and titleLength=60, titleArea is 70; the checks below move the text
				// inward only if half its length passes the half-width less a margin.
				titleArea = Math.round((w - titleLength) / 2);

				if ((titleLength / 2) > ((w / 2) - right)) {
					titleArea = titleArea - ((titleLength / 2) - ((w / 2) - right));
					if (AlloyConfig.flag != 0 && (titleLength / 2) > ((w / 2) - left)) {
						titleArea = titleArea + ((titleLength / 2) - ((w / 2) - left));
					}
				} else if ((titleLength / 2) > ((w / 2) - left)) {
					titleArea = titleArea + ((titleLength / 2) - ((w / 2) - left));
				}

			}
			if (titleAlignment == SwingConstants.LEFT) {
				titleArea = left;
			}
			if (titleAlignment == SwingConstants.RIGHT) {
				titleArea = w - right - titleLength;
			}
			if (titleAlignment == SwingConstants.LEADING) {
				if (AlloyLookFlags.isLeftToRight(this)) {
					titleArea = left;
					if (AlloyConfig.flag != 0)
						titleArea = w - right - titleLength;
				} else {
					titleArea = w - right - titleLength;
				}
			}
			if (titleAlignment == SwingConstants.TRAILING) {
				if (AlloyLookFlags.isLeftToRight(this)) {
					titleArea = w - right - titleLength;
					if (AlloyConfig.flag != 0)
						titleArea = left;
				} else {
					titleArea = left;
				}
			}
			// The active title is drawn twice, once offset by one pixel in shadowColor and then in
			// the foreground, which gives a drop shadow; the inactive title is drawn once in
			// midColor.
			if (g.hitClip(titleArea, 0, titleLength + 1, h)) {
				if (active) {
					g.setColor(shadowColor);
					FrameDecorations.drawString(g, displayedTitle, titleArea + 1, titleYOS + 1);
					g.setColor(foregroundColor);
					FrameDecorations.drawString(g, displayedTitle, titleArea, titleYOS);
					if (AlloyConfig.flag != 0) {
						g.setColor(midColor);
						FrameDecorations.drawString(g, displayedTitle, titleArea, titleYOS);
					}
				} else {
					g.setColor(midColor);
					FrameDecorations.drawString(g, displayedTitle, titleArea, titleYOS);
				}
			}
		}

		// With no title, one gradient band fills the width inset by 4 on each side and by 2 at top
		// and bottom, and is skipped if 2 pixels wide or less.
		if (displayedTitle.equals("")) {
			int gx = left + 4;
			int gy = 2;
			int gw = w - left - right - 8;
			int gh = h - 4;
			if (gw <= 2) {
				return;
			}
			paintGradient(g, gx, gy, gw, gh);
		}
		// With a title, two bands sit beside it with gaps: for w=200, titleArea=70 and
		// titleLength=60, the left band covers x=4..62 and the right band covers x=138..196.
		if (!displayedTitle.equals("") || AlloyConfig.flag != 0) {
			int gx = left + 4;
			int gy = 2;
			int gw = titleArea - left - 12;
			int gh = h - 4;
			if (gw > 2) {
				paintGradient(g, gx, gy, gw, gh);
			}
			gx = titleArea + titleLength + 8;
			gw = w - (titleArea + titleLength) - right - 12;
			if (gw > 2) {
				paintGradient(g, gx, gy, gw, gh);
			}
		}
	}

	protected void paintIcon(Graphics g, int x, int y) {
		if (icon != null) {
			icon.paintIcon(this, g, x, y);
		}
	}

	/**
	 * Returns 0 when no icon is set, so callers can add the width without a null check.
	 */
	protected int getIconWidth() {
		if (icon == null)
			return 0;
		return icon.getIconWidth();
	}

	private static final Insets emptyInsets = new Insets(0, 0, 0, 0);

	static Insets getEmptyInsets() {
		return emptyInsets;
	}

	private static Insets copyInsets(Insets i) {
		if (i == null) {
			return emptyInsets;
		}
		FrameDecorations.copyInsets(i, emptyInsets);
		return i;
	}

	static Insets wrapInsets(Insets i) {
		return copyInsets(i);
	}

	/**
	 * These stripe colors repeat every four rows and are used both by the StripedPaint and by the
	 * row-by-row fallback.
	 */
	private static final int gradientColors[] = { 0x14FFFFFF, 0x10000000, 0x00000000, 0x00000000 };
	private static final StripedPaint gradientPaint = new StripedPaint(gradientColors, true);

	/**
	 * Fills the band in one call with the striped paint when drawing to a screen device, and draws
	 * one row at a time otherwise, such as for printing, off-screen images, or when fast painting
	 * is turned off.
	 */
	private static void paintGradient(Graphics g, int x, int y, int w, int h) {
		if (!g.hitClip(x, y, w, h))
			return;
		if (AlloyLookFlags.disableFastPaint == false) {
			if (g instanceof Graphics2D) {
				Graphics2D g2d = (Graphics2D) g;
				GraphicsDevice gd = g2d.getDeviceConfiguration().getDevice();
				if (gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
					g2d.setPaint(gradientPaint);
					g.fillRect(x, y, w, h);
					if (AlloyConfig.flag == 0)
						return;
				}
			}
		}
		for (int i = 0; i < h; i++) {
			int gradColor = gradientColors[i % gradientColors.length];
			// Rows whose stripe color has a zero alpha byte are skipped, since filling them would
			// change nothing.
			int alpha = (gradColor >> 24) & 0xff;
			if (alpha != 0) {
				g.setColor(new Color(gradColor, true));
				g.fillRect(x, y + i, w, 1);
			}
			if (AlloyConfig.flag != 0)
				break;
		}
	}

}
