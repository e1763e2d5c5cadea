/*
 * Shows an iconified internal frame as a desktop icon whose only content is a title pane built for
 * that frame. It fills the center of a BorderLayout, so its sizes drive the icon's own sizes. A
 * listener on the frame repaints the icon on each activation change. Each paint compares the
 * frame's title with the text the title pane last displayed and shows the full title as a tooltip
 * only while the displayed text differs.
 */
package com.incors.plaf.alloy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

/**
* DesktopIconUI for Alloy look and feel.
*/
public class AlloyDesktopIconUI extends BasicDesktopIconUI
{
    private InternalFrameHandler internalFrameHandler;
    private AlloyTitlePane titlePane;

    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyDesktopIconUI();
    }

    /**
     * Installs the title pane in the desktop icon.
     */
    protected void installComponents()
    {
        // The title pane is created for the frame and becomes the icon's sole child.
        titlePane = new AlloyInternalFrameTitlePane(frame);
        desktopIcon.setLayout(new BorderLayout());
        desktopIcon.add(titlePane, BorderLayout.CENTER);
    }

    /**
     * Removes the title pane from the desktop icon.
     */
    protected void uninstallComponents()
    {
        desktopIcon.setLayout(null);
        desktopIcon.remove(titlePane);
        // The pane is disposed and dropped, so a later installComponents builds a new one.
        titlePane.dispose();
        titlePane = null;
    }

    /**
     * Installs the basic listeners and an internal frame listener that repaints the icon.
     */
    protected void installListeners()
    {
        // The frame listener is added after the basic listeners and removed before them in
        // uninstallListeners.
        super.installListeners();
        internalFrameHandler = new InternalFrameHandler(this);
        frame.addInternalFrameListener(internalFrameHandler);
    }

    /**
     * Uninstalls the internal frame listener and the basic listeners.
     */
    protected void uninstallListeners()
    {
        frame.removeInternalFrameListener(internalFrameHandler);
        internalFrameHandler = null;
        super.uninstallListeners();
    }

    public void paint(Graphics g, JComponent c)
    {
        super.paint(g, c);

        String tip = desktopIcon.getToolTipText();
        String title = desktopIcon.getInternalFrame().getTitle();

        if (title == null) title = "";

        // This is the text from the title pane's most recent paint, so a change in clipping shows
        // up in the tooltip on a later paint.
        String shown = titlePane.getDisplayedTitle();

        if (shown == null) shown = "";

        // When the displayed text differs from the title, for example because it was shortened to
        // fit, the full title becomes the tooltip unless it already is. When they match, any
        // tooltip is cleared.
        if (!title.equals(shown))
        {
            if (!title.equals(tip))
            {
                desktopIcon.setToolTipText(title);
            }
        }
        else
        {
            if (tip != null)
            {
                desktopIcon.setToolTipText(null);
            }
        }
    }

    public Dimension getMinimumSize(JComponent c)
    {
        Dimension d = new Dimension(titlePane.getMinimumSize());
        Border border = frame.getBorder();
        if (border != null)
        {
            // The height gains the frame border's top and bottom insets, and the width is the
            // title pane's minimum width.
            d.height += border.getBorderInsets(frame).bottom + border.getBorderInsets(frame).top;
        }
        return d;
    }

    public Dimension getPreferredSize(JComponent c)
    {
        // The BorderLayout derives this size from the title pane's preferred size plus the icon's
        // insets, and the maximum size is this same value.
        return desktopIcon.getLayout().preferredLayoutSize(desktopIcon);
    }

    public Dimension getMaximumSize(JComponent c)
    {
        return getPreferredSize(c);
    }

    private static class InternalFrameHandler extends InternalFrameAdapter
    {
        private final AlloyDesktopIconUI ui;

        private InternalFrameHandler(AlloyDesktopIconUI ui)
        {
            super();
            this.ui = ui;
        }

        public void internalFrameDeactivated(InternalFrameEvent ife)
        {
            // Repaints the icon on deactivation here and on activation below, so it is redrawn for
            // each state change.
            ui.desktopIcon.repaint();
        }

        public void internalFrameActivated(InternalFrameEvent ife)
        {
            ui.desktopIcon.repaint();
        }
    }
}
