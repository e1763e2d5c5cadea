/*
 * Draws a window-style title bar: it derives an active and an inactive color set from UIManager
 * values, tracks whether its ancestor window is active, and paints the background, a width-clipped
 * title and translucent line bands in the matching set. init must run first, because
 * installComponents creates the menu bar and system menu and installDefaults fills the color
 * fields that paintComponent reads. A small menu bar at the leading edge holds the system menu and
 * paints only the frame icon, and TitlePaneLayout places it. The icons are loaded once per class,
 * and the title alignment is read once from a property when the class loads.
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
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class AlloyCustomizableTitlePane extends JComponent
{
	private ArrayList actions = new ArrayList();
	/**
	 * Taken from the window in addNotify, then kept current by windowActivationHandler;
	 * paintComponent uses it to choose between the active and inactive color sets.
	 */
	private boolean isActive;
    /**
     * Full title text; paintComponent clips it to the available width and keeps the clipped form
     * in displayedTitle.
     */
    private String frameTitle;
    private Icon frameIcon;

    //The size of icons for the menubar
    protected static int ICON_WIDTH = 16;
    /**
     * ICON_HEIGHT is the menu bar's preferred height and the system menu's minimum height, and
     * ICON_WIDTH is the system menu's minimum width.
     */
    protected static int ICON_HEIGHT = 16;

    /**
     * The active and inactive colors below are filled by installColors and stay null until it
     * runs.
     */
    protected Color activeBackground;
    protected Color activeForeground;
    protected Color activeForegroundShadow;
    protected Color activeShadow;
    protected Color activeHighlight;
    protected Color activeIndicator;
    protected Color inactiveBackground;
    protected Color inactiveForeground;
    protected Color inactiveShadow;
    protected Color inactiveHighlight;
    protected Color inactiveIndicator;

    // Menu bar and system menu
    protected JMenuBar menuBar;
    protected JMenu systemMenu;

    /**
     * Static, so only the first instance to run installComponents loads the icons from UIManager;
     * later instances reuse them.
     */
    private static boolean isIconsInitialized = false;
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

    // Layout
    protected LayoutManager titlePaneLayout;

    // Title display
    protected String displayedTitle = "";

    // Alignment
    protected static int TITLE_ALIGNMENT;

    // Some insets
    private static final Insets zeroInsets = new Insets(0,0,0,0);

    /**
     * Maps the property case-insensitively, so "Leading" gives LEADING; a missing property or any
     * unknown value gives CENTER.
     */
    static
    {
        String alignment = AlloyPropertyManager.getProperty("alloy.titlePaneTextAlignment");
        if (alignment==null) alignment = "";
        alignment = alignment.toLowerCase();
        if (alignment.equals("left")) AlloyCustomizableTitlePane.TITLE_ALIGNMENT = SwingConstants.LEFT;
        else if (alignment.equals("right")) AlloyCustomizableTitlePane.TITLE_ALIGNMENT = SwingConstants.RIGHT;
        else if (alignment.equals("leading")) AlloyCustomizableTitlePane.TITLE_ALIGNMENT = SwingConstants.LEADING;
        else if (alignment.equals("trailing")) AlloyCustomizableTitlePane.TITLE_ALIGNMENT = SwingConstants.TRAILING;
        else AlloyCustomizableTitlePane.TITLE_ALIGNMENT = SwingConstants.CENTER;
    }


    //=====================
    // Public interface
    //=====================

    /**
     * Installs the components and defaults of the title pane.
     */
    protected void init()
    {
        installComponents();
        installDefaults();
    }

    /**
     * Installs the components in the title pane.
     */
    protected void installComponents()
    {
        if (!isIconsInitialized)
        {
            createIcons();
            isIconsInitialized = true;
        }
        updateLayout();
        createMenuBar();
        add(menuBar);
    }

    /**
     * Each action is kept in the list and added to the system menu as an item; systemMenu exists
     * only after createMenuBar, so calling this before init throws NullPointerException.
     */
    public void addAction(Action a)
    {
    	actions.add(a);
    	systemMenu.add(a);
    }

    /**
     * Installs the fonts and necessary properties on the TitlePane.
     */
    protected void installDefaults()
    {
        // paintComponent takes its title font from getFont, so this font decides how the title is
        // measured and clipped.
        setFont( getTitleFont() );
        installColors();
        setOpaque(true);
    }

    /**
     * Installs the colors on the TitlePane.
     */
    protected void installColors()
    {
        // Both background and foreground must be non-null, because their RGB values are read
        // below.
        Color background = getTitleBackground();
        Color foreground = getTitleForeground();

        // A Background value carries two colors: the selected one is used while the window is
        // active and the standard one while it is inactive.
        if (background instanceof Background)
        {
            activeBackground = ((Background)background).getSelectedColor();
            inactiveBackground = ((Background)background).getStandardColor();
        }
        else
        {
            activeBackground = background;
            inactiveBackground = background;
        }

        activeForeground = foreground;
        // The inactive text is the foreground blended with the inactive background at weight 192,
        // which softens it toward the bar color.
        inactiveForeground = ColorUtilities.alphaBlend(foreground, inactiveBackground, 192);
        // Index 2 of the HSL array is lightness. Light text gets a faint dark shadow with alpha
        // 24, and dark text gets a faint light shadow with alpha 40.
        if (ColorUtilities.RGBtoHSL(activeForeground.getRGB(), null)[2] > 0.5f) activeForegroundShadow = new Color(0, 0, 0, 24);
        else activeForegroundShadow = new Color(255, 255, 255, 40);

        float[] hsl = ColorUtilities.RGBtoHSL(activeBackground.getRGB(), null);
        // The shadow value falls and the highlight value rises with lightness. At L=0 they are 104
        // and 16, at L=0.5 they are 64 and 68, and at L=1 they are 24 and 120.
        activeShadow = ColorUtilities.getTranslucentColor(Color.black, (int)(104 - hsl[2]*80));
        activeHighlight = ColorUtilities.getTranslucentColor(Color.white, (int)(16 + hsl[2]*104));

        float[] inactiveHsl = ColorUtilities.RGBtoHSL(inactiveBackground.getRGB(), null);
        inactiveShadow = ColorUtilities.getTranslucentColor(Color.black, (int)(104 - inactiveHsl[2]*80));
        inactiveHighlight = ColorUtilities.getTranslucentColor(Color.white, (int)(16 + inactiveHsl[2]*104));

        // The indicator is split into active and inactive colors in the same way as the
        // background.
        Color indicator = getIndicatorColor();

        if (indicator instanceof Background)
        {
            activeIndicator = ((Background)indicator).getSelectedColor();
            inactiveIndicator = ((Background)indicator).getStandardColor();
        }
        else
        {
            activeIndicator = indicator;
            inactiveIndicator = indicator;
        }

        setBackground(activeBackground);
    }

    protected Font getTitleFont()
    {
        // These four getters read fixed UIManager keys and are the points a subclass overrides to
        // take values from elsewhere.
        return UIManager.getFont( "InternalFrame.titleFont" );
    }

    protected Color getTitleBackground()
    {
        return UIManager.getColor( "InternalFrame.titleBackground" );
    }

    protected Color getTitleForeground()
    {
        return UIManager.getColor( "InternalFrame.titleForeground" );
    }

    protected Color getIndicatorColor()
    {
        return UIManager.getColor( "InternalFrame.indicatorColor" );
    }

    /**
    * Shows the window menu if it is present and visible
    */
    public void showSystemMenu()
    {
        // Does nothing while the menu is null or not on screen; otherwise it presses the menu in
        // code as a user click would.
        if (systemMenu!=null && systemMenu.isShowing())
        {
        	systemMenu.doClick();
        }
    }

    protected void updateLayout()
    {
        // Each call installs a fresh layout instance.
        titlePaneLayout = new TitlePaneLayout();
        setLayout( titlePaneLayout );
    }

    static protected void createIcons()
    {
        // A key that is absent from UIManager leaves the matching icon null.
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

    protected String getFrameTitle()
    {
        return frameTitle;
    }

    public void setFrameTitle(String s)
    {
        frameTitle = s;
    }

    /**
     * Holds the title as last clipped and drawn by paintComponent; it stays empty until the first
     * paint and is set to empty when no title fits.
     */
    protected String getDisplayedTitle()
    {
        return displayedTitle;
    }

    protected boolean isMenuBarVisible()
    {
        // TitlePaneLayout positions the menu bar only while this returns true.
        return true;
    }

    // Follows the active state of the window that holds this pane.
    private final WindowAdapter windowActivationHandler = new WindowAdapter()
    {
        // Each activation change repaints, so paintComponent switches to the matching color set.
        public void windowActivated(WindowEvent e)
        {
            isActive = true;
            repaint();
        }

        public void windowDeactivated(WindowEvent e)
        {
            isActive = false;
            repaint();
        }
    };

    /**
     * The active state is read when the pane is attached, because the listener reports only later
     * changes.
     */
    public void addNotify()
    {
        super.addNotify();
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
        {
            isActive = window.isActive();
            window.addWindowListener(windowActivationHandler);
        }
    }

    public void removeNotify()
    {
        // The listener is removed before super.removeNotify, while the window ancestor can still
        // be found.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) window.removeWindowListener(windowActivationHandler);
        super.removeNotify();
    }

    // Keep the component orientation in both the parent and this child.
    public void setComponentOrientation( ComponentOrientation o )
    {
        super.setComponentOrientation( o );
        // menuBar is null until createMenuBar runs, so an earlier orientation change applies only
        // to this component.
        if ( menuBar != null ) {
            setHierarchyComponentOrientation( menuBar, o );
        }
    }

    /**
     * Walks the tree depth-first. A JMenu's items come from getMenuComponents, because they live
     * in its popup rather than among the menu's own children.
     */
    static protected void setHierarchyComponentOrientation( Component c, ComponentOrientation o )
    {
        c.setComponentOrientation( o );
        Component[] children = null;
        if ( c instanceof JMenu ) {
            children = ((JMenu)c).getMenuComponents();
        } else if ( c instanceof Container ) {
            children = ((Container)c).getComponents();
        }
        if ( children != null ) {
            for ( int i = 0; i < children.length; i++ ) {
                setHierarchyComponentOrientation( children[i], o );
            }
        }
    }

    /**
    * Creates the menu bar holding the system menu.
    */
    protected void createMenuBar()
    {
        // The menu bar is not opaque, so this pane's background shows behind the icon it paints.
        menuBar = new TitlePaneMenuBar(this);
        menuBar.setBorderPainted(true);
        menuBar.setOpaque(false);
        systemMenu = new SystemMenu(this);
        // The menu's own 200 ms delay comes before SystemMenu's 300 ms timer.
        systemMenu.setDelay(200);
        menuBar.add( systemMenu );
    }

    /*
     * Render the title pane: background fill, title text and translucent
     * lines beside the title.
     */
    public void paintComponent(Graphics g)
    {
    	// These locals hold the active or inactive color set, so the rest
    	// of the method paints either state with one code path.
    	Color background;
        Color shadow;
        Color highlight;
        Color indicator;

        if (isActive)
        {
            background = this.activeBackground;
            shadow = this.activeShadow;
            highlight = this.activeHighlight;
            indicator = this.activeIndicator;
        }
        else
        {
            background = inactiveBackground;
            shadow = inactiveShadow;
            highlight = inactiveHighlight;
            indicator = inactiveIndicator;
        }

        // Every later step works in this component's own width and height.
        final int w = getWidth();
        final int h = getHeight();

        // Fill background
        if (background instanceof Fill) ((Fill)background).fillVertical(g, 0, 0, w, h);
        else
        {
            g.setColor(background);
            g.fillRect(0, 0, w, h);
        }

        // Paint title text
        final int clipLeft;
        final int clipRight;

        // Both reserved widths are zero, so the title area and the line bands span the full width
        // apart from their fixed margins.
        clipLeft = 0;
        clipRight = 0;

        final boolean isLeftToRight = CommonPlafUtilities.isLeftToRight(this);
        final int drawClipLeft;
        final int drawClipRight;

        // In right-to-left orientation the reserved widths swap sides, so the left-side value
        // always belongs to the leading edge.
        if (isLeftToRight)
        {
            drawClipLeft = clipLeft;
            drawClipRight = clipRight;
        }
        else
        {
            drawClipLeft = clipRight;
            drawClipRight = clipLeft;
        }

        // When the repaint clip misses the title area, neither the title nor the lines are
        // painted, and displayedTitle keeps its previous value.
        if (g.hitClip(drawClipLeft, 0, w - drawClipLeft - drawClipRight, h))
        {
            int titleX = 0;
            int titlePixelWidth = 0;

            String theTitle = getFrameTitle();

            if (theTitle!=null && !theTitle.equals(""))
            {
                // Leaves a 4 px margin on each side; for example, w=200 gives titleW=192.
                int titleW = w - drawClipLeft - drawClipRight - 8;

                // When there is no room for text, displayedTitle is emptied and only the
                // full-width lines are painted below.
                if (titleW<=0)
                {
                    displayedTitle = "";
                }
                else
                {
                    g.setFont(getFont());

                    FontMetrics fm = g.getFontMetrics();
                    // The clipped result, not the full title, is measured, drawn and kept for
                    // callers such as the desktop icon's tooltip check.
                    displayedTitle = AlloyUtils.getClippedText(theTitle, fm, titleW);

                    int titleLen = fm.stringWidth(displayedTitle);
                    titlePixelWidth = titleLen;
                    int titleH = fm.getHeight();
                    // Centers the text box vertically and then moves to its baseline, one pixel
                    // higher. For example, h=20, height 14 and ascent 11 give (20-14)/2+11-1 = 13.
                    int titleY = (h - titleH)/2 + fm.getAscent() - 1;

                    if (AlloyCustomizableTitlePane.TITLE_ALIGNMENT==SwingConstants.CENTER)
                    {
                        // Centers the title, for example w=200 and titleLen=60 give 70. The
                        // corrections shift the title away from a reserved side that half of it
                        // would overlap; with both reserved widths at zero and titleLen at most
                        // w-8, neither correction applies.
                        titleX = Math.round((w-titleLen) / 2);
                        if (titleLen/2 > (w/2)-drawClipRight) titleX -= titleLen/2 - ((w/2)-drawClipRight);
                        else if (titleLen/2 > (w/2)-drawClipLeft) titleX += titleLen/2 - ((w/2)-drawClipLeft);
                    }
                    else if (AlloyCustomizableTitlePane.TITLE_ALIGNMENT==SwingConstants.LEFT)
                        titleX = drawClipLeft;
                    else if (AlloyCustomizableTitlePane.TITLE_ALIGNMENT==SwingConstants.RIGHT)
                        titleX = w - drawClipRight - titleLen;
                    else if (AlloyCustomizableTitlePane.TITLE_ALIGNMENT==SwingConstants.LEADING)
                    {
                        // LEADING is the left edge in left-to-right orientation and the right edge
                        // otherwise; TRAILING below is the reverse.
                        if (CommonPlafUtilities.isLeftToRight(this)) titleX = drawClipLeft;
                        else titleX = w - drawClipRight - titleLen;
                    }
                    else if (AlloyCustomizableTitlePane.TITLE_ALIGNMENT==SwingConstants.TRAILING)
                    {
                        if (CommonPlafUtilities.isLeftToRight(this)) titleX = w - drawClipRight - titleLen;
                        else titleX = drawClipLeft;
                    }

                    // Title text
                    if (g.hitClip(titleX, 0, titleLen+1, h))
                    {
                        // The old hint is kept only when this method changes it, so only a changed
                        // hint is restored afterwards.
                        Object old = null;
                        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D)
                        {
                            old = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                            if (old != RenderingHints.VALUE_TEXT_ANTIALIAS_ON) ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                            else old = null;
                        }

                        // Active text gets its shadow copy drawn one pixel down and right first,
                        // then the text on top; inactive text is drawn once with no shadow.
                        if (isActive)
                        {
                            g.setColor(activeForegroundShadow);
                            g.drawString(displayedTitle, titleX + 1, titleY + 1);
                            g.setColor(activeForeground);
                            g.drawString(displayedTitle, titleX, titleY);
                        }
                        else
                        {
                            g.setColor(inactiveForeground);
                            g.drawString(displayedTitle, titleX, titleY);
                        }

                        if (old != null) ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, old);
                    }
                }
            }
            else displayedTitle = "";

            // Translucent lines
            if (displayedTitle.equals(""))
            {
                // With no title, one band fills the area inside the 4 px margins; for example,
                // w=200 gives x=4 and width 192.
                int width = w - drawClipLeft - drawClipRight - 8;
                if (width>2) paintTranslucentLines(g, drawClipLeft + 4, 2, width, h - 2*2);
            }
            else
            {
                final int y = 2;

                // The left band runs from 4 px in to 8 px before the title. With titleX=70 the
                // band has width 58 and ends at 62.
                int x = drawClipLeft + 4;
                int width = titleX-drawClipLeft-12;
                // Bands of 2 px or less are skipped.
                if (width>2) paintTranslucentLines(g, x, y, width, h - 2*y);

                // The right band starts 8 px after the title and stops 4 px before the edge. With
                // w=200, titleX=70 and width 60 it starts at 138 with width 58.
                x = titleX + titlePixelWidth + 8;
                width = w-(titleX + titlePixelWidth) - drawClipRight - 12;
                if (width>2) paintTranslucentLines(g, x, y, width, h - 2*y);
            }
        }
    }

    /**
    * Paints the icon of the window if it present.
    */
    protected void paintIcon(Graphics g, int x, int y)
    {
        // Nothing is drawn when there is no frame icon.
        if (frameIcon!=null)
        {
            frameIcon.paintIcon( this, g, x, y );
        }
    }

    /**
     * Calculates the size of the window's icon.
     */
    protected int getIconWidth()
    {
        // Without an icon this returns 0, which gives TitlePaneMenuBar zero width; SystemMenu
        // still widens itself to ICON_WIDTH.
        if (frameIcon==null) return 0;
        return frameIcon.getIconWidth();
    }


    //================================
    // Inner classes and helper methods
    //================================

    // Insets helper for the title pane components.
    private static Insets getZeroInsets(Insets i)
    {
        // A null argument gets the shared static zero insets, which callers must not modify. A
        // non-null argument is returned itself, after AlloyUtils.copyInsets is applied with the
        // shared zero insets.
        if (i==null) return AlloyCustomizableTitlePane.zeroInsets;
        else
        {
            AlloyUtils.copyInsets(i, AlloyCustomizableTitlePane.zeroInsets);
            return i;
        }
    }

    /**
     * Common base class for Control buttons - restore, close, etc.
     */
    private static class ControlButton extends JButton
    {
        public ControlButton()
        {
            super();
            setFocusPainted( false );
        }

        public boolean isFocusTraversable()
        {
            return false;
        }

        public void requestFocus()
        {
            // Don't request focus
        }

        public boolean isOpaque()
        {
            return false;
        }

        public boolean isContentAreaFilled()
        {
            return false;
        }

        public Border getBorder()
        {
            return null;
        }

        public void setBorder(Border b)
        {
            // Don't change the border
        }

        public Insets getInsets()
        {
            return zeroInsets;
        }

        public Insets getInsets(Insets rv)
        {
            return AlloyCustomizableTitlePane.getZeroInsets(rv);
        }
    }

    /**
     * A system menu whose popup opens after a timer delay instead of at once.
     */
    static class SystemMenu extends JMenu
    {
        Timer popupTimer;
        private final AlloyCustomizableTitlePane titlePane;

        public SystemMenu(AlloyCustomizableTitlePane t)
        {
            super();
            titlePane = t;

            // The timer calls the superclass method directly, so the popup opens instead of the
            // timer restarting through the override. A Swing Timer repeats by default, so it keeps
            // re-showing the popup every 300 ms until setPopupMenuVisible(false) stops it.
            popupTimer = new Timer(300, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    SystemMenu.super.setPopupMenuVisible(true);
                }
            });
            addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    if (e.getClickCount()==2)
                    {
                    }
                }
            });
        }

        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }

        public Dimension getPreferredSize()
        {
            Dimension d = super.getPreferredSize();
            // The width ignores the superclass value: it is the icon width or ICON_WIDTH,
            // whichever is larger, so 16 without an icon. The height is at least ICON_HEIGHT.
            d.width = Math.max(AlloyCustomizableTitlePane.ICON_WIDTH, titlePane.getIconWidth());
            d.height = Math.max(AlloyCustomizableTitlePane.ICON_HEIGHT, d.height);
            return d;
        }

        public boolean isOpaque()
        {
            return false;
        }

        public Insets getInsets()
        {
            return zeroInsets;
        }

        public Insets getInsets(Insets rv)
        {
            return AlloyCustomizableTitlePane.getZeroInsets(rv);
        }

        public void setPopupMenuVisible(boolean b)
        {
            // A show request only starts the timer if it is not already running, so repeated
            // requests do not push back the delay.
            if (b)
            {
                // the popup is shown when the 300 ms timer fires
                if (!popupTimer.isRunning()) popupTimer.start();
            }
            else
            {
                // The timer stops before the popup hides, so a pending tick cannot reopen it right
                // after.
                popupTimer.stop();
                super.setPopupMenuVisible(false);
            }
        }
    }

    /**
     * Menu bar of the title pane; paints the frame icon.
     */
    private static class TitlePaneMenuBar extends JMenuBar
    {
        /**
         * Paints only the frame icon at its origin and draws neither its children nor its border,
         * so the system menu inside is invisible but still takes mouse events within its bounds.
         */
        private final AlloyCustomizableTitlePane titlePane;

        private TitlePaneMenuBar(AlloyCustomizableTitlePane t)
        {
            super();
            titlePane = t;
        }

        public void paint(Graphics g)
        {
            titlePane.paintIcon(g, 0, 0);
        }

        public Dimension getMinimumSize()
        {
            return getPreferredSize();
        }

        public Dimension getPreferredSize()
        {
            // The width is the icon width, 0 without an icon, and the height is always
            // ICON_HEIGHT.
            return new Dimension(titlePane.getIconWidth(), AlloyCustomizableTitlePane.ICON_HEIGHT);
        }

        public boolean isOpaque()
        {
            return false;
        }

        public boolean isFocusTraversable()
        {
            return false;
        }

        public boolean isFocusable()
        {
            return false;
        }

        public Insets getInsets()
        {
            return zeroInsets;
        }

        public Insets getInsets(Insets rv)
        {
            return AlloyCustomizableTitlePane.getZeroInsets(rv);
        }
    }

    /*
     * Draw translucent horizontal lines, repeating the colors of linesColorArray
     */
    private static final int[] linesColorArray = { 0x14ffffff, 0x10000000, 0x0, 0x0 };
    /**
     * The colors repeat with a period of four rows: two colored rows, then two fully transparent
     * ones.
     */
    private static final ColorArrayPaint linesPaint = new ColorArrayPaint(linesColorArray, true);

    private static void paintTranslucentLines(Graphics g, int x, int y, int w, int h)
    {
        // Returns at once when the band lies outside the clip.
        if (!g.hitClip(x, y, w, h)) return;

        // Mac OS X, non-Graphics2D targets and devices other than raster screens are painted row
        // by row. Row i uses entry i mod 4, so row 5 uses entry 1, and zero-alpha entries are
        // skipped.
        if (CommonPlafUtilities.IS_MAC_OS_X || !(g instanceof Graphics2D) || ((Graphics2D)g).getDeviceConfiguration().getDevice().getType()!=GraphicsDevice.TYPE_RASTER_SCREEN)
        {
            // Line-by-line painting for Mac OS X, non-Graphics2D and non-screen devices
            for (int i=0; i<h; i++)
            {
                int color = linesColorArray[i%linesColorArray.length];
                int a = ((color>>24)&0xff);
                if (a!=0)
                {
                    g.setColor(new Color(color, true));
                    g.fillRect(x, y+i, w, 1);
                }
            }
        }
        else
        {
            ((Graphics2D)g).setPaint(linesPaint);
            g.fillRect(x, y, w, h);
        }
    }

    /**
     * Reports a fixed 112 by 20 size whatever the content is, and positions only the menu bar.
     */
    public class TitlePaneLayout implements LayoutManager
    {
        public void addLayoutComponent(String name, Component c)
        {}
        public void removeLayoutComponent(Component c)
        {}
        public Dimension preferredLayoutSize(Container c)
        {
            return minimumLayoutSize(c);
        }

        public Dimension minimumLayoutSize(Container c)
        {
            int width = 112;
            int height = 16 + 4;
            return new Dimension(width, height);
        }

        public void layoutContainer(Container c)
        {
            boolean leftToRight = CommonPlafUtilities.isLeftToRight(AlloyCustomizableTitlePane.this);
            int width = AlloyCustomizableTitlePane.this.getWidth();

            if (AlloyCustomizableTitlePane.this.isMenuBarVisible())
            {
                int w = AlloyCustomizableTitlePane.this.menuBar.getPreferredSize().width;
                // The menu bar sits 2 px in from the leading edge at y=1 with height 16. In
                // right-to-left orientation, width 200 and a 16 px bar give x=182.
                int x = (leftToRight) ? 2 : width - w - 2;
                AlloyCustomizableTitlePane.this.menuBar.setBounds(x, 1, w, 16);
            }

            int x = (leftToRight) ? width - 18 - 2 : 2;
        }
    }
}
