/*
 * Supplies the six text fonts of an Alloy font theme from a caller's ordered list of family names.
 * The first getter call runs initFonts, which picks the first listed family that the local
 * graphics environment has installed and builds every font from it. Later calls return the cached
 * FontUIResource objects. All fonts share one family; menu and title fonts are bold, and only the
 * sub-text font uses the second size.
 */
package com.incors.plaf.alloy.themes;

import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.AlloyUtilities;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.plaf.FontUIResource;

/**
 * Custom font-only theme with font preference list
 */
public class CustomFontTheme implements AlloyFontTheme
{

	/**
	 * Earlier entries win. An empty array goes straight to the Dialog fallback, and a null entry
	 * never matches because equalsIgnoreCase returns false for null.
	 */
	private String[] fontNames;
	private FontUIResource controlFont;

    private FontUIResource systemFont;
    private FontUIResource menuFont;
    private FontUIResource userFont;
    private FontUIResource titleFont;
    private FontUIResource subFont;
    private int size;
    /**
     * Point size used only by the sub-text font; the other five use size.
     */
    private int variSize;
    /**
     * Set only at the end of initFonts, so each getter builds all fonts on its first call and
     * reuses them afterwards.
     */
    private boolean initialized = false;

    public CustomFontTheme(String names[], int size, int variSize) {
        fontNames = names;
        this.size = size;
        this.variSize = variSize;
        // When the static countMode flag is set, each construction increments the shared
        // AlloyUtilities.instanceCount.
        if(countMode) {
            AlloyUtilities.instanceCount++;
        }
    }

    private void initFonts() {
        GraphicsEnvironment graphicsenvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String afontfamilyname[] = graphicsenvironment.getAvailableFontFamilyNames();
        String s = null;

        // the first preferred name that is installed wins
        search:
        for(int j = 0; j < fontNames.length; j++) {
            for(int k = 0; k < afontfamilyname.length; k++)
            {
	            if(afontfamilyname[k].equalsIgnoreCase(fontNames[j])) {
	                // Keeps the installed family's own spelling, so a request written in lower
	                // case yields the name as the environment reports it.
	                s = afontfamilyname[k];
	                break search;
	            }
            }
        }

        if(s == null) {
            // Dialog is a Java logical font name that always resolves, so a list with no installed
            // match still produces fonts.
            s = "Dialog";
        }
        // Style 0 is Font.PLAIN and 1 is Font.BOLD.
        controlFont = new FontUIResource(new Font(s, 0, size));
        systemFont = new FontUIResource(new Font(s, 0, size));
        menuFont = new FontUIResource(new Font(s, 1, size));
        userFont = new FontUIResource(new Font(s, 0, size));
        titleFont = new FontUIResource(new Font(s, 1, size));
        subFont = new FontUIResource(new Font(s, 0, variSize));
        initialized = true;
    }

    public FontUIResource getControlTextFont() {
        if(!initialized) {
            initFonts();
        }
        return controlFont;
    }

    public FontUIResource getSystemTextFont() {
        if(!initialized) {
            initFonts();
        }
        return systemFont;
    }

    public FontUIResource getUserTextFont() {
        if(!initialized) {
            initFonts();
        }
        return userFont;
    }

    public FontUIResource getMenuTextFont() {
        if(!initialized) {
            initFonts();
        }
        return menuFont;
    }

    public FontUIResource getWindowTitleFont() {
        if(!initialized) {
            initFonts();
        }
        return titleFont;
    }

    public FontUIResource getSubTextFont() {
        if(!initialized) {
            initFonts();
        }
        return subFont;
    }

	public static boolean countMode;

}
