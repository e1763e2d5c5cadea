/*
 * Installs the Alloy look on a JInternalFrame: it picks the border from the frame's palette and
 * message-type client properties, uses AlloyInternalFrameTitlePane as the north pane, and binds
 * the system-menu key. PropertyHandler reinstalls the border whenever either client property
 * changes. The titlePane field links the key action to the title pane and lets uninstall dispose
 * of it. AlloyInternalFrameLayout changes only the minimum size, which is the title pane's minimum
 * plus the frame's insets.
 */
package com.incors.plaf.alloy;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class AlloyInternalFrameUI extends BasicInternalFrameUI {

    public AlloyInternalFrameUI(JInternalFrame b) {
        super(b);
    }

    public static ComponentUI createUI(JComponent c) {
        return new AlloyInternalFrameUI((JInternalFrame)c);
    }

    protected void installDefaults() {
        super.installDefaults();
        // Dropping an icon identical to the look-and-feel default lets the title pane choose
        // between its active and inactive fallback icons; an icon set by the application is kept.
        if (frame.getFrameIcon() == UIManager.getIcon("InternalFrame.icon")) {
            frame.setFrameIcon(null);
        }
        installBorder();
    }

    /**
     * Set by createNorthPane and cleared on uninstall; the showSystemMenu action reads it each
     * time it fires, so the action does nothing once it is null.
     */
    JComponent titlePane;

    protected void uninstallComponents() {
        // Disposing the title pane detaches its own property listener from the frame before the
        // reference is dropped.
        super.uninstallComponents();
        if (titlePane instanceof AlloyInternalFrameTitlePane)
            ((AlloyInternalFrameTitlePane)titlePane).dispose();
        titlePane = null;
    }

    private PropertyChangeListener propertyHandler;

    protected void installListeners() {
        super.installListeners();
        propertyHandler = new PropertyHandler();
        frame.addPropertyChangeListener(propertyHandler);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        frame.removePropertyChangeListener(propertyHandler);
        propertyHandler = null;
    }

    /**
     * The window-level input map is replaced only when the defaults supply bindings, but the
     * action map is installed either way.
     */
    protected void setupMenuOpenKey() {
        // Get the binding for adding to the frame.
        Object[] bindings = (Object[])UIManager.get(
                    "InternalFrame.windowBindings");

        if (bindings != null) {
            InputMap windowInputMap = LookAndFeel.makeComponentInputMap(frame, bindings);
            SwingUtilities.replaceUIInputMap(frame,
                    JComponent.WHEN_IN_FOCUSED_WINDOW, windowInputMap);
        }

        // Set up the ActionMap for the menu bindings.
        ActionMap map = createActionMap();
        SwingUtilities.replaceUIActionMap(frame, map);
    }

    ActionMap createActionMap() {
        ActionMap map = new ActionMapUIResource();
        map.put("showSystemMenu", new AbstractAction() {
            public void actionPerformed(ActionEvent ev) {
                if (titlePane instanceof AlloyInternalFrameTitlePane)
                    ((AlloyInternalFrameTitlePane)titlePane).showSystemMenu();
            }

            // Reports the action as enabled only while the key binding is active, so the menu key
            // does nothing otherwise.
            public boolean isEnabled() {
                return isKeyBindingActive();
            }
        });
        return map;
    }

    protected JComponent createNorthPane(JInternalFrame w) {
        titlePane = new AlloyInternalFrameTitlePane(w);
        return titlePane;
    }

    protected LayoutManager createLayoutManager() {
        return new AlloyInternalFrameLayout(this);
    }

    /**
     * A palette frame takes precedence over any message type. Errors and warnings get their own
     * borders, while plain, question, information, unknown and missing types all use the standard
     * border.
     */
    public void installBorder() {
        Object isPalette = frame.getClientProperty("JInternalFrame.isPalette");
        if ((isPalette instanceof Boolean) && ((Boolean)isPalette).booleanValue()) {
            LookAndFeel.installBorder(frame, "InternalFrame.paletteBorder");
        } else {
            Object messageType = frame.getClientProperty("JInternalFrame.messageType");
            if (!(messageType instanceof Integer)) {
                LookAndFeel.installBorder(frame, "InternalFrame.border");
            } else {
                switch (((Integer)messageType).intValue()) {
                    case JOptionPane.ERROR_MESSAGE:
                        LookAndFeel.installBorder(frame, "InternalFrame.ErrorDialog.border");
                        break;
                    case JOptionPane.WARNING_MESSAGE:
                        LookAndFeel.installBorder(frame, "InternalFrame.WarningDialog.border");
                        break;
                    case JOptionPane.PLAIN_MESSAGE:
                    case JOptionPane.QUESTION_MESSAGE:
                    case JOptionPane.INFORMATION_MESSAGE:
                    default:
                        LookAndFeel.installBorder(frame, "InternalFrame.border");
                        break;
                }
            }
        }
    }




    // Minimum size is the title pane's minimum size plus the frame insets
    public static class AlloyInternalFrameLayout extends BasicInternalFrameUI.InternalFrameLayout {
        private final Insets reusableInsets;
        private final AlloyInternalFrameUI ui;

        public AlloyInternalFrameLayout(AlloyInternalFrameUI ui) {
            ui.super();
            this.ui = ui;
            reusableInsets = new Insets(0, 0, 0, 0);
        }

        /**
         * Starts from zero when there is no north pane. For example, a 120x20 title minimum with
         * 2-pixel insets on every side gives 124x24.
         */
        public Dimension minimumLayoutSize(Container c) {
            Dimension rv = new Dimension();

            if (ui.getNorthPane() != null) {
                rv = new Dimension(ui.getNorthPane().getMinimumSize());
            }

            // Fills the one reusable Insets object instead of allocating a new one for each layout
            // pass.
            Insets i = ui.frame.getInsets(reusableInsets);
            rv.width += i.left + i.right;
            rv.height += i.top + i.bottom;

            return rv;
        }
    }



    private class PropertyHandler implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String prop = evt.getPropertyName();
            // Both client properties feed into installBorder, so either one changing requires the
            // border to be chosen again.
            if (prop.equals("JInternalFrame.messageType")) {
                installBorder();
            } else if (prop.equals("JInternalFrame.isPalette")) {
                installBorder();
            } else if (prop.equals("resizable")) {
                frame.repaint();
            }
        }
    }

}
