package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
	A UI delegate for the JSplitPane component. 
*/ 

public class AlloySplitPaneUI extends MetalSplitPaneUI 
{

	//
	// PUBLIC STATIC METHODS
	//

	public static ComponentUI createUI(JComponent x) {
		// Each split pane gets its own delegate, because the divider and the drag state are held
		// per instance.
		return new AlloySplitPaneUI();
	}
	
    //
    // PUBLIC METHODS
    //

	// Create the  BasicSplitPaneDivider.
	public BasicSplitPaneDivider createDefaultDivider() {
		// Supplies the Alloy divider in place of the Metal one and hands it this delegate.
		return new AlloySplitPaneDivider(this);
	}
  


    //
    // PROTECTED AND PRIVATE METHODS
    //

	/**
	 * Called when the divider should start being dragged. For a heavyweight
	 * divider in non-continuous layout this sets the last drag location and
	 * dividerSize of BasicSplitPaneUI and adds the non-continuous divider.
	 */
  
	protected void startDragging() {
  
	  boolean   L_Legacy = AlloyConfig.legacy;
	  boolean   ContinousLayout = isContinuousLayout();
	  
		// The property may be a Boolean or any object whose text is "true" in any case; when it is
		// absent, dragging is left to the Metal behaviour.
		Object obj = splitPane.getClientProperty("isHeavyweightDivider");
			
		if(	!ContinousLayout && obj != null &&
			(obj.equals(Boolean.TRUE) || 
			obj.toString().equalsIgnoreCase("true"))) 
		{
			
			draggingHW = true;
			beginDragDividerLocation = getDividerLocation(splitPane);

			if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) 
			{      
				// In a horizontal split the divider moves along x, so the drag divider spans the
				// full pane height.
				setLastDragLocation(divider.getBounds().x);
				dividerSize = divider.getSize().width;
                    
				nonContinuousLayoutDivider.setBounds(getLastDragLocation(), 0, dividerSize,splitPane.getHeight());
				addHeavyweightDivider();
				if (!L_Legacy) return;
			} 

			setLastDragLocation(divider.getBounds().y);
			dividerSize = divider.getSize().height;
			nonContinuousLayoutDivider.setBounds(0, getLastDragLocation(),splitPane.getWidth(), dividerSize);
			addHeavyweightDivider();
			if (!L_Legacy) return;				
		} 

		super.startDragging();
  
	}
	
	private void addHeavyweightDivider() 
	{
		// Adding a child can move the divider, so the location is read before the add and set back
		// after it.
		int loc = splitPane.getDividerLocation();
		splitPane.add(nonContinuousLayoutDivider, "nonContinuousDivider", 0);
		splitPane.setDividerLocation(loc);
	}

}
