/*
 * Lays out a JRootPane as vertical strips. The glass pane and layered pane fill the area inside
 * the insets. When the decoration style is non-zero and the UI is an AlloyRootPaneUI, the title
 * pane goes at the top, then the menu bar, and the content pane takes the remaining height. The
 * three size methods use the same stacking: the widest width, the summed heights, plus insets.
 * Children are read directly from the JRootPane on every call, so the add and remove callbacks
 * keep no state.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JRootPane;

final class RootPaneLayoutManager
    implements LayoutManager2
{
	/**
	 * No-op because components are never registered here; every method asks the JRootPane for its
	 * panes directly.
	 */
	public void addLayoutComponent(String s, Component component)
	{
	}

	public void addLayoutComponent(Component component, Object obj)
	{
	}

	public void removeLayoutComponent(Component component)
	{
	}

	public Dimension preferredLayoutSize(Container c)
	{
		JRootPane jrootpane = (JRootPane)c;
		// Worked example: content 400x300, menu bar 450x20, title pane 200x25 and insets of 5 on
		// each side. Width becomes 450, the widest strip, plus 10 for 460. Height becomes
		// 300+20+25, plus 10 for 355.
		Dimension rd = new Dimension(0, 0);
	
		Dimension pd = null;
		if(jrootpane.getContentPane() == null)
		{
			pd = new Dimension(0, 0);
			if(AlloyConfig.alternateMode)
				pd = jrootpane.getContentPane().getPreferredSize();
		} else
		{
			pd = jrootpane.getContentPane().getPreferredSize();
		}
		if(pd != null)
		{
			rd.width = pd.width;
			rd.height = pd.height;
		}
		// The menu bar is stacked under the title pane, so its height adds to the total while only
		// a wider width replaces the running width.
		if(jrootpane.getJMenuBar() != null)
		{
			pd = jrootpane.getJMenuBar().getPreferredSize();
			if(pd != null)
			{
				if(pd.width > rd.width)
					rd.width = pd.width;
				rd.height += pd.height;
			}
		}
		if(jrootpane.getWindowDecorationStyle() != 0 && (jrootpane.getUI() instanceof AlloyRootPaneUI))
		{
			AlloyRootPaneUI ui = (AlloyRootPaneUI)jrootpane.getUI();
			JComponent titlePane = ui.getTitlePane();
			if(titlePane != null)
			{
				pd = titlePane.getPreferredSize();
				if(pd != null)
				{
					if(pd.width > rd.width)
						rd.width = pd.width;
					rd.height += pd.height;
				}
			}
		}
		// The shared emptyInsets object is handed to getInsets to be filled in, which avoids
		// allocating a new Insets on every layout query.
		Insets insets = jrootpane.getInsets(emptyInsets);
		if(insets != null)
		{
			rd.width += insets.left + insets.right;
			rd.height += insets.top + insets.bottom;
		}
		// Clamping to the screen size keeps a window from asking to be larger than the display,
		// for example a 3000-pixel-wide content pane on a 1920-pixel screen reports 1920.
		Dimension sd = jrootpane.getToolkit().getScreenSize();
		if(rd.width > sd.width)
			rd.width = sd.width;
		if(rd.height > sd.height)
			rd.height = sd.height;
		return rd;
	}

	/**
	 * Mirrors preferredLayoutSize but uses minimum sizes, and falls back to 10x10 instead of 0x0
	 * when there is no content pane.
	 */
	public Dimension minimumLayoutSize(Container c)
	{
		JRootPane jrootpane = (JRootPane)c;
		Dimension md = new Dimension(0, 0);
	
		Dimension pd = null;
		if(jrootpane.getContentPane() == null)
		{
			pd = new Dimension(10, 10);
			if(AlloyConfig.alternateMode)
				pd = jrootpane.getContentPane().getMinimumSize();
		} else
		{
			pd = jrootpane.getContentPane().getMinimumSize();
		}
		if(pd != null)
		{
			md.width = pd.width;
			md.height = pd.height;
		}
		if(jrootpane.getJMenuBar() != null)
		{
			pd = jrootpane.getJMenuBar().getMinimumSize();
			if(pd != null)
			{
				if(pd.width > md.width)
					md.width = pd.width;
				md.height += pd.height;
			}
		}
		if(jrootpane.getWindowDecorationStyle() != 0 && (jrootpane.getUI() instanceof AlloyRootPaneUI))
		{
			AlloyRootPaneUI ui = (AlloyRootPaneUI)jrootpane.getUI();
			JComponent titlePane = ui.getTitlePane();
			if(titlePane != null)
			{
				pd = titlePane.getMinimumSize();
				if(pd != null)
				{
					if(pd.width > md.width)
						md.width = pd.width;
					md.height += pd.height;
				}
			}
		}
		Insets insets = jrootpane.getInsets(emptyInsets);
		if(insets != null)
		{
			md.width += insets.left + insets.right;
			md.height += insets.top + insets.bottom;
		}
		Dimension sd = jrootpane.getToolkit().getScreenSize();
		if(md.width > sd.width)
			md.width = sd.width;
		if(md.height > sd.height)
			md.height = sd.height;
		return md;
	}

	public Dimension maximumLayoutSize(Container c)
	{
		JRootPane jrootpane = (JRootPane)c;
		// Longs are used so adding menu bar height, title height and insets to an
		// Integer.MAX_VALUE maximum cannot overflow. For example, 2147483647 + 20 is 2147483667 in
		// a long and is clamped back at the end.
		long maxWidth = 2147483647L;
		long maxHeight = 2147483647L;
		Dimension pd = null;
		// Without a content pane, the root pane's current size is used as the starting maximum.
		if(jrootpane.getContentPane() == null)
			pd = jrootpane.getSize();
		else
			pd = jrootpane.getContentPane().getMaximumSize();
		if(pd != null)
		{
			maxWidth = pd.width;
			maxHeight = pd.height;
		}
		if(jrootpane.getJMenuBar() != null)
		{
			pd = jrootpane.getJMenuBar().getMaximumSize();
			if(pd != null)
			{
				if(pd.width > maxWidth)
					maxWidth = pd.width;
				maxHeight += pd.height;
			}
		}
		if(jrootpane.getWindowDecorationStyle() != 0 && (jrootpane.getUI() instanceof AlloyRootPaneUI))
		{
			AlloyRootPaneUI ui = (AlloyRootPaneUI)jrootpane.getUI();
			JComponent titlePane = ui.getTitlePane();
			if(titlePane != null)
			{
				pd = titlePane.getMaximumSize();
				if(pd != null)
				{
					if(pd.width > maxWidth)
						maxWidth = pd.width;
					maxHeight += pd.height;
				}
			}
		}
		Insets insets = jrootpane.getInsets(emptyInsets);
		if(insets != null)
		{
			maxWidth += insets.left + insets.right;
			maxHeight += insets.top + insets.bottom;
		}
		// Brings the sums back into int range before building the Dimension, so an unbounded child
		// still reports Integer.MAX_VALUE rather than a negative wrapped value.
		maxWidth = Math.min(maxWidth, 2147483647L);
		maxHeight = Math.min(maxHeight, 2147483647L);
		return new Dimension((int)maxWidth, (int)maxHeight);
	}

	public void layoutContainer(Container c)
	{
		// Layout is skipped while rootPaneUI reports it as suspended, unless the toolkit performs
		// live layout during resizing, in which case children are still repositioned.
		if(AlloyRootPaneUI.isLayoutSuspended(rootPaneUI) && !Toolkit.getDefaultToolkit().isDynamicLayoutActive())
			return;
		JRootPane jrootpane = (JRootPane)c;
		Insets insets = jrootpane.getInsets(emptyInsets);
		// nextY is the top of the next strip. Example: height 500, no insets, title 25 and menu
		// bar 20 puts the menu bar at y 25 and the content pane at y 45 with height 455.
		int nextY = 0;
		int w = jrootpane.getWidth() - (insets.left + insets.right);
		int h = jrootpane.getHeight() - (insets.top + insets.bottom);
		if(jrootpane.getGlassPane() != null)
			jrootpane.getGlassPane().setBounds(insets.left, insets.top, w, h);
		if(jrootpane.getLayeredPane() != null)
			jrootpane.getLayeredPane().setBounds(insets.left, insets.top, w, h);
		if(jrootpane.getWindowDecorationStyle() != 0 && (jrootpane.getUI() instanceof AlloyRootPaneUI))
		{
			JComponent titlePane = ((AlloyRootPaneUI)jrootpane.getUI()).getTitlePane();
			if(titlePane != null)
			{
				// The title pane and menu bar always get their preferred heights; only the content
				// pane absorbs what is left.
				Dimension tpd = titlePane.getPreferredSize();
				int tpHeight = tpd.height;
				titlePane.setBounds(0, 0, w, tpHeight);
				nextY += tpHeight;
			}
		}
		if(jrootpane.getJMenuBar() != null)
		{
			Dimension mbd = jrootpane.getJMenuBar().getPreferredSize();
			jrootpane.getJMenuBar().setBounds(0, nextY, w, mbd.height);
			nextY += mbd.height;
		}
		if(jrootpane.getContentPane() != null)
		{
			h = h - nextY;
			// Keeps the content pane from getting a negative height when the title pane and menu
			// bar are taller than the root pane.
			if(h < 0)
				h = 0;
			jrootpane.getContentPane().setBounds(0, nextY, w, h);
		}
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.0F;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.0F;
	}

	/**
	 * No sizes are cached, so there is nothing to discard.
	 */
	public void invalidateLayout(Container c)
	{
	}

	private RootPaneLayoutManager(AlloyRootPaneUI rootPaneUI)
	{
		this.rootPaneUI = rootPaneUI;
		emptyInsets = new Insets(0, 0, 0, 0);
	}

	RootPaneLayoutManager(AlloyRootPaneUI ui, RootPaneLayoutAccessor layoutaccessor)
	{
		this(ui);
	}

	/**
	 * Reused buffer handed to every getInsets call.
	 */
	private final Insets emptyInsets;
    /**
     * Consulted only to check whether layout is suspended.
     */
    private final AlloyRootPaneUI rootPaneUI;
}
