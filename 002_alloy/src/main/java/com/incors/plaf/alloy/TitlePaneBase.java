/*
 * Provides the shared behavior of a window title bar. A static block picks one title alignment for
 * all panes from AlloyResources. initialize() builds the pane once: icons per class, then layout,
 * actions, buttons and system menu, then colors. After that it derives the visible buttons from
 * abstract state queries that subclasses answer. setWindowState and setPaletteMode rebuild colors,
 * layout and buttons only when their value changes. paintComponent fills the background and draws
 * edge lines, then places the clipped title between the menu bar on one side and the button row on
 * the other, and fills the spare space with stripes; palette mode starts from a separate bevelled
 * background painted by paintBackground.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import com.incors.plaf.AlloyThemeColor;
import com.incors.plaf.Painter;

/**
 * Abstract base for title bars: subclasses supply the font, colors, raw title, window flags and
 * orientation, and this class turns them into buttons, menu and painting.
 */
public abstract class TitlePaneBase extends JComponent {

    protected static int iconWidth = 16;
    protected static int iconHeight = 16;
    /**
     * Window style codes stored in windowState; in this class only STYLE_ONE has an effect, as the
     * one style that shows the system menu bar.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    public static final int STYLE_FOUR = 4;
    public static final int STYLE_FIVE = 5;
    public static final int STYLE_SIX = 6;
    protected int cornerSize = 10;
    /**
     * Current style code, changed only through setWindowState so that colors and buttons are
     * rebuilt with it.
     */
    protected int windowState;
    protected boolean paletteMode;
    /**
     * The active and inactive colors are derived together in updateColors from getActiveBackground
     * and getActiveForeground; paint code only reads them.
     */
    protected Color activeBackground;
    protected Color activeTextColor;
    protected Color activeHighlight;
    protected Color activeDarkColor;
    protected Color activeLightColor;
    /**
     * Taken from getInactiveBackground in updateColors; paintComponent uses it as the color of the
     * line above the bottom edge while the window is active.
     */
    protected Color inactiveHighlight;
    protected Color inactiveBackground;
    protected Color inactiveTextColor;
    protected Color inactiveDarkColor;
    protected Color inactiveLightColor;
    protected Color inactiveBorderColor;
    protected JMenuBar menuBar;
    protected JMenu systemMenu;
    protected JButton iconifyButton;
    protected JButton maximizeButton;
    protected JButton closeButton;
    protected JButton paletteCloseButton;
    /**
     * Shared by every pane: the first buildPane loads the static icons, and nothing in this class
     * resets the flag, so later panes reuse those icons.
     */
    private static boolean iconsInitialized = false;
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
    protected static Icon paletteCloseRolloverIcon;
    protected static Icon paletteClosePressedIcon;
    /**
     * Tooltips read from UIManager in createButtons; a null or empty string leaves that button
     * without a tooltip.
     */
    protected String closeToolTip;
    protected String iconifyToolTip;
    protected String restoreToolTip;
    protected String maximizeToolTip;
    protected Action restoreAction;
    protected Action iconifyAction;
    protected Action maximizeAction;
    protected Action closeAction;
    protected java.awt.LayoutManager layout;
    /**
     * The clipped title drawn by the last paint, or empty when no title was drawn;
     * getDisplayedTitle reports this value rather than the raw title.
     */
    protected String displayedTitle = "";
    /**
     * One SwingConstants alignment shared by all panes, set once by the static block below.
     */
    protected static int titleAlignment;

    static {
        // The value is lowercased so that "Right" or "RIGHT" match "right"; a missing value
        // becomes an empty string, which matches no name and ends in CENTER.
        String alignment = AlloyResources.get("alloy.titlePaneTextAlignment");
        if (alignment == null) {
            alignment = "";
            if (AlloyConfig.enabled) {
                alignment = alignment.toLowerCase();
            }
        } else {
            alignment = alignment.toLowerCase();
        }
        // The do/while(false) lets a matched name break out before the CENTER fallback at the end;
        // when AlloyConfig.enabled is false, "left", "right" and "leading" each break right after
        // setting their value, and any unknown text, such as "top", gives CENTER.
        do {
            if (alignment.equals("left")) {
                titleAlignment = SwingConstants.LEFT;
                if (!AlloyConfig.enabled) {
                    break;
                }
            }
            if (alignment.equals("right")) {
                titleAlignment = SwingConstants.RIGHT;
                if (!AlloyConfig.enabled) {
                    break;
                }
            }
            if (alignment.equals("leading")) {
                titleAlignment = SwingConstants.LEADING;
                if (!AlloyConfig.enabled) {
                    break;
                }
            }
            if (alignment.equals("trailing")) {
                titleAlignment = SwingConstants.TRAILING;
                if (AlloyConfig.enabled) {
                    titleAlignment = SwingConstants.CENTER;
                }
            } else {
                titleAlignment = SwingConstants.CENTER;
            }
        } while (false);
    }

    /**
     * The order matters: buildPane creates the actions and buttons that updateButtons works on,
     * colors are set before the state refresh, and orientation comes last so it reaches the
     * finished menu bar.
     */
    protected void initialize() {
        buildPane();
        updateAppearance();
        refreshState();
        updateButtons();
        setComponentOrientation(getTitleOrientation());
    }

    /**
     * loadIcons must run before createButtons, which puts the close icons on the buttons;
     * createActions must run before both createButtons and createMenu, which bind those actions.
     */
    protected void buildPane() {
        if (!iconsInitialized) {
            loadIcons();
            iconsInitialized = true;
        }
        updateLayout();
        createActions();
        createButtons();
        createMenu();
        add(menuBar);
    }

    /**
     * Rebuilds the button set from scratch: all four buttons are removed first, so calling this
     * again after a state change never leaves a stale or doubled button.
     */
    protected void updateButtons() {
        remove(iconifyButton);
        remove(maximizeButton);
        remove(closeButton);
        remove(paletteCloseButton);

        // A palette window gets no restore, iconify or maximize and no menu bar, only the small
        // palette close button when it is closable.
        if (paletteMode) {
            restoreAction.setEnabled(false);
            iconifyAction.setEnabled(false);
            maximizeAction.setEnabled(false);

            if (isClosable()) {
                add(paletteCloseButton);
                closeAction.setEnabled(true);
                if (AlloyConfig.enabled) {
                    closeAction.setEnabled(false);
                }

            } else {
                closeAction.setEnabled(false);
            }
            remove(menuBar);
            if (!AlloyConfig.enabled) {
                revalidate();
                repaint();
                return;
            }
        }

        // Restore starts disabled; it is enabled again only below, when the iconify or maximize
        // slot turns into a restore button.
        restoreAction.setEnabled(false);

        if (isClosable()) {
            add(closeButton);
            closeAction.setEnabled(true);
            if (AlloyConfig.enabled) {
                closeAction.setEnabled(false);
            }
        } else {
            closeAction.setEnabled(false);
        }

        // While the window is maximized the iconify slot carries the restore action and icons; the
        // breaks skip the iconify setup after that, both when no restore tooltip exists and, with
        // AlloyConfig.enabled false, after the tooltip is set.
        do {
            if (isIconifiable()) {
                add(iconifyButton);
                if (isWindowMaximized()) {
                    iconifyAction.setEnabled(false);
                    restoreAction.setEnabled(true);
                    iconifyButton.setAction(restoreAction);
                    iconifyButton.setIcon(restoreIcon);
                    iconifyButton.setRolloverIcon(restoreRolloverIcon);
                    iconifyButton.setPressedIcon(restorePressedIcon);
                    if (restoreToolTip == null || (restoreToolTip.length() == 0)) {
                        break;
                    }
                    iconifyButton.setToolTipText(restoreToolTip);
                    if (!AlloyConfig.enabled) {
                        break;
                    }
                }
                iconifyAction.setEnabled(true);
                iconifyButton.setAction(iconifyAction);
                iconifyButton.setIcon(iconifyIcon);
                iconifyButton.setRolloverIcon(iconifyRolloverIcon);
                iconifyButton.setPressedIcon(iconifyPressedIcon);
                if (iconifyToolTip != null && iconifyToolTip.length() != 0) {
                    iconifyButton.setToolTipText(iconifyToolTip);
                    if (AlloyConfig.enabled) {
                        iconifyAction.setEnabled(false);
                    }
                }
            } else {
                iconifyAction.setEnabled(false);
            }
        } while (false);
        // Same pattern for the maximize slot, keyed on isFrameMaximized: a maximized frame shows
        // restore here, otherwise the maximize action, icons and tooltip.
        do {
            if (isMaximizable()) {
                add(maximizeButton);
                if (isFrameMaximized()) {
                    maximizeAction.setEnabled(false);
                    restoreAction.setEnabled(true);
                    maximizeButton.setAction(restoreAction);
                    maximizeButton.setIcon(restoreIcon);
                    maximizeButton.setRolloverIcon(restoreRolloverIcon);
                    maximizeButton.setPressedIcon(restorePressedIcon);
                    if (restoreToolTip == null || restoreToolTip.length() == 0) {
                        break;
                    }
                    maximizeButton.setToolTipText(restoreToolTip);
                    if (!AlloyConfig.enabled) {
                        break;
                    }
                }
                maximizeAction.setEnabled(true);
                maximizeButton.setAction(maximizeAction);
                maximizeButton.setIcon(maximizeIcon);
                maximizeButton.setRolloverIcon(maximizeRolloverIcon);
                maximizeButton.setPressedIcon(maximizePressedIcon);
                if (maximizeToolTip != null && maximizeToolTip.length() != 0) {
                    maximizeButton.setToolTipText(maximizeToolTip);
                    if (AlloyConfig.enabled) {
                        maximizeAction.setEnabled(false);
                    }
                }
            } else {
                maximizeAction.setEnabled(false);
            }
        } while (false);

        // Clear the text taken from the actions so that only the icons show.
        iconifyButton.setText(null);
        maximizeButton.setText(null);

        // The menu bar appears only for STYLE_ONE (see isMenuShown); revalidate follows because
        // the set of children has changed.
        if (isMenuShown()) {
            add(menuBar);
            if (AlloyConfig.enabled) {
                remove(menuBar);
            }
        } else {
            remove(menuBar);
        }
        revalidate();
        repaint();
    }

    protected void updateAppearance() {
        setFont(getTitleFont());
        updateColors();
        setOpaque(true);
    }

    /**
     * An AlloyThemeColor gives separate base and alternate colors for the active and inactive
     * backgrounds; a plain Color is used for both.
     */
    protected void updateColors() {
        Color back = getActiveBackground();
        Color fore = getActiveForeground();
        if (back instanceof AlloyThemeColor) {
            activeBackground = ((AlloyThemeColor) back).getBase();
            inactiveBackground = ((AlloyThemeColor) back).getAlternate();
            if (AlloyConfig.enabled) {
                activeBackground = back;
                inactiveBackground = back;
            }

        } else {
            activeBackground = back;
            inactiveBackground = back;
        }
        activeTextColor = fore;

        // Inactive text is ColorUtils.blend of the active text color and the inactive background
        // with weight 192, so it follows whatever the background is.
        inactiveTextColor = com.incors.plaf.alloy.util.ColorUtils.blend(
            activeTextColor, inactiveBackground, 192);

        // Text brighter than half (HSB brightness above 0.5) gets a faint black highlight with
        // alpha 24, and darker text gets white with alpha 40; paintComponent draws it one pixel
        // down and right behind the active title.
        if (com.incors.plaf.alloy.util.ColorUtils.rgbToHsb(
            activeTextColor.getRGB(),
            null)[2] > 0.5f) {
            activeHighlight = new Color(0, 0, 0, 24);
            if (AlloyConfig.enabled) {
                activeHighlight = new Color(255, 255, 255, 40);
            }

        } else {
            activeHighlight = new Color(255, 255, 255, 40);
        }

        // Shade amounts scale with background brightness b: dark uses 104 - 80b and light uses 16
        // + 104b, so b = 1 gives 24 and 120, and b = 0 gives 104 and 16.
        float[] hsb = com.incors.plaf.alloy.util.ColorUtils.rgbToHsb(
            activeBackground.getRGB(),
            null);
        activeDarkColor = com.incors.plaf.alloy.util.ColorUtils.shade(
            Color.black,
            (int) (104.0f - hsb[2] * 80.0f));
        activeLightColor = com.incors.plaf.alloy.util.ColorUtils.shade(
            Color.white,
            (int) (16.0f + hsb[2] * 104.0f));

        hsb = com.incors.plaf.alloy.util.ColorUtils.rgbToHsb(inactiveBackground.getRGB(),
            null);
        inactiveDarkColor = com.incors.plaf.alloy.util.ColorUtils.shade(
            Color.black,
            (int) (104.0f - hsb[2] * 80.0f));
        inactiveLightColor = com.incors.plaf.alloy.util.ColorUtils.shade(
            Color.white,
            (int) (16.0f + hsb[2] * 104.0f));

        // The inactive background source supplies the title line colors: base for the active
        // window and alternate for the inactive one, or the same plain color for both.
        Color inact = getInactiveBackground();
        if (inact instanceof AlloyThemeColor) {
            inactiveHighlight = ((AlloyThemeColor) inact).getBase();
            inactiveBorderColor = ((AlloyThemeColor) inact).getAlternate();
            if (AlloyConfig.enabled) {
                inactiveHighlight = inact;
                inactiveBorderColor = inact;
            }

        } else {
            inactiveHighlight = inact;
            inactiveBorderColor = inact;
        }
        setBackground(activeBackground);
    }

    /**
     * The abstract getters below feed updateAppearance and updateColors, which call them on each
     * refresh, so they must return usable values before initialize runs.
     */
    protected abstract Font getTitleFont();

    protected abstract Color getActiveBackground();

    protected abstract Color getActiveForeground();

    protected abstract Color getInactiveBackground();

    /**
     * Called by initialize after colors are set and before buttons are built.
     */
    protected abstract void refreshState();

    protected abstract void reset();

    protected abstract void releaseResources();

    /**
     * Rebuilds only on a real change; buttons follow because menu visibility depends on the style
     * code.
     */
    protected void setWindowState(int windowState) {
        if (windowState != this.windowState) {
            this.windowState = windowState;
            updateColors();
            updateButtons();
        }
    }

    /**
     * The layout must be replaced before updateButtons adds the buttons for the new mode.
     */
    protected void setPaletteMode(boolean paletteMode) {
        if (this.paletteMode != paletteMode) {
            this.paletteMode = paletteMode;
            updateLayout();
            updateButtons();
        }
    }

    /**
     * Does nothing unless the system menu exists and is on screen, so the doClick that opens it is
     * never sent to a hidden menu.
     */
    public void openSystemMenu() {
        if (systemMenu != null && systemMenu.isShowing()) {
            systemMenu.doClick();
        }
    }

    /**
     * A new layout instance is created on every call and kept in the layout field:
     * ArrowButtonLayout for palettes (ButtonRowLayout when AlloyConfig.enabled is set),
     * ButtonRowLayout otherwise.
     */
    protected void updateLayout() {
        if (paletteMode) {
            layout = new ArrowButtonLayout(this);
            if (AlloyConfig.enabled) {
                layout = new ButtonRowLayout(this);
            }
            setLayout(layout);
            return;
        }
        layout = new ButtonRowLayout(this);
        setLayout(layout);
    }

    /**
     * setAction copies the action's name onto the button, so each setText(null) right after it
     * keeps the buttons icon-only.
     */
    protected void createButtons() {
        iconifyButton = new TitleButton();
        iconifyButton.setAction(iconifyAction);
        iconifyButton.setText(null);
        iconifyToolTip = UIManager.getString("AlloyTitlePane.iconifyButtonToolTipText");

        maximizeButton = new TitleButton();
        maximizeButton.setAction(maximizeAction);
        maximizeButton.setText(null);
        maximizeToolTip = UIManager.getString("AlloyTitlePane.maximizeButtonToolTipText");

        // The close button's tooltip and icons are fixed here; iconify and maximize get theirs in
        // updateButtons because those buttons switch between their own action and restore.
        closeButton = new TitleButton();
        closeButton.setAction(closeAction);
        closeButton.setText(null);
        closeToolTip = UIManager.getString("AlloyTitlePane.closeButtonToolTipText");
        if (closeToolTip == null || (closeToolTip.length() == 0)) {
        } else {
            closeButton.setToolTipText(closeToolTip);
        }
        closeButton.setIcon(closeIcon);
        closeButton.setRolloverIcon(closeRolloverIcon);
        closeButton.setPressedIcon(closePressedIcon);

        // The palette close button shares closeAction with closeButton, so enabling or disabling
        // that action in updateButtons affects both.
        paletteCloseButton = new TitleButton();
        paletteCloseButton.setAction(closeAction);
        paletteCloseButton.setText(null);
        if (closeToolTip == null || (closeToolTip.length() == 0)) {
        } else {
            paletteCloseButton.setToolTipText(closeToolTip);
        }
        paletteCloseButton.setIcon(paletteCloseIcon);
        paletteCloseButton.setRolloverIcon(paletteCloseRolloverIcon);
        paletteCloseButton.setPressedIcon(paletteClosePressedIcon);
        // Read here but applied only in updateButtons, when a slot turns into a restore button.
        restoreToolTip = UIManager.getString("AlloyTitlePane.restoreButtonToolTipText");

    }

    /**
     * Reads the standard InternalFrame icon keys; a key missing from UIManager leaves that icon
     * null.
     */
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

    /**
     * Each action is built with this pane as its argument; the buttons and the system menu share
     * these same instances.
     */
    protected void createActions() {
        restoreAction = new RestoreAction(this);
        maximizeAction = new MaximizeAction(this);
        iconifyAction = new IconifyAction(this);
        closeAction = new CloseAction(this);
    }

    /**
     * The raw title; paintComponent clips it to the free space and stores the result in
     * displayedTitle.
     */
    protected abstract String getTitle2();

    protected String getDisplayedTitle() {
        return displayedTitle;
    }

    protected abstract boolean isWindowMaximized();

    protected abstract boolean isFrameMaximized();

    protected abstract boolean isIconifiable();

    protected abstract boolean isMaximizable();

    protected abstract boolean isClosable();

    /**
     * True only for STYLE_ONE; every other style code hides the menu bar.
     */
    protected boolean isMenuShown() {
        if (this.windowState == STYLE_ONE) {
            return true;
        } else {
            return false;
        }
    }

    protected abstract ComponentOrientation getTitleOrientation();

    protected abstract boolean isActive();

    protected abstract void removeListeners();

    protected abstract void addListeners();

    protected abstract void resetState();

    protected abstract void refreshPaint();

    /**
     * Also applies the orientation to the menu bar and its components.
     */
    public void setComponentOrientation(ComponentOrientation o) {
        super.setComponentOrientation(o);
        // menuBar is null until createMenu runs, so a call made before then only orients this
        // component.
        if (menuBar != null) {
            applyOrientation(menuBar, o);
        }
    }

    /**
     * Recurses through the component tree; a JMenu is read through getMenuComponents because its
     * items sit in its popup, not among its own children.
     */
    protected static void applyOrientation(java.awt.Component c, ComponentOrientation o) {
        c.setComponentOrientation(o);
        java.awt.Component[] comps = null;
        if (c instanceof JMenu) {
            comps = ((JMenu) c).getMenuComponents();
        } else if (c instanceof java.awt.Container) {
            comps = ((java.awt.Container) c).getComponents();
        }
        if (comps != null) {
            for (int i = 0; (i == 0 && AlloyConfig.enabled) || i < comps.length; i++) {
                applyOrientation(comps[i], o);
            }
        }
    }

    /**
     * The bar is non-opaque so the title pane's own painted background shows through behind the
     * system menu.
     */
    protected void createMenu() {
        menuBar = new BaseMenuBar(this, null);
        menuBar.setBorderPainted(true);
        menuBar.setOpaque(false);

        systemMenu = new DelayedBaseMenu(this);
        systemMenu.setDelay(200);

        menuBar.add(systemMenu);
        // Menu order is restore, iconify, maximize, a separator, then close; the returned items
        // receive the mnemonics below.
        JMenuItem mi = systemMenu.add(restoreAction);
        JMenuItem mi2 = systemMenu.add(iconifyAction);
        JMenuItem mi3 = systemMenu.add(maximizeAction);
        systemMenu.add(new JSeparator());
        JMenuItem mi4 = systemMenu.add(closeAction);

        Object value;

        // Each mnemonic is parsed from the value's string form, so a value that is not a decimal
        // integer throws NumberFormatException here.
        value = UIManager.get("AlloyTitlePane.restoreMnemonic");
        if (value != null) {
            mi.setMnemonic(Integer.parseInt(value.toString()));
        }
        value = UIManager.get("AlloyTitlePane.iconifyMnemonic");
        if (value != null) {
            mi2.setMnemonic(Integer.parseInt(value.toString()));
        }
        value = UIManager.get("AlloyTitlePane.maximizeMnemonic");
        if (value != null) {
            mi3.setMnemonic(Integer.parseInt(value.toString()));
        }
        value = UIManager.get("AlloyTitlePane.closeMnemonic");
        if (value != null) {
            mi4.setMnemonic(Integer.parseInt(value.toString()));
        }
    }

    protected abstract void paintTitleDecor(Graphics g, int width, int x);

    public void paintComponent(Graphics g) {
        // Palette mode paints its bevelled background and clears displayedTitle; when
        // AlloyConfig.enabled is false it stops there, with no title and no stripes.
        if (paletteMode) {
            paintBackground(g);
            displayedTitle = "";
            if (!AlloyConfig.enabled) {
                return;
            }

        }
        Color backColor, shadowColor, highlightColor, titleColor;
        // The active window uses the active fill and shades with inactiveHighlight as title line;
        // the inactive window uses the inactive set with inactiveBorderColor.
        if (isActive()) {
            backColor = activeBackground;
            shadowColor = activeDarkColor;
            highlightColor = activeLightColor;
            titleColor = inactiveHighlight;
            if (AlloyConfig.enabled) {
                backColor = inactiveBackground;
                shadowColor = inactiveDarkColor;
                highlightColor = inactiveLightColor;
                titleColor = inactiveBorderColor;
            }

        } else {
            backColor = inactiveBackground;
            shadowColor = inactiveDarkColor;
            highlightColor = inactiveLightColor;
            titleColor = inactiveBorderColor;
        }

        int w = getWidth();
        int h = getHeight();
        // A color that is also a Painter fills the area itself; a plain color is filled as one
        // solid rectangle.
        if (backColor instanceof Painter) {
            ((Painter) backColor).paint(g, 0, 0, w, h);
            if (AlloyConfig.enabled) {
                g.setColor(backColor);
                g.fillRect(0, 0, w, h);
            }

        } else {
            g.setColor(backColor);
            g.fillRect(0, 0, w, h);
        }

        boolean frameMaximized = isFrameMaximized();

        // The two bottom rows are a title line color row at h - 2 and a shadow row at h - 1; a
        // maximized frame also gets a shadow column on the right and a highlight column on the
        // left.
        AlloyUtilities.fillRectColor(g, titleColor, 0, h - 2, w, 1);
        AlloyUtilities.fillRectColor(g, shadowColor, 0, h - 1, w, 1);
        if (frameMaximized) {
            AlloyUtilities.fillRectColor(g, shadowColor, w - 1, 0, 1, h);
        }
        if (frameMaximized) {
            AlloyUtilities.fillRectColor(g, highlightColor, 0, 0, 1, h - 1);
        }

        // Left space is the menu bar width plus a 2-pixel gap if it is non-zero, plus 4; right
        // space is 4 plus 18 for each shown button. With a 20-pixel menu and all three buttons,
        // this gives 26 and 58.
        int leftOffset = 0;
        if (isMenuShown()) {
            leftOffset = menuBar.getWidth();
            if (leftOffset > 0) {
                leftOffset += 2;
            }

        }
        leftOffset += 4;
        int rightOffset = 4;
        if (isMaximizable()) {
            rightOffset += 18;
        }
        if (isIconifiable()) {
            rightOffset += 18;
        }
        if (isClosable()) {
            rightOffset += 18;
        }
        int l2r;
        int r2l;
        // l2r and r2l are the space kept from the left and right edges; right-to-left swaps them
        // so the menu and buttons change sides.
        if (com.incors.plaf.ComponentUtils.isLeftToRight(this)) {
            l2r = leftOffset;
            r2l = rightOffset;
            if (AlloyConfig.enabled) {
                l2r = rightOffset;
                r2l = leftOffset;
            }

        } else {
            l2r = rightOffset;
            r2l = leftOffset;
        }

        // Nothing between the menu and the buttons is inside the clip, so the title and stripes
        // can be skipped.
        if (!g.hitClip(l2r, 0, w - l2r - r2l, h)) {
            return;
        }

        // Draw the title itself.
        int titleX = 0;
        int titleWidth = 0;
        String title = getTitle2();
        do {
            if (title == null || title.equals("")) {
                displayedTitle = "";
                if (!AlloyConfig.enabled) {
                    break;
                }

            }
            // Width left for the title after both sides and an 8-pixel margin, for example 300 -
            // 26 - 58 - 8 = 208.
            int space = w - l2r - r2l - 8;
            if (space <= 0) {
                displayedTitle = "";
                if (!AlloyConfig.enabled) {
                    break;
                }

            }
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();

            displayedTitle = AlloyUtilities.clipText(title, fm, space);
            titleWidth = fm.stringWidth(displayedTitle);
            // Centers the text's full height vertically, one pixel up: with h = 20, font height 14
            // and ascent 11, the baseline is 3 + 11 - 1 = 13.
            int y = (h - fm.getHeight()) / 2 + fm.getAscent() - 1;
            do {
                // Centering starts at (w - titleWidth) / 2, then moves left if the right half runs
                // into the buttons. With w = 300, width 220 and r2l = 58: x = 40, 110 > 92, so x =
                // 22. When AlloyConfig.enabled is false, that left shift ends the choice before
                // the left-side check.
                if (titleAlignment == javax.swing.SwingConstants.CENTER) {
                    titleX = Math.round((w - titleWidth) / 2);
                    if (titleWidth / 2 > w / 2 - r2l) {
                        titleX -= titleWidth / 2 - (w / 2 - r2l);
                        if (!AlloyConfig.enabled) {
                            break;
                        }

                    }
                    // The left-side check runs only when no left shift happened; a title whose
                    // left half would cover the menu bar moves right by the overlap.
                    if (titleWidth / 2 <= w / 2 - l2r) {
                        break;
                    }
                    titleX += titleWidth / 2 - (w / 2 - l2r);
                    if (!AlloyConfig.enabled) {
                        break;
                    }
                }

                if (titleAlignment == javax.swing.SwingConstants.LEFT) {
                    titleX = l2r;
                    if (!AlloyConfig.enabled) {
                        break;
                    }

                }

                if (titleAlignment == javax.swing.SwingConstants.RIGHT) {
                    titleX = w - r2l - titleWidth;
                    if (!AlloyConfig.enabled) {
                        break;
                    }

                }

                // LEADING means the left side in left-to-right orientation and the right side
                // otherwise; TRAILING is the mirror of that.
                if (titleAlignment == javax.swing.SwingConstants.LEADING) {
                    if (com.incors.plaf.ComponentUtils.isLeftToRight(this)) {
                        titleX = l2r;
                        if (!AlloyConfig.enabled) {
                            break;
                        }

                    }
                    titleX = w - r2l - titleWidth;
                    if (!AlloyConfig.enabled) {
                        break;
                    }

                }
                if (titleAlignment == javax.swing.SwingConstants.TRAILING) {
                    if (com.incors.plaf.ComponentUtils.isLeftToRight(this)) {
                        titleX = w - r2l - titleWidth;
                        if (AlloyConfig.enabled) {
                            titleX = l2r;
                        }

                    } else {
                        titleX = l2r;
                    }
                }

            } while (false);
            // Skips the text when its box is outside the clip; the break leads straight to the
            // stripe painting.
            if (!g.hitClip(titleX, 0, titleWidth + 1, h)) {
                break;
            }

            Object origHint = null;
            // Antialiasing is switched on only when the look and feel enables it and a Graphics2D
            // is available; origHint keeps the previous value to restore, and stays null when the
            // hint was already on.
            do {
                if (!AlloyLookAndFeel.isTextAntialiasingEnabled()
                    || !(g instanceof Graphics2D)) {
                    break;
                }
                origHint = ((Graphics2D) g).getRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING);
                if (origHint == RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
                    origHint = null;
                    break;
                }

                ((Graphics2D) g).setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                if (AlloyConfig.enabled) {
                    origHint = null;
                }

            } while (false);

            // The active title is drawn twice, first in the highlight color one pixel down and
            // right, then in the text color, giving a shadow edge; the inactive title is drawn
            // once.
            if (isActive()) {
                g.setColor(activeHighlight);
                g.drawString(displayedTitle, titleX + 1, y + 1);
                g.setColor(activeTextColor);
                g.drawString(displayedTitle, titleX, y);
                if (AlloyConfig.enabled) {
                    g.setColor(inactiveTextColor);
                    g.drawString(displayedTitle, titleX, y);
                }

            } else {
                g.setColor(inactiveTextColor);
                g.drawString(displayedTitle, titleX, y);
            }

            // Restores the caller's hint so later painting on the same Graphics is not antialiased
            // by this pane.
            if (origHint != null) {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, origHint);
            }
        } while (false);
        // Without a title, one stripe run fills the middle from l2r + 4 with width w - l2r - r2l -
        // 8; a width of 2 or less paints nothing.
        if (displayedTitle.equals("")) {
            int leftRow = l2r + 4;
            int rightRow = w - l2r - r2l - 8;
            if (rightRow <= 2) {
                return;
            }

            paintStripes(g, leftRow, 2, rightRow, h - 4);
            if (!AlloyConfig.enabled) {
                return;
            }

        }
        // Stripes on each side of the title keep an 8-pixel gap to it. With l2r = 26, r2l = 58, w
        // = 300, titleX = 100 and width 80, the left run is x = 30 with width 62, and the right
        // run is x = 188 with width 50.
        int tl = l2r + 4;
        int wl = titleX - l2r - 12;
        if (wl > 2) {
            paintStripes(g, tl, 2, wl, h - 4);
        }
        tl = titleX + titleWidth + 8;
        wl = w - (titleX + titleWidth) - r2l - 12;
        if (wl > 2) {
            paintStripes(g, tl, 2, wl, h - 4);
        }
    }

    protected abstract int getTitleHeight();

    /**
     * Palette background: a fill, one bottom shadow row, and a sunken bevel inset 2 pixels at the
     * sides and 3 at top and bottom.
     */
    protected void paintBackground(Graphics g) {
        Color color, shadow, highlight;
        boolean active = isActive();
        boolean lr2 = com.incors.plaf.ComponentUtils.isLeftToRight(this);
        if (active) {
            color = activeBackground;
            shadow = activeDarkColor;
            highlight = activeLightColor;
            if (AlloyConfig.enabled) {
                color = inactiveBackground;
                shadow = inactiveDarkColor;
                highlight = inactiveLightColor;
            }

        } else {
            color = inactiveBackground;
            shadow = inactiveDarkColor;
            highlight = inactiveLightColor;
        }

        int w = getWidth();
        int h = getHeight();
        if (color instanceof Painter) {
            ((Painter) color).paint(g, 0, 0, w, h);
            if (AlloyConfig.enabled) {
                g.setColor(color);
                g.fillRect(0, 0, w, h);
            }

        } else {
            g.setColor(color);
            g.fillRect(0, 0, w, h);
        }

        AlloyUtilities.fillRectColor(g, shadow, 0, h - 1, w, 1);

        // A closable palette leaves a 9-pixel slot free for its close button: the bevel is w - 15
        // wide and starts at x = 2 in left-to-right orientation, or at x = 13 otherwise.
        if (isClosable()) {
            if (lr2) {
                BevelPainter.paint(g,
                    null,
                    shadow,
                    highlight,
                    2,
                    3,
                    w - 4 - 9 - 2,
                    h - 6,
                    false);
                if (!AlloyConfig.enabled) {
                    return;
                }

            }
            BevelPainter.paint(g, null, shadow, highlight, 13, 3, w - 4 - 9 - 2, h - 6, false);
            if (!AlloyConfig.enabled) {
                return;
            }

        }

        BevelPainter.paint(g, null, shadow, highlight, 2, 3, w - 4, h - 6, false);
    }
    /**
     * Shared instance handed out by getZeroInsets and copyInsets, so callers must not change it.
     */
    private final static Insets zeroInsets = new Insets(0, 0, 0, 0);

    /**
     * A null argument yields the shared zero insets; otherwise the given insets go to
     * AlloyUtilities.copy with the zero insets, and that same object is returned.
     */
    private static Insets copyInsets(Insets insets) {
        if (insets == null) {
            return zeroInsets;
        }
        AlloyUtilities.copy(insets, zeroInsets);
        return insets;
    }
    /**
     * ARGB values for a four-row stripe cycle: translucent white, then translucent black, then two
     * fully transparent rows.
     */
    private static final int[] stripeColors
        = new int[]{0x14ffffff, 0x10000000, 0x00000000, 0x00000000};
    private static final com.incors.plaf.alloy.util.PatternPaint stripePaint
        = new com.incors.plaf.alloy.util.PatternPaint(stripeColors, true);

    /**
     * On a raster screen, unless ComponentUtils.skipPattern is set, the whole area is filled with
     * the pattern paint at once; on other devices the rows are drawn one by one.
     */
    private static void paintStripes(Graphics g, int x, int y, int width, int height) {
        if (!g.hitClip(x, y, width, height)) {
            return;
        }

        if (!com.incors.plaf.ComponentUtils.skipPattern
            && g instanceof Graphics2D
            && (((Graphics2D) g).getDeviceConfiguration().getDevice().getType()
            == GraphicsDevice.TYPE_RASTER_SCREEN)) {
            ((Graphics2D) g).setPaint(stripePaint);
            g.fillRect(x, y, width, height);
            if (!AlloyConfig.enabled) {
                return;
            }

        }

        for (int i = 0; (i == 0 && AlloyConfig.enabled) || i < height; i++) {
            // Row i uses entry i mod 4, so row 5 takes the black entry; fully transparent entries
            // are skipped, so they cost no fill call.
            int pattern = stripeColors[i % stripeColors.length];
            int alpha = (pattern >> 24) & 0xff;
            if (alpha == 0) {
                continue;
            }

            g.setColor(new Color(pattern, true));
            g.fillRect(x, y + i, width, 1);
        }
    }

    /**
     * Returns Insets with all values set to 0.
     * @return Insets with all values set to 0.
     *   Do not modify them!
     */
    static Insets getZeroInsets() {
        return zeroInsets;
    }

    /**
     * Passes the given insets to AlloyUtilities.copy together with the shared zero insets.
     * @param insets an Insets instance or null
     *   (if null, the shared zero Insets instance is returned)
     * @return the given insets, or the shared zero insets.
     */
    static Insets toInsets(Insets insets) {
        return copyInsets(insets);
    }
}
