/*
 * Paints popup menus for the Alloy look and controls their opacity for a shadow effect. The effect
 * is on unless AlloyPropertyManager reports alloy.isPopupShadowEffectEnabled as "false". When it
 * is on and the popup is not heavyweight, the menu and its parent are made non-opaque. The opacity
 * is first set by installDefaults and set again by a hierarchy listener whenever the parent
 * changes, and update() then fills only the area inside the border.
 */
package com.incors.plaf.alloy;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * AlloyPopupMenuUI
 *
 * @see javax.swing.plaf.basic.BasicPopupMenuUI
 */
public class AlloyPopupMenuUI extends BasicPopupMenuUI {
    // Enabled unless alloy.isPopupShadowEffectEnabled is set to "false"
    protected static boolean isShadowEffectEnabled =
            !AlloyPropertyManager.isProperty("alloy.isPopupShadowEffectEnabled", "false");

    /**
     * Only created when the shadow effect is enabled.
     */
    private HierarchyListener hierarchyHandler;

    /**
     * Passed to the insets helper on each non-opaque update, so a new Insets is not allocated on
     * every paint.
     */
    private final Insets reusableInsets = new Insets(0, 0, 0, 0);

    public static ComponentUI createUI(JComponent c) {
        return new AlloyPopupMenuUI();
    }

    /**
     * If the menu is not opaque, fills only the area inside the border with the background color.
     */
    public void update(Graphics g, JComponent c) {
        // An opaque menu keeps the base update. A non-opaque one gets only its interior filled,
        // which leaves the border area unpainted.
        if (c.isOpaque()) {
            super.update(g, c);
        } else {
            Insets i = AlloyUtils.getNoInnerMarginBorderInsets(c, reusableInsets);
            int menuX = i.left;
            int menuY = i.top;
            int menuWidth = c.getWidth() - (i.left + i.right);
            int menuHeight = c.getHeight() - (i.top + i.bottom);

            g.setColor(c.getBackground());
            g.fillRect(menuX, menuY, menuWidth, menuHeight);
        }
    }

    public void installDefaults() {
        super.installDefaults();
        // Runs after the base defaults, so the opacity chosen here is the one that stays in
        // effect.
        updateOpacity();
    }

    /**
     * Makes the popup menu and its parent non-opaque when the shadow effect is enabled and the
     * popup is not heavyweight, and opaque otherwise.
     */
    private void updateOpacity() {
        // The heavyweight test uses the popup's current window ancestor, so the result can change
        // when the popup moves into another container.
        if (isShadowEffectEnabled && !AlloyUtils.isHeavyweightPopup(SwingUtilities.getWindowAncestor(popupMenu))) {
            if (popupMenu.isOpaque()) {
                popupMenu.setOpaque(false);
            }

            Container parent = popupMenu.getParent();
            if (parent instanceof JComponent && parent.isOpaque()) {
                ((JComponent) parent).setOpaque(false);
            }
        } else {
            if (!popupMenu.isOpaque()) {
                popupMenu.setOpaque(true);
            }

            if (popupMenu.getParent() instanceof JComponent && !popupMenu.getParent().isOpaque()) {
                ((JComponent) popupMenu.getParent()).setOpaque(true);
            }
        }
    }

    public void installListeners() {
        super.installListeners();

        if (isShadowEffectEnabled) {
            hierarchyHandler = new HierarchyListener() {
                public void hierarchyChanged(HierarchyEvent e) {
                    // Only a parent change triggers the update, because the new parent may be a
                    // different popup container whose opacity must also be set.
                    if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                        updateOpacity();
                    }
                }
            };

            popupMenu.addHierarchyListener(hierarchyHandler);
        }
    }

    public void uninstallListeners() {
        super.uninstallListeners();
        popupMenu.removeHierarchyListener(hierarchyHandler);
    }
}
