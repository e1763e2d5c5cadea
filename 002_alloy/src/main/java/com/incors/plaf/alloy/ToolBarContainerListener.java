/*
 * Whenever a JToolBar.Separator is added to the watched container, asks the toolbar UI to update
 * that separator's orientation; other children are ignored.
 */
package com.incors.plaf.alloy;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.JToolBar;

class ToolBarContainerListener extends ContainerAdapter
{
  private final AlloyToolBarUI toolBarUI;

  private ToolBarContainerListener(AlloyToolBarUI ui)
  {
    toolBarUI = ui;
  }

  public void componentAdded(ContainerEvent paramContainerEvent)
  {
    if (paramContainerEvent.getChild() instanceof JToolBar.Separator) {
      JToolBar.Separator localSeparator = (JToolBar.Separator)paramContainerEvent.getChild();
      toolBarUI.updateSeparatorOrientation(localSeparator);
    }
  }

  /**
   * The tag argument is unused; it only selects this package-visible constructor.
   */
  ToolBarContainerListener(AlloyToolBarUI toolbarui, ToolBarListenerTag toolbarlistenertag)
  {
    this(toolbarui);
  }
}
