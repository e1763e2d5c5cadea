/*
 * Menu button for a TitlePane whose show requests start a 300 ms Swing Timer, driving a
 * PopupTimerAction, rather than opening the popup. A MenuClickAdapter is attached at construction.
 * The static setPopupMenuVisibleNow calls JMenu's own setPopupMenuVisible directly, skipping the
 * timer logic.
 */
package com.incors.plaf.alloy;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JMenu;
import javax.swing.Timer;

class DelayedMenu extends JMenu {
   Timer popupTimer;
   private final TitlePane owner;

   public DelayedMenu(TitlePane owner) {
      this.owner = owner;
      this.popupTimer = new Timer(300, new PopupTimerAction(this));
      this.addMouseListener(new MenuClickAdapter(this));
   }

   @Override
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   @Override
   public Dimension getPreferredSize() {
      // Width is the larger of TitlePane.iconWidth and the owner's icon width, and height is at
      // least TitlePane.iconHeight, so the button never renders smaller than the icon.
      Dimension size = super.getPreferredSize();
      size.width = Math.max(TitlePane.iconWidth, this.owner.getIconWidth());
      size.height = Math.max(TitlePane.iconHeight, size.height);
      return size;
   }

   @Override
   public boolean isOpaque() {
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

   /**
    * A repeated show request while the timer runs is ignored rather than restarting the delay.
    * Hiding stops the timer and closes the popup immediately.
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

   // Shows or hides the popup directly, bypassing the delay timer.
   static void setPopupMenuVisibleNow(DelayedMenu menu, boolean visible) {
      menu.superSetPopupMenuVisible(visible);
   }

   private void superSetPopupMenuVisible(boolean visible) {
      super.setPopupMenuVisible(visible);
   }
}
