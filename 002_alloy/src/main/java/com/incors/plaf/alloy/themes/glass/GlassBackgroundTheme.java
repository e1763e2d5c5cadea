/*
 * Supplies the glass look's background colors per role, each as a gradient theme that is built on
 * first request and reused afterwards. The default and base colors share the background gradient,
 * hover shares the highlight, and focus border and selection share the border object. The
 * package-level static accessors give those gradient classes the color theme, and instanceCount is
 * a counter that the gradient constructors read and write.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyConfig;

import javax.swing.plaf.ColorUIResource;

/**
 * Contains the color rules for all background areas of the user interface
 * elements.
 */
public class GlassBackgroundTheme extends AlloyConfig
{
    private ColorUIResource backgroundColor;
    private ColorUIResource highlightColor;
    private ColorUIResource borderColor;
    private ColorUIResource shadowColor;

    /**
     * GlassHighlightTheme sets this counter to the value it read plus one when
     * AlloyUtilities.instanceCount is nonzero. GlassBaseGradientTheme increments
     * AlloyUtilities.instanceCount when this counter is nonzero.
     */
    public static int instanceCount;

    public GlassBackgroundTheme(AlloyColorTheme colorTheme)
    {
        super(colorTheme);
    }

    /**
     * Builds the GlassBaseGradientTheme on the first call and returns the same instance after
     * that. getDefaultColor and getBaseColor route here too, so all three return one object.
     */
    public ColorUIResource getBackgroundColor()
    {
        if (backgroundColor == null)
        {
            backgroundColor = new GlassBaseGradientTheme(this);
        }

        return backgroundColor;
    }

    public ColorUIResource getDefaultColor()
    {
        return getBackgroundColor();
    }

    public ColorUIResource getBaseColor()
    {
        return getBackgroundColor();
    }

    /**
     * Creates the GlassHighlightTheme once and caches it; getHoverColor returns the same instance.
     */
    public ColorUIResource getHighlightColor()
    {
        if (highlightColor == null)
        {
            highlightColor = new GlassHighlightTheme(this);
        }

        return highlightColor;
    }

    public ColorUIResource getHoverColor()
    {
        return getHighlightColor();
    }

    /**
     * Lazily creates a GlassInputTheme, keeps it in the shadowColor field and returns it.
     * getFocusBorderColor and getSelectionColor return this same object.
     */
    public ColorUIResource getBorderColor()
    {
        if (shadowColor == null)
        {
            shadowColor = new GlassInputTheme(this);
        }

        return shadowColor;
    }

    public ColorUIResource getFocusBorderColor()
    {
        return getBorderColor();
    }

    public ColorUIResource getSelectionColor()
    {
        return getBorderColor();
    }

    /**
     * Lazily creates a GlassBorderTheme and keeps it in the borderColor field. It is therefore a
     * separate object from the one getBorderColor returns.
     */
    public ColorUIResource getShadowColor()
    {
        if (borderColor == null)
        {
            borderColor = new GlassBorderTheme(this);
        }

        return borderColor;
    }

    /**
     * This accessor and each static accessor below return the same colorTheme field of the given
     * instance. The gradient classes call different ones for different roles, but all of them
     * receive one color theme.
     */
    static AlloyColorTheme baseTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme backgroundTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme gradientTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme panelTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme frameTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme buttonTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme menuTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme toolbarTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme sliderTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme tableTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme treeTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme tabTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme scrollTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme textTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme listTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme comboTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme checkTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

    static AlloyColorTheme radioTheme(GlassBackgroundTheme gradientTheme)
    {
        return gradientTheme.colorTheme;
    }

}
