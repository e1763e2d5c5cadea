package com.incors.plaf.alloy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Scrolls the visible tab range of an AlloyTabbedPaneUI in scroll mode by one tab per click, and
 * keeps scrolling while the button is held. The layout then recomputes the last visible tab and
 * which buttons are enabled.
 */
public class ScrollButtonListener extends MouseAdapter implements ActionListener {
    private final Timer autoRepeatTimer;
    private final boolean isNextButtonListener;
    private final AlloyTabbedPaneUI ui;

    public ScrollButtonListener(AlloyTabbedPaneUI tabbedPaneUI, boolean isNext) {
        ui = tabbedPaneUI;
        isNextButtonListener = isNext;
        // Holding a button scrolls once every 60 ms after a 300 ms initial delay.
        autoRepeatTimer = new Timer(60, this);
        autoRepeatTimer.setInitialDelay(300);
    }

    public void actionPerformed(ActionEvent e) {
        JTabbedPane tabPane = AlloyTabbedPaneUI.tabPane(ui);
        int scrollStartTab = AlloyTabbedPaneUI.scrollStartTab(ui);
        if (isNextButtonListener && AlloyTabbedPaneUI.scrollEndTab(ui) < tabPane.getTabCount() - 1) {
            AlloyTabbedPaneUI.setScrollStartTab(ui, scrollStartTab + 1);
        } else if (!isNextButtonListener && scrollStartTab > 0) {
            AlloyTabbedPaneUI.setScrollStartTab(ui, scrollStartTab - 1);
        } else {
            // Nothing is left to scroll to in this direction.
            autoRepeatTimer.stop();
        }
        tabPane.revalidate();
        tabPane.repaint();
    }

    public void mousePressed(MouseEvent e) {
        // Only the left button on an enabled arrow starts auto-repeat.
        if (SwingUtilities.isLeftMouseButton(e) && e.getComponent().isEnabled()) {
            autoRepeatTimer.start();
        }
    }

    public void mouseReleased(MouseEvent e) {
        autoRepeatTimer.stop();
    }
}
