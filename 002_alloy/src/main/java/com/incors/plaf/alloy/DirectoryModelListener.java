/*
 * Reinstalls the UI of the list component held by an AlloyListUI whenever the list's "model"
 * property changes and the new model is a BasicDirectoryModel. Other property changes and other
 * model types are ignored.
 */
package com.incors.plaf.alloy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.plaf.basic.BasicDirectoryModel;

public class DirectoryModelListener
    implements PropertyChangeListener, Serializable
{
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (!evt.getPropertyName().equals("model"))
			return;
		if (!(AlloyListUI.getList(listUI).getModel() instanceof BasicDirectoryModel))
			return;
		else
			AlloyListUI.getListComponent(listUI).updateUI();
	}
	
    protected DirectoryModelListener(AlloyListUI listUI)
    {
        this.listUI = listUI;
    }

	private final AlloyListUI listUI;
}
