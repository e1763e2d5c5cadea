/*
 * Hover handler for AlloyTabbedPaneUI that reads tab bounds through the static accessor
 * AlloyTabbedPaneUI.rects(ui). mouseMoved hit-tests with ui.getTabAtLocation and mouseExited
 * clears the hover. Both first save the prior index in previousRolloverTab, so the comparison and
 * repaint see the old and new values together. mouseDragged is empty, so dragging leaves the hover
 * unchanged.
 */
package com.incors.plaf.alloy;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tracks the tab under the mouse in ui.rolloverTab, with -1 meaning none. When the index changes,
 * the old and new tab rectangles are marked dirty.
 */
public class TabHoverHandler extends BasicTabbedPaneUI.MouseHandler implements MouseMotionListener {
   int previousRolloverTab;
   private final AlloyTabbedPaneUI ui;

   public TabHoverHandler(AlloyTabbedPaneUI ui) {
      // Binds the inner MouseHandler superclass to this ui instance.
      ui.super();
      this.ui = ui;
      this.previousRolloverTab = -1;
   }

   public void mouseExited(MouseEvent event) {
      this.previousRolloverTab = this.ui.rolloverTab;
      this.ui.rolloverTab = -1;
      // This is false when rolloverTab was already -1, so exiting with no tab hovered repaints
      // nothing.
      if (this.ui.rolloverTab != this.previousRolloverTab) {
         try {
            RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].x, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].y, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].width, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].height);
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }
      }

   }

   public void mouseMoved(MouseEvent event) {
      this.previousRolloverTab = this.ui.rolloverTab;
      // Events from any other source clear the hover instead of being hit-tested.
      if (event.getSource() instanceof JTabbedPane) {
         this.ui.rolloverTab = this.ui.getTabAtLocation(event.getX(), event.getY());
         // A nonzero AlloyFlags.flag suppresses hover by resetting the index to -1.
         if (AlloyFlags.flag != 0) {
            this.ui.rolloverTab = -1;
         }
      } else {
         this.ui.rolloverTab = -1;
      }

      // Moving from tab 0 to empty space gives -1, so only the second block runs and marks
      // rects[0] dirty.
      if (this.ui.rolloverTab != this.previousRolloverTab) {
         try {
            if (this.ui.rolloverTab != -1) {
               // An index past the end of rects is caught below, and only this repaint is skipped.
               RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), AlloyTabbedPaneUI.rects(this.ui)[this.ui.rolloverTab].x, AlloyTabbedPaneUI.rects(this.ui)[this.ui.rolloverTab].y, AlloyTabbedPaneUI.rects(this.ui)[this.ui.rolloverTab].width, AlloyTabbedPaneUI.rects(this.ui)[this.ui.rolloverTab].height);
            }
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }

         try {
            if (this.previousRolloverTab != -1) {
               RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].x, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].y, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].width, AlloyTabbedPaneUI.rects(this.ui)[this.previousRolloverTab].height);
            }
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }
      }

   }

   public void mouseDragged(MouseEvent event) {
   }
}
