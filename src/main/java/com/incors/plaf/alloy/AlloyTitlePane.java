/*
 * Builds and paints a custom window title bar whose frame-specific parts (title, icon, window
 * state and the iconify, maximize, restore and close operations) come from abstract methods in
 * subclasses. init() runs a fixed sequence: it creates icons, layout, actions, buttons and the
 * system menu, then installs font and colors, then listeners, then syncs buttons with frame state.
 * updateButtonsAndActions decides which control buttons and the menu bar are children and which
 * actions are enabled, and setFrameType and setPalette run it again after a change. Two layouts
 * exist: a full bar with system menu and up to three 18-pixel buttons, and a thin palette bar with
 * one 9-pixel close button. paintComponent paints the background, edge lines, a possibly clipped
 * title and striped lines in the free space.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;
import com.incors.plaf.alloy.graphics.ColorArrayPaint;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The class that manages an Alloy title bar
 */
public abstract class AlloyTitlePane extends JComponent {
  public static final int FRAME_TYPE_FRAME = 1;
  public static final int FRAME_TYPE_DIALOG = 2;
  public static final int FRAME_TYPE_INFORMATION_DIALOG = 3;
  public static final int FRAME_TYPE_QUESTION_DIALOG = 4;
  public static final int FRAME_TYPE_WARNING_DIALOG = 5;
  public static final int FRAME_TYPE_ERROR_DIALOG = 6;

  /**
   * The menu bar reports ICON_HEIGHT as its height, and the system menu uses ICON_WIDTH as its
   * minimum width.
   */
  protected static int ICON_WIDTH = 16;
  protected static int ICON_HEIGHT = 16;
  /**
   * Height requested by PaletteTitlePaneLayout; the palette close button placed in it is 9 pixels
   * square.
   */
  protected int PALETTE_HEIGHT = 10;

  /**
   * Starts at 0, which matches none of the FRAME_TYPE constants, so the first setFrameType call
   * with any of them always recomputes colors and buttons.
   */
  protected int frameType;
  /**
   * When true, the palette layout, palette painting and the small close button are used, and the
   * menu bar is removed.
   */
  protected boolean isPalette;

  // Instance Fields;
  protected Color activeBackground, activeForeground, activeForegroundShadow;
  /**
   * Derived in installColors from the subclass colors; each paint picks the active or the inactive
   * set by isActive().
   */
  protected Color activeShadow, activeHighlight, activeIndicator;
  protected Color inactiveBackground, inactiveForeground;
  protected Color inactiveShadow, inactiveHighlight, inactiveIndicator;

  protected JMenuBar menuBar;
  protected JMenu systemMenu;

  protected JButton iconifyButton;
  protected JButton maximizeButton;
  protected JButton closeButton;
  protected JButton paletteCloseButton;

  // Icons
  private static boolean isIconsInitialized = false;

  /**
   * Static, so every title pane shares the same icon objects; createIcons fills them once, guarded
   * by isIconsInitialized.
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
  protected static Icon paletteClosePressedIcon;
  protected static Icon paletteCloseRolloverIcon;

  /**
   * Read from UIManager in createButtons; a null or empty tooltip is never applied to a button.
   */
  protected String closeToolTip;
  protected String iconifyToolTip;
  protected String restoreToolTip;
  protected String maximizeToolTip;
  protected Action restoreAction;
  protected Action iconifyAction;
  protected Action maximizeAction;
  protected Action closeAction;
  /**
   * Replaced by updateLayout each time the palette mode changes.
   */
  protected LayoutManager titlePaneLayout;
  protected String displayedTitle = ""; // an empty string means "no title"
  /**
   * Set once, when the class loads, by the static block below.
   */
  protected static int TITLE_ALIGNMENT;

  static {
	  // The property is compared in lower case, so "Leading" selects LEADING; a missing property
	  // becomes "" and, like any unknown value, falls through to CENTER.
	  String property = AlloyPropertyManager.getProperty("alloy.titlePaneTextAlignment");
	  String alignment;
	  if (property == null) {
		  alignment ="";
	  } else {
		  alignment = property.toLowerCase();
	  }
	  if (alignment.equals("left")) {
		  TITLE_ALIGNMENT = SwingConstants.LEFT;
	  } else if (alignment.equals("right")) {
		  TITLE_ALIGNMENT = SwingConstants.RIGHT;
	  } else if (alignment.equals("leading")) {
		  TITLE_ALIGNMENT = SwingConstants.LEADING;
	  } else if (alignment.equals("trailing")) {
		  TITLE_ALIGNMENT = SwingConstants.TRAILING;
	  } else {
		  TITLE_ALIGNMENT = SwingConstants.CENTER;
	  }
  }

  // ----- Initialization -----

  protected void init() {
    // Order matters: actions must exist before buttons and menu items bind them, and the menu bar
    // must exist before setComponentOrientation can pass orientation on to it.
    installComponents();
    installDefaults();
    installListeners();
    updateButtonsAndActions();
    // Applied last so the orientation also reaches the menu bar and the items of its system menu.
    setComponentOrientation(getFrameComponentOrientation());
  }

  protected void installComponents() {
    // The flag is static, so only the first pane to install loads the icons; later panes reuse
    // whatever UIManager returned then.
    if (!isIconsInitialized) {
      createIcons();
      isIconsInitialized = true;
    }
    updateLayout();
    createActions();
    createButtons();
    createMenuBar();
    // Always added here; updateButtonsAndActions removes it again for palettes and for frame types
    // without a system menu.
    add(menuBar);
  }

  protected void updateButtonsAndActions() {
    // Starts from no control buttons; Container.remove has no effect on a component that is not a
    // child, so all four can be removed unconditionally.
    remove(iconifyButton);
    remove(maximizeButton);
    remove(closeButton);
    remove(paletteCloseButton);

    if (isPalette) {
      // A palette offers only close; iconify, maximize and restore stay disabled whatever the
      // frame state.
      restoreAction.setEnabled(false);
      iconifyAction.setEnabled(false);
      maximizeAction.setEnabled(false);
      if (isFrameClosable()) {
        add(paletteCloseButton);
        closeAction.setEnabled(true);
      } else {
        closeAction.setEnabled(false);
      }
      remove(menuBar);
    } else {
      restoreAction.setEnabled(false);
      if (isFrameClosable()) {
        add(closeButton);
        closeAction.setEnabled(true);
      } else {
        closeAction.setEnabled(false);
      }
      if (isFrameIconifiable()) {
        add(iconifyButton);
        // While the frame is iconified the iconify button is rebound to restoreAction with the
        // restore icons, so the same slot toggles; the maximize button below does the same when
        // maximized.
        if (isFrameIconified()) {
          iconifyAction.setEnabled(false);
          restoreAction.setEnabled(true);
          iconifyButton.setAction(restoreAction);
          iconifyButton.setIcon(restoreIcon);
          iconifyButton.setRolloverIcon(restoreRolloverIcon);
          iconifyButton.setPressedIcon(restorePressedIcon);
          // The tooltip is only replaced when non-empty, so otherwise the button keeps its
          // previous tooltip.
          if (restoreToolTip != null && restoreToolTip.length() != 0)
            iconifyButton.setToolTipText(restoreToolTip);
        } else {
          iconifyAction.setEnabled(true);
          iconifyButton.setAction(iconifyAction);
          iconifyButton.setIcon(iconifyIcon);
          iconifyButton.setRolloverIcon(iconifyRolloverIcon);
          iconifyButton.setPressedIcon(iconifyPressedIcon);
          if (iconifyToolTip != null && iconifyToolTip.length() != 0)
            iconifyButton.setToolTipText(iconifyToolTip);
        }
      } else {
        iconifyAction.setEnabled(false);
      }
      if (isFrameMaximizable()) {
        add(maximizeButton);
        if (isFrameMaximized()) {
          maximizeAction.setEnabled(false);
          restoreAction.setEnabled(true);
          maximizeButton.setAction(restoreAction);
          maximizeButton.setIcon(restoreIcon);
          maximizeButton.setRolloverIcon(restoreRolloverIcon);
          maximizeButton.setPressedIcon(restorePressedIcon);
          if (restoreToolTip != null && restoreToolTip.length() != 0)
            maximizeButton.setToolTipText(restoreToolTip);
        } else {
          maximizeAction.setEnabled(true);
          maximizeButton.setAction(maximizeAction);
          maximizeButton.setIcon(maximizeIcon);
          maximizeButton.setRolloverIcon(maximizeRolloverIcon);
          maximizeButton.setPressedIcon(maximizePressedIcon);
          if (maximizeToolTip != null && maximizeToolTip.length() != 0)
            maximizeButton.setToolTipText(maximizeToolTip);
        }
      } else {
        maximizeAction.setEnabled(false);
      }
      // ensure that the buttons do not display any text
      iconifyButton.setText(null);
      maximizeButton.setText(null);
      if (isMenuBarVisible())
        add(menuBar);
      else
        remove(menuBar);
    }
    // revalidate makes the layout manager place any buttons just added; repaint refreshes the
    // title area they share.
    revalidate();
    repaint();
  }

  protected void installDefaults() {
    setFont(getTitleFont());
    installColors();
    setOpaque(true);
  }

  protected void installColors() {
    Color background = getTitleBackground();
    Color foreground = getTitleForeground();
    // A Background carries two colors: the selected one is used for the active window and the
    // standard one for the inactive window. A plain Color serves both states.
    if (background instanceof Background) {
    	activeBackground = ((Background)background).getSelectedColor();
    	inactiveBackground = ((Background)background).getStandardColor();
    } else {
	    activeBackground = background;
	    inactiveBackground = background;
    }

    activeForeground = foreground;
    // Inactive text is blended toward the inactive background, so it reads dimmer than active
    // text.
    inactiveForeground = ColorUtilities.alphaBlend(foreground, inactiveBackground,192);

    // Index 2 of the HSL result is the lightness; light text (above 0.5) gets a faint dark shadow,
    // dark text a faint light one, drawn one pixel down and right in paintComponent.
    if (ColorUtilities.RGBtoHSL(activeForeground.getRGB(),null)[2] > 0.5f) {
    	activeForegroundShadow = new Color(0, 0, 0, 24);
    } else {
    	activeForegroundShadow = new Color(255, 255, 255, 40);
    }

    float[] activeBackgroundHsl = ColorUtilities.RGBtoHSL(activeBackground.getRGB(),null);
    // The value passed to getTranslucentColor follows the background lightness L: L=0 gives 104
    // for the shadow and 16 for the highlight, L=0.5 gives 64 and 68, L=1 gives 24 and 120.
    activeShadow = ColorUtilities.getTranslucentColor(Color.black, (int)(104.0f - 80.0f*activeBackgroundHsl[2]));
    activeHighlight = ColorUtilities.getTranslucentColor(Color.white, (int)(16.0f + 104.0f*activeBackgroundHsl[2]));

    float[] inactiveBackgroundHsl = ColorUtilities.RGBtoHSL(inactiveBackground.getRGB(),null);
    inactiveShadow = ColorUtilities.getTranslucentColor(Color.black, (int)(104.0f - 80.0f*inactiveBackgroundHsl[2]));
    inactiveHighlight = ColorUtilities.getTranslucentColor(Color.white, (int)(16.0f + 104.0f*inactiveBackgroundHsl[2]));

    // The indicator color is split into active and inactive parts the same way as the background.
    Color indicator = getIndicatorColor();
    if (indicator instanceof Background) {
    	activeIndicator = ((Background)indicator).getSelectedColor();
    	inactiveIndicator = ((Background)indicator).getStandardColor();
    } else {
      activeIndicator = indicator;
      inactiveIndicator = indicator;
    }

    // The component's own background is always the active color, whatever the current state.
    setBackground(activeBackground);
  }

  protected abstract Font getTitleFont();

  protected abstract Color getTitleBackground();

  protected abstract Color getTitleForeground();

  protected abstract Color getIndicatorColor();

  protected abstract void installListeners();

  protected abstract void uninstallListeners();

  protected abstract void dispose();

  /**
   * Only a real change triggers work; colors are recomputed and buttons redone because
   * isMenuBarVisible depends on frameType.
   */
  protected void setFrameType(int frameType) {
	  if (frameType != this.frameType) {
		  this.frameType = frameType;
		  installColors();
		  updateButtonsAndActions();
	  }
  }

  protected void setPalette(boolean newValue) {
    // Switching modes swaps the layout manager first, so the re-added buttons are placed by the
    // matching layout.
    if (isPalette != newValue) {
      isPalette = newValue;
      updateLayout();
      updateButtonsAndActions();
    }
  }

  public void showSystemMenu() {
    // Only acts while the system menu is on screen; palettes and non-frame types, which have no
    // menu bar, ignore the request.
    if (systemMenu != null && systemMenu.isShowing()) {
      systemMenu.doClick();
    }
  }

  // ----- Layout Manager -----

  protected void updateLayout() {
    // A fresh layout instance is created on each call; both layouts read frame state from this
    // pane rather than holding their own.
    if (isPalette) {
      titlePaneLayout = new PaletteTitlePaneLayout();
    } else {
      titlePaneLayout = new TitlePaneLayout();
    }
    setLayout(titlePaneLayout);
  }

  // ----- Button Creation -----

  protected void createButtons() {
    // setText(null) follows each setAction because setAction copies the action's name into the
    // button text.
    iconifyButton = new ControlButton();
    iconifyButton.setAction(iconifyAction);
    iconifyButton.setText(null);

    iconifyToolTip
        = UIManager.getString("AlloyTitlePane.iconifyButtonToolTipText");

    maximizeButton = new ControlButton();
    maximizeButton.setAction(maximizeAction);
    maximizeButton.setText(null);

    maximizeToolTip
        = UIManager.getString("AlloyTitlePane.maximizeButtonToolTipText");

    closeButton = new ControlButton();
    closeButton.setAction(closeAction);
    closeButton.setText(null);

    closeToolTip
        = UIManager.getString("AlloyTitlePane.closeButtonToolTipText");
    if (closeToolTip != null && closeToolTip.length() != 0)
      closeButton.setToolTipText(closeToolTip);

    // The close button is never rebound, so its icons are set once here; iconify and maximize
    // icons are set in updateButtonsAndActions as the frame state changes.
    closeButton.setIcon(closeIcon);
    closeButton.setRolloverIcon(closeRolloverIcon);
    closeButton.setPressedIcon(closePressedIcon);

    paletteCloseButton = new ControlButton();
    // The palette close button shares closeAction with the normal close button and the menu item,
    // so enabling or disabling it affects all three.
    paletteCloseButton.setAction(closeAction);
    paletteCloseButton.setText(null);

    if (closeToolTip != null && closeToolTip.length() != 0)
      paletteCloseButton.setToolTipText(closeToolTip);

    paletteCloseButton.setIcon(paletteCloseIcon);
    paletteCloseButton.setRolloverIcon(paletteCloseRolloverIcon);
    paletteCloseButton.setPressedIcon(paletteClosePressedIcon);

    // Only read here; applied later whenever an iconify or maximize button switches to restore.
    restoreToolTip
        = UIManager.getString("AlloyTitlePane.restoreButtonToolTipText");
  }

  protected static void createIcons() {
    // All icons come from InternalFrame.* keys; a key with no entry leaves that icon null.
    iconifyIcon = UIManager.getIcon("InternalFrame.iconifyIcon");
    iconifyRolloverIcon
        = UIManager.getIcon("InternalFrame.iconifyRolloverIcon");
    iconifyPressedIcon = UIManager.getIcon("InternalFrame.iconifyPressedIcon");
    maximizeIcon = UIManager.getIcon("InternalFrame.maximizeIcon");
    maximizeRolloverIcon
        = UIManager.getIcon("InternalFrame.maximizeRolloverIcon");
    maximizePressedIcon
        = UIManager.getIcon("InternalFrame.maximizePressedIcon");
    restoreIcon = UIManager.getIcon("InternalFrame.restoreIcon");
    restoreRolloverIcon
        = UIManager.getIcon("InternalFrame.restoreRolloverIcon");
    restorePressedIcon
        = UIManager.getIcon("InternalFrame.restorePressedIcon");
    closeIcon = UIManager.getIcon("InternalFrame.closeIcon");
    closeRolloverIcon = UIManager.getIcon("InternalFrame.closeRolloverIcon");
    closePressedIcon = UIManager.getIcon("InternalFrame.closePressedIcon");

    paletteCloseIcon = UIManager.getIcon("InternalFrame.paletteCloseIcon");
    paletteCloseRolloverIcon
        = UIManager.getIcon("InternalFrame.paletteCloseRolloverIcon");
    paletteClosePressedIcon
        = UIManager.getIcon("InternalFrame.paletteClosePressedIcon");
  }

  // ----- Action Creation -----

  protected void createActions() {
    // The same action instances are used by the buttons and the system menu items, so setEnabled
    // on one shows on both.
    restoreAction = new RestoreAction(this);
    maximizeAction = new MaximizeAction(this);
    iconifyAction = new IconifyAction(this);
    closeAction = new CloseAction(this);
  }

  // ----- Action Implementations -----

  private static class RestoreAction extends AbstractAction {
	final private AlloyTitlePane titlePane;
	public RestoreAction(AlloyTitlePane titlePane) {
      // The name read from UIManager becomes the text of the system menu item.
      super(UIManager.getString("AlloyTitlePane.restoreTitle"));
      this.titlePane = titlePane;
    }

    public void actionPerformed(ActionEvent ae) {
      // Unlike maximize and iconify, restore runs without checking the frame state first.
      titlePane.restoreFrame();
    }
  }

  private static class MaximizeAction extends AbstractAction {
    final private AlloyTitlePane titlePane;
    public MaximizeAction(AlloyTitlePane titlePane) {
      super(UIManager.getString("AlloyTitlePane.maximizeTitle"));
      this.titlePane = titlePane;
    }

    public void actionPerformed(ActionEvent ae) {
      // Guards against maximizing a frame that is already maximized.
      if (!titlePane.isFrameMaximized()) {
        titlePane.maximizeFrame();
      }
    }
  }

  private static class IconifyAction extends AbstractAction {
    final private AlloyTitlePane titlePane;
    public IconifyAction(AlloyTitlePane titlePane) {
      super(UIManager.getString("AlloyTitlePane.iconifyTitle"));
      this.titlePane = titlePane;
    }

    public void actionPerformed(ActionEvent ae) {
      // Guards against iconifying a frame that is already iconified.
      if (!titlePane.isFrameIconified()) {
        titlePane.iconifyFrame();
      }
    }
  }

  private static class CloseAction extends AbstractAction {
    final private AlloyTitlePane titlePane;
    public CloseAction(AlloyTitlePane titlePane) {
      super(UIManager.getString("AlloyTitlePane.closeTitle"));
      this.titlePane = titlePane;
    }

    public void actionPerformed(ActionEvent ae) {
        // Forwards straight to the subclass; whether closing is allowed is handled only by the
        // action's enabled state.
        titlePane.closeFrame();
    }
  }

  protected abstract String getFrameTitle();

  /**
   * The title as last drawn by paintComponent, possibly clipped; "" when none was drawn, including
   * in palette mode.
   */
  protected String getDisplayedTitle() {
	return displayedTitle;
  }

  protected abstract boolean isFrameIconified();

  protected abstract boolean isFrameMaximized();

  protected abstract boolean isFrameIconifiable();

  protected abstract boolean isFrameMaximizable();

  protected abstract boolean isFrameClosable();

  protected boolean isMenuBarVisible() {
	  // Only FRAME_TYPE_FRAME shows the system menu; every dialog type, and the initial frameType
	  // 0, hides it.
	  if (frameType == FRAME_TYPE_FRAME) {
		  return true;
	  }
	  return false;
  }

  protected abstract ComponentOrientation getFrameComponentOrientation();

  protected abstract boolean isActive();

  protected abstract void iconifyFrame();

  protected abstract void maximizeFrame();

  protected abstract void restoreFrame();

  protected abstract void closeFrame();

  public void setComponentOrientation(ComponentOrientation o) {
    // JComponent's setComponentOrientation does not reach children, so the menu bar and its items
    // are updated explicitly; menuBar is null until createMenuBar has run.
    super.setComponentOrientation(o);
    if (menuBar != null) {
      setHierarchyComponentOrientation(menuBar, o);
    }

  }

  protected static void setHierarchyComponentOrientation(Component c, ComponentOrientation o) {
    c.setComponentOrientation(o);
    Component[] children = null;
	// JMenu is tested first: it is also a Container, but its items live in its popup and are
	// reached through getMenuComponents, not getComponents. Any other non-container leaves
	// children null and ends the recursion.
	if (c instanceof JMenu) {
	  children = ((JMenu)c).getMenuComponents();
	} else if (c instanceof Container) {
	  children = ((Container)c).getComponents();
	}
	if (children == null) {
		return;
	}

    for(int i = 0; i < children.length; ++i) {
      setHierarchyComponentOrientation(children[i], o);
    }
  }

  // ----- Menu -----

  protected void createMenuBar() {
    menuBar = new TitlePaneMenuBar(this);
    menuBar.setBorderPainted(true);
    menuBar.setOpaque(false);
    systemMenu = new SystemMenu(this);
    // JMenu's own popup delay for menu navigation; separate from SystemMenu's 300 ms timer, which
    // delays every popup request.
    systemMenu.setDelay(200);
    menuBar.add(systemMenu);

    JMenuItem restore;
    // add(Action) returns the created menu item, kept here so mnemonics can be set below.
    restore = systemMenu.add(restoreAction);
    JMenuItem iconify = systemMenu.add(iconifyAction);
    JMenuItem maximize = systemMenu.add(maximizeAction);
    systemMenu.add(new JSeparator());
    JMenuItem close = systemMenu.add(closeAction);

    // Each mnemonic entry may be any object; its toString is parsed as an int, so a non-numeric
    // value throws NumberFormatException during install, while a missing key leaves no mnemonic.
    Object mnemonic = UIManager.get("AlloyTitlePane.restoreMnemonic");
    if (mnemonic != null) {
      restore.setMnemonic(Integer.parseInt(mnemonic.toString()));
    }

    mnemonic = UIManager.get("AlloyTitlePane.iconifyMnemonic");
    if (mnemonic != null) {
      iconify.setMnemonic(Integer.parseInt(mnemonic.toString()));
    }

    mnemonic = UIManager.get("AlloyTitlePane.maximizeMnemonic");
    if (mnemonic != null) {
      maximize.setMnemonic(Integer.parseInt(mnemonic.toString()));
    }

    mnemonic = UIManager.get("AlloyTitlePane.closeMnemonic");
    if (mnemonic != null) {
      close.setMnemonic(Integer.parseInt(mnemonic.toString()));
    }
  }

  /**
   * A menu bar that paints only the subclass's frame icon, never takes focus, and reports zero
   * insets.
   */
  private static class TitlePaneMenuBar extends JMenuBar {
    private final AlloyTitlePane titlePane;

    private TitlePaneMenuBar(AlloyTitlePane titlePane) {
      this.titlePane = titlePane;
    }

    public void paint(Graphics g) {
      // Replaces normal menu bar painting, children included, so the system menu itself is never
      // drawn; only the icon at the origin is.
      titlePane.paintIcon(g, 0, 0);
    }

    public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    public Dimension getPreferredSize() {
      // Height is fixed at ICON_HEIGHT; the width follows the subclass icon, and minimum size
      // equals this.
      return new Dimension(titlePane.getIconWidth(), ICON_HEIGHT);
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#isOpaque()
     */
    public boolean isOpaque() {
          return false;
      }

       /* (non-Javadoc)
     * @see javax.swing.JComponent#isFocusTraversable()
     */
    public boolean isFocusTraversable() {
          return false;
      }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#isFocusable()
     */
    public boolean isFocusable() {
          return false;
      }

    /**
     * Gets the Insets of the menu bar
     * @return (0,0,0,0)
     */
    public Insets getInsets() {
      return zeroInsets;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getInsets(java.awt.Insets)
     */
    public Insets getInsets(Insets rv) {
      return getZeroInsets(rv);
    }
  }

  /**
   * The system menu: a single click opens its popup after a short delay, a double click closes the
   * frame.
   */
  private static class SystemMenu extends JMenu {
    /**
     * A running timer stands for a pending popup; it is created in the constructor, so it is never
     * null.
     */
    Timer popupTimer;

    final AlloyTitlePane titlePane;

    public SystemMenu(AlloyTitlePane titlePane) {
      this.titlePane = titlePane;

      // Delays showing the popup so that a double click can close
      // the frame instead.
      popupTimer = new Timer(300,new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Calls JMenu's version directly, bypassing the override below, which would otherwise
          // just restart the timer; stop makes the timer fire once.
          SystemMenu.super.setPopupMenuVisible(true);
          popupTimer.stop();
        }
      });

      addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent ev) {
          // The first click of a double click only starts the 300 ms timer, so the second click
          // can close the frame before any popup is shown.
          if (ev.getClickCount() == 2) {
            titlePane.closeFrame();
          }
        }
      });
    }

    public Dimension getMinimumSize() {
      return getPreferredSize();
    }

    public Dimension getPreferredSize() {
      Dimension preferredSize = super.getPreferredSize();
      // Width ignores the menu text: an icon width of 20 gives 20, and 12 gives ICON_WIDTH (16);
      // height is at least ICON_HEIGHT.
      preferredSize.width = Math.max(ICON_WIDTH, titlePane.getIconWidth());
      preferredSize.height = Math.max(ICON_HEIGHT, preferredSize.height);

      return preferredSize;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#isOpaque()
     */
    public boolean isOpaque() {
          return false;
      }

    /**
     * Gets the Insets of the menu
     * @return (0,0,0,0)
     */
    public Insets getInsets() {
      return zeroInsets;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getInsets(java.awt.Insets)
     */
    public Insets getInsets(Insets rv) {
      return getZeroInsets(rv);
    }

    public void setPopupMenuVisible(boolean b) {
      if (b) {
        // Repeated show requests while one is pending do not restart the timer, so the popup
        // appears 300 ms after the first request.
        if (!popupTimer.isRunning()) {
          popupTimer.start();
        }
      } else {
        // Hiding also cancels a pending show, so a popup queued by the timer never appears
        // afterwards.
        popupTimer.stop();
        super.setPopupMenuVisible(false);
      }
    }
  }

  public void paintComponent(Graphics g) {
    // Palettes draw no title, so displayedTitle is cleared on every palette paint.
    if (isPalette) {
      paintPalette(g);
      displayedTitle = "";
    } else {
      Color background;
      Color shadow;
      Color highlight;
      Color indicator;
      if (isActive()) {
        background = activeBackground;
        shadow = activeShadow;
        highlight = activeHighlight;
        indicator = activeIndicator;
      } else {
        background = inactiveBackground;
        shadow = inactiveShadow;
        highlight = inactiveHighlight;
        indicator = inactiveIndicator;
      }

      int width = getWidth();
      int height = getHeight();

      // A Fill background paints its own vertical fill; a plain color is filled solid.
      if (background instanceof Fill) {
        ((Fill)background).fillVertical(g, 0, 0, width, height);
      } else {
        g.setColor(background);
        g.fillRect(0, 0, width, height);
      }

      boolean maximized = isFrameMaximized();
      // The indicator line sits one pixel above the bottom shadow line and is left out when the
      // alloy.optionPaneStyle property is "strong".
      if (!AlloyPropertyManager.isProperty("alloy.optionPaneStyle", "strong")) {
        AlloyUtils.fillRect(g, indicator, 0, height - 2, width, 1);
      }
      AlloyUtils.fillRect(g, shadow, 0, height - 1, width, 1);
      // Maximized frames also get a shadow line on the right edge and a highlight line on the left
      // edge.
      if (maximized) {
        AlloyUtils.fillRect(g, shadow, width - 1, 0, 1, height);
      }
      if (maximized) {
        AlloyUtils.fillRect(g, highlight, 0, 0, 1, height - 1);
      }

      // space taken by the system menu
      int menuSpace = 0;
      // Menu width plus a 2-pixel gap when it has size, then a 4-pixel margin in all cases: a
      // 16-pixel menu gives 22, a hidden menu gives 4.
      if (isMenuBarVisible()) {
        menuSpace = menuBar.getWidth();
        if (menuSpace > 0) {
          menuSpace += 2;
        }
      }
      menuSpace += 4;

      // space taken by the control buttons
      int buttonSpace = 4;
      // 18 per button matches the button size in TitlePaneLayout; with all three buttons
      // buttonSpace is 4 + 54 = 58.
      if (isFrameMaximizable()) {
        buttonSpace += 18;
      }
      if (isFrameIconifiable()) {
        buttonSpace += 18;
      }
      if (isFrameClosable()) {
        buttonSpace += 18;
      }

      int leftSpace;
      int rightSpace;
      // In right-to-left orientation the menu sits on the right and the buttons on the left, so
      // the two reserved widths swap sides.
      if (CommonPlafUtilities.isLeftToRight(this)) {
        leftSpace = menuSpace;
        rightSpace = buttonSpace;
      } else {
        leftSpace = buttonSpace;
        rightSpace = menuSpace;
      }

      // Title and lines are skipped entirely when the band between menu and buttons lies outside
      // the clip.
      if (g.hitClip(leftSpace, 0, width - leftSpace - rightSpace, height)) {
        int titleX = 0;
        int titleWidth = 0;
        String title = getFrameTitle();
        if (title != null && !title.equals("")) {
          // The 8 pixels keep a 4-pixel margin on each side; width 300 with leftSpace 22 and
          // rightSpace 58 leaves 212.
          int availableWidth = width - leftSpace - rightSpace - 8;
          if (availableWidth <= 0) {
            displayedTitle = "";
          } else {
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            displayedTitle = AlloyUtils.getClippedText(title, fm, availableWidth);
            titleWidth = fm.stringWidth(displayedTitle);
            // Centers the font's line box vertically, then moves the baseline up one pixel.
            int baseline = (height - fm.getHeight()) / 2 + fm.getAscent() - 1;

            if (TITLE_ALIGNMENT == SwingConstants.CENTER) {
              // Example: width 300, titleWidth 200, rightSpace 58 gives titleX 50; 100 > 150 - 58
              // = 92, so titleX moves left by 8 to 42 and the title ends at 242, exactly at the
              // buttons.
              titleX = (width - titleWidth) / 2;
              // keep the centered title clear of the menu and the buttons
              if (titleWidth / 2 > width / 2 - rightSpace) {
                titleX -= titleWidth / 2 - (width / 2 - rightSpace);
              } else if (titleWidth / 2 > width / 2 - leftSpace) {
                titleX += titleWidth / 2 - (width / 2 - leftSpace);
              }
            } else if (TITLE_ALIGNMENT == SwingConstants.LEFT) {
              titleX = leftSpace;
            } else if (TITLE_ALIGNMENT == SwingConstants.RIGHT) {
              titleX = width - rightSpace - titleWidth;
            } else if (TITLE_ALIGNMENT == SwingConstants.LEADING) {
              if (CommonPlafUtilities.isLeftToRight(this)) {
                titleX = leftSpace;
              } else {
                titleX = width - rightSpace - titleWidth;
              }
            } else if (TITLE_ALIGNMENT == SwingConstants.TRAILING) {
              if (CommonPlafUtilities.isLeftToRight(this)) {
                titleX = width - rightSpace - titleWidth;
              } else {
                titleX = leftSpace;
              }
            }

            // Text drawing is skipped when only the lines area, not the title itself, needs
            // repainting.
            if (g.hitClip(titleX, 0, titleWidth + 1, height)) {
              Object oldHint = null;
              // Antialiasing is turned on only if it is not already on, and the old hint is kept
              // so it can be restored; oldHint stays null when there is nothing to restore.
              if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D) {
                oldHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                if (oldHint != RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
                  ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                      RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                } else {
                  oldHint = null;
                }
              }
              // Active text is drawn over its offset shadow; inactive text is drawn dimmed and
              // without a shadow.
              if (isActive()) {
                g.setColor(activeForegroundShadow);
                g.drawString(displayedTitle, titleX + 1, baseline + 1);
                g.setColor(activeForeground);
                g.drawString(displayedTitle, titleX, baseline);
              } else {
                g.setColor(inactiveForeground);
                g.drawString(displayedTitle, titleX, baseline);
              }
              if (oldHint != null) {
                ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldHint);
              }
            }
          }
        } else {
          displayedTitle = "";
        }

        // lines beside the title, or across the whole bar if there is none
        if (displayedTitle.equals("")) {
          // With no title, one band of lines spans the middle area, 4 pixels in from both the menu
          // and the buttons.
          int linesX = leftSpace + 4;
          int linesWidth = width - leftSpace - rightSpace - 8;
          if (linesWidth > 2) {
            paintTranslucentLines(g, linesX, 2, linesWidth, height - 4);
          }
        } else {
          int linesX = leftSpace + 4;
          // The left band ends 8 pixels before titleX, and the right band runs from 8 pixels after
          // the title to 4 pixels before the buttons; a band 2 pixels wide or less is not drawn.
          // In the example above (titleX 42), the left band is 8 wide and the right band is
          // negative, so it is skipped.
          int linesWidth = titleX - leftSpace - 12;
          if (linesWidth > 2) {
            paintTranslucentLines(g, linesX, 2, linesWidth, height - 4);
          }
          int rightLinesX = titleX + titleWidth + 8;
          int rightLinesWidth = width - (titleX + titleWidth) - rightSpace - 12;
          if (rightLinesWidth > 2) {
            paintTranslucentLines(g, rightLinesX, 2, rightLinesWidth, height - 4);
          }
        }
      }
    }
  }

  protected abstract void paintIcon(Graphics g, int x, int y);

  protected abstract int getIconWidth();

  /**
   * Inner, non-static layout that reads frame state and the buttons from the enclosing pane; it
   * ignores add and remove notifications.
   */
  public class TitlePaneLayout implements LayoutManager {
    public void addLayoutComponent(String name, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    public Dimension preferredLayoutSize(Container c) {
      return minimumLayoutSize(c);
    }

    public Dimension minimumLayoutSize(Container c) {
      // Get the default layout
      Dimension dim = new Dimension(112, 20);

      // Buttons
      int width = 0;
      // Each button adds 18 plus 3 in total: all three give 57, for 169 x 20; with none the size
      // is 112 x 20.
      if (isFrameClosable()) {
          width += 18;
      }
      if (isFrameMaximizable()) {
          width += 18;
      }
      if (isFrameIconifiable()) {
          width += 18;
      }

      if (width != 0) {
          width += 5; // gap
          width -= 2; // space between each button
      }

      dim.width += width;

      return dim;
    }

    public void layoutContainer(Container c) {
      boolean leftToRight = CommonPlafUtilities.isLeftToRight(AlloyTitlePane.this);
      int w = AlloyTitlePane.this.getWidth();
      if (isMenuBarVisible()) {
          // The menu bar sits 2 pixels from the leading edge, at y = 1, 16 pixels high.
          int menuBarWidth = menuBar.getPreferredSize().width;
          int x = leftToRight ? 2 : w - menuBarWidth - 2;
          menuBar.setBounds(x, 1, menuBarWidth, 16);
      }

      // Control buttons start at the top edge
      int top = 0;

      // Title/Control button height
      int buttonHeight = 18;
      // Buttons run from the trailing edge in the order close, maximize, iconify, with no gap for
      // an absent one: at width 200, left-to-right, they land at x 180, 162 and 144; right-to-left
      // they start at 2 and move right.
      int x = leftToRight ? (w-buttonHeight-2) : 2;

      if (isFrameClosable()) {
          closeButton.setBounds(x, top, buttonHeight, buttonHeight);
          x += leftToRight ? -buttonHeight : buttonHeight;
      }

      if (isFrameMaximizable()) {
          maximizeButton.setBounds(x, top, buttonHeight, buttonHeight);
          x += leftToRight ? -buttonHeight : buttonHeight;
      }

      if (isFrameIconifiable()) {
          iconifyButton.setBounds(x, top, buttonHeight, buttonHeight);
      }

    }
  }

  public class PaletteTitlePaneLayout implements LayoutManager {
    public void addLayoutComponent(String name, Component c) {}

    public void removeLayoutComponent(Component c) {}

    public Dimension preferredLayoutSize(Container c) {
      return minimumLayoutSize(c);
    }

    public Dimension minimumLayoutSize(Container c) {
      // Get the default layout
      return new Dimension(30, PALETTE_HEIGHT);
    }

    public void layoutContainer(Container c) {
      // A palette that cannot be closed has nothing to lay out.
      if (!isFrameClosable()) {
        // The close button for palettes is not visible
        return;
      }
      boolean leftToRight = CommonPlafUtilities.isLeftToRight(AlloyTitlePane.this);
      int w = AlloyTitlePane.this.getWidth();
      if (leftToRight) {
        // The 9 x 9 button sits 2 pixels from the trailing edge; paintPalette keeps its bumps
        // clear of that spot.
        paletteCloseButton.setBounds(w-2-9,0,9,9);
      } else {
        paletteCloseButton.setBounds(2,0,9,9);
      }
    }
  }

  protected void paintPalette(Graphics g) {
    boolean active = isActive();
    boolean leftToRight = CommonPlafUtilities.isLeftToRight(AlloyTitlePane.this);

    // Uses the same active or inactive colors as the full title bar.
    Color background = active? activeBackground : inactiveBackground;
    Color shadow = active? activeShadow : inactiveShadow;
    Color highlight = active? activeHighlight : inactiveHighlight;

    int width = getWidth();
    int height = getHeight();

	if (background instanceof Fill) {
		((Fill)background).fillVertical(g, 0,0, width,height);
	} else {
		g.setColor(background);
		g.fillRect(0, 0, width, height);
	}

    // Outline
    AlloyUtils.fillRect(g, shadow, 0, height - 1, width, 1);

    // ask if window is closable
    if (isFrameClosable()){
      // draw bumps
      if (leftToRight) {
        // Left-to-right, the bumps start at x = 2 and end 2 pixels before the close button at
        // width - 11; right-to-left they start at 13, just past the button at 2..10. Both bands
        // run from y = 3 with height - 6 rows.
        BumpsPainter.drawBumps(g,null,shadow,highlight,2,3,width - 4 - 9 - 2,height-6,false);
      } else {
        BumpsPainter.drawBumps(g,null,shadow,highlight,2+9+2,3,width - 4 - 9 - 2,height-6,false);
      }
    } else {
      // draw bumps
      BumpsPainter.drawBumps(g,null,shadow,highlight,2,3,width - 4,height-6,false);
    }
  }

  /**
   * Ensures that the contents of a given Insets instance is set to zero.
   *
   * @param target    The Insets instance to reset, or null.
   * @return          The given instance, or the shared zero insets if it was null.
   */
  private static Insets getZeroInsets(Insets target) {
    // For null the shared zeroInsets is returned, so a caller that changed it would alter the
    // insets reported by every control button, menu bar and system menu.
    if (target == null) {
      return zeroInsets;
    }
    // Writes zeros into the caller's own Insets object, which getInsets(Insets) callers expect to
    // be filled in and returned.
    AlloyUtils.copyInsets(target, zeroInsets);
    return target;
  }

  /**
   * Shared (0,0,0,0) insets.
   */
  private final static Insets zeroInsets = new Insets(0, 0, 0, 0);

  private static void paintTranslucentLines(Graphics g, int x, int y, int w, int h) {
	// Nothing is drawn when the band is outside the clip.
	if (!g.hitClip(x,y,w,h)) {
		return;
	}

	// On Mac OS X, on a non-Graphics2D context, or on a device other than a raster screen (such as
	// a printer or an image buffer), rows are filled one by one; otherwise a single fill uses the
	// shared ColorArrayPaint.
	if (CommonPlafUtilities.IS_MAC_OS_X || !(g instanceof Graphics2D) ||
			(((Graphics2D)g).getDeviceConfiguration().getDevice().getType() != GraphicsDevice.TYPE_RASTER_SCREEN)) {
		for (int i = 0; i < h; i++) {
			// Row i uses entry i mod 4, so the pattern repeats every four rows from y; the top
			// byte is the alpha, and fully transparent rows are skipped.
			int color = linesColorArray[i % LINES_COLOR_ARRAY_LENGTH];
			int alpha = (color >> 24) & 0xff;
			if (alpha != 0) {
				g.setColor(new Color(color, true));
				g.fillRect(x, y + i, w, 1);
			}
		}
	} else {
		((Graphics2D)g).setPaint(linesPaint);
		g.fillRect(x, y, w, h);
	}
  }

  /**
   * Must equal linesColorArray.length, because row colors are picked with i %
   * LINES_COLOR_ARRAY_LENGTH.
   */
  private static final int LINES_COLOR_ARRAY_LENGTH = 4;
  private static final int[] linesColorArray = {
	0x14ffffff,
	0x10000000,
	0x00000000,
	0x00000000
  };
  /**
   * Built once from the same array that the per-row branch uses, so both branches follow the same
   * row pattern.
   */
  private static final ColorArrayPaint linesPaint = new ColorArrayPaint(linesColorArray, true);

  /**
   * A borderless, transparent, unfocusable button that shows only its icons, used for every
   * control button in the bar.
   */
  private static class ControlButton extends JButton {
    public ControlButton() {
      // Focus painting is turned off as well, so no focus ring is drawn over the icon.
      setFocusPainted(false);
    }

    /**
     * Gets the Insets of the button
     * @return (0,0,0,0)
     */
    public Insets getInsets() {
      return zeroInsets;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getInsets(java.awt.Insets)
     */
    public Insets getInsets(Insets rv) {
      return getZeroInsets(rv);
    }

    /**
     * This methods always returns false to prevent focus from shifting to the
     * control panel
     * @return boolean always returns false
     */
    public boolean isFocusTraversable() {
      return false;
    }

    /**
     * This method is overridden to prevent focus from shifting to the
     * control panel
     */
    public void requestFocus() {
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#isOpaque()
     */
    public boolean isOpaque() {
          return false;
      }

    /* (non-Javadoc)
     * @see javax.swing.AbstractButton#isContentAreaFilled()
     */
    public boolean isContentAreaFilled() {
          return false;
      }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#getBorder()
     */
    public Border getBorder() {
          // Always reports no border; since setBorder is ignored, neither the UI delegate nor a
          // caller can give the button one.
          return null;
      }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#setBorder(javax.swing.border.Border)
     */
    public void setBorder(Border border) {
      // does nothing. The ControlButton does not have a border
    }
  }
}
