/*
 * Builds a full set of Alloy colours from eight chosen colours, all in the constructor, and stores
 * each one as a final ColorUIResource that the getters return unchanged. For the standard,
 * arrow-button and contrast groups, it reads the lightness of the base colour and from it derives
 * a border, a translucent white highlight and two translucent black shadows. It also derives an
 * opaque twin of each shade, blended onto the base colour. The text-highlight and title-pane
 * foregrounds switch between black and white by lightness, and the four indicator colours are
 * fixed.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class CustomColorTheme extends AlloyColorTheme
{
    /**
     * Each translucent shade below has an Opaque twin computed from it in the constructor, so the
     * two must be changed together.
     */
    private final ColorUIResource contrastColor, contrastBorder;
    private final ColorUIResource contrastHighlight, contrastShadow, contrastDarkShadow;
    private final ColorUIResource contrastHighlightOpaque, contrastShadowOpaque, contrastDarkShadowOpaque;

    private final ColorUIResource standardColor, standardBorder;
    private final ColorUIResource standardHighlight, standardShadow, standardDarkShadow;
    private final ColorUIResource standardHighlightOpaque, standardShadowOpaque, standardDarkShadowOpaque;

    /**
     * The indicator colours are fixed RGB values set in the constructor and depend on no
     * constructor argument.
     */
    private final ColorUIResource informationIndicator;
    private final ColorUIResource questionIndicator;
    private final ColorUIResource warningIndicator;
    private final ColorUIResource errorIndicator;

    private final ColorUIResource arrowButtonColor, arrowButtonForeground, arrowButtonBorder;
    private final ColorUIResource arrowButtonHighlight, arrowButtonShadow, arrowButtonDarkShadow;
    private final ColorUIResource arrowButtonHighlightOpaque, arrowButtonShadowOpaque, arrowButtonDarkShadowOpaque;

    private final ColorUIResource disabledColor, disabledBorder;
    private final ColorUIResource desktopColor, selectionColor, rolloverColor;
    private final ColorUIResource textHighlightColor, textHighlightShadow, textHighlightedTextColor;
    private final ColorUIResource titlePaneForeground, titlePaneActiveBackground, titlePaneInactiveBackground;
    private final ColorUIResource menuBackground;

    /**
     * Base colours for every translucent shade: black for shadows and white for highlights.
     */
    private final Color shadow = Color.black;
    private final Color light = Color.white;

    /**
     * The constructor wraps seven of the arguments, all but titlePaneColor, in new ColorUIResource
     * objects, which read each colour's RGB, so null for any of those throws a
     * NullPointerException. titlePaneColor is only used to derive the two title-pane backgrounds
     * and is not stored.
     */
    public CustomColorTheme(Color contrastColor, Color standardColor, Color arrowButtonColor, Color titlePaneColor, Color desktopColor,
            Color selectionColor, Color rolloverColor, Color textHighlightColor)
    {
        float standardHSL[], arrowButtonHSL[], contrastHSL[];
        this.contrastColor = new ColorUIResource(contrastColor);
        this.standardColor = new ColorUIResource(standardColor);
        this.arrowButtonColor = new ColorUIResource(arrowButtonColor);

        this.desktopColor = new ColorUIResource(desktopColor);
        this.selectionColor = new ColorUIResource(selectionColor);
        this.rolloverColor = new ColorUIResource(rolloverColor);
        this.textHighlightColor = new ColorUIResource(textHighlightColor);

        //Standard Controls
        standardHSL = ColorUtilities.RGBtoHSL(this.standardColor.getRGB(), null);
        // The third element of the RGBtoHSL array, lightness in HSL order, drives the integer
        // levels below; this border uses the same six offsets as arrowButtonBorder.
        standardBorder = new ColorUIResource(ColorUtilities.createHSLModifiedColor(this.standardColor, 0f, 0f, 0f, -0.7f, 0f, -0.6f));
        // For a mid-grey with lightness 0.5, the highlight level is 10 + 50 = 60, the shadow 128 -
        // 52 = 76 and the dark shadow 160 - 52 = 108. Across lightness 0 to 1, the highlight level
        // runs from 10 to 110 and the shadow level from 128 to 24.
        standardHighlight = new ColorUIResource(ColorUtilities.getTranslucentColor(light, (int) (10 + (standardHSL[2] * 100))));
        // Opaque twin: the translucent highlight passed through alphaBlend with the standard
        // colour; it is returned when a caller asks with isOpaque true.
        standardHighlightOpaque = new ColorUIResource(ColorUtilities.alphaBlend(standardHighlight, this.standardColor));
        standardShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (128 - (standardHSL[2] * 104))));
        standardShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(standardShadow, this.standardColor));
        standardDarkShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (160 - (standardHSL[2] * 104))));
        standardDarkShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(standardDarkShadow, this.standardColor));

        //Arrow Button Controls
        arrowButtonHSL = ColorUtilities.RGBtoHSL(arrowButtonColor.getRGB(), null);
        arrowButtonForeground = new ColorUIResource(ColorUtilities.createHSLModifiedColor(arrowButtonColor, 0f, 0f, 0f, -0.7f, 0f, -0.65f));
        arrowButtonBorder = new ColorUIResource(ColorUtilities.createHSLModifiedColor(arrowButtonColor, 0f, 0f, 0f, -0.7f, 0f, -0.6f));
        // The highlight matches the standard formula, but the shadows use other slopes: at
        // lightness 0.5 the shadow is 128 - 48 = 80 and the dark shadow 160 - 56 = 104.
        arrowButtonHighlight = new ColorUIResource(ColorUtilities.getTranslucentColor(light, (int) (10 + (arrowButtonHSL[2] * 100))));
        arrowButtonHighlightOpaque = new ColorUIResource(ColorUtilities.alphaBlend(arrowButtonHighlight, arrowButtonColor));
        arrowButtonShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (128 - (arrowButtonHSL[2] * 96))));
        arrowButtonShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(arrowButtonShadow, arrowButtonColor));
        arrowButtonDarkShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (160 - (arrowButtonHSL[2] * 112))));
        arrowButtonDarkShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(arrowButtonDarkShadow, arrowButtonColor));

        //Contrast Controls
        contrastHSL = ColorUtilities.RGBtoHSL(this.contrastColor.getRGB(), null);
        contrastBorder = new ColorUIResource(ColorUtilities.createHSLModifiedColor(this.contrastColor, 0f, 0f, 0f, -0.8f, 0f, -0.4f));
        contrastHighlight = new ColorUIResource(ColorUtilities.getTranslucentColor(light, (int) (10 + (contrastHSL[2] * 100))));
        contrastHighlightOpaque = new ColorUIResource(ColorUtilities.alphaBlend(contrastHighlight, this.contrastColor));
        // The contrast shadow starts lower than the other groups: lightness 0.5 gives 110 - 50 =
        // 60. The dark shadow below shares the arrow group's 160 - 112L slope.
        contrastShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (110 - (contrastHSL[2] * 100))));
        contrastShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(contrastShadow, this.contrastColor));
        contrastDarkShadow = new ColorUIResource(ColorUtilities.getTranslucentColor(shadow, (int) (160 - (contrastHSL[2] * 112))));
        contrastDarkShadowOpaque = new ColorUIResource(ColorUtilities.alphaBlend(contrastDarkShadow, this.contrastColor));

        // The disabled background is the same object as standardColor, so disabled controls keep
        // the standard fill.
        disabledColor = this.standardColor;
        // This border doubles as the disabled foreground through getDisabledControlForeground.
        disabledBorder = new ColorUIResource(ColorUtilities.createHSLModifiedColor(this.standardColor, 0f, 0f, 0f, -0.5f, -0.1f, -0.3f));

        textHighlightShadow = new ColorUIResource(ColorUtilities.createHSLModifiedColor(this.textHighlightColor, 0f, 0f, 0f, -0.3f, 0.0f, -0.4f));
        // Picks white text on dark highlights and black on light ones; a lightness of exactly 0.5
        // takes black.
        if (ColorUtilities.RGBtoHSL(this.textHighlightColor.getRGB(), null)[2] < 0.5f) textHighlightedTextColor = AlloyColorTheme.WHITE;
        else textHighlightedTextColor = AlloyColorTheme.BLACK;


        titlePaneActiveBackground = new ColorUIResource(ColorUtilities.createHSLModifiedColor(titlePaneColor, 0f, 0f, 0f, 0f, 0.f, 0.2f));
        titlePaneInactiveBackground = new ColorUIResource(ColorUtilities.createHSLModifiedColor(titlePaneColor, 0f, 0f, 0f, -0.4f, 0.f, 0.5f));
        // The test runs on the derived active background, not on titlePaneColor, and unlike the
        // text-highlight test, exactly 0.5 takes white.
        if(ColorUtilities.RGBtoHSL(titlePaneActiveBackground.getRGB(), null)[2] > 0.5f) titlePaneForeground = AlloyColorTheme.BLACK;
        else titlePaneForeground = AlloyColorTheme.WHITE;

        // Reads standardColor through getStandardControlBackground, so this must stay after
        // standardColor is assigned; a subclass override of that getter would run before the
        // subclass's own fields are set.
        menuBackground = new ColorUIResource(ColorUtilities.createHSLModifiedColor(getStandardControlBackground(), 0f, 0f, 0f, 0f, 0.02f, 0.2f));

        informationIndicator = new ColorUIResource(0, 153, 255);
        questionIndicator = new ColorUIResource(102, 204, 51);
        warningIndicator = new ColorUIResource(255, 204, 0);
        errorIndicator = new ColorUIResource(255, 51, 0);
    }



    public ColorUIResource getContrastControlBorder()
    {
        return contrastBorder;
    }

    public ColorUIResource getContrastControlBackground()
    {
        return contrastColor;
    }

    /**
     * Contrast and standard controls always use a fixed black foreground, whatever their
     * background.
     */
    public ColorUIResource getContrastControlForeground()
    {
        return AlloyColorTheme.BLACK;
    }

    /**
     * Every isOpaque getter returns the pre-blended twin for true and the translucent shade for
     * false; both were computed once in the constructor.
     */
    public ColorUIResource getContrastControlHighlight(boolean isOpaque)
    {
        if (isOpaque) return contrastHighlightOpaque;
        return contrastHighlight;
    }

    public ColorUIResource getContrastControlShadow(boolean isOpaque)
    {
        if (isOpaque) return contrastShadowOpaque;
        return contrastShadow;
    }

    public ColorUIResource getContrastControlDarkShadow(boolean isOpaque)
    {
        if (isOpaque) return contrastDarkShadowOpaque;
        return contrastDarkShadow;
    }



    public ColorUIResource getStandardControlBorder()
    {
        return standardBorder;
    }

    public ColorUIResource getStandardControlBackground()
    {
        return standardColor;
    }

    public ColorUIResource getStandardControlForeground()
    {
        return AlloyColorTheme.BLACK;
    }

    public ColorUIResource getStandardControlHighlight(boolean isOpaque)
    {
        if (isOpaque) return standardHighlightOpaque;
        return standardHighlight;
    }

    public ColorUIResource getStandardControlShadow(boolean isOpaque)
    {
        if (isOpaque) return standardShadowOpaque;
        return standardShadow;
    }

    public ColorUIResource getStandardControlDarkShadow(boolean isOpaque)
    {
        if (isOpaque) return standardDarkShadowOpaque;
        return standardDarkShadow;
    }



    public ColorUIResource getInformationIndicatorColor()
    {
        return informationIndicator;
    }

    public ColorUIResource getQuestionIndicatorColor()
    {
        return questionIndicator;
    }

    public ColorUIResource getWarningIndicatorColor()
    {
        return warningIndicator;
    }

    public ColorUIResource getErrorIndicatorColor()
    {
        return errorIndicator;
    }



    public ColorUIResource getArrowControlBorder()
    {
        return arrowButtonBorder;
    }

    public ColorUIResource getArrowControlBackground()
    {
        return arrowButtonColor;
    }

    /**
     * Unlike the standard and contrast groups, arrow controls get a derived foreground rather than
     * fixed black.
     */
    public ColorUIResource getArrowControlForeground()
    {
        return arrowButtonForeground;
    }

    public ColorUIResource getArrowControlHighlight(boolean isOpaque)
    {
        if (isOpaque) return arrowButtonHighlightOpaque;
        return arrowButtonHighlight;
    }

    public ColorUIResource getArrowControlShadow(boolean isOpaque)
    {
        if (isOpaque) return arrowButtonShadowOpaque;
        return arrowButtonShadow;
    }

    public ColorUIResource getArrowControlDarkShadow(boolean isOpaque)
    {
        if (isOpaque) return arrowButtonDarkShadowOpaque;
        return arrowButtonDarkShadow;
    }



    public ColorUIResource getDisabledControlBorder()
    {
        return disabledBorder;
    }

    public ColorUIResource getDisabledControlBackground()
    {
        return disabledColor;
    }

    /**
     * Disabled text reuses the disabled border colour, so changing that derivation changes both.
     */
    public ColorUIResource getDisabledControlForeground()
    {
        return getDisabledControlBorder();
    }



    public ColorUIResource getRolloverColor()
    {
        return rolloverColor;
    }

    public ColorUIResource getSelectionColor()
    {
        return selectionColor;
    }

    public ColorUIResource getDesktopColor()
    {
        return desktopColor;
    }



    public ColorUIResource getHighlightColor()
    {
        return textHighlightColor;
    }

    public ColorUIResource getDarkHighlightColor()
    {
        return textHighlightShadow;
    }

    public ColorUIResource getTextHighlightedText()
    {
        return textHighlightedTextColor;
    }




    /**
     * Black or white, chosen in the constructor from the lightness of the active title-pane
     * background.
     */
    public ColorUIResource getTitlePaneForeground()
    {
        return titlePaneForeground;
    }


    public ColorUIResource getTitlePaneActiveBackground()
    {
        return titlePaneActiveBackground;
    }

    public ColorUIResource getTitlePaneInactiveBackground()
    {
        return titlePaneInactiveBackground;
    }


    public ColorUIResource getMenuBackground()
    {
        return menuBackground;
    }

}
