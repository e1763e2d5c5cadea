/*
 * Draws a title bar with a system menu button, the title text with an optional drop shadow, and
 * horizontal stripes filling the space beside the text. A static initializer picks one title
 * alignment for every instance from a resource string. initialize() first builds the layout, menu
 * bar and system menu, then takes font and colors from UIManager and derives the active and
 * inactive palettes. paintComponent picks a palette from the active flag, fills the background,
 * clips the title to the width, places it by the alignment and paints stripes in the gaps. The
 * window-button icons are static fields, filled on the first installComponents call and shared by
 * all instances.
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
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import com.incors.plaf.AlloyThemeColor;
import com.incors.plaf.ComponentUtils;
import com.incors.plaf.Painter;
import com.incors.plaf.alloy.util.ColorUtils;
import com.incors.plaf.alloy.util.PatternPaint;

public class TitlePane extends JComponent {
    /**
     * addAction appends each action here as well as to the system menu.
     */
    private ArrayList actions = new ArrayList();

    /**
     * Chooses which palette paintComponent uses, and whether the title gets its offset shadow.
     */
    private boolean active;
    private String title;
    private Icon icon;
	protected static int iconWidth = 16;
	protected static int iconHeight = 16;

    protected Color activeBackground;
    protected Color activeForeground;

    protected Color shadowColor;

    protected Color activeDarkShadow;
    protected Color activeLightShadow;
    protected Color indicatorColor;

    protected Color inactiveBackground;
    protected Color inactiveForeground;

    protected Color inactiveDarkShadow;
    protected Color inactiveLightShadow;
    protected Color indicatorColorAlt;

    protected JMenuBar menuBar;
    protected JMenu systemMenu;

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
    protected static Icon paletteCloseRolloverIcon;
    protected static Icon paletteClosePressedIcon;

    protected LayoutManager layout;

    /**
     * Text actually drawn on the last paint, after clipping. It is reset to "" when there is no
     * title or no room, and the stripe logic uses that empty value to stripe the whole bar.
     */
    protected String visibleTitle = "";
	
	/**
	 * Holds one of SwingConstants LEFT, RIGHT, LEADING, TRAILING or CENTER, shared by every title
	 * pane.
	 */
	protected static int titleAlignment;
	private static final Insets zeroInsets=new Insets(0,0,0,0); 

static {
	// The value is lower-cased before matching, so "Right" selects RIGHT. A missing key or an
	// unknown word falls through to CENTER.
	String s=AlloyResources.get("alloy.titlePaneTextAlignment");
    if (s==null) {
		s="";
		if (AlloyConfig.alternateFlow) s=s.toLowerCase();
	} 
	else {
		s=s.toLowerCase();
	}
	if (s.equals("left")) { titleAlignment=SwingConstants.LEFT; }
	else if (s.equals("right")) { titleAlignment=SwingConstants.RIGHT; }
	else if (s.equals("leading")) { titleAlignment=SwingConstants.LEADING; }
	else if (s.equals("trailing")) { titleAlignment=SwingConstants.TRAILING; }
	else { titleAlignment=SwingConstants.CENTER; }
	if (AlloyConfig.alternateFlow) titleAlignment=SwingConstants.CENTER;
}  

	/**
	 * Components must exist before defaults, since installDefaults ends in setBackground and
	 * paint-related state that assumes the menu bar is set up.
	 */
	protected void initialize() {
        installComponents();
        installDefaults();
    }

    protected void installComponents() {
        // The flag is static, so only the first pane to install components reads the icons from
        // UIManager.
        if (!iconsLoaded) {
            loadIcons();
            iconsLoaded = true;
        }
        createLayout();
        createMenuBar();

        add(menuBar);
    }

    /**
     * systemMenu is created in installComponents, so calling this before initialize() dereferences
     * null.
     */
    public void addAction(Action a) {
        actions.add(a);
        systemMenu.add(a);
    }

    protected void installDefaults() {
        setFont(getTitleFont());
        updateColors();
        setOpaque(true);
    }


    /**
     * A theme color is split into separate active and inactive colors. A plain color serves as
     * both.
     */
    protected void updateColors() {
        Color col = getTitleBackground();
        Color fore = getTitleForeground();

        if (col instanceof AlloyThemeColor) {

            activeBackground = ((AlloyThemeColor) col).getActiveColor();
            inactiveBackground = ((AlloyThemeColor) col).getInactiveColor();
            if (AlloyConfig.alternateFlow) {
				activeBackground = col;
				inactiveBackground = col;
			}
        } else {
            activeBackground = col;
            inactiveBackground = col;
        }

        activeForeground = fore;
        // The inactive foreground is the title color blended toward the inactive background with
        // weight 192, giving a muted text color.
        inactiveForeground = ColorUtils.blend(fore, inactiveBackground, 192);

        float[] hsb = ColorUtils.rgbToHsb(activeForeground.getRGB(), null);
        // A bright title color (HSB brightness above 0.5) gets a faint black shadow at alpha 24. A
        // dark one gets a white shadow at alpha 40.
        if (hsb[2] > 0.5f && !AlloyConfig.alternateFlow) {
            shadowColor = new Color(0, 0, 0, 24);
        } else {
            shadowColor = new Color(255, 255, 255, 40);
        }

        hsb = ColorUtils.rgbToHsb(activeBackground.getRGB(), null);
        // Shadow alphas scale with background brightness b: the dark shadow is 104-80b and the
        // light one is 16+104b. For example, b=1.0 gives 24 and 120, while b=0 gives 104 and 16.
        float diff = hsb[2] * 80;
        activeDarkShadow = ColorUtils.withAlpha(Color.black, (int) (104 - diff));
        activeLightShadow = ColorUtils.withAlpha(Color.white, (int) (16 + hsb[2] * 104));

        hsb = ColorUtils.rgbToHsb(inactiveBackground.getRGB(), null);
        diff = hsb[2] * 80;
        inactiveDarkShadow = ColorUtils.withAlpha(Color.black, (int) (104 - diff));
        inactiveLightShadow = ColorUtils.withAlpha(Color.white, (int) (16 + hsb[2] * 104));

        Color theColor = getIndicatorColor();
        if (theColor instanceof AlloyThemeColor) {
            indicatorColor = ((AlloyThemeColor) theColor).getActiveColor();
            indicatorColorAlt = ((AlloyThemeColor) theColor).getInactiveColor();
            if (AlloyConfig.alternateFlow) {
            	indicatorColor = theColor;
            	indicatorColorAlt = theColor;	
            }
        } else {
            indicatorColor = theColor;
            indicatorColorAlt = theColor;
        }

		// The component background follows the active color, whatever the current active state.
		setBackground(activeBackground);
    }


	/**
	 * These getters are the only UIManager lookups for font and colors, so a subclass can override
	 * them to use other keys.
	 */
	protected Font getTitleFont() {
        return (UIManager.getFont("InternalFrame.titleFont"));
    }

    protected Color getTitleBackground() {
        return (UIManager.getColor("InternalFrame.titleBackground"));
    }

    protected Color getTitleForeground() {
        return (UIManager.getColor("InternalFrame.titleForeground"));
    }

    protected Color getIndicatorColor() {
        return (UIManager.getColor("InternalFrame.indicatorColor"));
    }
	
	
    /**
     * The click is skipped unless the menu is on screen, so there is no effect before the pane is
     * displayed.
     */
    public void showSystemMenu() {
        if ((systemMenu != null) && systemMenu.isShowing())
            systemMenu.doClick();
    }

    protected void createLayout() {
        layout = new TitlePaneLayout(this);
        setLayout(layout);
    }

    /**
     * Reads fifteen InternalFrame icon keys into the static icon fields.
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

    protected String getTitle() {
        return title;
    }

    public void setTitle(String s) {
        this.title = s;
    }

    protected String getVisibleTitle() {
        return visibleTitle;
    }


    protected boolean isTitleEnabled() {
        return true;
    }

    /**
     * menuBar is null until createMenuBar runs, hence the guard.
     */
    public void setComponentOrientation(ComponentOrientation o) {
        super.setComponentOrientation(o);
        if (menuBar != null) applyOrientation(menuBar, o); 
    }

    /**
     * Recurses through the tree. A JMenu's items sit in its popup, so getMenuComponents is used
     * instead of getComponents to reach them.
     */
    protected static void applyOrientation(Component c, ComponentOrientation o) {
        c.setComponentOrientation(o);
        Component[] comps = null;
        if (c instanceof JMenu) comps = ((JMenu) c).getMenuComponents();
        else if (c instanceof Container) comps = ((Container) c).getComponents();
        if (comps != null) {
            // in the alternate flow the first child is handled before the bounds check
            for (int i = 0; (AlloyConfig.alternateFlow && i == 0) || i < comps.length; i++) applyOrientation(comps[i], o);
        }
    }

    /**
     * The menu bar is transparent so the painted title background shows through behind the system
     * menu.
     */
    protected void createMenuBar() {
        menuBar = new MenuBar(this, null);
        menuBar.setBorderPainted(true);
        menuBar.setOpaque(false);
        systemMenu = new DelayedMenu(this);
        // The delay is in milliseconds before the menu's popup appears.
        systemMenu.setDelay(200);
        menuBar.add(systemMenu);
    }

    public void paintComponent(Graphics g) {
        Color backgnd;
        Color dark;
        Color light;
        Color indicator;


        if (active && !AlloyConfig.alternateFlow) {
            backgnd = activeBackground;
            dark = activeDarkShadow;
            light = activeLightShadow;
            indicator = indicatorColor;
        } else {
            backgnd = inactiveBackground;
            dark = inactiveDarkShadow;
            light = inactiveLightShadow;
            indicator = indicatorColorAlt;
        }


        // Both margins start at zero, and the orientation branch below keeps them zero, so the
        // text area spans the full width.
        int leftOfText = 0;
        int rightOfText = 0;

        int w = getWidth();
        int h = getHeight();
        // A Painter background paints its own fill, for example a gradient. Other colors get a
        // solid rectangle.
        if (backgnd instanceof Painter) {
        	((Painter)backgnd).paint(g,0,0,w,h);
			if (AlloyConfig.alternateFlow) {
	        g.setColor(backgnd);
	        g.fillRect(0, 0, w, h);				
			}
        } else {
	        // And thus, the fill:
	        g.setColor(backgnd);
	        g.fillRect(0, 0, w, h);
        }
		
		
        if (ComponentUtils.isLeftToRight(this)) {
            leftOfText = rightOfText;
            rightOfText = 0;
        }

        // If the repaint clip misses the text band, nothing more is drawn, stripes included.
        if (!g.hitClip(leftOfText, 0, w - leftOfText - rightOfText, h)) return;

        int xText = 0;
        int wText = 0;
        String title = getTitle();
        // The labeled block lets an empty title or a too-narrow bar skip text drawing and still
        // reach the stripe code.
        titleText: {
        if ((title == null) || title.equals("") ) {
			visibleTitle="";
			if (!AlloyConfig.alternateFlow) break titleText;
		}

			// Keeps 8 px of margin, so a 100 px wide bar allows 92 px of text.
			int availTextWidth = w - leftOfText - rightOfText - 8;
	        if (availTextWidth<=0) { 
				visibleTitle="";
				if (!AlloyConfig.alternateFlow) break titleText;
			}
			
	        g.setFont(getFont());

	
	        FontMetrics metrics = g.getFontMetrics();
	        visibleTitle = AlloyUtilities.clipString(title, metrics, availTextWidth);
	        wText = metrics.stringWidth(visibleTitle);
			
	        // Centers the line box vertically and then moves to the baseline. For example, h=20,
	        // height 16 and ascent 12 give (4)/2+12-1=13.
	        int yText = (h - metrics.getHeight()) / 2 + metrics.getAscent()-1;
			
			// Centering example: w=200 and wText=60 give xText=70. If half the text overflows the
			// space right of center, the text shifts left so its right edge lands at
			// w-rightOfText, and likewise for the left side.
			if (titleAlignment==SwingConstants.CENTER) {
		        xText = Math.round((w - wText) / 2); 
		        if (wText/2 > w/2-rightOfText) {
		        	xText-=wText/2-(w/2-rightOfText);
		        	if (AlloyConfig.alternateFlow && wText/2 > w/2-leftOfText) {
		        		xText+=wText/2-(w/2-leftOfText);
		        	}
		        } else if (wText/2 > w/2-leftOfText) {
		        	xText+=wText/2-(w/2-leftOfText);
		        }
			} else if (titleAlignment==SwingConstants.LEFT) {
			        xText = leftOfText; 
			} else if (titleAlignment==SwingConstants.RIGHT) {
			        xText = w-rightOfText-wText; 
			} else if (titleAlignment==SwingConstants.LEADING) {
	            // LEADING is the left edge in left-to-right orientation and the right edge
	            // otherwise. TRAILING below is the mirror image.
	            if (ComponentUtils.isLeftToRight(this) && !AlloyConfig.alternateFlow) {
			        xText = leftOfText; 
	            } else {
			        xText = w-rightOfText-wText; 
	            }				
			} else if (titleAlignment==SwingConstants.TRAILING) {
	            if (ComponentUtils.isLeftToRight(this) && !AlloyConfig.alternateFlow) {
			        xText = w-rightOfText-wText; 
	            } else {
			        xText = leftOfText; 
	            }				
			}
			
	        // Paint the text:
	        if (g.hitClip(xText, 0, wText + 1, h)) {
				// The antialias hint is saved and restored only when this code changed it, so an
				// existing ON setting is left alone.
				Object oldTextAntialias=null;
				if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D) {
					oldTextAntialias=((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
					if (oldTextAntialias!=RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
						((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);											
						if (AlloyConfig.alternateFlow) oldTextAntialias=null; 
					}
					else { 
						oldTextAntialias=null;
					}
				}
				
				
		        // The active title draws its shadow one pixel down and right first, then the
		        // foreground on top.
		        if (active) {
		            g.setColor(shadowColor);
					g.drawString(visibleTitle, xText + 1, yText + 1); 
		            g.setColor(activeForeground);
					g.drawString(visibleTitle, xText, yText); 
		            
					if (AlloyConfig.alternateFlow) {
			            g.setColor(inactiveForeground);
						g.drawString(visibleTitle, xText, yText); 
					}		            
		            
		        } else {
		            g.setColor(inactiveForeground);
					g.drawString(visibleTitle, xText, yText); 
		        }
				
				if (oldTextAntialias!=null) {
					((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,oldTextAntialias);											
				} 
	        }
		}        

		
		// Draw some initial stripes
		if (visibleTitle.equals("")) {
			// With no visible title the stripes fill the whole bar, inset 4 px on each side and 2
			// px top and bottom. For example, w=100 gives x=4 and width 92. A width of 2 or less
			// draws nothing.
			int sx=leftOfText+4;
			int sy=2;
			int w2=w-leftOfText-rightOfText-8;
			if (w2<=2) return;
			paintStripes(g,sx,sy,w2,h-4);
			if (!AlloyConfig.alternateFlow) return;
		}
		
		// Draw initial stripes
		int sx=leftOfText+4;
		int sy=2;
		// The left stripes run from x=4 to 8 px before the text. For example, xText=70 gives width
		// 58, ending at 62.
		int w2=xText - leftOfText - 12;
		if (w2>2) {
			paintStripes(g,sx,sy,w2,h-4);
		}
		
		// Draw end stripes
		sx=xText+wText+8;
		sy=2;
		// The right stripes start 8 px after the text and end 4 px from the edge. For example,
		// w=200, xText=70 and wText=60 give x=138 and width 58, ending at 196.
		w2=w-(xText+wText)-rightOfText-12;
		if (w2>2) {
			paintStripes(g,sx,sy,w2,h-4);
		}
        
    }

    /**
     * Draws nothing when no icon is set. getIconWidth likewise reports 0 in that case.
     */
    protected void paintIcon(Graphics g, int x, int y) {
        if (icon != null) {
            icon.paintIcon(this, g, x, y);
        }
    }

    protected int getIconWidth() {
        if (icon == null) return 0;
        return icon.getIconWidth();
    }


    /**
     * A null argument returns the shared zeroInsets instance, so callers must not modify the
     * result. Otherwise in is passed with zeroInsets to AlloyUtilities.setInsets, and the same
     * object is returned.
     */
    private static Insets copyInsets(Insets in) {
        if (in == null) return zeroInsets;
        AlloyUtilities.setInsets(in, zeroInsets);
        return in;
    }

	
    /**
     * Packed ARGB rows. Row i of a stripe band uses entry i mod 4, so the pattern repeats every
     * four pixels.
     */
    private static final int[] stripeColors=new int[] {0x14ffffff,0x10000000,0,0};
	
	/**
	 * Built once from the same array, so the pattern paint and the per-row fallback give the same
	 * stripes.
	 */
	private static final PatternPaint stripePaint=new PatternPaint(stripeColors,true); 
	
	
	private static void paintStripes(Graphics g, int sx, int sy, int w, int h) { 
		int[] a=stripeColors;
		
		if (!g.hitClip(sx,sy,w,h)) return;

		// The pattern paint is used only on raster screens and when pattern painting is not
		// disabled. Printers and other devices use the row-by-row loop.
		if (!ComponentUtils.patternPaintDisabled && g instanceof Graphics2D && ((Graphics2D)g).getDeviceConfiguration().getDevice().getType()==GraphicsDevice.TYPE_RASTER_SCREEN) {
			((Graphics2D)g).setPaint(stripePaint);
			g.fillRect(sx,sy,w,h);
			if (!AlloyConfig.alternateFlow) return;
		}
		
		// Otherwise paint old-fashioned way
		for(int i=0;(AlloyConfig.alternateFlow && i==0) || i<h;i++) {
			int col=a[i % a.length];
			int alpha=(col>>24) & 0xff;
			if (alpha!=0) {
				g.setColor(new Color(col,true));
				g.fillRect(sx,sy+i,w,1);				
			}
		}
	}

	/**
	 * Package-level access to the shared zero insets. Callers must not change it, since copyInsets
	 * hands the same instance out.
	 */
	static Insets getZeroInsets() { return zeroInsets; }

	static Insets applyZeroInsets(Insets insets) { return copyInsets(insets); }
	
}
