package com.incors.plaf.alloy;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Revalidates and repaints the tabbed pane that fired the change.
 */
public class TabbedPaneChangeListener implements ChangeListener
{
    public TabbedPaneChangeListener()
    {
    }

    public void stateChanged(ChangeEvent event)
    {
        // The event source must be a JTabbedPane, or the cast throws.
        JTabbedPane pane = (JTabbedPane)event.getSource();
        // In scroll mode a tab selected outside the visible range becomes the first visible one.
        // No selection (-1) is no tab and leaves the range alone.
        if (pane.getUI() instanceof AlloyTabbedPaneUI)
        {
            AlloyTabbedPaneUI ui = (AlloyTabbedPaneUI)pane.getUI();
            int index = pane.getSelectedIndex();
            if (AlloyTabbedPaneUI.scrollingEnabled(ui) && index >= 0 && (index < AlloyTabbedPaneUI.scrollStartTab(ui) || index > AlloyTabbedPaneUI.scrollEndTab(ui)))
            {
                AlloyTabbedPaneUI.setScrollStartTab(ui, index);
            }
        }
        pane.revalidate();
        pane.repaint();
    }
}
