/*
 * Builds the gradient fills that the Glass look hands out for buttons, scroll bar thumbs, progress
 * cells and tabbed-pane tabs. Each getter creates its fill on the first call, keeps it in a field
 * and returns that same instance afterwards. Several getters forward to another getter, so those
 * components share one object. Each fill is a nested static class whose constructor reads
 * owner.colorTheme and sets the inherited state fields to flat colors or GradientFillColor stops.
 * Because of that read, colorTheme must be non-null before the first getter call.
 */
package com.incors.plaf.alloy.themes.glass;

import com.incors.plaf.BackgroundFillColorUIResource;
import com.incors.plaf.GradientFillColor;
import com.incors.plaf.ImmutableGradientDescriptor;
import com.incors.plaf.alloy.AlloyColorTheme;
import com.incors.plaf.alloy.DefaultAlloyBackgroundTheme;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

public class GlassBackgroundTheme extends DefaultAlloyBackgroundTheme
{
    /**
     * Each cached fill is null until its getter first builds it; after that the getter returns the
     * stored instance unchanged.
     */
    private ColorUIResource buttonBackground;
    private ColorUIResource scrollBarThumbBackground;
    private ColorUIResource tabbedPaneTabTopBackground;
    private ColorUIResource tabbedPaneTabBottomBackground;

    public GlassBackgroundTheme(AlloyColorTheme colorTheme)
    {
        super(colorTheme);
    }

    /**
     * Toggle and arrow buttons forward here, so all three kinds of button share this single fill
     * instance.
     */
    public ColorUIResource getButtonBackground()
    {
        if (buttonBackground == null)
        {
            buttonBackground = new ButtonBackground(this);
        }

        return buttonBackground;
    }

    public ColorUIResource getToggleButtonBackground()
    {
        return getButtonBackground();
    }

    public ColorUIResource getArrowButtonBackground()
    {
        return getButtonBackground();
    }

    /**
     * The progress bar cell getter forwards here, so progress cells are drawn with the scroll bar
     * thumb's blue gradients.
     */
    public ColorUIResource getScrollBarThumbBackground()
    {
        if (scrollBarThumbBackground == null)
        {
            scrollBarThumbBackground = new ScrollBarThumbBackground(this);
        }

        return scrollBarThumbBackground;
    }

    public ColorUIResource getProgressBarCellBackground()
    {
        return getScrollBarThumbBackground();
    }

    /**
     * Left and right tabs reuse the bottom-tab fill, so the left, right and bottom sides share one
     * instance.
     */
    public ColorUIResource getTabbedPaneTabLeftBackground()
    {
        return getTabbedPaneTabBottomBackground();
    }

    public ColorUIResource getTabbedPaneTabRightBackground()
    {
        return getTabbedPaneTabBottomBackground();
    }

    public ColorUIResource getTabbedPaneTabBottomBackground()
    {
        if (tabbedPaneTabBottomBackground == null)
        {
            tabbedPaneTabBottomBackground = new TabbedPaneTabBottomBackground(this);
        }

        return tabbedPaneTabBottomBackground;
    }

    /**
     * Top tabs need their own fill because its gradient is the bottom one mirrored.
     */
    public ColorUIResource getTabbedPaneTabTopBackground()
    {
        if (tabbedPaneTabTopBackground == null)
        {
            tabbedPaneTabTopBackground = new TabbedPaneTabTopBackground(this);
        }

        return tabbedPaneTabTopBackground;
    }

//
// ButtonBackground
//

    private static class ButtonBackground extends BackgroundFillColorUIResource
    {
        private final GlassBackgroundTheme owner;

        /**
         * Each gradient below pairs every Color with the fraction at the same index, so the two
         * arrays are kept the same length. Every state uses the standard control background as its
         * base.
         */
        public ButtonBackground(GlassBackgroundTheme owner)
        {
            super(owner.colorTheme.getStandardControlBackground());

            this.owner = owner;

            ColorUIResource base = owner.colorTheme.getStandardControlBackground();

// Standard
  Color c0=new Color(239,243,246);  // 0.00
  Color c1=new Color(255,255,255);  // 0.13
  Color c2=new Color(232,235,239);  // 0.25
  Color c3=new Color(229,233,237);  // 0.50
  Color c4=new Color(255,255,255);  // 0.80

    // standard | c0 0.00 | c1 0.13 | c2 0.25 | c3 0.50 | c4 0.80 |

            standardColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c0,c1,c2,c3,c4},
			new float[]{0.00f,0.13f,0.25f,0.50f,0.80f}
                )
            );

// Pressed
  Color c5=new Color(219,223,227);	// 0.00
  Color c6=new Color(255,255,255);	// 0.08
  Color c7=new Color(226,230,234);	// 0.15
  Color c8=new Color(217,221,225);	// 0.32
  Color c9=new Color(217,221,225);	// 0.65
 Color c10=new Color(255,255,255);	// 0.93

    // pressed | c5  0.00 | c6  0.08 | c7  0.15 | c8  0.32 | c9  0.65 | c10 0.93 |

	    pressedColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c5,c6,c7,c8,c9,c10},
                    	new float[]{0.00f,0.08f,0.15f,0.32f,0.65f,0.93f}
                )
            );


// Selected
 Color c11=new Color(213,218,222);	// 0.00
 Color c12=new Color(255,255,255);	// 0.08
 Color c13=new Color(217,222,227);	// 0.15
 Color c14=new Color(206,211,216);	// 0.32
 Color c15=new Color(206,211,216);	// 0.65
 Color c16=new Color(255,255,255);	// 0.93

 // selected | c11 0.00 | c12 0.08 | c13 0.15 | c14 0.32 | c15 0.65 | c16 0.93 |

	    selectedColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c11,c12,c13,c14,c15,c16},
                        new float[]{0.00f,0.08f,0.15f,0.32f,0.65f,0.93f}
                )
            );


// Rollover
 Color c17=new Color(255,255,255);	// 0.15
 Color c18=new Color(235,239,243);	// 0.25
 Color c19=new Color(233,236,240);	// 0.49
 Color c20=new Color(255,255,255);	// 0.78

// rollover | c17 0.15 | c18 0.25 | c19 0.49 | c20 0.78 |

	    rolloverColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c17,c18,c19,c20},
			new float[]{0.15f,0.25f,0.49f,0.78f}
                )
            );


// Disabled
            disabledColor = owner.colorTheme.getDisabledControlBackground();

// Disabled selected
            Color disabledSelectedLightColor = ColorUtilities.alphaBlend(owner.colorTheme.getShadow(),disabledColor,20);
            Color disabledSelectedDarkColor  = disabledColor;

            disabledSelectedColor = new GradientFillColor(
                disabledColor,
                new ImmutableGradientDescriptor(
			new Color[]{disabledSelectedLightColor,disabledSelectedDarkColor},
			new float[]{0.2f,0.7f}
                )
            );
        }


    }

//
// ScrollBarThumbBackground
//

    private static class ScrollBarThumbBackground extends BackgroundFillColorUIResource
    {
        private final GlassBackgroundTheme owner;

        /**
         * Standard, rollover and pressed use the same five fractions (0.00, 0.07, 0.45, 0.80,
         * 1.00), so these three states differ only in their blue colors. No selected or
         * disabled-selected color is assigned here.
         */
        public ScrollBarThumbBackground(GlassBackgroundTheme owner)
        {
            super(owner.colorTheme.getStandardControlBackground());

            this.owner = owner;

            Color base = standardColor;

// Standard
	Color c1=new Color(175,211,255);   // 0.00
	Color c2=new Color(188,227,255);   // 0.07
	Color c3=new Color(123,166,229);   // 0.45
    Color c4=new Color(130,217,255);   // 0.80
	Color c5=new Color(122,194,255);   // 1.00

    // standard | c1 0.00 | c2 0.07 | c3 0.45 | c4 0.80 | c5 1.00 |

            standardColor = new GradientFillColor(
              base,
              new ImmutableGradientDescriptor(
		new Color[]{c1,c2,c3,c4,c5},
		new float[]{0.00f,0.07f,0.45f,0.8f,1.0f}
              )
            );


// Rollover
   Color r1=new Color(165,222,255);   // 0.00
   Color r2=new Color(177,239,255);   // 0.07
   Color r3=new Color(118,173,234);   // 0.45
   Color r4=new Color(127,227,255);   // 0.80
   Color r5=new Color(118,205,255);   // 1.00

// rollover | r1 0.00 | r2 0.07 | r3 0.45 | r4 0.80 | r5 1.00 |

            rolloverColor = new GradientFillColor(
				base,
                new ImmutableGradientDescriptor(
			new Color[]{r1,r2,r3,r4,r5},
			new float[]{0.00f,0.07f,0.45f,0.8f,1.0f}
                )
            );


// Pressed
    Color p1=new Color(174,233,255);   // 0.00
    Color p2=new Color(166,223,255);   // 0.07
    Color p3=new Color(121,175,234);   // 0.45
    Color p4=new Color(122,203,255);   // 0.80
    Color p5=new Color(124,225,255);   // 1.00

// pressed | p1 0.00 | p2 0.07 | p3 0.45 | p4 0.80 | p5 1.00 |

            pressedColor = new GradientFillColor(
				base,
                new ImmutableGradientDescriptor(
		new Color[]{p1,p2,p3,p4,p5},
		new float[]{0f,0.07f,0.45f,0.8f,1f}
                )
            );


// Disabled
            disabledColor = owner.colorTheme.getDisabledControlBackground();
        }
    }

//
// TabbedPaneTabBackground
//

    private static class TabbedPaneTabBottomBackground extends BackgroundFillColorUIResource
    {
        private final GlassBackgroundTheme owner;

        /**
         * These stops come from the theme rather than fixed RGB values. c1 and c2 blend the shadow
         * color into base with weights 24 and 48, c4 blends the light color into base with weight
         * 128, and c3 and c5 reuse c1. The tab therefore follows whatever color theme is supplied.
         */
        public TabbedPaneTabBottomBackground(GlassBackgroundTheme owner)
        {
            super(owner.colorTheme.getStandardControlBackground());

            this.owner = owner;

            ColorUIResource base = owner.colorTheme.getStandardControlBackground();

// Standard
        Color c0=base;
	Color c1=ColorUtilities.alphaBlend(owner.colorTheme.getShadow(),base,24);
	Color c2=ColorUtilities.alphaBlend(owner.colorTheme.getShadow(),base,48);
	Color c3=c1;
	Color c4=ColorUtilities.alphaBlend(owner.colorTheme.getLight(),base,128);
	Color c5=c1;

        // standard | c0 0.00 | c1 0.50 | c2 0.70 | c3 0.75 | c4 0.90 | c5 1.00 |

            standardColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c0,c1,c2,c3,c4,c5},
                	new float[]{0.00f,0.50f,0.70f,0.75f,0.90f,1.00f}
                                           )
                                     );
	    // Selected tabs get the flat base color, with no banding.
	    selectedColor = base;

// Disabled
            disabledColor = owner.colorTheme.getDisabledControlBackground();
        }
    }

    private static class TabbedPaneTabTopBackground extends BackgroundFillColorUIResource
    {
        private final GlassBackgroundTheme owner;

        /**
         * This uses the same colors as the bottom tab with the stops mirrored, so each bottom
         * fraction x appears here at 1 - x. For example, light c4 at 0.90 becomes c2 at 0.10,
         * shadow-48 at 0.70 becomes c4 at 0.30, and plain base moves from 0.00 to 1.00.
         */
        public TabbedPaneTabTopBackground(GlassBackgroundTheme owner)
        {
            super(owner.colorTheme.getStandardControlBackground());

            this.owner = owner;

            ColorUIResource base = owner.colorTheme.getStandardControlBackground();

// Standard
	Color c1=ColorUtilities.alphaBlend(owner.colorTheme.getShadow(),base,24);
	Color c2=ColorUtilities.alphaBlend(owner.colorTheme.getLight(),base,128);
	Color c3=c1;
	Color c4=ColorUtilities.alphaBlend(owner.colorTheme.getShadow(),base,48);
	Color c5=c1;
	Color c6=base;

  // standard | c1 0.00 | c2 0.10 | c3 0.25 | c4 0.30 | c5 0.50 | c6 1.00 |

            standardColor = new GradientFillColor(
                base,
                new ImmutableGradientDescriptor(
                        new Color[]{c1,c2,c3,c4,c5,c6},
			new float[]{0.00f,0.10f,0.25f,0.30f,0.50f,1.00f}
                                           )
                                     );
	    selectedColor = base;

// Disabled
            disabledColor = owner.colorTheme.getDisabledControlBackground();
        }
    }
}
