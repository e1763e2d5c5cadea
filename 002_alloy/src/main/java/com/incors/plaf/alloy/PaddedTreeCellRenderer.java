/*
 * Tree cell renderer that pads one side by 3 pixels using one of two shared EmptyBorders, picked
 * by ComponentUtils.isRightToLeft. It re-picks the border when the orientation changes. Any border
 * that is not one of these two instances is left untouched, and in that case getPreferredSize
 * falls back to the superclass.
 */
package com.incors.plaf.alloy;

import java.awt.ComponentOrientation;
import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.incors.plaf.ComponentUtils;

/**
 * Padded Left and Right (respecting ltr/rtl orientation) tree cell renderer.
 */
public class PaddedTreeCellRenderer extends DefaultTreeCellRenderer {

  private Dimension preferredSizeOverride = null;
  /**
   * Static and compared by identity below, so a new but equal EmptyBorder would be treated as a
   * custom border.
   */
  private static final Border leftPaddingBorder = new EmptyBorder(0, 3, 0, 0);
  private static final Border rightPaddingBorder = new EmptyBorder(0, 0, 0, 3);

  public PaddedTreeCellRenderer() {
    // When AlloyConfig.controlFlag is set, this branch falls through and the left border replaces
    // the right one.
    if (ComponentUtils.isRightToLeft(this)) {
      setBorder(rightPaddingBorder);
      if (!AlloyConfig.controlFlag) {
        return;
      }
    }
    setBorder(leftPaddingBorder);
  }

  public void setComponentOrientation(ComponentOrientation orientation) {
    if (!orientation.equals(getComponentOrientation())) {
      super.setComponentOrientation(orientation);
      updateBorder();
    }
  }

  /**
   * Right-to-left with the left border swaps to the right one, and any other border returns
   * unchanged. Left-to-right swaps only the right border back.
   */
  private void updateBorder() {
    if (ComponentUtils.isRightToLeft(this)) {
      if (getBorder() != leftPaddingBorder) {
        return;
      }
      setBorder(rightPaddingBorder);
      if (!AlloyConfig.controlFlag) {
        return;
      }
    }
    if (getBorder() == rightPaddingBorder) {
      setBorder(leftPaddingBorder);
    }
  }

  /**
   * The value is kept locally and not passed to the superclass, so only getPreferredSize's
   * padded-border branch ever returns it.
   */
  public void setPreferredSize(Dimension preferredSize) {
    this.preferredSizeOverride = preferredSize;
  }

  public Dimension getPreferredSize() {
    // Use the size the UI says for padded trees, but not for customized renderers
    Border border = getBorder();
    if (border == rightPaddingBorder || border == leftPaddingBorder) {
      if (preferredSizeOverride != null) {
        return preferredSizeOverride;
      }
      Dimension s = null;
      if (ui != null) {
        s = ui.getPreferredSize(this);
      }
      if (s != null) {
        return s;
      }
    }
    return super.getPreferredSize();
  }

}
