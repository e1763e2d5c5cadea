/*
 * Installs, paints and measures toggle buttons for the Alloy look and feel, with special handling
 * when the button sits directly in a JToolBar. createUI hands one shared UI object to every
 * button, so per-button data lives either on the button or in static weak maps keyed by the
 * button. installUI, installListeners and setRolloverEnabled configure a button, and uninstallUI
 * and uninstallListeners undo that configuration. At paint time update fills the background and
 * then calls paint, which lays out icon and text and delegates to paintIcon, paintText and
 * paintFocus. The size getters pass the button's icon-text gap and insets to
 * AlloyUtils.getButtonSize.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalToggleButtonUI;
import javax.swing.text.View;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;
import com.incors.plaf.alloy.AlloyButtonUI.AlloyButtonListener;

public class AlloyToggleButtonUI extends MetalToggleButtonUI {
  /**
   * One instance serves every button, so its rectangles, insets cache and toolbar colour are
   * shared by all of them.
   */
  private static final AlloyToggleButtonUI sharedInstance = new AlloyToggleButtonUI();
  /**
   * Maps each button to its rollover setting from before this UI changed it, so uninstallUI can
   * restore it; weak keys let the entries vanish when a button is garbage collected.
   */
  private static final Map originalRolloverStates = new WeakHashMap();
  private static final Map weakCache = new WeakHashMap();
  /**
   * Scratch object that c.getInsets refills on each size query, which avoids a new Insets per
   * call.
   */
  private Insets insetsCache = new Insets(0, 0, 0, 0);
  /**
   * Scratch rectangles that paint resets and refills for every button it paints, and that are then
   * handed to paintIcon, paintText and paintFocus.
   */
  Rectangle iconRect = new Rectangle();
  Rectangle textRect = new Rectangle();
  Rectangle viewRect = new Rectangle();
  /**
   * Read in installDefaults and used by update to fill a selected, enabled toolbar button.
   */
  private Color toolBarSelectedBackground;

  /**
   * Every button gets the same instance regardless of c.
   */
  public static ComponentUI createUI(JComponent c) {
    return sharedInstance;
  }
  
  public void installUI(JComponent c) {
    super.installUI(c);
    if (c instanceof AbstractButton) {
      AbstractButton b = (AbstractButton)c;

      // Must run before the toolbar checks below, since it also depends on the current parent
      // being a JToolBar.
      setRolloverEnabled(b);

      // our own toolbar properties
        if (b.getParent() instanceof JToolBar) {

            // custom margins for toolbars (we don't use the default ToggleButton.margin)
            if (b.getMargin() == null || b.getMargin() instanceof UIResource) {
                // Only margins that are null or came from the look and feel are replaced, so a
                // margin the application set itself is kept; a missing toolBarMargin key leaves
                // the margin unchanged.
                Insets margin = UIManager.getInsets("ToggleButton.toolBarMargin");
                if (margin != null)
                    b.setMargin(margin);
            }

            // center the button horizontally within the toolbar
            if (b.getAlignmentX() != JComponent.CENTER_ALIGNMENT)
                b.setAlignmentX(JComponent.CENTER_ALIGNMENT);

        }
    }  
  }

  /**
   * Puts back the rollover setting that setRolloverEnabled saved; buttons it never changed have no
   * map entry and are left alone.
   */
  public void uninstallUI(JComponent c) {
    super.uninstallUI(c);
    if (c instanceof AbstractButton) {
      AbstractButton b = (AbstractButton)c;
      
      // Boolean.FALSE can be compared by identity here because the stored value was autoboxed, and
      // autoboxing a false boolean yields that constant.
      Boolean original = (Boolean)originalRolloverStates.get(b);
      if (original != null) {
        b.setRolloverEnabled(original.booleanValue());
        if (original == Boolean.FALSE && b.getModel().isRollover()) {
          // switch rollover status off, otherwise it will disappear
          // and will thanks to setRolloverEnabled(false) never get reseted
          b.getModel().setRollover(false); 
        }
      }
    }
  }

  /**
   * The colour is stored on the shared instance, so each install re-reads the same UIManager key.
   */
  public void installDefaults(AbstractButton b) {
    super.installDefaults(b);
    // background for selected buttons within a toolbar
    toolBarSelectedBackground = UIManager.getColor("ToggleButton.toolBarSelectedBackground");
  }

  /**
   * The button listener made by createButtonListener is also added as a hierarchy listener, so it
   * hears when the button's parent changes.
   */
  protected void installListeners(AbstractButton b) {
    super.installListeners(b);

    // register our button listener as hierarchy listener, too
    AlloyButtonListener buttonListener = null;

    // the listener is either kept as client property or found among the change listeners
    if (CommonPlafUtilities.IS_JRE_1_3 || CommonPlafUtilities.IS_JRE_1_4) {
      buttonListener = (AlloyButtonListener)b.getClientProperty(this);
    } else {
      buttonListener = getButtonListener(b);
    }
    if (buttonListener != null) {
      b.addHierarchyListener(buttonListener);
    }
  }

  /**
   * Scans the change listeners from last to first and returns the first AlloyButtonListener found,
   * or null if there is none; when AlloyFlags.fillFlag is nonzero only the last listener is
   * checked.
   */
  static AlloyButtonListener getButtonListener(AbstractButton b) {
    ChangeListener[] listeners = b.getChangeListeners();
    if (listeners != null) {
      for (int i=listeners.length-1;i>=0;i--) {
        if (listeners[i] instanceof AlloyButtonListener) {
          return (AlloyButtonListener)listeners[i];
        }
        if (AlloyFlags.fillFlag != 0)
          break;
      }
    }
    return null;
  }
  
  /**
   * Removes the hierarchy listener before the superclass removes its own listeners, looking the
   * listener up the same way installListeners found it.
   */
  protected void uninstallListeners(AbstractButton b) {
    AlloyButtonListener buttonListener = null;
    if (CommonPlafUtilities.IS_JRE_1_3 || CommonPlafUtilities.IS_JRE_1_4) {
      buttonListener = (AlloyButtonListener)b.getClientProperty(this);
      if (AlloyFlags.fillFlag != 0)
        buttonListener = getButtonListener(b);
    } else {
      buttonListener = getButtonListener(b);
    }
    if (buttonListener != null) {
      b.removeHierarchyListener(buttonListener);
    }
    super.uninstallListeners(b);
  }

  /**
   * Returning AlloyButtonListener is what lets installListeners and getButtonListener find it
   * again by type.
   */
  protected BasicButtonListener createButtonListener(AbstractButton b) {
    return new AlloyButtonListener(b);
  }

  /**
   * Decides whether rollover should be on and changes the button only when its current setting
   * differs. Inside a JToolBar rollover follows the toolbar's isRolloverIconEffect or
   * isRolloverBorderEffect client property; elsewhere it follows the UIManager key
   * ToggleButton.isRollover, and only an exact Boolean.TRUE counts as on.
   */
  protected static void setRolloverEnabled(AbstractButton b) {
    boolean buttonRollover = b.isRolloverEnabled();
    boolean rolloverShouldBeEnabled;
    
    Container parent = b.getParent();
    if (parent instanceof JToolBar) {
      rolloverShouldBeEnabled = 
        (((JToolBar)parent).getClientProperty("isRolloverIconEffect") == Boolean.TRUE ||
         ((JToolBar)parent).getClientProperty("isRolloverBorderEffect") == Boolean.TRUE);
      if (AlloyFlags.fillFlag != 0) {
        rolloverShouldBeEnabled = UIManager.get("ToggleButton.isRollover") == Boolean.TRUE;
      }
    } else {
      rolloverShouldBeEnabled = UIManager.get("ToggleButton.isRollover") == Boolean.TRUE;
    }
    
    if (buttonRollover != rolloverShouldBeEnabled) {
      // Only the first change is recorded, so installing the UI again does not overwrite the
      // button's true original value.
      if (!originalRolloverStates.containsKey(b)) {
        // backup for restoring when uninstalling the look and feel
        originalRolloverStates.put(b, b.isRolloverEnabled());
      }
      b.setRolloverEnabled(rolloverShouldBeEnabled);
    }
  }

    /**
     * Fills the background when the button is opaque or its content area is filled, then always
     * paints the label. A toolbar button whose background is a UIResource first gets the toolbar's
     * own background painted behind it; after that, only a selected and enabled one also gets
     * toolBarSelectedBackground, which skips the general state-based fill further down.
     */
    public void update(Graphics g, JComponent c) {

        boolean isSelected = c instanceof AbstractButton ? ((AbstractButton)c).getModel().isSelected() : false;

        if (c.isOpaque() || (c instanceof AbstractButton && ((AbstractButton)c).isContentAreaFilled())) {

            // check for button within a toolbar to paint respective background
            Container parent = c.getParent();
            Color backg = c.getBackground();

            // A background the application set itself is not a UIResource, so such buttons skip
            // this branch and use the general fill below.
            if (parent instanceof JToolBar && backg instanceof UIResource) {
                // paint the toolbar background behind the button, so that all buttons look uniform
                toolbar: {
                    // paint parent
                    Color parentBackground = null;
                    // When the toolbar is transparent its background is not painted, and the
                    // button's own background is painted instead.
                    if (parent.isOpaque()) {
                        parentBackground = parent.getBackground();

                        if (parentBackground instanceof Background) {
                            Background colorScheme = (Background)parentBackground;
                            if (parent.isEnabled()) {
                              parentBackground = colorScheme.getStandardColor();
                              if (AlloyFlags.fillFlag != 0) {
                                parentBackground = colorScheme.getDisabledColor();
                              }
                            } else {
                              // when disabled use the disabled color
                              parentBackground = colorScheme.getDisabledColor();
                            }
                        }

                        // A null toolbar colour leaves the toolbar block without painting the
                        // button's own background either.
                        if (parentBackground == null)
                            break toolbar;

                        if (parentBackground instanceof Fill) {
                          // Passing the negated button position shifts the fill so it spans the
                          // whole toolbar; for a button at y=5 in a 40-pixel-high horizontal
                          // toolbar the gradient runs from -5 to 35 in button coordinates, so
                          // every button shows the same slice of it.
                          if (((JToolBar)parent).getOrientation() == JToolBar.HORIZONTAL) {
                            ((Fill)parentBackground).fillVertical(g,0,-c.getY(),c.getWidth(),parent.getHeight());
                            if (AlloyFlags.fillFlag == 0)
                              break toolbar;
                          }
                          ((Fill)parentBackground).fillHorizontal(g,-c.getX(),0,parent.getWidth(),c.getHeight());
                          if (AlloyFlags.fillFlag == 0)
                            break toolbar;
                        }
                        g.setColor(parentBackground);
                        g.fillRect(0, 0, c.getWidth(), c.getHeight());
                        if (AlloyFlags.fillFlag == 0)
                          break toolbar;
                    }
                    // paint component
                    parentBackground = c.getBackground();

                    // Reached when the toolbar is transparent; a Background scheme is reduced to
                    // its standard or disabled colour just as for the parent.
                    if (parentBackground instanceof Background) {
                      Background colorScheme = (Background)parentBackground;
                      if (c.isEnabled()) {
                        parentBackground = colorScheme.getStandardColor();
                        if (AlloyFlags.fillFlag != 0) {
                          parentBackground = colorScheme.getDisabledColor();
                        }
                      } else {
                        // when disabled use the disabled color
                        parentBackground = colorScheme.getDisabledColor();
                      }
                    }
                    if (parentBackground != null) {
                        g.setColor(parentBackground);
                        g.fillRect(0, 0, c.getWidth(), c.getHeight());
                    }
                }

                // only selected and enabled buttons get the selection background
                if ( (!isSelected || !c.isEnabled()) ) {
                  // Unselected or disabled toolbar buttons keep only the toolbar background and
                  // paint their label straight away.
                  paint(g, c);
                  return;
                }
                
                // The fill stays inside these insets; for example a 24x24 button with insets of 2
                // on every side is filled from (2,2) at 20x20.
                Insets insets = AlloyUtils.getNoInnerMarginBorderInsets(c, null);
                int x =               insets.left;
                int y =               insets.top;
                int w = c.getWidth()  -(insets.left + insets.right);
                int h = c.getHeight() -(insets.top + insets.bottom);

                if (toolBarSelectedBackground instanceof Fill) {
                    ((Fill)toolBarSelectedBackground).fillVertical(g,x,y,w,h);
                    if (AlloyFlags.fillFlag == 0) {
                      paint(g, c);
                      return;
                    }
                }
                g.setColor(toolBarSelectedBackground);
                g.fillRect(x,y,w,h);
                if (AlloyFlags.fillFlag == 0) {
                  paint(g, c);
                  return;
                }
            }
        
            // fill background
            Insets insets = AlloyUtils.getNoInnerMarginBorderInsets(c, null);
            // Same inset rectangle as the toolbar case above, reached by buttons outside a toolbar
            // or with a non-UIResource background.
            int x =               insets.left;
            int y =               insets.top;
            int w = c.getWidth()  -(insets.left + insets.right);
            int h = c.getHeight() -(insets.top + insets.bottom);

            Color background = backg;
            if (background != null) {
              fill: {
                // When enabled the first matching state wins: pressed, then selected, then
                // rollover, then the standard colour. A button that is enabled, selected and under
                // the mouse therefore gets the selected colour. A disabled button gets the
                // disabled-selected colour if selected, otherwise the disabled colour.
                if (background instanceof Background) {
                  Background colorScheme = (Background)background;

                  // normal background
                  if (c.isEnabled()) {
                      if (c instanceof AbstractButton && ((AbstractButton)c).getModel().isPressed()) {
                        background = colorScheme.getPressedColor();
                        if (AlloyFlags.fillFlag == 0)
                          break fill;
                      }
                      if (isSelected) {
                        background = colorScheme.getSelectedColor();
                        if (AlloyFlags.fillFlag == 0)
                          break fill;
                      }
          
                      if (c instanceof AbstractButton && ((AbstractButton)c).getModel().isRollover()) {
                        background = colorScheme.getRolloverColor();
                        if (AlloyFlags.fillFlag == 0)
                          break fill;
                      }
                      background = colorScheme.getStandardColor();
                      if (AlloyFlags.fillFlag == 0)
                        break fill;
                  }

                  // override when disabled
                  if (isSelected) {
                    background = colorScheme.getDisabledSelectedColor();
                    if (AlloyFlags.fillFlag != 0)
                      background = colorScheme.getDisabledColor();
                  } else {
                    background = colorScheme.getDisabledColor();
                  }
                }
              }
              // A Fill paints a vertical gradient over the inset rectangle; any other colour is a
              // plain rectangle fill.
              if (background instanceof Fill) {
                  ((Fill)background).fillVertical(g,x,y,w,h);
                  if (AlloyFlags.fillFlag != 0) {
                    g.setColor(background);
                    g.fillRect(x,y,w,h);
                  }
              } else {
                g.setColor(background);
                g.fillRect(x,y,w,h);
              }
            }
        }

        // Reached for buttons that are neither opaque nor content-filled too, so the label is
        // always drawn.
        paint(g, c);
    }

  /**
   * Lays out icon and text within the button's insets, then paints the icon, the text and the
   * focus ring, each only where it meets the clip.
   */
  public void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton) c;
    Dimension size = b.getSize();
    Insets i = b.getInsets();
    
    // The rectangles are reused across buttons, so they must be cleared before layoutCompoundLabel
    // fills them.
    textRect.setBounds(0,0,0,0);
    iconRect.setBounds(0,0,0,0);
    // For an 80x24 button with insets of 4 all round the view rectangle is (4,4,72,16).
    viewRect.setBounds(i.left, i.top, size.width - (i.right + i.left), size.height - (i.bottom + i.top));
    
    g.setFont(c.getFont());

    FontMetrics fm = g.getFontMetrics();
    String text;
    int defaultTextIconGap = 0;
    // JRE 1.3 has no getIconTextGap, so a zero gap is used there.
    if (!CommonPlafUtilities.IS_JRE_1_3) {
      defaultTextIconGap = b.getIconTextGap();
    }
    // Returns the text as it fits the view rectangle, which may be shorter than the button's text,
    // and sets iconRect and textRect as a side effect.
    text = SwingUtilities.layoutCompoundLabel(
      c,
      fm,
      b.getText(), 
      b.getIcon(), 
      b.getVerticalAlignment(),
      b.getHorizontalAlignment(),
      b.getVerticalTextPosition(),
      b.getHorizontalTextPosition(),
      viewRect,
      iconRect,
      textRect,
      defaultTextIconGap
    );
    
    // paint icon
    if (g.hitClip(iconRect.x, iconRect.y, iconRect.width, iconRect.height)) {
      paintIcon(g,b,iconRect);
    }
    
    // paint text
    if ((text != null) && !text.equals("") &&
      g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height)) {
      // HTML text is rendered by the View kept in the "html" client property; plain text is drawn
      // by paintText.
      View v = (View) b.getClientProperty("html");
      if (v != null) {
        v.paint(g, textRect);
        if (AlloyFlags.fillFlag != 0) {
          paintText(g, b, textRect, text);
        }
      } else {
        paintText(g, b, textRect, text);
      }
    }

    // paint focus
    if (b.hasFocus() && b.isFocusPainted()) {
      paintFocus(g,b,viewRect,textRect,iconRect);
    }
  }

  /**
   * Uses the foreground when the model is enabled and the disabled text colour otherwise,
   * underlining the displayed mnemonic character.
   */
  protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
    
    if (g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height)) {
      ButtonModel model = b.getModel();
      FontMetrics fm = g.getFontMetrics();
      int mnemonicIndex = b.getDisplayedMnemonicIndex();

      if (model.isEnabled()) {
        g.setColor(b.getForeground());
        if (AlloyFlags.fillFlag != 0) {
          g.setColor(getDisabledTextColor());
        }
      } else {
        g.setColor(getDisabledTextColor());
      }
      // The baseline is the top of the text rectangle plus the font ascent, for example 5 + 11 =
      // 16.
      AlloyUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent(), b.getComponentOrientation());
    }
  }

  /**
   * Toolbar buttons get no focus ring.
   */
  public void paintFocus (Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    if (!(b.getParent() instanceof JToolBar)) {
      int pad_xy = 3;
      int pad_wh = 6;
      // The ring is inset 3 pixels on each side, so a 100x30 button gets a rounded rectangle at
      // (3,3) sized 94x24; the view, text and icon rectangles are not used.
      AlloyUtils.draw2PixelRoundedRectangle(g, getFocusColor(), pad_xy, pad_xy, b.getWidth() - pad_wh, b.getHeight() - pad_wh);
    }
  }

    protected void paintIcon(Graphics g,AbstractButton b,Rectangle iconRect) {
        if (!g.hitClip(iconRect.x, iconRect.y, iconRect.width, iconRect.height))
            return;

        // Icon selection per button state is left to AlloyIconUtils; a null result means nothing
        // is painted.
        Icon icon = AlloyIconUtils.getIconForButton(b);

        if (icon == null)
            return;

        ButtonModel model = b.getModel();

        // While pressed and armed the icon is moved right and down by the text shift offset,
        // giving a pushed-in look.
        if (model.isPressed() && model.isArmed()) {
            icon.paintIcon(b,g,iconRect.x + getTextShiftOffset(),iconRect.y + getTextShiftOffset());
            if (AlloyFlags.fillFlag == 0)
              return;
        }
        icon.paintIcon(b,g,iconRect.x,iconRect.y);
    }

    /**
     * Overrides the inherited pressed painting with nothing, so the pressed fill is not painted
     * twice.
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
      // intentionally empty: the pressed state is painted in update()
    }

    /**
     * On JRE 1.3 the gap comes from the inherited defaultTextIconGap field, since the button has
     * no getIconTextGap there; later JREs use the button's own gap.
     */
    public Dimension getPreferredSize(JComponent c) {
      int defaultTextIconGap = 0;
      if (CommonPlafUtilities.IS_JRE_1_3) {
        defaultTextIconGap = this.defaultTextIconGap;
        if (AlloyFlags.fillFlag != 0)
          defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      } else {
        defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      }
      // Reuses the shared insets object instead of allocating one per size query.
      insetsCache = c.getInsets(insetsCache);
      // 1 = preferred size
      return AlloyUtils.getButtonSize((AbstractButton)c, 1, defaultTextIconGap, insetsCache);
    }

    public Dimension getMinimumSize(JComponent c) {
      int defaultTextIconGap = 0;
      if (CommonPlafUtilities.IS_JRE_1_3) {
        defaultTextIconGap = this.defaultTextIconGap;
        if (AlloyFlags.fillFlag != 0)
          defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      } else {
        defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      }
      insetsCache = c.getInsets(insetsCache);
      // 3 = minimum size
      return AlloyUtils.getButtonSize((AbstractButton)c, 3, defaultTextIconGap, insetsCache);
    }

    public Dimension getMaximumSize(JComponent c) {
      int defaultTextIconGap = 0;
      if (CommonPlafUtilities.IS_JRE_1_3) {
        defaultTextIconGap = this.defaultTextIconGap;
        if (AlloyFlags.fillFlag != 0)
          defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      } else {
        defaultTextIconGap = ((AbstractButton)c).getIconTextGap();
      }
      insetsCache = c.getInsets(insetsCache);
      // 2 = maximum size
      return AlloyUtils.getButtonSize((AbstractButton)c, 2, defaultTextIconGap, insetsCache);
    }

}
