/*
 * Title pane for a top-level Frame or Dialog found from a JRootPane. It fills the TitlePaneBase
 * hooks from the window ancestor's title, activity and extended state. It closes the window by
 * dispatching WINDOW_CLOSING, and it iconifies, maximizes and restores by rewriting the Frame's
 * extended-state bits. refreshState registers a WindowHandler as both window and window-state
 * listener plus a PropertyHandler; reset removes those same instances, and releaseResources
 * removes them and drops the root pane and window.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class WindowTitlePane extends TitlePaneBase {
   private JRootPane rootPane;
   private Window window;
   private WindowHandler windowListener;
   private PropertyHandler windowPropertyListener;
   private final Icon titleIcon;
   private final Icon inactiveTitleIcon;

   public WindowTitlePane(JRootPane root) {
      this.rootPane = root;
      // The ancestor is looked up only once, here; it is null if the root pane is not yet in a
      // window, and then refreshState registers nothing and the null-checked queries return false
      // or null.
      this.window = SwingUtilities.getWindowAncestor(this.rootPane);
      // Frames get windowState 1 and dialogs 2; any other window keeps the base class value.
      if (this.window instanceof Frame) {
         this.windowState = 1;
      } else if (this.window instanceof Dialog) {
         this.windowState = 2;
      }

      Object paletteProp = this.rootPane.getClientProperty("JRootPane.isPalette");
      if (paletteProp instanceof Boolean) {
         this.paletteMode = (Boolean)paletteProp;
      }

      this.titleIcon = UIManager.getIcon("RootPane.titleIcon");
      this.inactiveTitleIcon = UIManager.getIcon("RootPane.titleInactiveIcon");
      this.initialize();
   }

   protected void refreshPaint() {
      if (this.window != null) {
         // 201 is WindowEvent.WINDOW_CLOSING
         this.window.dispatchEvent(new WindowEvent(this.window, 201));
      }

   }

   /**
    * A window image from AlloyUtilities is drawn scaled to 16x16; without one, the active or
    * inactive UIManager title icon is painted at its own size.
    */
   protected void paintTitleDecor(Graphics g, int x, int y) {
      boolean fallThrough = AlloyConfig.fallThrough;
      Image icon = AlloyUtilities.getWindowImage(this.window);
      if (icon != null) {
         g.drawImage(icon, x, y, 16, 16, null);
         if (!fallThrough) {
            return;
         }
      }

      if (this.isActive()) {
         this.titleIcon.paintIcon(this.menuBar, g, x, y);
         if (!fallThrough) {
            return;
         }
      }

      this.inactiveTitleIcon.paintIcon(this.menuBar, g, x, y);
   }

   /**
    * Fixed at 16 to match the 16x16 image drawn by paintTitleDecor.
    */
   protected int getTitleHeight() {
      return 16;
   }

   /**
    * Only Frame and Dialog carry a title; any other window, or none, yields null.
    */
   protected String getTitle2() {
      if (this.window instanceof Frame) {
         return ((Frame)this.window).getTitle();
      } else {
         return this.window instanceof Dialog ? ((Dialog)this.window).getTitle() : null;
      }
   }

   protected ComponentOrientation getTitleOrientation() {
      return this.window.getComponentOrientation();
   }

   protected boolean isActive() {
      return this.window != null ? this.window.isActive() : false;
   }

   protected boolean isClosable() {
      return this.windowState == 1 || this.windowState == 2;
   }

   protected boolean isIconifiable() {
      return this.window instanceof Frame;
   }

   /**
    * Tests the ICONIFIED bit (1) of the extended state; non-frame windows always give false.
    */
   protected boolean isWindowMaximized() {
      if (this.window instanceof Frame) {
         int state = ((Frame)this.window).getExtendedState();
         return (state & 1) == 1;
      } else {
         return false;
      }
   }

   protected boolean isMaximizable() {
      if (this.window instanceof Frame) {
         // Maximizing needs a resizable frame and a toolkit that supports MAXIMIZED_BOTH (6).
         return ((Frame)this.window).isResizable() && Toolkit.getDefaultToolkit().isFrameStateSupported(6);
      } else {
         return false;
      }
   }

   protected boolean isFrameMaximized() {
      if (this.window instanceof Frame) {
         int state = ((Frame)this.window).getExtendedState();
         // Maximized means both maximized bits are set while the frame is not iconified; for
         // example, state 6 gives true and state 7 gives false.
         return (state & 1) == 0 && (state & 6) == 6;
      } else {
         return false;
      }
   }

   /**
    * ORs in ICONIFIED without clearing the maximized bits, so a maximized frame keeps that state
    * underneath.
    */
   protected void removeListeners() {
      if (this.window instanceof Frame) {
         Frame f = (Frame)this.window;
         f.setExtendedState(f.getExtendedState() | 1);
      }

   }

   protected void addListeners() {
      if (this.window instanceof Frame) {
         Frame f = (Frame)this.window;
         AlloyUtilities.prepareMaximize(f);
         f.setExtendedState(f.getExtendedState() | 6);
      }

   }

   protected void resetState() {
      if (this.window instanceof Frame) {
         Frame f = (Frame)this.window;
         int state = f.getExtendedState();
         // An iconified frame is first de-iconified by clearing only bit 1 (-2 is ~1), so it
         // returns to any maximized state it had and 7 becomes 6. With fallThrough off the call
         // stops there, and a second call is needed to go from 6 to 0.
         if ((state & 1) == 1) {
            f.setExtendedState(state & -2);
            if (!AlloyConfig.fallThrough) {
               return;
            }
         }

         // Clears the iconified bit and both maximized bits in the state read above.
         f.setExtendedState(state & -8);
      }

   }

   protected void refreshState() {
      if (this.window != null) {
         // One WindowHandler serves both listener kinds, so reset removes it from both lists.
         this.windowListener = new WindowHandler(this, null);
         this.window.addWindowListener(this.windowListener);
         this.window.addWindowStateListener(this.windowListener);
         this.windowPropertyListener = new PropertyHandler(this, null);
         this.window.addPropertyChangeListener(this.windowPropertyListener);
      }

   }

   /**
    * Removes the instances stored by refreshState; if the window was null, nothing was registered
    * and nothing is removed.
    */
   protected void reset() {
      if (this.window != null) {
         this.window.removeWindowListener(this.windowListener);
         this.window.removeWindowStateListener(this.windowListener);
         this.window.removePropertyChangeListener(this.windowPropertyListener);
      }

   }

   /**
    * Listeners are removed before the window reference is cleared, since reset needs it.
    */
   protected void releaseResources() {
      this.reset();
      this.rootPane = null;
      this.window = null;
   }

   protected Font getTitleFont() {
      return UIManager.getFont("RootPane.titleFont");
   }

   /**
    * windowState values 3 to 6 pick the information, question, warning and error dialog keys; any
    * other state, including frames and dialogs, uses RootPane.titleBackground.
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
         return UIManager.getColor("RootPane.titleBackground");
      }
   }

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
         return UIManager.getColor("RootPane.titleForeground");
      }
   }

   /**
    * The default branch reuses RootPane.titleBackground instead of a separate inactive key.
    */
   protected Color getInactiveBackground() {
      switch(this.windowState) {
      case 3:
         return UIManager.getColor("OptionPane.informationDialog.indicatorColor");
      case 4:
         return UIManager.getColor("OptionPane.questionDialog.indicatorColor");
      case 5:
         return UIManager.getColor("OptionPane.warningDialog.indicatorColor");
      case 6:
         return UIManager.getColor("OptionPane.errorDialog.indicatorColor");
      default:
         return UIManager.getColor("RootPane.titleBackground");
      }
   }

   /**
    * Static package accessor for the window; it returns null after releaseResources or when no
    * ancestor was found.
    */
   static Window getWindow(WindowTitlePane pane) {
      return pane.window;
   }
}
