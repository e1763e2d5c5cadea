/*
 * Supplies the Alloy look for JList. In sandbox mode it hands lists backed by file-chooser
 * directory models to the plain BasicListUI, and it adds a listener that re-resolves the UI when
 * such a model is set later. It also installs a property handler that keeps a component cell
 * renderer's orientation in step with the list, and paints the background itself in update()
 * before delegating to paint().
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicListUI;

/**
 * AlloyListUI
 *
 * @see javax.swing.plaf.basic.BasicListUI
 */
public class AlloyListUI extends BasicListUI {
    /**
     * Created only in sandbox mode by installListeners; uninstallListeners removes it only if it
     * is non-null.
     */
    protected SandboxPropertyChangeListener sandboxProperyListener = null;

    /**
     * Returns a plain BasicListUI when AlloyPropertyManager reports alloy.isSandbox as "true" and
     * the model is a BasicDirectoryModel or has the named Metal file chooser combo model class;
     * every other list gets a new AlloyListUI.
     */
    public static ComponentUI createUI(JComponent c) {
        if (AlloyPropertyManager.isProperty(
                "alloy.isSandbox", "true")) {
            ListModel listModel = ((JList) c).getModel();

            if (listModel != null && (listModel instanceof BasicDirectoryModel || 
                    listModel.getClass().getName().equals("javax.swing.plaf.metal.MetalFileChooserUI$DirectoryComboBoxModel"))) {
                return BasicListUI.createUI(c);
            }
        }

        return new AlloyListUI();
    }

    protected void installListeners() {
        super.installListeners();

        if (AlloyPropertyManager.isProperty(
                "alloy.isSandbox", "true")) {
            // The base listeners are installed first, so this listener is added alongside them and
            // does not replace them.
            sandboxProperyListener = new SandboxPropertyChangeListener();
            list.addPropertyChangeListener(sandboxProperyListener);
        }
    }

    protected void uninstallListeners() {
        super.uninstallListeners();

        // The null check covers the non-sandbox case, where no listener was ever added.
        if (sandboxProperyListener != null) {
            list.removePropertyChangeListener(sandboxProperyListener);
        }
    }

    protected PropertyChangeListener createPropertyChangeListener() {
        // BasicListUI asks this factory for its property listener, so returning the subclass
        // handler keeps all the base behaviour and adds the orientation step.
        return new AlloyListUI.PropertyChangeHandler(this);
    }

    /**
     * Fills the whole component with its background when it is opaque or the colour has alpha
     * below 255, and then paints the list.
     */
    public void update(Graphics g, JComponent c) {
        // Fill background with solid color
        if (c.isOpaque() || c.getBackground().getAlpha() < 255) {
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        paint(g, c);
    }

    protected class SandboxPropertyChangeListener implements PropertyChangeListener, Serializable {
        public void propertyChange(PropertyChangeEvent e) {
            // Calling updateUI goes back through createUI, which can now pick BasicListUI for a
            // directory model that was set after installation.
            if (e.getPropertyName().equals("model") && list.getModel() instanceof BasicDirectoryModel) {
                list.updateUI();
            }
        }
    }

    private static class PropertyChangeHandler extends BasicListUI.PropertyChangeHandler {
        private final AlloyListUI listUI;

        private PropertyChangeHandler(final AlloyListUI listUI) {
            // BasicListUI.PropertyChangeHandler is an inner class, so its constructor needs the
            // enclosing AlloyListUI given as a qualified super call.
            listUI.super();
            this.listUI = listUI;
        }

        public void propertyChange(final PropertyChangeEvent event) {
            // The base handling runs first, so the renderer is updated after the list has applied
            // its own changes.
            super.propertyChange(event);

            // Make sure the Component piece of the cell renderer is
            // consistent with the list's orientation.
            if ("componentOrientation".equals(event.getPropertyName())) {
                final ListCellRenderer renderer = this.listUI.list.getCellRenderer();
                if ((renderer instanceof Component)) {
                    final ComponentOrientation orient = this.listUI.list.getComponentOrientation();
                    ((Component) renderer).setComponentOrientation(orient);
                }
            }
        }
    }
}
