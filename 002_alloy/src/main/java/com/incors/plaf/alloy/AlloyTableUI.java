/*
 * Supplies a JTable delegate that adds one TableOrientationListener to the table alongside the
 * basic listeners and removes that same listener on uninstall.
 */
package com.incors.plaf.alloy;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
	A UI delegate for the JTable component. 
*/ 

public class AlloyTableUI extends BasicTableUI 
{

	//
	// PUBLIC STATIC METHODS
	//

	public static ComponentUI createUI(JComponent c) 
	{
		return new AlloyTableUI();
	}
	
    //
    // OVERRIDDEN METHODS
    //

	protected void installListeners() 
	{
		super.installListeners();
		// A new listener is made on each install and kept in the field, so uninstallListeners
		// removes exactly this instance.
		propertyListener = new TableOrientationListener(this, null);
		table.addPropertyChangeListener(propertyListener);
	}

	protected void uninstallListeners() 
	{
		super.uninstallListeners();
		// The field is null if listeners were never installed, and then nothing is removed.
		if (propertyListener != null) 
		{
			table.removePropertyChangeListener(propertyListener);
		}
	}

	private PropertyChangeListener propertyListener;

}
