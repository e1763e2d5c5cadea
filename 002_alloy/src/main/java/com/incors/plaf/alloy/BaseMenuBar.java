/*
 * Non-opaque, non-focusable menu bar for a TitlePaneBase that paints only the owner's
 * paintTitleDecor output at its origin. Its preferred size is the owner's getTitleHeight value as
 * width by TitlePaneBase.iconHeight, and its insets come from the owner class's static helpers.
 */
package com.incors.plaf.alloy;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JMenuBar;

class BaseMenuBar extends JMenuBar {
   private final TitlePaneBase owner;

   private BaseMenuBar(TitlePaneBase owner) {
      this.owner = owner;
   }

   @Override
   public void paint(Graphics g) {
      this.owner.paintTitleDecor(g, 0, 0);
   }

   /**
    * Minimum equals preferred, so layouts cannot shrink the bar below the decoration's size.
    */
   @Override
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   @Override
   public Dimension getPreferredSize() {
      return new Dimension(this.owner.getTitleHeight(), TitlePaneBase.iconHeight);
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
      return TitlePaneBase.getZeroInsets();
   }

   @Override
   public Insets getInsets(Insets invertedInsets) {
      return TitlePaneBase.toInsets(invertedInsets);
   }

   BaseMenuBar(TitlePaneBase owner, DelayedMenuMouseAdapter adapter) {
      this(owner);
   }
}
