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
        pane.revalidate();
        pane.repaint();
    }
}
