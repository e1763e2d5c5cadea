package com.incors.plaf.alloy;

import javax.swing.plaf.ColorUIResource;

/**
 * The colours of an Alloy theme. Controls come in three groups (contrast, standard and arrow
 * button), each with a border, background, foreground and three bevel colours. The bevel getters
 * return the translucent colour, or with <code>isOpaque</code> the colour blended over the
 * group's background.
 */
public abstract class AlloyColorTheme
{
    public static final ColorUIResource WHITE = new ColorUIResource(255, 255, 255);
    public static final ColorUIResource BLACK = new ColorUIResource(0, 0, 0);

    /** The colour that highlights are blended from. */
    public ColorUIResource getLight() {
        return WHITE;
    }

    /** The colour that shadows are blended from. */
    public ColorUIResource getShadow() {
        return BLACK;
    }

    public abstract ColorUIResource getContrastControlBorder();
    public abstract ColorUIResource getContrastControlBackground();
    public abstract ColorUIResource getContrastControlForeground();
    public abstract ColorUIResource getContrastControlHighlight(boolean isOpaque);
    public abstract ColorUIResource getContrastControlShadow(boolean isOpaque);
    public abstract ColorUIResource getContrastControlDarkShadow(boolean isOpaque);

    public abstract ColorUIResource getStandardControlBorder();
    public abstract ColorUIResource getStandardControlBackground();
    public abstract ColorUIResource getStandardControlForeground();
    public abstract ColorUIResource getStandardControlHighlight(boolean isOpaque);
    public abstract ColorUIResource getStandardControlShadow(boolean isOpaque);
    public abstract ColorUIResource getStandardControlDarkShadow(boolean isOpaque);

    public abstract ColorUIResource getInformationIndicatorColor();
    public abstract ColorUIResource getQuestionIndicatorColor();
    public abstract ColorUIResource getWarningIndicatorColor();
    public abstract ColorUIResource getErrorIndicatorColor();

    public abstract ColorUIResource getArrowControlBorder();
    public abstract ColorUIResource getArrowControlBackground();
    public abstract ColorUIResource getArrowControlForeground();
    public abstract ColorUIResource getArrowControlHighlight(boolean isOpaque);
    public abstract ColorUIResource getArrowControlShadow(boolean isOpaque);
    public abstract ColorUIResource getArrowControlDarkShadow(boolean isOpaque);

    public abstract ColorUIResource getDisabledControlBorder();
    public abstract ColorUIResource getDisabledControlBackground();
    public abstract ColorUIResource getDisabledControlForeground();

    public abstract ColorUIResource getRolloverColor();
    public abstract ColorUIResource getSelectionColor();
    public abstract ColorUIResource getDesktopColor();

    /** Text selection colours. */
    public abstract ColorUIResource getHighlightColor();
    public abstract ColorUIResource getDarkHighlightColor();
    public abstract ColorUIResource getTextHighlightedText();

    public abstract ColorUIResource getTitlePaneForeground();
    public abstract ColorUIResource getTitlePaneActiveBackground();
    public abstract ColorUIResource getTitlePaneInactiveBackground();

    public abstract ColorUIResource getMenuBackground();
}
