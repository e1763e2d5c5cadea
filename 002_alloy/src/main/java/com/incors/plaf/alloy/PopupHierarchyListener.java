/*
 * Refreshes the shadow effect of the owning AlloyPopupMenuUI when the popup menu is moved to a new
 * parent.
 */
package com.incors.plaf.alloy;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class PopupHierarchyListener
    implements HierarchyListener
{
	public void hierarchyChanged(HierarchyEvent e)
	{
		// Bit 1 is HierarchyEvent.PARENT_CHANGED, so showing and displayability changes do not
		// trigger the update.
		if ((e.getChangeFlags() & 1L) != 0L)
			AlloyPopupMenuUI.updateShadowEffect(popupMenuUI);
	}
	
	PopupHierarchyListener(AlloyPopupMenuUI popupMenuUI)
    {
        this.popupMenuUI = popupMenuUI;
    }
    
	private final AlloyPopupMenuUI popupMenuUI;
}
