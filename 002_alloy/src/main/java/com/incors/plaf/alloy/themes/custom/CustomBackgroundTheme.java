/*
 * Background configuration for custom themes. A constructor flag chooses whether bevel and
 * highlight come from this package's painters or from the inherited AlloyConfig versions; fill
 * always uses a HighlightColorTheme. Each painter is created on first request and cached in its
 * own field. The static accessors all return the same inherited colorTheme so that painter classes
 * in this package can read it.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyConfig;

import javax.swing.plaf.ColorUIResource;

class CustomBackgroundTheme extends AlloyConfig
{

    public CustomBackgroundTheme(AlloyColorTheme theme, boolean flag) {
        super(theme);
        // Fixed at construction. CustomTheme in this package passes false, so its bevel and
        // highlight come from the superclass.
        bevelEnabled = flag;
    }

    public ColorUIResource getBevel()
    {
        // With the flag off, getBevel neither creates nor caches a CustomBevelPainter.
        if(bevelEnabled)
        {
            if(cachedBevel == null) {
                cachedBevel = new CustomBevelPainter(this);
            }
            return cachedBevel;
        } else
        {
            return super.getBevel();
        }
    }

    public ColorUIResource getHighlight()
    {
        if(bevelEnabled)
        {
            if(cachedHighlight == null) {
                cachedHighlight = new SelectedColorTheme(this);
            }
            return cachedHighlight;
        } else
        {
            return super.getHighlight();
        }
    }

    public ColorUIResource getFill()
    {
        // Created whatever the bevel flag says, because fill has no superclass fallback here.
        if(cachedFill == null) {
            cachedFill = new HighlightColorTheme(this);
        }
        return cachedFill;
    }

    /**
     * The eight accessors differ only in name; each one returns the same colorTheme object.
     */
    static AlloyColorTheme getColorThemeForBackground(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForGradient(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForGroove(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForBevel(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForShadow(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForFrame(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForPanel(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    static AlloyColorTheme getColorThemeForHighlight(CustomBackgroundTheme custombackgroundtheme)
    {
        return custombackgroundtheme.colorTheme;
    }

    private boolean bevelEnabled;
    private ColorUIResource cachedHighlight;
    private ColorUIResource cachedFill;
    private ColorUIResource cachedBevel;
}
