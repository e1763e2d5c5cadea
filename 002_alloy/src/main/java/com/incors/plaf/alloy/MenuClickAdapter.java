/*
 * Mouse listener that each DelayedMenu attaches to itself at construction, holding a reference
 * back to that menu.
 */
package com.incors.plaf.alloy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenuClickAdapter extends MouseAdapter {
   private final DelayedMenu menu;

   MenuClickAdapter(DelayedMenu menu) {
      this.menu = menu;
   }

   public void mouseClicked(MouseEvent me) {
      if (me.getClickCount() == 2) {
      }

   }
}
