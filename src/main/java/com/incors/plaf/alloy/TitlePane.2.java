/*
 * Draws and manages a window title bar for frames and dialogs: a row of iconify, maximize/restore
 * and close buttons, an optional system menu, a filled background with edge lines, the clipped
 * title text with a drop shadow, and striped fills on either side of the text. Subclasses supply
 * the window state, fonts and colors through the abstract methods. init must run build,
 * updateStyle, refreshState, updateButtons and the orientation step in that order. updateColors
 * derives active and inactive color sets once, and paintComponent picks one set on each paint
 * according to isActive. Palette mode swaps the layout, shows only a small close button and paints
 * a reduced background.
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

import com.incors.plaf.AlloyColorScheme;
import com.incors.plaf.AlloyLookFlags;
import com.incors.plaf.PaintableColor;
import com.incors.plaf.alloy.paint.AlloyColorUtils;
import com.incors.plaf.alloy.paint.GradientPainter;
import com.incors.plaf.alloy.paint.StripedPaint;

/**
 * Base class for frame and dialog title panes.
 */
public abstract class TitlePane extends JComponent {
    /** Frame types. */
    public static final int TYPE_PALETTE = 1;
    public static final int TYPE_DIALOG = 2;
    public static final int TYPE_FRAME = 3;
    public static final int TYPE_INTERNAL = 4;
    public static final int TYPE_OPTION = 5;
    public static final int TYPE_ROOT = 6;

    // Size of the title bar buttons
    protected static int buttonWidth = 16;
    /**
     * Both button sizes are static, so all title pane instances share them.
     */
    protected static int buttonHeight = 16;

    protected int textGap = 10;

    /**
     * Holds one of the TYPE_ constants (0, matching none, until set). The only value tested here
     * is TYPE_PALETTE, through isPaletteFrame. Change it through setFrameType so colors and
     * buttons are recomputed.
     */
    protected int frameType;
    /**
     * Change it only through setPaletteMode, which replaces the layout and rebuilds the button
     * set; assigning the field directly would leave both stale.
     */
    protected boolean paletteMode;

    // Colors are set according to whether the window is active or not.
    protected Color activeBackground;
    /**
     * All of these are derived in updateColors and read only at paint time. Every active color has
     * an inactive counterpart except activeShadow, because inactive text is drawn without a
     * shadow.
     */
    protected Color activeForeground;
    protected Color activeShadow;
    protected Color activeBorderDark;
    protected Color activeBorderLight;
    protected Color activeBorder;
    protected Color inactiveBackground;
    protected Color inactiveForeground;
    protected Color inactiveBorderDark;
    protected Color inactiveBorderLight;
    protected Color inactiveBorder;

    // System menu
    protected JMenuBar systemMenuBar;
    /**
     * The menu bar and its menu are created together in createSystemMenu. The bar is added or
     * removed by build and updateButtons; the menu stays inside it.
     */
    protected JMenu systemMenu;

    // Toolbar buttons
    protected JButton iconifyButton;
    protected JButton maximizeButton;
    protected JButton closeButton;
    /**
     * Uses the same closeAction as closeButton, so enabling or disabling close affects both.
     * updateButtons shows at most one of the two.
     */
    protected JButton paletteCloseButton;

    // Icons
    private static boolean iconsLoaded = false;
    /**
     * Static and filled once by loadIcons on the first build, so every instance shares the icons
     * read from UIManager at that moment. Later changes to the UIManager defaults are not picked
     * up.
     */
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

    // Tool tips
    protected String closeToolTip;
    /**
     * Read from UIManager in createButtons. A null or empty tip is never applied, so the button
     * keeps whatever tip it already had.
     */
    protected String iconifyToolTip;
    protected String restoreToolTip;
    protected String maximizeToolTip;

    // Window actions
    protected Action restoreAction;
    /**
     * restoreAction is shared by the iconify and maximize buttons; updateButtons assigns it to
     * whichever of them represents a state that can be restored.
     */
    protected Action iconifyAction;
    protected Action maximizeAction;
    protected Action closeAction;

    /**
     * Replaced with a new PaletteLayout or FrameLayout each time createLayout runs.
     */
    protected LayoutManager layoutManager;

    /**
     * Holds the title exactly as last painted, after clipping. It is empty before the first paint,
     * in palette mode, or when there is no room for text.
     */
    protected String titleText = "";

    /**
     * Horizontal alignment of the title text, read from the
     * "alloy.titlePaneTextAlignment" property ("left", "right", "leading",
     * "trailing"; anything else centers the text).
     */
    protected static int titleAlignment;

    /**
     * One shared zero-valued instance, handed out by getNoInsets and by copyInsets for null input.
     * Changing its fields would change it for every caller.
     */
    private static final Insets noInsets = new Insets(0, 0, 0, 0);

    /**
     * Packed ARGB values, one per row of a repeating stripe pattern. The array drives the
     * row-by-row fallback in paintGradient and is also the source of stripePaint.
     */
    private static final int[] stripeColors = {352321535, 268435456, 0, 0};
    private static final StripedPaint stripePaint = new StripedPaint(stripeColors, true);

    static {
        // Runs once when the class loads, so later changes to the property have no effect.
        // Lowercasing makes the match case-insensitive. A missing value becomes "" and, like any
        // unrecognised value, leads to CENTER.
        String txt = SystemProperties.getProperty("alloy.titlePaneTextAlignment");
        if (txt == null) {
            txt = "";
        } else {
            txt = txt.toLowerCase();
        }
        if (txt.equals("left")) {
            titleAlignment = SwingConstants.LEFT;
        } else if (txt.equals("right")) {
            titleAlignment = SwingConstants.RIGHT;
        } else if (txt.equals("leading")) {
            titleAlignment = SwingConstants.LEADING;
        } else if (txt.equals("trailing")) {
            titleAlignment = SwingConstants.TRAILING;
        } else {
            titleAlignment = SwingConstants.CENTER;
        }
    }

    /**
     * The order matters. build creates the actions, buttons and menu bar that updateButtons needs.
     * updateStyle fills the colors before anything paints. Orientation comes last so the menu bar
     * created in build is reached by the override of setComponentOrientation.
     */
    protected void init() {
        build();
        updateStyle();
        refreshState();
        updateButtons();
        setComponentOrientation(getOrientation());
    }

    protected void build() {
        // Guards the static icons so they are loaded only once, however many panes are built.
        if (!iconsLoaded) {
            loadIcons();
            iconsLoaded = true;
        }

        createLayout();
        createActions();
        createButtons();
        createSystemMenu();
        // The menu bar is added here unconditionally; the later updateButtons call in init removes
        // it again unless the pane is a palette frame outside palette mode.
        add(systemMenuBar);
    }

    protected void updateButtons() {
        // Display the appropriate buttons depending
        // on the frame state
        remove(iconifyButton);
        remove(maximizeButton);
        remove(closeButton);
        remove(paletteCloseButton);
        if (paletteMode) {
            // In palette mode only closing is possible, so the other three actions are always
            // disabled and the system menu is taken down.
            restoreAction.setEnabled(false);
            iconifyAction.setEnabled(false);
            maximizeAction.setEnabled(false);

            if (isClosable()) {
                add(paletteCloseButton);
                closeAction.setEnabled(true);
            } else {
                closeAction.setEnabled(false);
            }

            remove(systemMenuBar);
        } else {
            // Restore starts disabled here and is re-enabled only when the window is iconified or
            // maximized. Because both branches use the same action, either state alone is enough
            // to enable it.
            restoreAction.setEnabled(false);

            if (isClosable()) {
                add(closeButton);
                closeAction.setEnabled(true);
            } else {
                closeAction.setEnabled(false);
            }

            if (isIconifiable()) {
                add(iconifyButton);
                // An iconified window turns the iconify button into a restore button: the action,
                // its three icons and the tip are swapped. The else branch swaps them back.
                if (isIconified()) {
                    iconifyAction.setEnabled(false);
                    restoreAction.setEnabled(true);
                    iconifyButton.setAction(restoreAction);
                    iconifyButton.setIcon(restoreIcon);
                    iconifyButton.setRolloverIcon(restoreRolloverIcon);
                    iconifyButton.setPressedIcon(restorePressedIcon);
                    if (restoreToolTip != null && restoreToolTip.length() != 0) {
                        iconifyButton.setToolTipText(restoreToolTip);
                    }
                } else {
                    iconifyAction.setEnabled(true);
                    iconifyButton.setAction(iconifyAction);
                    iconifyButton.setIcon(iconifyIcon);
                    iconifyButton.setRolloverIcon(iconifyRolloverIcon);
                    iconifyButton.setPressedIcon(iconifyPressedIcon);
                    if (iconifyToolTip != null && iconifyToolTip.length() != 0) {
                        iconifyButton.setToolTipText(iconifyToolTip);
                    }
                }
            } else {
                iconifyAction.setEnabled(false);
            }

            if (isMaximizable()) {
                add(maximizeButton);
                // Mirrors the iconify case. A maximized window shows restore icons on the maximize
                // button and runs restoreAction.
                if (isMaximized()) {
                    maximizeAction.setEnabled(false);
                    restoreAction.setEnabled(true);
                    maximizeButton.setAction(restoreAction);
                    maximizeButton.setIcon(restoreIcon);
                    maximizeButton.setRolloverIcon(restoreRolloverIcon);
                    maximizeButton.setPressedIcon(restorePressedIcon);
                    if (restoreToolTip != null && restoreToolTip.length() != 0) {
                        maximizeButton.setToolTipText(restoreToolTip);
                    }
                } else {
                    maximizeAction.setEnabled(true);
                    maximizeButton.setAction(maximizeAction);
                    maximizeButton.setIcon(maximizeIcon);
                    maximizeButton.setRolloverIcon(maximizeRolloverIcon);
                    maximizeButton.setPressedIcon(maximizePressedIcon);
                    if (maximizeToolTip != null && maximizeToolTip.length() != 0) {
                        maximizeButton.setToolTipText(maximizeToolTip);
                    }
                }
            } else {
                maximizeAction.setEnabled(false);
            }

            // Setting an action also sets its name as button text,
            // so the text is cleared again.
            iconifyButton.setText(null);
            maximizeButton.setText(null);
            // Outside palette mode, the system menu bar is shown only for TYPE_PALETTE frames.
            if (isPaletteFrame()) {
                add(systemMenuBar);
            } else {
                remove(systemMenuBar);
            }
        }
        // Added and removed children need a fresh layout, and the visible button set may have
        // changed, so the pane is revalidated and repainted.
        revalidate();
        repaint();
    }

    protected void updateStyle() {
        // Opaque is correct because paintComponent and paintBackground both fill the whole bounds
        // before drawing anything else.
        setFont(getTitleFont());
        updateColors();
        setOpaque(true);
    }

    protected void updateColors() {
        Color bgColor = getWindowBackground();
        Color fgColor = getTextColor();

        // When the supplied color is an AlloyColorScheme, its primary color is used for the active
        // state and its secondary color for the inactive state. A plain color serves both states.
        if (bgColor instanceof AlloyColorScheme) {
            activeBackground = ((AlloyColorScheme) bgColor).getPrimary();
            inactiveBackground = ((AlloyColorScheme) bgColor).getSecondary();
        } else {
            activeBackground = bgColor;
            inactiveBackground = bgColor;
        }

        activeForeground = fgColor;
        // Inactive text is not taken straight from the supplier: it is fgColor blended with
        // inactiveBackground at weight 192.
        inactiveForeground = AlloyColorUtils.blend(fgColor, inactiveBackground, 192);
        // A bright foreground (HSB brightness above 0.5) gets a faint dark shadow; a dark
        // foreground gets a faint light one, so the offset copy stays visible against the
        // background.
        if (AlloyColorUtils.rgbToHsb(activeForeground.getRGB(), null)[2] > 0.5F) {
            activeShadow = new Color(0, 0, 0, 24);
        } else {
            activeShadow = new Color(255, 255, 255, 40);
        }

        float hsbValues[] = AlloyColorUtils.rgbToHsb(activeBackground.getRGB(), null);
        // The amounts passed to adjust track the background brightness. At brightness 0.5 the dark
        // edge uses 104 - 40 = 64 and the light edge uses 16 + 52 = 68. A brighter background
        // lowers the first amount and raises the second.
        activeBorderDark = AlloyColorUtils.adjust(Color.black, (int) (104.0f - (hsbValues[2] * 80.0f)));
        activeBorderLight = AlloyColorUtils.adjust(Color.white, (int) (16.0f + (hsbValues[2] * 104.0f)));

        hsbValues = AlloyColorUtils.rgbToHsb(inactiveBackground.getRGB(), null);
        inactiveBorderDark = AlloyColorUtils.adjust(Color.black, (int) (104.0f - (hsbValues[2] * 80.0f)));
        inactiveBorderLight = AlloyColorUtils.adjust(Color.white, (int) (16.0f + (hsbValues[2] * 104.0f)));


        // The border color follows the same AlloyColorScheme rule, with primary for active and
        // secondary for inactive.
        Color borderColor = getBorderColor();
        if (borderColor instanceof AlloyColorScheme) {
            activeBorder = ((AlloyColorScheme) borderColor).getPrimary();
            inactiveBorder = ((AlloyColorScheme) borderColor).getSecondary();
        } else {
            activeBorder = borderColor;
            inactiveBorder = borderColor;
        }

        setBackground(activeBackground);
    }

    /**
     * A color returned by getWindowBackground or getBorderColor may be an AlloyColorScheme, which
     * updateColors splits into active and inactive variants. A PaintableColor background paints
     * itself instead of being filled flat.
     */
    protected abstract Font getTitleFont();

    protected abstract Color getWindowBackground();

    protected abstract Color getTextColor();

    protected abstract Color getBorderColor();

    /**
     * init calls refreshState after the colors are set and before updateButtons, so updateButtons
     * sees the refreshed state.
     */
    protected abstract void refreshState();

    protected abstract void resetState();

    protected abstract void disposeState();

    protected void setFrameType(int frameType) {
        // Acts only on a real change. Colors are recomputed first, then buttons, because
        // isPaletteFrame decides whether the system menu bar is shown.
        if (frameType != this.frameType) {
            this.frameType = frameType;
            updateColors();
            updateButtons();
        }
    }

    protected void setPaletteMode(boolean paletteMode) {
        // Acts only on a real change. The layout is replaced before the buttons are rebuilt, so
        // the new children are arranged by the matching layout.
        if (this.paletteMode != paletteMode) {
            this.paletteMode = paletteMode;
            createLayout();
            updateButtons();
        }
    }

    public void openSystemMenu() {
        // doClick simulates a click on the menu, which opens it. Nothing happens while the menu is
        // not on screen, including before createSystemMenu has run.
        if (systemMenu != null && systemMenu.isShowing())
            systemMenu.doClick();
    }

    protected void createLayout() {
        if (paletteMode) {
            layoutManager = new PaletteLayout(this);
            setLayout(layoutManager);
        } else {
            layoutManager = new FrameLayout(this);
            setLayout(layoutManager);
        }
    }

    protected void createButtons() {
        // Requires createActions to have run, as build arranges. Setting an action copies its name
        // into the button text, which setText(null) then clears. The iconify and maximize icons
        // are left to updateButtons because they depend on state.
        iconifyButton = new TitleButton();
        iconifyButton.setAction(iconifyAction);
        iconifyButton.setText(null);
        iconifyToolTip = UIManager.getString("AlloyTitlePane.iconifyButtonToolTipText");

        maximizeButton = new TitleButton();
        maximizeButton.setAction(maximizeAction);
        maximizeButton.setText(null);
        maximizeToolTip = UIManager.getString("AlloyTitlePane.maximizeButtonToolTipText");

        closeButton = new TitleButton();
        closeButton.setAction(closeAction);
        closeButton.setText(null);
        closeToolTip = UIManager.getString("AlloyTitlePane.closeButtonToolTipText");
        if (closeToolTip != null && closeToolTip.length() != 0) {
            closeButton.setToolTipText(closeToolTip);
        }

        // The close icons never change with window state, so they are set once here.
        closeButton.setIcon(closeIcon);
        closeButton.setRolloverIcon(closeRolloverIcon);
        closeButton.setPressedIcon(closePressedIcon);

        paletteCloseButton = new TitleButton();
        paletteCloseButton.setAction(closeAction);
        paletteCloseButton.setText(null);
        if (closeToolTip != null && closeToolTip.length() != 0) {
            paletteCloseButton.setToolTipText(closeToolTip);
        }
        paletteCloseButton.setIcon(paletteCloseIcon);
        paletteCloseButton.setRolloverIcon(paletteCloseRolloverIcon);
        paletteCloseButton.setPressedIcon(paletteClosePressedIcon);

        restoreToolTip = UIManager.getString("AlloyTitlePane.restoreButtonToolTipText");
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

    protected void createActions() {
        // All four actions receive this pane, and the same instances are shared by the buttons and
        // the system menu items.
        restoreAction = new RestoreAction(this);
        maximizeAction = new MaximizeAction(this);
        iconifyAction = new IconifyAction(this);
        closeAction = new CloseAction(this);
    }

    protected abstract String getTitle();

    /**
     * Returns the clipped text from the last paint, not the full getTitle value.
     */
    protected String getDisplayedTitle() {
        return titleText;
    }

    /**
     * The button set and enabled actions reflect these queries only as of the last updateButtons
     * call. paintComponent, by contrast, rereads isMaximized and the capability queries on every
     * paint.
     */
    protected abstract boolean isIconified();

    protected abstract boolean isMaximized();

    protected abstract boolean isIconifiable();

    protected abstract boolean isMaximizable();

    protected abstract boolean isClosable();

    protected boolean isPaletteFrame() {
        return frameType == TYPE_PALETTE ? true : false;
    }

    protected abstract ComponentOrientation getOrientation();

    protected abstract boolean isActive();

    protected abstract void activate();

    protected abstract void deactivate();

    protected abstract void onResize();

    protected abstract void refreshTitle();

    // Component overrides
    public void setComponentOrientation(ComponentOrientation o) {
        super.setComponentOrientation(o);
        // systemMenuBar is null until createSystemMenu runs. Its menu items live in popups rather
        // than in this component's child list, so they need the recursive walk.
        if (systemMenuBar != null) {
            applyOrientation(systemMenuBar, o);
        }
    }

    protected static void applyOrientation(Component c, ComponentOrientation o) {
        c.setComponentOrientation(o);
        Component[] comps = null;
        // A JMenu keeps its items in its popup, so getMenuComponents is used to reach them. Other
        // containers are walked through getComponents, and the recursion stops at leaf components.
        if (c instanceof JMenu) {
            comps = ((JMenu) c).getMenuComponents();
        } else {
            if (c instanceof Container) {
                comps = ((Container) c).getComponents();
            }
        }
        if (comps != null) {
            for (int i = 0; i < comps.length; i++) {
                applyOrientation(comps[i], o);
            }
        }
    }

    protected void createSystemMenu() {
        // The menu bar holds a single menu, delayed 200 ms before popping up. Its items run
        // restore, iconify, maximize and, after a separator, close, using the same actions as the
        // buttons.
        systemMenuBar = new SystemMenuBar(this, null);
        systemMenuBar.setBorderPainted(true);
        systemMenuBar.setOpaque(false);
        systemMenu = new SystemMenu(this);
        systemMenu.setDelay(200);
        systemMenuBar.add(systemMenu);

        JMenuItem menuItem = systemMenu.add(restoreAction);
        JMenuItem iconifyItem = systemMenu.add(iconifyAction);
        JMenuItem maximizeItem = systemMenu.add(maximizeAction);
        systemMenu.add(new JSeparator());
        JMenuItem closeItem = systemMenu.add(closeAction);

        // Each mnemonic is optional, and its string form must parse as an int. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException and aborts the rest of the menu
        // setup.
        Object restoreMnemoicVal = UIManager.get("AlloyTitlePane.restoreMnemonic");
        if (restoreMnemoicVal != null) {
            menuItem.setMnemonic(Integer.parseInt(restoreMnemoicVal.toString()));
        }

        Object iconifyMnemoicVal = UIManager.get("AlloyTitlePane.iconifyMnemonic");
        if (iconifyMnemoicVal != null) {
            iconifyItem.setMnemonic(Integer.parseInt(iconifyMnemoicVal.toString()));
        }

        Object maximizeMnemoicVal = UIManager.get("AlloyTitlePane.maximizeMnemonic");
        if (maximizeMnemoicVal != null) {
            maximizeItem.setMnemonic(Integer.parseInt(maximizeMnemoicVal.toString()));
        }

        Object closeMnemoicVal = UIManager.get("AlloyTitlePane.closeMnemonic");
        if (closeMnemoicVal != null) {
            closeItem.setMnemonic(Integer.parseInt(closeMnemoicVal.toString()));
        }
    }

    public void paintComponent(Graphics g) {
        // Palette mode paints only the reduced background and clears titleText, so
        // getDisplayedTitle reports no text.
        if (paletteMode) {
            paintBackground(g);
            titleText = "";
            return;
        }

        Color leftColor;
        Color rightColor;
        Color bottomColor;
        Color lineColor;
        if (isActive()) {
            leftColor = activeBackground;
            rightColor = activeBorderDark;
            bottomColor = activeBorderLight;
            lineColor = activeBorder;
        } else {
            leftColor = inactiveBackground;
            rightColor = inactiveBorderDark;
            bottomColor = inactiveBorderLight;
            lineColor = inactiveBorder;
        }

        int w = getWidth();
        int h = getHeight();

        // A PaintableColor fills the whole bar itself; any other color is a flat fill.
        if (leftColor instanceof PaintableColor) {
            ((PaintableColor) leftColor).paint(g, 0, 0, w, h);
        } else {
            g.setColor(leftColor);
            g.fillRect(0, 0, w, h);
        }

        // The bottom dark line at h-1 is always drawn. The lighter line at h-2 is skipped when the
        // "alloy.optionPaneStyle" property equals "strong". A maximized window also gets a dark
        // right edge and a light left edge.
        boolean isMaximized = isMaximized();
        if (!SystemProperties.propertyEquals("alloy.optionPaneStyle", "strong"))
            FrameDecorations.fillRect(g, lineColor, 0, h - 2, w, 1);
        FrameDecorations.fillRect(g, rightColor, 0, h - 1, w, 1);
        if (isMaximized)
            FrameDecorations.fillRect(g, rightColor, w - 1, 0, 1, h);
        if (isMaximized)
            FrameDecorations.fillRect(g, bottomColor, 0, 0, 1, h - 1);

        int systemMenuWidth = 0;
        // Only palette frame types reserve room for the system menu bar on the left, plus a 2 px
        // gap once the bar has a width.
        if (isPaletteFrame()) {
            systemMenuWidth = systemMenuBar.getWidth();
            if (systemMenuWidth > 0) systemMenuWidth += 2;
        }

        // calculate width of the left edge Word 'edge' is used here
        // instead of other words (such as 'border') because vertical
        // line to separate title area text from buttons might be also
        // included.
        int leftEdge = 4 + systemMenuWidth;

        // calculate width of the right edge
        int rightEdge = 4;
        // Each visible button reserves 18 px, so three buttons give rightEdge = 4 + 54 = 58.
        if (isMaximizable()) {
            rightEdge += 18;
        }
        if (isIconifiable()) {
            rightEdge += 18;
        }
        if (isClosable()) {
            rightEdge += 18;
        }

        // Right to left, the menu sits on the right and the buttons on the left, so the two
        // reserved widths trade places.
        if (!AlloyLookFlags.isLeftToRight(this)) {
            int temp = leftEdge;
            leftEdge = rightEdge;
            rightEdge = temp;
        }

        // don't draw text if it's not visible
        if (g.hitClip(leftEdge, 0, w - leftEdge - rightEdge, h)) {
            // compute the title text position and size
            int titleX = 0;
            int titleW = 0;
            String title = getTitle();
            if (title == null || title.equals("")) {
                titleText = "";
            } else {
                // 8 more pixels are kept free inside the edges. A result of zero or less means no
                // text at all.
                int titleSpace = w - leftEdge - rightEdge - 8;
                if (titleSpace <= 0) {
                    titleText = "";
                } else {
                    Font f = getFont();
                    g.setFont(f);
                    FontMetrics fm = g.getFontMetrics();
                    titleText = FrameDecorations.clipText(title, fm, titleSpace);
                    titleW = fm.stringWidth(titleText);
                    // Centers the line box vertically and places the baseline inside it. For
                    // example, h = 20, font height 16 and ascent 12 give (20 - 16) / 2 + 12 - 1 =
                    // 13.
                    int titleY = (h - fm.getHeight()) / 2 + fm.getAscent() - 1;

                    // Centering is corrected so the text never runs under the buttons or the menu.
                    // Example: w = 300, rightEdge = 58, titleW = 200 gives titleX = 50. Because
                    // 100 > 150 - 58 = 92, it becomes 50 - 8 = 42, so the text ends at 242 = w -
                    // rightEdge.
                    if (titleAlignment == SwingConstants.CENTER) {
                        titleX = Math.round((w - titleW) / 2);
                        if ((titleW / 2) > (w / 2 - rightEdge)) titleX -= ((titleW / 2) - ((w / 2) - rightEdge));  // Correction because of buttons
                        else if ((titleW / 2) > (w / 2 - leftEdge)) titleX += ((titleW / 2) - ((w / 2) - leftEdge));    // Correction because of window menu
                    }
                    if (titleAlignment == SwingConstants.LEFT) {
                        titleX = leftEdge;
                    }
                    if (titleAlignment == SwingConstants.RIGHT) {
                        titleX = w - rightEdge - titleW;
                    }
                    // LEADING and TRAILING follow the component orientation; LEFT and RIGHT ignore
                    // it.
                    if (titleAlignment == SwingConstants.LEADING) {
                        if (AlloyLookFlags.isLeftToRight(this))
                            titleX = leftEdge;
                        else
                            titleX = w - rightEdge - titleW;
                    }
                    if (titleAlignment == SwingConstants.TRAILING) {
                        if (AlloyLookFlags.isLeftToRight(this))
                            titleX = w - rightEdge - titleW;
                        else
                            titleX = leftEdge;
                    }

                    // don't draw text if it's not visible
                    if (g.hitClip(titleX, 0, titleW + 1, h)) {
                        // draw the text
                        if (isActive()) {
                            // The shadow is drawn first, 1 px right and down, so the real text
                            // covers it. The visibility test above widens titleW by 1 to include
                            // that shadow.
                            g.setColor(activeShadow);
                            FrameDecorations.drawString(g, titleText, titleX + 1, titleY + 1);
                            g.setColor(activeForeground);
                            FrameDecorations.drawString(g, titleText, titleX, titleY);
                        } else {
                            g.setColor(inactiveForeground);
                            FrameDecorations.drawString(g, titleText, titleX, titleY);
                        }
                    }
                }
            }

            // paint left/right striped line
            if (titleText.equals("")) {
                // no text - paint left gradient from edge to end
                int x2 = leftEdge + 4;
                // Without text, one striped fill spans the whole free area, inset 4 px from each
                // edge. It is skipped when 2 px or less would remain.
                int w2 = w - leftEdge - rightEdge - 8;
                if (w2 <= 2) return;
                paintGradient(g, x2, 2, w2, h - 4);
            } else {
                // paint left gradient from edge to text start
                int x2 = leftEdge + 4;
                // Each side keeps 8 px around the text and 4 px from the edge. Example: leftEdge =
                // 4, titleX = 42 gives a left fill at x = 8 with width 26. With titleW = 200, w =
                // 300 and rightEdge = 58, the right width is -12, so no right fill is drawn.
                int w2 = titleX - leftEdge - 8 - 4;
                if (w2 > 2) paintGradient(g, x2, 2, w2, h - 4);

                // paint right gradient from text end to edge
                x2 = titleX + titleW + 8;
                w2 = w - (titleX + titleW) - rightEdge - 8 - 4;
                if (w2 > 2) paintGradient(g, x2, 2, w2, h - 4);
            }
        }
    }

    protected abstract void paintDecoration(Graphics g, int width, int maxY);

    protected abstract int getButtonsWidth();

    protected void paintBackground(Graphics g) {
        Color leftColor;
        Color rightColor;
        Color bottomColor;
        // Used only in palette mode. Unlike paintComponent, no title text or border line color is
        // drawn.
        boolean active = isActive();
        boolean leftToRight = AlloyLookFlags.isLeftToRight(this);

        if (active) {
            leftColor = activeBackground;
            rightColor = activeBorderDark;
            bottomColor = activeBorderLight;
        } else {
            leftColor = inactiveBackground;
            rightColor = inactiveBorderDark;
            bottomColor = inactiveBorderLight;
        }

        int w = getWidth();
        int h = getHeight();

        if (leftColor instanceof PaintableColor) {
            ((PaintableColor) leftColor).paint(g, 0, 0, w, h);
        } else {
            g.setColor(leftColor);
            g.fillRect(0, 0, w, h);
        }

        // A single dark line marks the bottom edge; the gradient below always runs from y = 3 to h
        // - 3.
        FrameDecorations.fillRect(g, rightColor, 0, h - 1, w, 1);

        // Leave room for the close button
        if (isClosable()) {
            // Left to right, the gradient stops 13 px before the right edge to leave room for the
            // close button. Right to left, it starts at x = 13 and stops 2 px before the edge.
            if (leftToRight) {
                GradientPainter.paint(g, null, rightColor, bottomColor,
                        2, 3, w - 4 - 9 - 2, h - 3 - 3, false);
            } else {
                GradientPainter.paint(g, null, rightColor, bottomColor,
                        13, 3, w - 4 - 9 - 2, h - 3 - 3, false);
            }
        } else {
            // Without a close button, the gradient spans from x = 2 to w - 2.
            GradientPainter.paint(g, null, rightColor, bottomColor,
                    2, 3, w - 2 - 2, h - 3 - 3, false);
        }
    }

    /**
     * Null becomes the shared noInsets. Otherwise the given object is passed, together with
     * noInsets, to FrameDecorations.copyInsets, and the given object itself is returned.
     */
    private static Insets copyInsets(Insets insets) {
        if (insets == null) {
            return noInsets;
        } else {
            FrameDecorations.copyInsets(insets, noInsets);
            return insets;
        }
    }

    private static void paintGradient(Graphics g, int x, int y, int w, int h) {
        // check if clipping rectangle overlaps this line
        if (!g.hitClip(x, y, w, h)) return;

        // The stripePaint fill is used only when legacy painting is off and the target is a
        // Graphics2D on a raster screen. Any other target falls back to filling one row at a time.
        if (!AlloyLookFlags.legacyPainting && g instanceof Graphics2D && (((Graphics2D) g).getDeviceConfiguration().getDevice().getType() == (GraphicsDevice.TYPE_RASTER_SCREEN))) {
            ((Graphics2D) g).setPaint(stripePaint);
            g.fillRect(x, y, w, h);
        } else {
            // paint line by line
            for (int i = 0; i < h; i++) {
                // Rows cycle through stripeColors, repeating every stripeColors.length rows. Rows
                // whose color has zero alpha are skipped and left as they are; Color(int, true)
                // keeps the alpha of the others.
                int idx = i % stripeColors.length;
                int alpha = (stripeColors[idx] >> 24) & 0xff;
                if (alpha == 0) continue;
                g.setColor(new Color(stripeColors[idx], true));
                g.fillRect(x, y + i, w, 1);
            }
        }
    }

    // Some access methods
    static Insets getNoInsets() {
        return noInsets;
    }

    /**
     * Package access to copyInsets, with the same null handling.
     */
    static Insets normalizeInsets(Insets insets) {
        return copyInsets(insets);
    }
}
