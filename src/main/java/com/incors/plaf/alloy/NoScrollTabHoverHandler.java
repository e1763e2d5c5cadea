/*
 * Tracks which tab of an AlloyTabbedPaneUI_noscroll lies under the mouse, storing its index in
 * ui.hoveredTab with -1 for none. Each move or exit first copies the old index into this handler's
 * field and then writes the new one. When the two differ, the old and new tab rectangles in
 * ui.rects are marked dirty, so only those tabs repaint.
 */
package com.incors.plaf.alloy;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class NoScrollTabHoverHandler extends BasicTabbedPaneUI.MouseHandler implements MouseMotionListener {
   /**
    * Holds the index seen before the current event, kept only to compare with and repaint the old
    * tab.
    */
   int hoveredTab;
   private final AlloyTabbedPaneUI_noscroll ui;

   public NoScrollTabHoverHandler(AlloyTabbedPaneUI_noscroll ui) {
      // MouseHandler is an inner class of BasicTabbedPaneUI, so its constructor needs the
      // enclosing ui instance.
      ui.super();
      this.ui = ui;
      this.hoveredTab = -1;
   }

   public void mouseExited(MouseEvent event) {
      this.hoveredTab = this.ui.hoveredTab;
      this.ui.hoveredTab = -1;
      // This is false when nothing was hovered, so no repaint is queued.
      if (this.ui.hoveredTab != this.hoveredTab) {
         try {
            // An index beyond rects is caught and the repaint is skipped.
            RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), this.ui.rects[this.hoveredTab].x, this.ui.rects[this.hoveredTab].y, this.ui.rects[this.hoveredTab].width, this.ui.rects[this.hoveredTab].height);
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }
      }

   }

   public void mouseMoved(MouseEvent event) {
      this.hoveredTab = this.ui.hoveredTab;
      if (event.getSource() instanceof JTabbedPane) {
         this.ui.hoveredTab = this.ui.getTabAtLocation(event.getX(), event.getY());
         // A nonzero AlloyFlags.flag turns hover tracking off by forcing -1.
         if (AlloyFlags.flag != 0) {
            this.ui.hoveredTab = -1;
         }
      } else {
         this.ui.hoveredTab = -1;
      }

      // Moving from tab 1 to tab 2 marks rects[2] and rects[1] dirty, while moving within tab 2
      // queues nothing.
      if (this.ui.hoveredTab != this.hoveredTab) {
         try {
            if (this.ui.hoveredTab != -1) {
               RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), this.ui.rects[this.ui.hoveredTab].x, this.ui.rects[this.ui.hoveredTab].y, this.ui.rects[this.ui.hoveredTab].width, this.ui.rects[this.ui.hoveredTab].height);
            }
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }

         // This is a separate try, so a failed lookup for the new tab still lets the old tab
         // repaint.
         try {
            if (this.hoveredTab != -1) {
               RepaintManager.currentManager(event.getComponent()).addDirtyRegion((JComponent)event.getComponent(), this.ui.rects[this.hoveredTab].x, this.ui.rects[this.hoveredTab].y, this.ui.rects[this.hoveredTab].width, this.ui.rects[this.hoveredTab].height);
            }
         } catch (ArrayIndexOutOfBoundsException ignored) {
         }
      }

   }

   public void mouseDragged(MouseEvent event) {
   }
}
