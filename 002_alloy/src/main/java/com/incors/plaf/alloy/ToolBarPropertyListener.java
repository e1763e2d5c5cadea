/*
 * Reacts to toolbar property changes. A lookAndFeel change reinstalls the toolbar's UI, while UI
 * and orientation changes make the toolbar UI refresh the orientation of every separator currently
 * in the toolbar.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolBar;

public class ToolBarPropertyListener implements PropertyChangeListener
{
	private final AlloyToolBarUI toolBarUI;

	protected ToolBarPropertyListener (AlloyToolBarUI ui)
	{
		toolBarUI = ui;
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		boolean bool = AlloyConfig.enabled;
		String str = e.getPropertyName();
		if (str.equals("lookAndFeel"))
		{
			toolBarUI.toolBar.updateUI();
			// Returns after updateUI unless AlloyConfig.enabled is set, in which case the later
			// name checks still run.
			if (!bool) return;
		}

		if (str.equals("UI"))
    {
			toolBarUI.toolBar.getOrientation();
			Component[] arrayOfComponent = toolBarUI.toolBar.getComponents();
			for (int i = 0; i < arrayOfComponent.length; i++)
      {
				if (arrayOfComponent[i] instanceof JToolBar.Separator)
        {
					JToolBar.Separator localSeparator = (JToolBar.Separator)arrayOfComponent[i];
					toolBarUI.updateSeparatorOrientation(localSeparator);
				}
			}
		}

		if (str.equals("orientation"))
    {
			// Casts the new value to Integer, so a null or non-Integer new value throws before any
			// separator is touched.
			int orientation = ((Integer)e.getNewValue()).intValue();
			Component[] arrayOfComponent = toolBarUI.toolBar.getComponents();
			for (int i = 0; i < arrayOfComponent.length; i++)
      {
				if (arrayOfComponent[i] instanceof JToolBar.Separator)
        {
					JToolBar.Separator localSeparator = (JToolBar.Separator)arrayOfComponent[i];
					toolBarUI.updateSeparatorOrientation(localSeparator);
				}
			}
		}
	}
}
