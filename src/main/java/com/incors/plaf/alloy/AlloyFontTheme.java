/*
 * Supplies the six fonts of an Alloy theme, which AlloyLookAndFeel spreads across Swing's
 * per-component font keys.
 */
package com.incors.plaf.alloy;

import javax.swing.plaf.FontUIResource;

/**
 * The fonts of an Alloy theme.
 */
public interface AlloyFontTheme
{
    public FontUIResource getControlTextFont();
    public FontUIResource getSystemTextFont();
    public FontUIResource getUserTextFont();
    public FontUIResource getMenuTextFont();
    public FontUIResource getWindowTitleFont();
    public FontUIResource getSubTextFont();
}
