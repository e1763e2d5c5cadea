package com.incors.plaf.alloy;

import java.awt.Font;
import java.io.Serializable;

import javax.swing.plaf.FontUIResource;

/**
 * A default implementation of the AlloyFontTheme which specifies a small set
 * of fonts for use by an Alloy font theme.
 *
 * <p>All fonts are based on the logical Dialog font; menu text and window
 * titles are bold, sub text is smaller. Each font is created lazily on first
 * request.</p>
 *
 */
public class DefaultAlloyFontTheme
  implements AlloyFontTheme, Serializable
{
   /** The FontUIResource that represents an Alloy font theme's control text font. */
   private FontUIResource controlTextFont;
   /** The FontUIResource that represents an Alloy font theme's system text font. */
   private FontUIResource systemTextFont;
   /** The FontUIResource that represents an Alloy font theme's menu text font. */
   private FontUIResource menuTextFont;
   /** The FontUIResource that represents an Alloy font theme's user text font. */
   private FontUIResource userTextFont;
   /** The FontUIResource that represents an Alloy font theme's window title font. */
   private FontUIResource windowTitleFont;
   /** The FontUIResource that represents an Alloy font theme's sub text font. */
   private FontUIResource subTextFont;


   /**
    * Each getter builds its font on first call and then returns that same instance. Control,
    * system and user text fonts are separate but equal plain 12 point Dialog fonts.
    */
   public FontUIResource getControlTextFont() {
      if (controlTextFont == null)
         controlTextFont = new FontUIResource("Dialog", Font.PLAIN, 12);
      return controlTextFont;
   }

   public FontUIResource getSystemTextFont() {
      if (systemTextFont == null)
         systemTextFont = new FontUIResource("Dialog", Font.PLAIN, 12);
      return systemTextFont;
   }

   /**
    * Menu text and window titles use bold 12 point Dialog.
    */
   public FontUIResource getMenuTextFont() {
      if (menuTextFont == null)
         menuTextFont = new FontUIResource("Dialog", Font.BOLD, 12);
      return menuTextFont;
   }

   public FontUIResource getUserTextFont() {
      if (userTextFont == null)
         userTextFont = new FontUIResource("Dialog", Font.PLAIN, 12);
      return userTextFont;
   }

   public FontUIResource getWindowTitleFont() {
      if (windowTitleFont == null)
         windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
      return windowTitleFont;
   }

   /**
    * Sub text is the only font smaller than 12 points.
    */
   public FontUIResource getSubTextFont() {
      if (subTextFont == null)
         subTextFont = new FontUIResource("Dialog", Font.PLAIN, 10);
      return subTextFont;
   }

}
