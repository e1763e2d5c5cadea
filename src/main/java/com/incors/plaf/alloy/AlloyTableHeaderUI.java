/*
 * Table-header UI that stamps header cells through its own CellRendererPane, so Fill backgrounds
 * are painted with Fill.fillVertical. installUI repeats the basic install steps but substitutes
 * this pane for the default one, adding it to the header before defaults, listeners and keyboard
 * actions are installed.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

public class AlloyTableHeaderUI extends BasicTableHeaderUI
{
    public static ComponentUI createUI(JComponent h)
    {
        return new AlloyTableHeaderUI();
    }

    @Override
	public void installUI(JComponent c)
    {
        header = (JTableHeader)c;
        // Header cells are painted through this pane, so it must be a child of the header before
        // any paint.
        rendererPane = new TableHeaderCellRendererPane();
        header.add(rendererPane);
        installDefaults();
        installListeners();
        installKeyboardActions();
    }

/**
 * Add support for Fill backgrounds.
 */
    private static class TableHeaderCellRendererPane extends CellRendererPane
    {
        public TableHeaderCellRendererPane()
        {
        }

        @Override
		public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean shouldValidate)
        {
            // An opaque renderer with a Fill background gets the fill drawn under it; a plain
            // colour is left to the renderer itself. The graphics colour is saved and restored
            // around the fill.
            if (c != null && c.isOpaque())
            {
                Color bg = c.getBackground();
                if (bg instanceof Fill)
                {
                    Color color = g.getColor();
                    ((Fill)bg).fillVertical(g, x, y, w, h);
                    g.setColor(color);
                }
            }
            else if (p != null)
            {
                // A null or non-opaque renderer gets the parent's background behind it, as a Fill
                // or a flat rectangle, and the graphics colour is then restored.
                Color color = g.getColor();
                Color bg = p.getBackground();
                if (bg instanceof com.incors.plaf.Fill)
                {
                    ((Fill)bg).fillVertical(g, x, y, w, h);
                }
                else
                {
                    g.setColor(p.getBackground());
                    g.fillRect(x, y, w, h);
                }
                g.setColor(color);
            }
            // With no renderer only the background is painted.
            if (c != null)
            {
                super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
            }
        }
    }
}
