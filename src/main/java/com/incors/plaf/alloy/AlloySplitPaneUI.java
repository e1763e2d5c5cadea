/*
 * Alloy split-pane UI built on Metal. It installs AlloySplitPaneDivider as the divider. When a
 * drag starts, it can add the non-continuous drag divider as a heavyweight child of the split pane
 * instead of using the superclass's drag start. That path is taken only for non-continuous layout
 * and only when the client property isHeavyweightDivider reads as true.
 */
package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

public class AlloySplitPaneUI extends MetalSplitPaneUI
{

    public AlloySplitPaneUI()
    {

    }

    /**
     * Each component gets its own UI instance.
     */
    public static ComponentUI createUI(JComponent x) 
    {
        return new AlloySplitPaneUI();
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() 
    {
        return new AlloySplitPaneDivider(this);
    }


    /**
     * Uses a heavyweight drag divider when the client property
     * "isHeavyweightDivider" is set and the layout is not continuous.
     */
    @Override
	protected void startDragging() 
    {
        Object p = splitPane.getClientProperty("isHeavyweightDivider");
        // Accepts Boolean.TRUE or any value whose text is "true" ignoring case, such as the string
        // "TRUE". A missing property or continuous layout leaves the drag to the superclass.
        if (isContinuousLayout() || p == null || !(p.equals(Boolean.TRUE) || p.toString().equalsIgnoreCase("true")))
            super.startDragging();
        else 
        {
            // Marks a heavyweight drag and records the start location before the drag divider is
            // placed over the real one.
            draggingHW = true;
            beginDragDividerLocation = getDividerLocation(splitPane);
            // A horizontal split's drag divider spans the full height.
            if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) 
            {
                setLastDragLocation(divider.getBounds().x);
                dividerSize = divider.getSize().width;
                nonContinuousLayoutDivider.setBounds(getLastDragLocation(), 0, dividerSize, splitPane.getHeight());
       			addHeavyweightDivider();
            }
            else 
            {
                setLastDragLocation(divider.getBounds().y);
                dividerSize = divider.getSize().height;
                nonContinuousLayoutDivider.setBounds(0, getLastDragLocation(), splitPane.getWidth(), dividerSize);
        			addHeavyweightDivider();
            }
        }
    }
    
    private void addHeavyweightDivider() 
    {
        // Keep the divider location while adding the drag divider.
        int dividerLocation = splitPane.getDividerLocation();
        // Index 0 makes the drag divider the first child of the split pane, which Swing paints on
        // top of the others.
        splitPane.add(nonContinuousLayoutDivider, "nonContinuousDivider",0);
        splitPane.setDividerLocation(dividerLocation);
    }


}
