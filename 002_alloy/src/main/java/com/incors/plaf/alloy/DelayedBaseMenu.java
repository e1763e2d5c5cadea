/*
 * Menu button for a TitlePaneBase whose show requests start a 300 ms Swing Timer, with an
 * ActivationListener as its action, instead of opening the popup directly. A
 * DelayedMenuMouseAdapter is attached at construction. The static getOwner and
 * setPopupMenuVisibleNow let package code reach the owner and call JMenu's own setPopupMenuVisible
 * without going through the timer.
 */
package com.incors.plaf.alloy;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.Timer;

class DelayedBaseMenu extends JMenu {
   Timer popupTimer;
   private final TitlePaneBase owner;

   public DelayedBaseMenu(TitlePaneBase owner) {
      this.owner = owner;
      this.popupTimer = new Timer(300, new ActivationListener(this));
      this.addMouseListener(new DelayedMenuMouseAdapter(this));
   }

   @Override
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   @Override
   public Dimension getPreferredSize() {
      // Width is the larger of the icon width and the owner's title height, and height never drops
      // below the icon height; for example, a title height of 21 with an icon width of 16 gives a
      // width of 21.
      Dimension size = super.getPreferredSize();
      size.width = Math.max(TitlePaneBase.iconWidth, this.owner.getTitleHeight());
      size.height = Math.max(TitlePaneBase.iconHeight, size.height);
      return size;
   }

   @Override
   public boolean isOpaque() {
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

   /**
    * A show request that finds the timer already running is dropped, so repeated requests don't
    * restart the delay. A hide request stops the timer and hides the popup at once.
    */
   @Override
   public void setPopupMenuVisible(boolean b) {
      boolean fallThrough = AlloyConfig.fallThrough;
      if (b) {
         if (this.popupTimer.isRunning()) {
            return;
         }

         this.popupTimer.start();
         if (!fallThrough) {
            return;
         }
      }

      this.popupTimer.stop();
      super.setPopupMenuVisible(false);
   }

   static TitlePaneBase getOwner(DelayedBaseMenu menu) {
      return menu.owner;
   }

   // Shows or hides the popup directly, bypassing the delay timer.
   static void setPopupMenuVisibleNow(DelayedBaseMenu menu, boolean visible) {
      menu.superSetPopupMenuVisible(visible);
   }

   private void superSetPopupMenuVisible(boolean visible) {
      super.setPopupMenuVisible(visible);
   }
}
