/*
 * Alloy color theme built entirely from eight caller colors. The constructor derives shadows,
 * borders, translucent light and dark tints, and their opaque blends over each of the secondary,
 * tertiary and base colors. The tint alpha is scaled by the source color's HSB brightness. It also
 * chooses text colors for the focus-ring and track colors by their brightness. Four status colors
 * are fixed. After construction the getters only return stored fields, and each overlay getter
 * picks between a tint and its blend by a boolean.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.AlphaColorUIResource;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyUtilities;
import com.incors.plaf.alloy.util.ColorUtils;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class CustomColorTheme extends AlloyColorTheme
{
	/**
	 * Black and white are the only sources of the tint colors; only the alpha changes.
	 */
	private final Color blackColor = Color.black;
    private final Color whiteColor = Color.white;
    private final ColorUIResource baseColor;
    private final ColorUIResource baseDark;
    private final ColorUIResource baseLightTint;
    private final ColorUIResource baseDarkTint;
    private final ColorUIResource baseDarkestTint;
    private final ColorUIResource baseLightHighlight;
    private final ColorUIResource baseDarkHighlight;
    private final ColorUIResource baseDarkestHighlight;
    private final ColorUIResource secondaryColor;
    private final ColorUIResource secondaryShadow;
    private final ColorUIResource secondaryLightTint;
    private final ColorUIResource secondaryDarkTint;
    private final ColorUIResource secondaryDarkestTint;
    private final ColorUIResource secondaryLightHighlight;
    private final ColorUIResource secondaryDarkHighlight;
    private final ColorUIResource secondaryDarkestHighlight;
    private final ColorUIResource infoColor;
    private final ColorUIResource successColor;
    private final ColorUIResource warningColor;
    private final ColorUIResource errorColor;
    private final ColorUIResource tertiaryColor;
    private final ColorUIResource tertiaryShadow;
    private final ColorUIResource tertiaryBorder;
    private final ColorUIResource tertiaryLightTint;
    private final ColorUIResource tertiaryDarkTint;
    private final ColorUIResource tertiaryDarkestTint;
    private final ColorUIResource tertiaryLightHighlight;
    private final ColorUIResource tertiaryDarkHighlight;
    private final ColorUIResource tertiaryDarkestHighlight;
    private final ColorUIResource defaultFocus;
    private final ColorUIResource secondaryBorder;
    private final ColorUIResource accentColor;
    private final ColorUIResource shadowColor;
    private final ColorUIResource selectedColor;
    private final ColorUIResource focusRingColor;
    private final ColorUIResource focusRingDark;
    /**
     * Not final: each is assigned in whichever branch the brightness test takes.
     */
    private ColorUIResource textColorPrimary;
    private ColorUIResource textColorAlt;
    private final ColorUIResource trackColor;
    private final ColorUIResource trackDark;
    private final ColorUIResource contrastColor;

    public CustomColorTheme(Color base, Color secondary, Color tertiary, Color track, Color accent, Color shadow, Color selected, Color focusRing)
    {
        super();
        // countMode is sampled once here and steers both text-color choices and the counter below.
        int mode = countMode;
        baseColor = new ColorUIResource(base);
        secondaryColor = new ColorUIResource(secondary);
        tertiaryColor = new ColorUIResource(tertiary);
        accentColor = new ColorUIResource(accent);
        shadowColor = new ColorUIResource(shadow);
        selectedColor = new ColorUIResource(selected);
        focusRingColor = new ColorUIResource(focusRing);
        // Element 2 of the HSB array is brightness, in the range 0 to 1. It drives the alpha of
        // the secondary tints below.
        float af[] = ColorUtils.toHsb(secondaryColor.getRGB(), null);
        secondaryShadow = new ColorUIResource(ColorUtils.adjust(secondaryColor, 0.0F, 0.0F, 0.0F, -0.7F, 0.0F, -0.6F));
        // Alpha 10 + b*100 runs from 10 for black to 110 for white. The Acid secondary
        // (232,232,228) has b ≈ 0.91, which gives (int)100.98 = 100.
        secondaryLightTint = new AlphaColorUIResource(ColorUtils.withAlpha(whiteColor, (int)(10F + af[2] * 100F)));
        // The blend combines the translucent tint with the secondary color; the overlay getters
        // return it when their flag is true.
        secondaryLightHighlight = new ColorUIResource(ColorUtils.blend(secondaryLightTint, secondaryColor));
        // Alpha 128 − b*104 gets weaker as the color gets brighter: 128 at b = 0 and 24 at b = 1.
        // For b ≈ 0.91 it is (int)33.38 = 33.
        secondaryDarkTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(128F - af[2] * 104F)));
        secondaryDarkHighlight = new ColorUIResource(ColorUtils.blend(secondaryDarkTint, secondaryColor));
        // Darkest alpha 160 − b*104 stays above the dark alpha by a constant 32, from 160 down to
        // 56.
        secondaryDarkestTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(160F - af[2] * 104F)));
        secondaryDarkestHighlight = new ColorUIResource(ColorUtils.blend(secondaryDarkestTint, secondaryColor));
        // The af array is recomputed for each source color, so every group's alphas use that
        // color's own brightness.
        af = ColorUtils.toHsb(tertiary.getRGB(), null);
        tertiaryShadow = new ColorUIResource(ColorUtils.adjust(tertiary, 0.0F, 0.0F, 0.0F, -0.7F, 0.0F, -0.65F));
        tertiaryBorder = new ColorUIResource(ColorUtils.adjust(tertiary, 0.0F, 0.0F, 0.0F, -0.7F, 0.0F, -0.6F));
        tertiaryLightTint = new AlphaColorUIResource(ColorUtils.withAlpha(whiteColor, (int)(10F + af[2] * 100F)));
        tertiaryLightHighlight = new ColorUIResource(ColorUtils.blend(tertiaryLightTint, tertiary));
        // The tertiary slopes differ from the secondary ones: dark reaches 32 and darkest reaches
        // 48 at b = 1.
        tertiaryDarkTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(128F - af[2] * 96F)));
        tertiaryDarkHighlight = new ColorUIResource(ColorUtils.blend(tertiaryDarkTint, tertiary));
        tertiaryDarkestTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(160F - af[2] * 112F)));
        tertiaryDarkestHighlight = new ColorUIResource(ColorUtils.blend(tertiaryDarkestTint, tertiary));
        af = ColorUtils.toHsb(baseColor.getRGB(), null);
        baseDark = new ColorUIResource(ColorUtils.adjust(baseColor, 0.0F, 0.0F, 0.0F, -0.8F, 0.0F, -0.4F));
        baseLightTint = new AlphaColorUIResource(ColorUtils.withAlpha(whiteColor, (int)(10F + af[2] * 100F)));
        baseLightHighlight = new ColorUIResource(ColorUtils.blend(baseLightTint, baseColor));
        // Base dark alpha 110 − b*100 runs from 110 down to 10.
        baseDarkTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(110F - af[2] * 100F)));
        baseDarkHighlight = new ColorUIResource(ColorUtils.blend(baseDarkTint, baseColor));
        baseDarkestTint = new AlphaColorUIResource(ColorUtils.withAlpha(blackColor, (int)(160F - af[2] * 112F)));
        baseDarkestHighlight = new ColorUIResource(ColorUtils.blend(baseDarkestTint, baseColor));
        // The same object as secondaryColor, so getDefaultFocus and getSecondaryColor return
        // identical instances.
        defaultFocus = secondaryColor;
        secondaryBorder = new ColorUIResource(ColorUtils.adjust(secondaryColor, 0.0F, 0.0F, 0.0F, -0.5F, -0.1F, -0.3F));
        focusRingDark = new ColorUIResource(ColorUtils.adjust(focusRingColor, 0.0F, 0.0F, 0.0F, -0.3F, 0.0F, -0.4F));
        // Chooses the primary text color by focus-ring brightness; with countMode at zero, a ring
        // darker than 0.5 gets textOnDark.
        if(ColorUtils.toHsb(focusRingColor.getRGB(), null)[2] < 0.5F)
        {
            textColorPrimary = AlloyColorTheme.textOnDark;
            if(mode != 0)
            {
                AlloyUtilities.instanceCount++;
                textColorPrimary = AlloyColorTheme.textOnLight;
            }
        } else
        {
            textColorPrimary = AlloyColorTheme.textOnLight;
        }
        // trackColor is adjusted from the raw track argument, and its brightness, not the raw
        // argument's, decides textColorAlt.
        trackColor = new ColorUIResource(ColorUtils.adjust(track, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.2F));
        trackDark = new ColorUIResource(ColorUtils.adjust(track, 0.0F, 0.0F, 0.0F, -0.4F, 0.0F, 0.5F));
        // With countMode at zero, a track brighter than 0.5 gets textOnLight and any other gets
        // textOnDark.
        if(ColorUtils.toHsb(trackColor.getRGB(), null)[2] > 0.5F)
        {
            textColorAlt = AlloyColorTheme.textOnLight;
            if(mode != 0)
            {
                textColorAlt = AlloyColorTheme.textOnDark;
            }
        } else
        {
            textColorAlt = AlloyColorTheme.textOnDark;
        }
        // This calls the overridable getSecondaryColor rather than reading the field directly;
        // secondaryColor is already assigned by this point.
        contrastColor = new ColorUIResource(ColorUtils.adjust(getSecondaryColor(), 0.0F, 0.0F, 0.0F, 0.0F, 0.02F, 0.2F));
        // The four status colors are fixed RGB values that do not depend on any constructor
        // argument.
        infoColor = new ColorUIResource(0, 153, 255);
        successColor = new ColorUIResource(102, 204, 51);
        warningColor = new ColorUIResource(255, 204, 0);
        errorColor = new ColorUIResource(255, 51, 0);
    }

    public ColorUIResource getBaseDark()
    {
        return baseDark;
    }

    public ColorUIResource getBaseColor()
    {
        return baseColor;
    }

    public ColorUIResource getBaseTextColor()
    {
        // Always textOnLight, whatever the base color's brightness; the same holds for
        // getSecondaryTextColor.
        return AlloyColorTheme.textOnLight;
    }

    // the overlay getters return the opaque blend when flag is set, else the translucent tint
    public ColorUIResource getBaseLightOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = baseLightHighlight;
        if(!flag)
        {
            coloruiresource = baseLightTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getBaseDarkOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = baseDarkHighlight;
        if(!flag)
        {
            coloruiresource = baseDarkTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getBaseDarkestOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = baseDarkestHighlight;
        if(!flag)
        {
            coloruiresource = baseDarkestTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getSecondaryShadow()
    {
        return secondaryShadow;
    }

    public ColorUIResource getSecondaryColor()
    {
        return secondaryColor;
    }

    public ColorUIResource getSecondaryTextColor()
    {
        return AlloyColorTheme.textOnLight;
    }

    public ColorUIResource getSecondaryLightOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = secondaryLightHighlight;
        if(!flag)
        {
            coloruiresource = secondaryLightTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getSecondaryDarkOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = secondaryDarkHighlight;
        if(!flag)
        {
            coloruiresource = secondaryDarkTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getSecondaryDarkestOverlay(boolean flag)
    {
        ColorUIResource coloruiresource = secondaryDarkestHighlight;
        if(!flag)
        {
            coloruiresource = secondaryDarkestTint;
        }
        return coloruiresource;
    }

    public ColorUIResource getInfoColor()
    {
        return infoColor;
    }

    public ColorUIResource getSuccessColor()
    {
        return successColor;
    }

    public ColorUIResource getWarningColor()
    {
        return warningColor;
    }

    public ColorUIResource getErrorColor()
    {
        return errorColor;
    }

    public ColorUIResource getTertiaryBorder()
    {
        return tertiaryBorder;
    }

    public ColorUIResource getTertiaryColor()
    {
        return tertiaryColor;
    }

    public ColorUIResource getTertiaryShadow()
    {
        return tertiaryShadow;
    }

    public ColorUIResource getTertiaryLightOverlay(boolean flag)
    {
        // Written with the default and override swapped compared with the base and secondary
        // getters, but the result is the same: the blend when flag is true, the tint otherwise.
        Object obj = tertiaryLightTint;
        if(flag)
        {
            obj = tertiaryLightHighlight;
        }
        return ((ColorUIResource) (obj));
    }

    public ColorUIResource getTertiaryDarkOverlay(boolean flag)
    {
        Object obj = tertiaryDarkTint;
        if(flag)
        {
            obj = tertiaryDarkHighlight;
        }
        return ((ColorUIResource) (obj));
    }

    public ColorUIResource getTertiaryDarkestOverlay(boolean flag)
    {
        Object obj = tertiaryDarkestTint;
        if(flag)
        {
            obj = tertiaryDarkestHighlight;
        }
        return ((ColorUIResource) (obj));
    }

    public ColorUIResource getSecondaryBorder()
    {
        return secondaryBorder;
    }

    public ColorUIResource getDefaultFocus()
    {
        return defaultFocus;
    }

    public ColorUIResource getFocusBorder()
    {
        // Delegates to getSecondaryBorder, so a subclass overriding that method changes both
        // results.
        return getSecondaryBorder();
    }

    public ColorUIResource getSelectedColor()
    {
        return selectedColor;
    }

    public ColorUIResource getShadowColor()
    {
        return shadowColor;
    }

    public ColorUIResource getAccentColor()
    {
        return accentColor;
    }

    public ColorUIResource getFocusRingColor()
    {
        return focusRingColor;
    }

    public ColorUIResource getFocusRingDark()
    {
        return focusRingDark;
    }

    public ColorUIResource getTextColorPrimary()
    {
        return textColorPrimary;
    }

    public ColorUIResource getTextColorAlt()
    {
        return textColorAlt;
    }

    public ColorUIResource getTrackColor()
    {
        return trackColor;
    }

    public ColorUIResource getTrackDark()
    {
        return trackDark;
    }

    public ColorUIResource getContrastColor()
    {
        return contrastColor;
    }

    /**
     * Any nonzero value counts as set.
     */
    public static int countMode;
}
