/*
 * Keeps column cell renderers in step with the table's layout direction. When the table's
 * componentOrientation property changes, the current orientation is copied to each column renderer
 * that is itself an AWT Component. Columns whose renderer is null or not a Component are left
 * unchanged.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class TableOrientationListener implements PropertyChangeListener
{
  private final AlloyTableUI tableUI;

  private TableOrientationListener(AlloyTableUI paramTableUI)
  {
    tableUI = paramTableUI;
  }

  public void propertyChange(PropertyChangeEvent paramPropertyChangeEvent)
  {
    if ("componentOrientation".equals(paramPropertyChangeEvent.getPropertyName())) {
      ComponentOrientation localComponentOrientation = tableUI.table.getComponentOrientation();
      Enumeration localEnumeration = tableUI.table.getColumnModel().getColumns();
      // Pass the new orientation on to every column renderer that is a component
      while (localEnumeration.hasMoreElements())
      {
        TableColumn localTableColumn = (TableColumn)localEnumeration.nextElement();
        TableCellRenderer localTableCellRenderer = localTableColumn.getCellRenderer();
        if (localTableCellRenderer instanceof Component)
        {
          Component localComponent = (Component)localTableCellRenderer;
          localComponent.setComponentOrientation(localComponentOrientation);
        }
      }
    }
  }

  /**
   * The marker argument is ignored; it only gives this package-visible constructor a signature
   * distinct from the private one.
   */
  TableOrientationListener(AlloyTableUI tableui, EmptyMarkerTwo marker)
  {
    this(tableui);
  }
}
