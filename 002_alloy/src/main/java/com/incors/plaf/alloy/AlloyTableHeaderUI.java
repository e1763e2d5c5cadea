/*
 * Supplies a JTableHeader delegate whose installUI runs the basic install sequence but first swaps
 * in an AlloyRendererPane as the pane that header cells are painted through.
 */
package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

/**
	A UI delegate for the JTableHeader component. 
*/ 

public class AlloyTableHeaderUI extends BasicTableHeaderUI 
{

	//
	// PUBLIC STATIC METHODS
	//

	public static ComponentUI createUI(JComponent c) 
	{
		return new AlloyTableHeaderUI();
	}
	
    //
    // OVERRIDDEN METHODS
    //

	public void installUI(JComponent c) 
	{
		header = (JTableHeader) c;
		// The pane is created and added to the header before installDefaults, so defaults,
		// listeners and keyboard actions are installed on a header that already owns it.
		rendererPane = new AlloyRendererPane(null);
		header.add(rendererPane);
		installDefaults();
		installListeners();
		installKeyboardActions();
	}

}
