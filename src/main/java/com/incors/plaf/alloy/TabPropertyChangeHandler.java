/*
 * Adds handling for the isContentBorderPainted property to the basic tabbed-pane property
 * handling, setting ui.contentBorderPainted and repainting a showing pane.
 */
package com.incors.plaf.alloy;

import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class TabPropertyChangeHandler extends BasicTabbedPaneUI.PropertyChangeHandler {
   private final AlloyTabbedPaneUI ui;

   TabPropertyChangeHandler(AlloyTabbedPaneUI ui) {
      ui.super();
      this.ui = ui;
   }

   public void propertyChange(PropertyChangeEvent event) {
      // The base handling runs first for every property.
      super.propertyChange(event);
      if ("isContentBorderPainted".equals(event.getPropertyName())) {
         Object newValue = event.getNewValue();
         // Only the Boolean.FALSE instance or the string false in any case counts as false, and
         // other values turn the border on.
         if (newValue != Boolean.FALSE && (!(newValue instanceof String) || !"false".equalsIgnoreCase((String)newValue))) {
            this.ui.contentBorderPainted = true;
         } else {
            this.ui.contentBorderPainted = false;
            // A nonzero AlloyFlags.flag keeps the border on anyway.
            if (AlloyFlags.flag != 0) {
               this.ui.contentBorderPainted = true;
            }
         }

         if (AlloyTabbedPaneUI.tabPane(this.ui).isShowing()) {
            AlloyTabbedPaneUI.tabPane(this.ui).repaint();
         }
      }

   }

   /**
    * Package-level route to the one-argument constructor; the marker is not used.
    */
   TabPropertyChangeHandler(AlloyTabbedPaneUI ui, ConstructorMarker marker) {
      this(ui);
   }
}
