package com.incors.plaf.alloy;

import com.incors.plaf.BackgroundFillColorUIResource;
import com.incors.plaf.GradientFillColor;
import com.incors.plaf.ImmutableGradientDescriptor;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.plaf.ColorUIResource;

/**
 * An AlloyBackgroundTheme implementation which defines the standard
 * background fills for an Alloy theme, derived from a color theme.
 *
 * <p>Each background is created lazily on first request and then cached.
 * If you need to specialize the background for a given component, simply
 * override the appropriate method. Note that these methods are not final.
 */
public class DefaultAlloyBackgroundTheme
   implements AlloyBackgroundTheme, Serializable
{
   /** The color theme that this background theme will model. */
   protected final AlloyColorTheme colorTheme;

   /** The ColorUIResource which defines the background of buttons. */
   private ColorUIResource buttonBackground;
   /** The ColorUIResource which defines the background of progress bars. */
   private ColorUIResource progressBarBackground;
   /** The ColorUIResource which defines the background of scroll bars. */
   private ColorUIResource scrollBarBackground;
   /** The ColorUIResource which defines the background of scroll bar thumbs. */
   private ColorUIResource scrollBarThumbBackground;
   /** The ColorUIResource which defines the background of progress bar cells. */
   private ColorUIResource progressBarCellBackground;
   /** The ColorUIResource which defines the background of menu bars. */
   private ColorUIResource menuBarBackground;
   /** The ColorUIResource which defines the background of tool bars. */
   private ColorUIResource toolBarBackground;
   /** The ColorUIResource which defines the background of tabbed pane tops. */
   private ColorUIResource tabbedPaneTabTopBackground;
   /** The ColorUIResource which defines the background of tabbed pane bottoms. */
   private ColorUIResource tabbedPaneTabBottomBackground;
   /** The ColorUIResource which defines the background of the title pane. */
   private ColorUIResource titlePaneBackground;
   /** The ColorUIResource which defines the background of the error background. */
   private ColorUIResource titlePaneErrorBackground;
   /** The ColorUIResource which defines the background of the warning background. */
   private ColorUIResource titlePaneWarningBackground;


   /**
    * Creates a new <code>DefaultAlloyBackgroundTheme</code> instance using
    * the given color theme as a model. The new theme will represent the color
    * descriptions in the given theme.
    *
    * @param theme The theme to model in this Alloy background theme.
    */
   public DefaultAlloyBackgroundTheme(AlloyColorTheme theme) {
      // Kept for the lifetime of this object. Every fill below reads its base and disabled colors
      // from it, so it must not be null when a getter is first called.
      colorTheme = theme;
   }
   /**
    * Created on the first call and reused afterwards. Toggle, arrow and table header backgrounds
    * return this same instance.
    */
   public ColorUIResource getButtonBackground() {
      if (buttonBackground == null) {
          buttonBackground = new ButtonBackground(this);

      }
      return buttonBackground;
   }


   public ColorUIResource getToggleButtonBackground() {
      return getButtonBackground();
   }

   public ColorUIResource getArrowButtonBackground() {
      return getButtonBackground();
   }

   public ColorUIResource getScrollBarBackground() {
      if (scrollBarBackground == null)
         scrollBarBackground = new ScrollBarBackground(this);
      return scrollBarBackground;
   }

   public ColorUIResource getScrollBarThumbBackground() {
      if (scrollBarThumbBackground == null)
         scrollBarThumbBackground = new ScrollBarThumbBackground(this);
      return scrollBarThumbBackground;
   }

   public ColorUIResource getProgressBarBackground() {
      if (progressBarBackground == null)
         progressBarBackground = new ProgressBarBackground(this);
      return progressBarBackground;
   }

   public ColorUIResource getProgressBarCellBackground() {
      if (progressBarCellBackground == null)
         progressBarCellBackground = new ProgressBarCellBackground(this);
      return progressBarCellBackground;
   }

   /**
    * Menu bars and tool bars use separate instances built the same way, so they are distinct but
    * equal-looking fills.
    */
   public ColorUIResource getMenuBarBackground() {
      if (menuBarBackground == null)
         menuBarBackground = new MenuToolBarBackground(this);
      return menuBarBackground;
   }

   /**
    * The title pane gradients come from the color theme's active and inactive title colors, read
    * only when the fill is first built.
    */
   public ColorUIResource getTitlePaneBackground() {
      if (titlePaneBackground == null)
         titlePaneBackground = new TitlePaneBackground(this,
                                                       colorTheme.getTitlePaneActiveBackground(),
                                                       colorTheme.getTitlePaneInactiveBackground());
      return titlePaneBackground;
   }

   public ColorUIResource getTitlePaneInformationBackground() {
      return getTitlePaneBackground();
   }

   public ColorUIResource getTitlePaneQuestionBackground() {
      return getTitlePaneBackground();
   }

   /**
    * The property is checked on every call, so switching the option pane style takes effect on the
    * next request. A strong fill built earlier stays cached and returns if the style is switched
    * back.
    */
   public ColorUIResource getTitlePaneErrorBackground() {
      if (AlloyPropertyManager.isProperty("alloy.optionPaneStyle", "strong")) {
         if (titlePaneErrorBackground == null)
            titlePaneErrorBackground = new TitlePaneBackground(this,
                                                          new Color(0xe0, 0x52, 0x48),       // selected/focus
                                                          new Color(0xf6, 0xaa, 0xa5));      // inactive
         return titlePaneErrorBackground;
      }
      else {
         return getTitlePaneBackground();
      }
   }

   /**
    * Same rule as the error background: the property is checked on each call, and the cached
    * strong fill is kept whether or not the style is active.
    */
   public ColorUIResource getTitlePaneWarningBackground() {
      if (AlloyPropertyManager.isProperty("alloy.optionPaneStyle", "strong")) {
         if (titlePaneWarningBackground == null)
            titlePaneWarningBackground = new TitlePaneBackground(this,
                                                          new Color(0xfa, 0xd6, 0x4c),       // selected/focus
                                                          new Color(0xf6, 0xe8, 0xb0));      // inactive
         return titlePaneWarningBackground;
      }
      else {
         return getTitlePaneBackground();
      }
   }

   public ColorUIResource getToolBarBackground() {
      if (toolBarBackground == null)
         toolBarBackground = new MenuToolBarBackground(this);
      return toolBarBackground;
   }

   public ColorUIResource getTableHeaderBackground() {
      return getButtonBackground();
   }

   public ColorUIResource getTabbedPaneTabBottomBackground() {
      if (tabbedPaneTabBottomBackground == null)
         tabbedPaneTabBottomBackground = new TabbedPaneTabBottomBackground(this);
      return tabbedPaneTabBottomBackground;
   }

   /**
    * Left and right tabs share the bottom tab instance.
    */
   public ColorUIResource getTabbedPaneTabLeftBackground() {
      return getTabbedPaneTabBottomBackground();
   }

   public ColorUIResource getTabbedPaneTabRightBackground() {
      return getTabbedPaneTabBottomBackground();
   }

   public ColorUIResource getTabbedPaneTabTopBackground() {
      if (tabbedPaneTabTopBackground == null)
         tabbedPaneTabTopBackground = new TabbedPaneTabTopBackground(this);
      return tabbedPaneTabTopBackground;
   }



   /**
    * A specialization of a BackgroundFillUIResource which is used for title panes.
    * The standard fill is a gradient based on the inactive color, the selected
    * fill a gradient based on the selected color passed in on instantiation.
    */
   private static class TitlePaneBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * The inactive color becomes the standard fill and the given selected color becomes the
       * selected fill. Both are wrapped in two-stop gradients that end at their darker variant.
       */
      public TitlePaneBackground(DefaultAlloyBackgroundTheme theme, Color selectedCol, Color inactiveCol) {
         // Start with the inactive color as the standard color.
         super(inactiveCol);
         this.theme = theme;

         // Must be read before standardColor is replaced below, while it still holds the plain
         // inactive color from super.
         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.10f, 0f, -0.15f);
         Color c3 = selectedCol;
         Color c4 = ColorUtilities.createHSLModifiedColor(c3, 0f, 0f, 0f, -0.20f, 0f, -0.25f);

         // Both gradients share these stops. The second stop sits at 0.9, not 1.0.
         float[] fractions = new float[] { 0.0f, 0.9f };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c1, c2 }, fractions);
         // The darker end color, not c1, is the base color of this fill.
         standardColor = new GradientFillColor(c2, gdStan);

         ImmutableGradientDescriptor gdSel = new ImmutableGradientDescriptor(new Color[] { c3, c4 }, fractions);
         selectedColor = new GradientFillColor(c4, gdSel);

         // Set the disabled color once, now.
         disabledColor = theme.colorTheme.getDisabledControlBackground();
      }


   }


   /**
    * A specialization of a BackgroundFillUIResource which is used for tabbed pane background tabs.
    */
   private static class TabbedPaneTabBottomBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Standard fill is a three-stop gradient: the c2 variant at 0, the plain control color at
       * 0.30, and the c3 variant at 1.0.
       */
      public TabbedPaneTabBottomBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0.02f, 0.10f);
         Color c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.60f, 0f, -0.15f);

         float[] fractions = new float[] { 0.0f, 0.30f, 1.0f };
         Color[] colorSeq = new Color[] { c2, c1, c3 };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(colorSeq, fractions);
         standardColor = new GradientFillColor(c1, gdStan);

         // Selected tabs get the plain control color with no gradient.
         selectedColor = c1;
         disabledColor = theme.colorTheme.getDisabledControlBackground();

         // Same colors as the standard fill, with the middle stop moved from 0.30 to 0.20.
         ImmutableGradientDescriptor gdDisabled = new ImmutableGradientDescriptor(colorSeq, new float[] { 0.0f, 0.20f, 1.0f });
         disabledColor = new GradientFillColor(c1, gdDisabled);

         // Rollover starts at 0.10 instead of 0.0, shifting the same three colors along the tab.
         ImmutableGradientDescriptor gdRollover = new ImmutableGradientDescriptor(colorSeq, new float[] { 0.10f, 0.40f, 1.0f });
         rolloverColor = new GradientFillColor(c1, gdRollover);
      }


   }


   /**
    * A specialization of a BackgroundFillUIResource which is used for tabbed pane top tabs.
    */
   private static class TabbedPaneTabTopBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Built like the bottom tab background, but the disabled fill is a two-stop gradient from c1
       * to c3.
       */
      public TabbedPaneTabTopBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0.02f, 0.10f);
         Color c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.60f, 0f, -0.15f);

         float[] fractions = new float[] { 0.0f, 0.30f, 1.0f };
         Color[] colorSeq = new Color[] { c2, c1, c3 };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(colorSeq, fractions);
         standardColor = new GradientFillColor(c1, gdStan);

         // Re-reads the theme's control color, so the selected fill is plain, not a gradient.
         selectedColor = theme.colorTheme.getStandardControlBackground();
         disabledColor = theme.colorTheme.getDisabledControlBackground();

         ImmutableGradientDescriptor gdDisabled = new ImmutableGradientDescriptor(new Color[] { c1, c3 }, new float[] { 0.0f, 1.0f });
         disabledColor = new GradientFillColor(c1, gdDisabled);

         ImmutableGradientDescriptor gdRollover = new ImmutableGradientDescriptor(colorSeq, new float[] { 0.10f, 0.40f, 1.0f });
         rolloverColor = new GradientFillColor(c1, gdRollover);

      }
   }


   /**
    * A specialization of a BackgroundFillUIResource which is used for menu and tool bars.
    */
   private static class MenuToolBarBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * A two-stop gradient from the c3 variant to the c2 variant, with the plain control color as
       * its base.
       */
      public MenuToolBarBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.10f, 0f, -0.05f);
         Color c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0f, 0.07f);

         float[] fractions = new float[] { 0.0f, 1.0f };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c3, c2 }, fractions);
         standardColor = new GradientFillColor(c1, gdStan);
         disabledColor = theme.colorTheme.getDisabledControlBackground();
      }


   }



   /**
    * A specialization of a BackgroundFillUIResource which is used for progress bar cells.
    */
   private static class ProgressBarCellBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Unlike most fills here, this starts from the theme's contrast color. c1, c3 and c2 run at
       * stops 0, 0.3 and 1.0.
       */
      public ProgressBarCellBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getContrastControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.20f, 0f, -0.17f);
         Color c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0f, 0.03f);

         float[] fractions = new float[] { 0.0f, 0.3f, 1.0f };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c1, c3, c2 }, fractions);
         standardColor = new GradientFillColor(c1, gdStan);
         disabledColor = theme.colorTheme.getDisabledControlBackground();
      }


   }

   /**
    * A specialization of a BackgroundFillUIResource which is used for scroll bar thumbs.
    */
   private static class ScrollBarThumbBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Built from the contrast color blended with the theme's light and shadow colors. c4 uses a
       * larger blend value than c2 and appears only in the rollover gradient.
       */
      public ScrollBarThumbBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getContrastControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.alphaBlend(theme.colorTheme.getLight(), c1, 48);
         Color c3 = ColorUtilities.alphaBlend(theme.colorTheme.getShadow(), c1, 32);
         Color c4 = ColorUtilities.alphaBlend(theme.colorTheme.getLight(), c1, 80);

         float[] fractions = new float[] { 0.0f, 0.2f, 1.0f };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c1, c2, c3 }, fractions);
         standardColor = new GradientFillColor(c1, gdStan);

         // Pressed reverses the standard color order and mirrors its middle stop, 0.2 becoming
         // 0.8.
         ImmutableGradientDescriptor gdPressed = new ImmutableGradientDescriptor(new Color[] { c3, c2, c1 }, new float[] { 0.0f, 0.8f, 1.0f });
         pressedColor = new GradientFillColor(c1, gdPressed);

         disabledColor = theme.colorTheme.getDisabledControlBackground();

         ImmutableGradientDescriptor gdRollover = new ImmutableGradientDescriptor(new Color[] { c1, c4, c3 }, new float[] { 0.0f, 0.2f, 1.0f });
         rolloverColor = new GradientFillColor(c1, gdRollover);
      }


   }


   /**
    * A specialization of a BackgroundFillUIResource which is used for progress bars.
    */
   private static class ProgressBarBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Runs from the c3 variant at 0 through the c2 variant at 0.7 to the plain control color at
       * 1.0.
       */
      public ProgressBarBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1 = standardColor;
         Color c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0f, 0.15f);
         Color c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.30f, 0f, -0.05f);

         float[] fractions = new float[] { 0.0f, 0.7f, 1.0f };

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c3, c2, c1 }, fractions);
         standardColor = new GradientFillColor(c1, gdStan);

         disabledColor = theme.colorTheme.getDisabledControlBackground();
      }


   }

   /**
    * A specialization of a BackgroundFillUIResource which is used for scroll bars.
    */
   private static class ScrollBarBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * The standard fill is based on c1, an HSL-modified variant of the control color, not on the
       * control color itself.
       */
      public ScrollBarBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1, c2, c3, c4, c5, c6;

         // Reads standardColor while it still holds the theme's control color from super.
         c1 = ColorUtilities.createHSLModifiedColor(standardColor, 0f, 0f, 0f, 0.0f, 0f, 0.50f);
         c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0f, 0.08f);
         c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.30f, 0f, -0.08f);

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c3, c2, c1 }, new float[] { 0.0f, 0.7f, 1.0f });
         standardColor = new GradientFillColor(c1, gdStan);

         // compute disabled color, based on the new standard gradient
         c4 = ColorUtilities.createHSLModifiedColor(standardColor, 0f, 0f, 0f, 0.0f, 0f, 0.80f);
         c5 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0.0f, 0f, 0.11f);
         c6 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.20f, 0f, -0.05f);

         ImmutableGradientDescriptor gdDisabled = new ImmutableGradientDescriptor(new Color[] { c6, c5, c4 }, new float[] { 0.0f, 0.7f, 1.0f });
         // The base color here is c4, unlike the other fills in this class, which use c1.
         disabledColor = new GradientFillColor(c4, gdDisabled);
      }


   }


   /**
    * A specialization of a BackgroundFillUIResource which is used for buttons objects. This
    * specialization defines the standard, rollover, pressed, selected and disabled fill types.
    */
   private static class ButtonBackground
      extends BackgroundFillColorUIResource
   {
      /** The theme that provided the background fill in use here. */
      private final DefaultAlloyBackgroundTheme theme;

      /**
       * Every color array is paired with a fractions array of the same length, in ascending order:
       * four stops for standard and rollover, three for pressed, two for selected.
       */
      public ButtonBackground(DefaultAlloyBackgroundTheme theme) {
         super(theme.colorTheme.getStandardControlBackground());
         this.theme = theme;

         Color c1, c2, c3, c4, c5, c6, c7, c8, c9, c11;

         c1 = standardColor;
         c2 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.4f, -.1f, 0.0f);
         c3 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0f, .06f, 0.0f);
         c4 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0f, .12f, 0.0f);

         c5 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0f, .08f, 0.0f);
         c6 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, 0f, .14f, 0.0f);
         c7 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -.5f, -.12f, 0.0f);

         c8 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.4f, 0f, -0.15f);
         c9 = ColorUtilities.createHSLModifiedColor(c1, 0f, 0f, 0f, -0.7f, 0f, -0.3f);

         // An alias of c1, used as the third rollover stop.
         c11 = c1;

         ImmutableGradientDescriptor gdStan = new ImmutableGradientDescriptor(new Color[] { c4, c3, c1, c2 }, new float[] { 0.0f, 0.25f, 0.6f, 1.0f });
         standardColor = new GradientFillColor(c1, gdStan);

         // compute rollover color
         ImmutableGradientDescriptor gdRollover = new ImmutableGradientDescriptor(new Color[] { c6, c5, c11, c7 }, new float[] { 0.0f, 0.25f, 0.6f, 1.0f });
         rolloverColor = new GradientFillColor(c1, gdRollover);

         // compute pressed color
         ImmutableGradientDescriptor gdPressed = new ImmutableGradientDescriptor(new Color[] { c2, c1, c3 }, new float[] { 0.0f, 0.7f, 1.0f });
         pressedColor = new GradientFillColor(c1, gdPressed);

         // compute selected color
         ImmutableGradientDescriptor gdSelected = new ImmutableGradientDescriptor(new Color[] { c9, c8 }, new float[] { 0.0f, 1.0f });
         selectedColor = new GradientFillColor(c1, gdSelected);

         // compute disabled color
         disabledColor = theme.colorTheme.getDisabledControlBackground();

         // compute the disabled color for a button that is selected and disabled
         ImmutableGradientDescriptor gdDisabledSelected = new ImmutableGradientDescriptor(new Color[] { ColorUtilities.createHSLModifiedColor(disabledColor, 0f, 0f, 0f, -0.3f, 0f, -0.1f), disabledColor }, new float[] { 0.0f, 0.7f });
         disabledSelectedColor = new GradientFillColor(disabledColor, gdDisabledSelected);
      }

   }

}
