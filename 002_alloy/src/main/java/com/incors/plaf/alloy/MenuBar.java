/*
 * Transparent, non-focusable menu bar for a TitlePane that paints only the owner's icon at its
 * origin through paintIcon. It sizes itself to the owner's icon width by TitlePane.iconHeight, and
 * its insets come from TitlePane's static helpers.
 */
package com.incors.plaf.alloy;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JMenuBar;

class MenuBar extends JMenuBar {
   private final TitlePane owner;

   private MenuBar(TitlePane owner) {
      this.owner = owner;
   }

   @Override
   public void paint(Graphics g) {
      this.owner.paintIcon(g, 0, 0);
   }

   /**
    * Minimum equals preferred, so the bar cannot be squeezed below the icon's size.
    */
   @Override
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   @Override
   public Dimension getPreferredSize() {
      return new Dimension(this.owner.getIconWidth(), TitlePane.iconHeight);
   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   public boolean isFocusTraversable() {
      return false;
   }

   @Override
   public boolean isFocusable() {
      return false;
   }

   @Override
   public Insets getInsets() {
      return TitlePane.getZeroInsets();
   }

   @Override
   public Insets getInsets(Insets invertedInsets) {
      return TitlePane.adjustInsets(invertedInsets);
   }

   MenuBar(TitlePane owner, MenuClickAdapter adapter) {
      this(owner);
   }
}
