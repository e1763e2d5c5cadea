/*
 * Action listener that, when fired, marks the wrapped DelayedBaseMenu's popup as shown through its
 * static setPopupShown method.
 */
package com.incors.plaf.alloy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivationListener
  implements ActionListener
{
  private final DelayedBaseMenu popupHandler;

  ActivationListener(DelayedBaseMenu delayedbasemenu)
  {
    popupHandler = delayedbasemenu;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    DelayedBaseMenu.setPopupShown(popupHandler, true);
  }
}
