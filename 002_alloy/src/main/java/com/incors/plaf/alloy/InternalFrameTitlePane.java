/*
 * Title pane for a JInternalFrame that fills the TitlePaneBase hooks from the frame's icon, title,
 * selection and closable, iconifiable and maximizable flags. It maps the window-action hooks onto
 * the frame's setIcon, setMaximum and doDefaultCloseAction. Colours and font come from UIManager,
 * and windowState values 3 to 6 switch to the OptionPane dialog keys. refreshState attaches a
 * FrameTitleListener that reset detaches; releaseResources detaches it and drops the frame.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;

public class InternalFrameTitlePane extends TitlePaneBase {
   /**
    * Null when constructed with null or after releaseResources; the null-checked queries then
    * return false or null.
    */
   private JInternalFrame frame;
   private Icon frameIcon;
   private Icon inactiveFrameIcon;
   protected PropertyChangeListener framePropertyListener;

   public InternalFrameTitlePane(JInternalFrame frame) {
      this.frame = frame;
      // A null frame leaves windowState and paletteMode at whatever values the base class gives
      // them.
      if (frame != null) {
         this.windowState = 1;
         Object paletteProp = frame.getClientProperty("JInternalFrame.isPalette");
         // Palette mode is taken only when the client property holds a Boolean; any other value
         // leaves it unchanged.
         if (paletteProp instanceof Boolean) {
            this.paletteMode = (Boolean)paletteProp;
         }
      }

      this.frameIcon = UIManager.getIcon("InternalFrame.icon");
      this.inactiveFrameIcon = UIManager.getIcon("InternalFrame.inactiveIcon");
      this.initialize();
   }

   /**
    * Runs the frame's default close action, and only when the frame reports itself closable.
    */
   protected void refreshPaint() {
      if (this.frame.isClosable()) {
         this.frame.doDefaultCloseAction();
      }

   }

   protected void paintTitleDecor(Graphics g, int x, int y) {
      boolean fallThrough = AlloyConfig.fallThrough;
      Icon icon = this.getCurrentIcon();
      // An ImageIcon taller than 16 pixels is scaled to 16 high with proportional width, so a
      // 32x24 image draws at 21x16 (32*16/24). Shorter icons are painted unscaled and centred in a
      // 16-pixel band; for example, a height of 12 gets an offset of 2.
      if (icon instanceof ImageIcon) {
         ImageIcon ii = (ImageIcon)icon;
         int h = icon.getIconHeight();
         if (h > 16) {
            int w = icon.getIconWidth() * 16 / h;
            g.drawImage(ii.getImage(), x, y, w, 16, null);
            if (!fallThrough) {
               return;
            }
         }

         ii.paintIcon(this.menuBar, g, x, y + (16 - h) / 2);
         if (!fallThrough) {
            return;
         }
      }

      // Other Icon implementations can't be rescaled here, so they are only centred vertically in
      // the same way.
      if (icon != null) {
         int iconHeight = icon.getIconHeight();
         icon.paintIcon(this.menuBar, g, x, y + (16 - iconHeight) / 2);
      }

   }

   /**
    * Returns the horizontal space the decoration takes, matching paintTitleDecor's scaling: 21 for
    * a 32x24 ImageIcon, the raw width otherwise, and 0 when there is no icon.
    */
   protected int getTitleHeight() {
      Icon icon = this.getCurrentIcon();
      if (icon instanceof ImageIcon) {
         int h = icon.getIconHeight();
         if (icon.getIconHeight() > 16) {
            int w = icon.getIconWidth() * 16 / h;
            return w;
         } else {
            return icon.getIconWidth();
         }
      } else if (icon != null) {
         return icon.getIconWidth();
      } else {
         return 0;
      }
   }

   /**
    * Prefers the frame's own icon; only when it has none does a UIManager default apply, chosen by
    * whether the frame is selected.
    */
   private Icon getCurrentIcon() {
      if (this.frame != null) {
         Icon currentIcon = this.frame.getFrameIcon();
         if (currentIcon == null) {
            currentIcon = this.isActive() ? this.frameIcon : this.inactiveFrameIcon;
         }

         return currentIcon;
      } else {
         return null;
      }
   }

   protected String getTitle2() {
      return this.frame == null ? null : this.frame.getTitle();
   }

   protected ComponentOrientation getTitleOrientation() {
      return this.frame.getComponentOrientation();
   }

   protected boolean isActive() {
      return this.frame == null ? false : this.frame.isSelected();
   }

   /**
    * True only when windowState is 1 or 2 and the frame is closable; any other windowState gives
    * false.
    */
   protected boolean isClosable() {
      return this.windowState == 1 || this.windowState == 2 ? (this.frame == null ? false : this.frame.isClosable()) : false;
   }

   protected boolean isIconifiable() {
      return this.frame == null ? false : this.frame.isIconifiable();
   }

   /**
    * Reports the frame's iconified state, read from isIcon.
    */
   protected boolean isWindowMaximized() {
      return this.frame == null ? false : this.frame.isIcon();
   }

   protected boolean isMaximizable() {
      return this.frame == null ? false : this.frame.isMaximizable();
   }

   protected boolean isFrameMaximized() {
      return this.frame == null ? false : this.frame.isMaximum();
   }

   protected boolean isResizeAllowed() {
      return true;
   }

   /**
    * Iconifies the frame; a veto from a vetoable-change listener is swallowed, leaving the frame
    * as it was.
    */
   protected void removeListeners() {
      try {
         this.frame.setIcon(true);
      } catch (PropertyVetoException ignored) {
      }

   }

   /**
    * Maximizes the frame, swallowing a veto in the same way.
    */
   protected void addListeners() {
      try {
         this.frame.setMaximum(true);
      } catch (PropertyVetoException ignored) {
      }

   }

   /**
    * With fallThrough off, each call undoes one step: a maximized frame is first un-maximized, and
    * only a non-maximized frame is de-iconified, so a frame that is both needs two calls.
    */
   protected void resetState() {
      try {
         if (this.frame.isMaximum()) {
            this.frame.setMaximum(false);
            if (!AlloyConfig.fallThrough) {
               return;
            }
         }

         if (this.frame.isIcon()) {
            this.frame.setIcon(false);
         }
      } catch (PropertyVetoException ignored) {
      }

   }

   /**
    * Stores the listener in a field so that reset can remove this same instance.
    */
   protected void refreshState() {
      this.framePropertyListener = new FrameTitleListener(this);
      this.frame.addPropertyChangeListener(this.framePropertyListener);
   }

   protected void reset() {
      this.frame.removePropertyChangeListener(this.framePropertyListener);
   }

   /**
    * The listener is removed before the frame is cleared, since reset needs the frame reference.
    */
   protected void releaseResources() {
      this.reset();
      this.frame = null;
   }

   protected Font getTitleFont() {
      return UIManager.getFont("InternalFrame.titleFont");
   }

   /**
    * windowState values 3 to 6 select the information, question, warning and error dialog keys;
    * any other state uses the internal frame key.
    */
   protected Color getActiveBackground() {
      switch(this.windowState) {
      case 3:
         return UIManager.getColor("OptionPane.informationDialog.titlePane.background");
      case 4:
         return UIManager.getColor("OptionPane.questionDialog.titlePane.background");
      case 5:
         return UIManager.getColor("OptionPane.warningDialog.titlePane.background");
      case 6:
         return UIManager.getColor("OptionPane.errorDialog.titlePane.background");
      default:
         return UIManager.getColor("InternalFrame.titleBackground");
      }
   }

   /**
    * Uses the same state-to-key mapping as the background, applied to the title text colour.
    */
   protected Color getActiveForeground() {
      switch(this.windowState) {
      case 3:
         return UIManager.getColor("OptionPane.informationDialog.titlePane.foreground");
      case 4:
         return UIManager.getColor("OptionPane.questionDialog.titlePane.foreground");
      case 5:
         return UIManager.getColor("OptionPane.warningDialog.titlePane.foreground");
      case 6:
         return UIManager.getColor("OptionPane.errorDialog.titlePane.foreground");
      default:
         return UIManager.getColor("InternalFrame.titleForeground");
      }
   }

   /**
    * State 1 is listed explicitly but resolves to the same key as the default branch.
    */
   protected Color getInactiveBackground() {
      switch(this.windowState) {
      case 1:
         return UIManager.getColor("InternalFrame.indicatorColor");
      case 3:
         return UIManager.getColor("OptionPane.informationDialog.indicatorColor");
      case 4:
         return UIManager.getColor("OptionPane.questionDialog.indicatorColor");
      case 5:
         return UIManager.getColor("OptionPane.warningDialog.indicatorColor");
      case 6:
         return UIManager.getColor("OptionPane.errorDialog.indicatorColor");
      default:
         return UIManager.getColor("InternalFrame.indicatorColor");
      }
   }

   /**
    * Keeps the tooltip in step with the title after painting. When the frame is iconified, any
    * tooltip is removed. When the painted text (displayedTitle) differs from the full title, for
    * example because it was shortened, the full title becomes the tooltip; when they match, the
    * tooltip is cleared. With fallThrough off, only the first matching case runs.
    */
   public void paintComponent(Graphics g) {
      boolean fallThrough = AlloyConfig.fallThrough;
      super.paintComponent(g);
      String tip = this.getToolTipText();
      if (this.isWindowMaximized()) {
         if (tip == null) {
            return;
         }

         this.setToolTipText((String)null);
         if (!fallThrough) {
            return;
         }
      }

      String title = this.getTitle2();
      // A missing title is compared as empty text.
      if (title == null) {
         title = "";
      }

      if (!title.equals(this.displayedTitle)) {
         // Skips setToolTipText when the tooltip already shows the full title.
         if (title.equals(tip)) {
            return;
         }

         this.setToolTipText(title);
         if (!fallThrough) {
            return;
         }
      }

      if (tip != null) {
         this.setToolTipText((String)null);
      }

   }

   /**
    * Static package accessor for the frame; it returns null after releaseResources.
    */
   static JInternalFrame getFrame(InternalFrameTitlePane pane) {
      return pane.frame;
   }
}
