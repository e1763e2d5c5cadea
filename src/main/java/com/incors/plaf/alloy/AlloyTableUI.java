/*
 * Table UI that keeps column cell renderers in step with the table's component orientation. A
 * property listener is installed alongside the basic listeners and removed with them. Whenever
 * componentOrientation changes, it copies the table's orientation to each column renderer that is
 * an AWT Component.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AlloyTableUI extends BasicTableUI
{
    private PropertyChangeListener componentOrientationHandler;
  
    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyTableUI();
    }


/**
 * Install listeners: we need to add our ComponentOrientation handler
 * that sets the ComponentOrientation of the
 * table cell renderers to the ComponentOrientation of the table.
 */
    @Override
	protected void installListeners()
    {
        super.installListeners();
        componentOrientationHandler = new ComponentOrientationHandler();
        table.addPropertyChangeListener(componentOrientationHandler);
    }

    @Override
	protected void uninstallListeners()
    {
        super.uninstallListeners();
        // Null only if installListeners never ran, in which case there is nothing to remove.
        if (componentOrientationHandler != null)
        {
            table.removePropertyChangeListener(componentOrientationHandler);
        }
    }


    private class ComponentOrientationHandler implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            if ("componentOrientation".equals(e.getPropertyName()))
            {
                ComponentOrientation o = table.getComponentOrientation();
                // Only the columns present when the change fires are updated; a column added later
                // keeps its renderer's orientation until the next change.
                Enumeration enu = table.getColumnModel().getColumns();
            
                while (enu.hasMoreElements())
                {
                    TableColumn tc = (TableColumn)enu.nextElement();
                    // A column without a renderer of its own returns null and is skipped, so the
                    // table's default renderers are not changed here.
                    TableCellRenderer tcr = tc.getCellRenderer();
                    if (tcr instanceof java.awt.Component)
                    {
                        ((Component)tcr).setComponentOrientation(o);
                    }
                }
            }
        }
    }
}
