/*
 * Positions the two one-touch-expand buttons inside an AlloySplitPaneDivider. When the split pane
 * is one-touch-expandable, the buttons sit side by side starting at the divider's one-touch
 * offset; otherwise they are parked off-screen at 1x1. Preferred and minimum sizes are always 0x0,
 * so this layout never influences the divider's own size.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;

public class SplitPaneDividerLayout
    implements LayoutManager
{

	public SplitPaneDividerLayout(AlloySplitPaneDivider alloysplitpanedivider)
	{
		splitPane = alloysplitpanedivider;
		insets = new Insets(0, 0, 0, 0);
	}

	public void layoutContainer(Container container)
	{
		boolean isClassConstants = AlloyConfig.alternateMode;
		JButton leftButton = AlloySplitPaneDivider.getLeftButton(splitPane);
		JButton rightButton = AlloySplitPaneDivider.getRightButton(splitPane);
		// Only the divider itself, with both buttons created, is laid out; any other container is
		// left untouched.
		if(leftButton != null && rightButton != null && container == splitPane)
		{
			if(AlloySplitPaneDivider.getSplitPane(splitPane).isOneTouchExpandable())
			{
				int objHeight = AlloySplitPaneDivider.getOneTouchSize(splitPane);
				int location = AlloySplitPaneDivider.getOneTouchOffset(splitPane);
				Insets extraInsets = AlloySplitPaneDivider.getDividerInsets(splitPane, insets);
				// Orientation 0 is JSplitPane.VERTICAL_SPLIT: the divider runs horizontally, so
				// the buttons advance along x and are inset from the top.
				if(AlloySplitPaneDivider.getOrientation(splitPane) == 0)
				{
					int offset = 0;
					int tempSize = splitPane.getDividerSize();
					if(extraInsets != null)
					{
						offset += extraInsets.top;
						tempSize -= extraInsets.top + extraInsets.bottom;
					}
					// Worked example: divider size 10, insets top 1 and bottom 1 give 8; with a
					// one-touch size of 6 the block is 6, so each button is 12x6 and the right one
					// starts 12 pixels after the left.
					int blockSize = Math.min(tempSize, objHeight);
					tempSize = blockSize * 2;
					leftButton.setBounds(location, offset, tempSize, blockSize);
					rightButton.setBounds(location + tempSize, offset, tempSize, blockSize);
					if(!isClassConstants)
						return;
				}
				int offset = 0;
				int tempSize = splitPane.getDividerSize();
				if(extraInsets != null)
				{
					offset += extraInsets.left;
					tempSize -= extraInsets.left + extraInsets.right;
				}
				// Horizontal split: the same sizing is applied with the axes swapped, so the
				// buttons stack along y and are inset from the left.
				int blockSize = Math.min(tempSize, objHeight);
				tempSize = blockSize * 2;
				leftButton.setBounds(offset, location, blockSize, tempSize);
				rightButton.setBounds(offset, location + tempSize, blockSize, tempSize);
				if(!isClassConstants)
					return;
			}
			// Moving the buttons outside the divider at 1x1 hides them without removing them from
			// the container.
			leftButton.setBounds(-5, -5, 1, 1);
			rightButton.setBounds(-5, -5, 1, 1);
		}
	}

	public Dimension minimumLayoutSize(Container container)
	{
		return preferredLayoutSize(container);
	}

	public Dimension preferredLayoutSize(Container container)
	{
		return new Dimension(0, 0);
	}

	public void removeLayoutComponent(Component component)
	{
	}

	public void addLayoutComponent(String s, Component component)
	{
	}

	/**
	 * Scratch insets passed along with the divider to getDividerInsets.
	 */
	Insets insets;
	private final AlloySplitPaneDivider splitPane;
}
