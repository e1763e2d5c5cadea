/*
 * Paints combo boxes for the Alloy look and feel, with one UI instance per combo box. The
 * exception is sandbox mode, where a box using the Metal file chooser's directory model gets the
 * basic UI instead. installDefaults loads the focus, disabled and locked background colors that
 * update, paintCurrentValue and paintFocus read, and uninstallDefaults clears them. Listeners
 * drive the visuals: mouse entry and exit toggle rollover on the arrow button, and popup
 * visibility flips the arrow between south and north. Orientation changes reach the renderer, and
 * in sandbox mode a model change reinstalls the UI.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.CommonPlafUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * AlloyLookAndFeel combo box implementation
 */
public class AlloyComboBoxUI extends BasicComboBoxUI
{
    /**
     * Created only in sandbox mode, so uninstallListeners checks it for null before removing it.
     */
    protected SandboxPropertyChangeListener sandboxProperyListener;
    protected PopupMenuListener popupHandler;
    /**
     * Bound to this UI at construction and added as a mouse listener on the combo box itself.
     */
    private final RolloverObserver rolloverObserver = new RolloverObserver(this);
    /**
     * Last rollover state pushed to the arrow button; lets setRollover ignore repeated enter or
     * exit events.
     */
    private boolean isRollover = false;
    private Color focusColor;
    private Color disabledBackgroundColor;
    private Color lockedBackgroundColor;

    public static ComponentUI createUI(JComponent c) {
        // The model class is compared by name, so the Metal class need not be referenced here.
        if(AlloyPropertyManager.isProperty("alloy.isSandbox", "true")
                && (((JComboBox)c).getModel() != null)
                && ((JComboBox)c).getModel().getClass().getName().equals("javax.swing.plaf.metal.MetalFileChooserUI$DirectoryComboBoxModel")) {
            return BasicComboBoxUI.createUI(c);
        } else {
            return new AlloyComboBoxUI();
        }
    }

    protected void installDefaults() {
        super.installDefaults();
        focusColor = UIManager.getColor("ComboBox.focus");
        disabledBackgroundColor = UIManager.getColor("ComboBox.disabledBackground");
        lockedBackgroundColor = UIManager.getColor("ComboBox.lockedBackground");
    }
	
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        focusColor = null;
        disabledBackgroundColor = null;
        lockedBackgroundColor = null;
    }
	
    protected void installListeners() {
        super.installListeners();
        comboBox.addMouseListener(rolloverObserver);
        if(AlloyPropertyManager.isProperty("alloy.isSandbox", "true")) {
            sandboxProperyListener = new SandboxPropertyChangeListener();
            comboBox.addPropertyChangeListener(sandboxProperyListener);
        }
        // The arrow-direction handler needs popup-menu events, which the ComboPopup interface does
        // not offer; the same test guards its removal.
        if (popup instanceof BasicComboPopup){
            popupHandler=new PopupHandler();
            ((BasicComboPopup)popup).addPopupMenuListener(popupHandler);
        }
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        comboBox.removeMouseListener(rolloverObserver);
        if (sandboxProperyListener != null) {
            comboBox.removePropertyChangeListener(sandboxProperyListener);
        }
        if (popup instanceof BasicComboPopup){
            ((BasicComboPopup)popup).removePopupMenuListener(popupHandler);
        }
    }

    protected PropertyChangeListener createPropertyChangeListener() {
        return new AlloyComboBoxUI.PropertyChangeHandler(this);
    }

    public void update(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            if(c.isEnabled()) {
                // A non-editable box whose background is still a UIResource, so the application
                // has not set its own color, is filled with the locked color. A disabled box
                // always gets the disabled color.
                if((!((JComboBox)c).isEditable()) && (c.getBackground() instanceof UIResource)) {
                    g.setColor(lockedBackgroundColor);
                } else {
                    g.setColor(c.getBackground());
                }
            } else {
                g.setColor(disabledBackgroundColor);
            }
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        paint(g, c);
    }

    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // The focus outline is drawn over the basic painting, and only while the box is enabled
        // and focused.
        if (c.isEnabled() && c.hasFocus()) paintFocus(g, c);
    }

    public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
        try {
            if(comboBox.isEnabled()) {
                // Index -1 tells the renderer it draws the current value rather than a list row.
                // Foreground and background are then forced onto the returned component, following
                // the same locked-color rule as update.
                Component c = comboBox.getRenderer().getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, hasFocus, false);
                c.setForeground(comboBox.getForeground());
                if((!comboBox.isEditable()) && (comboBox.getBackground() instanceof UIResource)) {
                    c.setBackground(lockedBackgroundColor);
                } else {
                    c.setBackground(comboBox.getBackground());
                }
                boolean shouldValidate = false;
                // A JPanel renderer is validated before painting so its child components are laid
                // out.
                if (c instanceof JPanel)  {
                    shouldValidate = true;
                }
                currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, shouldValidate);
            } else {
                super.paintCurrentValue(g, bounds, hasFocus);
            }
        } catch(Exception e) { }
    }
	
    protected void paintFocus(Graphics g, JComponent comp) {
        Rectangle rect = rectangleForCurrentValue();
        // Drops one pixel of width, on the right edge in left-to-right layout and on the left
        // otherwise. For x 3 and width 80, the outline spans x 3 or x 4 with width 79.
        if(CommonPlafUtilities.isLeftToRight(comp)) {
            AlloyUtils.draw2PixelRoundedRectangle(g, getFocusColor(), rect.x, rect.y, rect.width - 1, rect.height);
        } else {
            AlloyUtils.draw2PixelRoundedRectangle(g, getFocusColor(), rect.x + 1, rect.y, rect.width - 1, rect.height);
        }
    }

    protected Color getFocusColor(){
        return focusColor;
    }
	
    /**
     * Creates an arrow button.
     * @return An arrow button.
     */
    protected JButton createArrowButton() {
        return new AlloyArrowButton(AlloyArrowButton.SOUTH);
    }

    protected ComboPopup createPopup() {
        // The combo box becomes the popup's accessible parent, and the border comes from the
        // ComboBox.popup.border default.
        BasicComboPopup popup = new AlloyComboPopup(comboBox);
        popup.getAccessibleContext().setAccessibleParent(comboBox);
        popup.setBorder(UIManager.getBorder("ComboBox.popup.border"));
        return popup;
    }
    
    public void setRollover(boolean isRollover) { 
        // Acts only on a change, mirroring the state onto the arrow button's model, which draws
        // it.
        if(isRollover != this.isRollover) {
            this.isRollover = isRollover;
            arrowButton.getModel().setRollover(this.isRollover);
            arrowButton.repaint();
        }
    }

    private static class PropertyChangeHandler extends BasicComboBoxUI.PropertyChangeHandler {
        private final AlloyComboBoxUI comboBoxUI;

        private PropertyChangeHandler(AlloyComboBoxUI comboBoxUI) {
            // The basic handler is an inner class, so its constructor is invoked qualified by the
            // UI instance that this static class holds explicitly.
            comboBoxUI.super();
            this.comboBoxUI = comboBoxUI;
        }

        public void propertyChange(PropertyChangeEvent e) {
            super.propertyChange(e);
            String propName = e.getPropertyName();
            // After the basic handling, an orientation change is copied to the renderer when it is
            // a Component, so the value and list rows follow the combo box's direction.
            if ("componentOrientation".equals(propName)) {
                ListCellRenderer renderer = comboBoxUI.comboBox.getRenderer();
                if(renderer instanceof Component) {
                    ComponentOrientation o = comboBoxUI.comboBox.getComponentOrientation();
                    ((Component) renderer).setComponentOrientation(o);
                }
            }
        }
    }

    protected static class SandboxPropertyChangeListener implements PropertyChangeListener, Serializable {
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            if(propertyName.equals("model")) {
                JComboBox combo = (JComboBox)e.getSource();
                // When a model change installs the directory model, updateUI runs createUI again,
                // which then returns the basic UI.
                if((combo.getModel() != null) && combo.getModel().getClass().getName().equals("javax.swing.plaf.metal.MetalFileChooserUI$DirectoryComboBoxModel")) {
                    combo.updateUI();
                }
            }
        }
    }
    private class PopupHandler implements PopupMenuListener {
        public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
        }

        /**
         * The cast relies on createArrowButton supplying an AlloyArrowButton. The arrow points
         * south while the popup is hidden and north while it shows.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent popupMenuEvent) {
            ((AlloyArrowButton)arrowButton).setDirection(AlloyArrowButton.SOUTH);
            arrowButton.repaint();
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent popupMenuEvent) {
            ((AlloyArrowButton)arrowButton).setDirection(AlloyArrowButton.NORTH);
            arrowButton.repaint();
        }
    }

    private static class RolloverObserver extends MouseAdapter {
        private final AlloyComboBoxUI comboBoxUI;

        private RolloverObserver(AlloyComboBoxUI comboBoxUI) {
            this.comboBoxUI = comboBoxUI;
        }

        public void mouseEntered(MouseEvent e) {
            comboBoxUI.setRollover(true);
        }

        public void mouseExited(MouseEvent e) {
            comboBoxUI.setRollover(false);
        }
    }
}
