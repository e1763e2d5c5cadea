/*
 * Supplies the six fonts of an Alloy font theme from the first proposed family that is installed
 * on the machine. The lookup runs lazily in initFonts on the first call to any getter, and each
 * getter checks isInitialized. Later calls return the same FontUIResource objects. All six fonts
 * share one family: menu and window title fonts are bold, the sub-text font uses smallFontSize,
 * and the rest are plain at standardFontSize.
 */
package com.incors.plaf.alloy.themes;

import com.incors.plaf.alloy.AlloyFontTheme;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.plaf.FontUIResource;

public class CustomFontTheme implements AlloyFontTheme
{
    private boolean isInitialized = false;
    /**
     * Checked in array order, so earlier names win. A null array makes the first getter throw
     * NullPointerException.
     */
    private String proposedFontNames[];

    private int standardFontSize;
    private int smallFontSize;

    private FontUIResource controlTextFont;
    private FontUIResource systemTextFont;
    private FontUIResource menuTextFont;
    private FontUIResource userTextFont;
    private FontUIResource windowTitleFont;
    private FontUIResource subTextFont;

/**
 * Initializes a font theme, based on the given list of proposed font names (search for the
 * first one).
 */
    public CustomFontTheme(String[] proposedFontNames, int standardFontSize, int smallFontSize)
    {
        this.proposedFontNames = proposedFontNames;
        this.standardFontSize = standardFontSize;
        this.smallFontSize = smallFontSize;
    }

    private void initFonts()
    {
        // If no proposal matches any installed family, the code falls back to the logical font
        // Dialog, which every Java runtime provides; an empty proposal list also ends there.
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        String usedFontName = null;
        for (int i = 0; i < proposedFontNames.length; i++)
        {
            for (int i2 = 0; i2 < fontNames.length; i2++)
            {
                // Compares case-insensitively but keeps the installed family's own spelling, so a
                // lower-case proposal still yields the system's capitalisation.
                if (fontNames[i2].equalsIgnoreCase(proposedFontNames[i]))
                {
                    usedFontName = fontNames[i2];
                    break;
                }
            }
            // Stops at the first proposal that matched, even if later ones are installed too.
            if (usedFontName != null)
                break;
        }

        // Fall back to the default font if none of the proposed ones is available
        if (null == usedFontName)
            usedFontName = "Dialog";

        // Create fonts
        controlTextFont = new FontUIResource((new Font(usedFontName, Font.PLAIN, this.standardFontSize)));
        systemTextFont = new FontUIResource((new Font(usedFontName, Font.PLAIN, this.standardFontSize)));
        menuTextFont = new FontUIResource((new Font(usedFontName, Font.BOLD, this.standardFontSize)));
        userTextFont = new FontUIResource((new Font(usedFontName, Font.PLAIN, this.standardFontSize)));
        windowTitleFont = new FontUIResource((new Font(usedFontName, Font.BOLD, this.standardFontSize)));
        subTextFont = new FontUIResource((new Font(usedFontName, Font.PLAIN, this.smallFontSize)));
        // Set only after every font field is filled, so later getter calls skip initialisation and
        // find all six fields set.
        isInitialized = true;
    }

    public FontUIResource getControlTextFont()
    {
        if (!isInitialized)
            initFonts();
        return controlTextFont;
    }

    public FontUIResource getSystemTextFont()
    {
        if (!isInitialized)
            initFonts();
        return systemTextFont;
    }

    public FontUIResource getUserTextFont()
    {
        if (!isInitialized)
            initFonts();
        return userTextFont;
    }

    public FontUIResource getMenuTextFont()
    {
        if (!isInitialized)
            initFonts();
        return menuTextFont;
    }

    public FontUIResource getWindowTitleFont()
    {
        if (!isInitialized)
            initFonts();
        return windowTitleFont;
    }

    public FontUIResource getSubTextFont()
    {
        if (!isInitialized)
            initFonts();
        return subTextFont;
    }
}
