/*
 * Paints the text of a menu item for the Alloy look. While the item paints, text antialiasing is
 * turned on if AlloyLookAndFeel reports it enabled, and the previous hint is restored afterwards.
 * The text colour is chosen from the item's state before the mnemonic-aware draw.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * AlloyMenuItemUI
 *
 * @see javax.swing.plaf.basic.BasicMenuItemUI
 */
public class AlloyMenuItemUI extends BasicMenuItemUI {
  public static ComponentUI createUI(JComponent c) {
    return new AlloyMenuItemUI();
  }

  public void paint(Graphics g, JComponent c) {
    // This stays null unless the hint was actually changed, so restoring happens only when needed.
    Object oldTextAA = null;

    if (AlloyLookAndFeel.isTextAntialiasingEnabled() && g instanceof Graphics2D) {
      oldTextAA = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

      if (oldTextAA != RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      } else {
        // Antialiasing was already on, so clearing this skips the restore below.
        oldTextAA = null;
      }
    }

    super.paint(g, c);

    if (oldTextAA != null) {
      ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAA);
    }
  }

  /**
   * The enabled check comes first, so a disabled item uses disabledForeground even when armed. An
   * armed item, or a selected JMenu, uses selectionForeground. Anything else uses the item's own
   * foreground.
   */
  protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
    ButtonModel model = menuItem.getModel();
    boolean isEnabled = model.isEnabled();
    FontMetrics fm = g.getFontMetrics();
    int mnemIndex = menuItem.getDisplayedMnemonicIndex();
    int textX = textRect.x;
    // Converts the top of the text rectangle to a baseline; for example, y 3 with an ascent of 12
    // draws at 15.
    int textY = textRect.y + fm.getAscent();
    ComponentOrientation orient = menuItem.getComponentOrientation();
    final Color fg;

    if (!isEnabled) {
      fg = disabledForeground;
    } else if (model.isArmed() || (menuItem instanceof JMenu && model.isSelected())) {
      fg = selectionForeground;
    } else {
      fg = menuItem.getForeground();
    }

    g.setColor(fg);
    AlloyUtils.drawStringUnderlineCharAt(g, text, mnemIndex, textX, textY, orient);
  }
}
