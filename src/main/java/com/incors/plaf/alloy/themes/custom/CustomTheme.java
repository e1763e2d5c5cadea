/*
 * Assembles an Alloy theme whose colours come from a CustomColorTheme built from the eight given
 * colours, and keeps the inherited font theme when font is null.
 */
package com.incors.plaf.alloy.themes.custom;

import com.incors.plaf.alloy.AlloyBackgroundTheme;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.AlloyFontTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;

import java.awt.Color;

class CustomTheme extends DefaultAlloyTheme
{
      public CustomTheme(Color contrast, Color standard, Color arrowButton, Color titlePane, Color desktop, Color selection,
                    Color rollover, Color textHighlight, AlloyFontTheme font)
      {
            colorTheme = new CustomColorTheme(contrast, standard, arrowButton, titlePane, desktop, selection, rollover, textHighlight);
            if(font != null) fontTheme = font;
      }

      public AlloyColorTheme getColorTheme()
      {
            return colorTheme;
      }

      public AlloyBackgroundTheme getBackgroundTheme()
      {
            // Built on the first call from the current colour theme and cached in the inherited
            // field, so later calls return the same instance.
            if(backgroundTheme == null) backgroundTheme = new CustomBackgroundTheme(getColorTheme(), false);
            return backgroundTheme;
      }
}
