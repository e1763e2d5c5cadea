/*
 * Mouse handler bound to one AlloyTabbedPaneUI. On mouse movement or exit it saves the value from
 * _access$000 and passes a new value to _access$002: the result of _access$500 for the pointer's x
 * and y, or -1. If _access$000 then differs, it asks the RepaintManager to mark the rectangles at
 * the new and old indexes dirty. An out-of-range index is caught, so that repaint is simply
 * skipped.
 */
package com.incors.plaf.alloy;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class TabHoverHandler
    extends BasicTabbedPaneUI.MouseHandler
    implements MouseMotionListener {

  /**
   * Holds the _access$000 value from the start of the latest mouseMoved or mouseExited call. It is
   * -1 before the first event.
   */
  int lastTabIndex;
  private final AlloyTabbedPaneUI paneUI;

  public TabHoverHandler(AlloyTabbedPaneUI dockTabbedPaneUI) {
    // MouseHandler is an inner class of BasicTabbedPaneUI, so this qualified call makes the given
    // UI the handler's enclosing instance.
    dockTabbedPaneUI.super();
    this.paneUI = dockTabbedPaneUI;
    lastTabIndex = -1;
  }

  /**
   * Invoked when the mouse exits a component; repaints the tab that was
   * hovered before.
   */
  public void mouseExited(MouseEvent e) {
    lastTabIndex = AlloyTabbedPaneUI._access$000(paneUI);
    AlloyTabbedPaneUI._access$002(paneUI,-1);
    if (AlloyTabbedPaneUI._access$000(paneUI) != lastTabIndex) {
      try {
        // When lastTabIndex is -1 or past the arrays' end, indexing throws
        // ArrayIndexOutOfBoundsException. The catch then skips marking the region instead of
        // letting the exception leave the listener.
        RepaintManager.currentManager(e.getComponent()).addDirtyRegion(
            (JComponent) e.getComponent(),AlloyTabbedPaneUI._access$100(paneUI)[lastTabIndex].x,
            AlloyTabbedPaneUI._access$200(paneUI)[lastTabIndex].y,
            AlloyTabbedPaneUI._access$300(paneUI)[lastTabIndex].width,
            AlloyTabbedPaneUI._access$400(paneUI)[lastTabIndex].height);
      }
      catch(ArrayIndexOutOfBoundsException ex) {}
    }
  }

  /**
   * Invoked when a mouse button is pressed on a component and then 
   * dragged.
   */
  public void mouseDragged(MouseEvent e) {
  }

  /**
   * Invoked when the mouse has been moved on a component
   * (with no buttons down).
   */
  public void mouseMoved(MouseEvent e) {
    lastTabIndex = AlloyTabbedPaneUI._access$000(paneUI);
    if (e.getSource() instanceof JTabbedPane) {
      AlloyTabbedPaneUI._access$002(paneUI,AlloyTabbedPaneUI._access$500(paneUI,e.getX(),
              e.getY()));
      // When AlloyConfig.controlFlag is set, the value just computed is replaced by -1, the same
      // result as for a source that is not a JTabbedPane.
      if(AlloyConfig.controlFlag)
        AlloyTabbedPaneUI._access$002(paneUI,-1);
    }
    else
      AlloyTabbedPaneUI._access$002(paneUI,-1);

    if (AlloyTabbedPaneUI._access$000(paneUI) != lastTabIndex) {
      try {
        if (AlloyTabbedPaneUI._access$000(paneUI) != -1)
          RepaintManager.currentManager(e.getComponent()).addDirtyRegion(
              (JComponent) e.getComponent(),
              AlloyTabbedPaneUI._access$600(paneUI)[AlloyTabbedPaneUI._access$000(paneUI)].x, AlloyTabbedPaneUI._access$700(paneUI) [
              AlloyTabbedPaneUI._access$000(paneUI)].y, AlloyTabbedPaneUI._access$800(paneUI)[AlloyTabbedPaneUI._access$000(paneUI)].width,
              AlloyTabbedPaneUI._access$900(paneUI)[AlloyTabbedPaneUI._access$000(paneUI)].height);
      }
      catch(ArrayIndexOutOfBoundsException ex) {
      }
      // Kept in its own try so a failure for the new index does not stop the old tab being marked.
      // For example, moving from tab 2 to tab 0 marks both rectangles.
      try {
        if (lastTabIndex != -1)
          RepaintManager.currentManager(e.getComponent()).addDirtyRegion(
              (JComponent) e.getComponent(),AlloyTabbedPaneUI._access$1000(paneUI)[lastTabIndex].x,
              AlloyTabbedPaneUI._access$1100(paneUI)[lastTabIndex].y,AlloyTabbedPaneUI._access$1200(paneUI)[lastTabIndex].width,
              AlloyTabbedPaneUI._access$1300(paneUI)[lastTabIndex].height);
      }
      catch(ArrayIndexOutOfBoundsException ex) {
      }
    }
  }
}
