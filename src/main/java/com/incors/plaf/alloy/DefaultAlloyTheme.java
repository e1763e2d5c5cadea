package com.incors.plaf.alloy;

import com.incors.plaf.alloy.themes.custom.CustomColorTheme;

import java.awt.Color;

/**
 * A default implementation of an AlloyTheme. This class defines a custom color
 * theme, a default font theme and a background theme derived from the color theme.
 *
 * <p>The fields are protected, so subclasses of this implementation can access
 * the three themes directly if they wish. Each theme is created lazily on first
 * request if it has not been set.</p>
 *
 */
public class DefaultAlloyTheme
  implements AlloyTheme
{
   /** The color theme in use by this Alloy theme. */
   protected AlloyColorTheme colorTheme;
   /** The background theme in use by this Alloy theme. */
   protected AlloyBackgroundTheme backgroundTheme;
   /** The font theme in use by this Alloy theme. */
   protected AlloyFontTheme fontTheme;


   /**
    * Creates a default theme instance with a default font theme. This has
    * the effect of passing <code>null</code> into the one parameter
    * constructor.
    */
   public DefaultAlloyTheme() {
   }

   /**
    * Creates a default theme instance with a given (possibly
    * <code>null</code>) font theme.
    *
    * @param fontTheme The font theme to use.
    */
   public DefaultAlloyTheme(AlloyFontTheme fontTheme) {
      // A null font theme is allowed. A default font theme then replaces it on first request.
      this.fontTheme = fontTheme;
   }


   /**
    * Created only if no color theme has been set, by a subclass or otherwise.
    */
   public AlloyColorTheme getColorTheme() {
      if (colorTheme == null)
         colorTheme = new CustomColorTheme(
               new Color(151, 182, 224),
               new Color(241, 240, 227),
               new Color(236, 234, 226),
               new Color(90, 144, 218),
               new Color(164, 164, 158),
               new Color(96, 128, 172),
               new Color(255, 207, 49),
               new Color(249, 224, 137)
            );
      return colorTheme;
   }

   /**
    * Calls getColorTheme, so a color theme is created first if needed. A color theme assigned
    * after this point is not seen by an already built background theme.
    */
   public AlloyBackgroundTheme getBackgroundTheme() {
      if (backgroundTheme == null)
         backgroundTheme = new DefaultAlloyBackgroundTheme(getColorTheme());
      return backgroundTheme;
   }

   public AlloyFontTheme getFontTheme() {
      if (fontTheme == null)
         fontTheme = new DefaultAlloyFontTheme();
      return fontTheme;
   }


}
