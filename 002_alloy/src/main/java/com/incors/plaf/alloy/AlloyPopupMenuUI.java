/*
 * Paints popup menus for the Alloy look and feel and manages their opacity for a shadow effect.
 * When shadowEffectEnabled is set, installDefaults makes the popup and its opaque parent
 * non-opaque unless the enclosing window is a transparent window, and installListeners adds a
 * hierarchy listener. update fills only the area inside the border insets for non-opaque popups.
 */
package com.incors.plaf.alloy;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class AlloyPopupMenuUI extends BasicPopupMenuUI
{
    /**
     * Read once at class load; the effect is on unless the alloy.isPopupShadowEffectEnabled
     * setting matches "false".
     */
    protected static boolean shadowEffectEnabled = !AlloyResources.matches("alloy.isPopupShadowEffectEnabled", "false");

    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyPopupMenuUI();
    }


    /**
     * Opaque popups are painted by the superclass; for non-opaque popups only
     * the area inside the border insets is filled with the background color.
     */
    public void update(Graphics g, JComponent c)
    {
        if (c.isOpaque()) {
            super.update(g,c);
            if (!AlloyConfig.legacyPaint) return;
        }

        // A width of 100 with a left inset of 2 and a right inset of 4 gives a fill 94 wide
        // starting at x 2.
        Insets i = AlloyUtilities.getBorderInsets(c, scratchInsets);
        int x = i.left;
        int y = i.top;
        int w = c.getWidth() - (i.left + i.right);
        int h = c.getHeight() - (i.top + i.bottom);

        g.setColor(c.getBackground());
        g.fillRect(x,y,w,h);
    }


    public void installDefaults()
    {
        super.installDefaults();
        updateOpacity();
    }


    private void updateOpacity()
    {
        // if shadow effect is enabled, disable opacity on popup menu and its parent component
        if (shadowEffectEnabled)
        {
            if (!AlloyUtilities.isTransparentWindow(SwingUtilities.getWindowAncestor(popupMenu)))
            {
                JComponent c = popupMenu;
                if (c.isOpaque())
                {
                    c.setOpaque(false);
                }

                Container e = c.getParent();
                // If the parent is not an opaque JComponent, the method returns without touching
                // it; with legacyPaint the code goes on below and sets both components opaque
                // again.
                if (!(e instanceof JComponent && e.isOpaque())) return;
                ((JComponent)e).setOpaque(false);
                if (!AlloyConfig.legacyPaint) return;
            }
        }

        // otherwise restore opacity
        if (!popupMenu.isOpaque())
        {
            popupMenu.setOpaque(true);
        }
        if (popupMenu.getParent() instanceof JComponent) {
            JComponent c = (JComponent)popupMenu.getParent();

            if (!c.isOpaque())
            {
                c.setOpaque(true);
            }
        }
    }

    public void installListeners()
    {
        super.installListeners();

        // if shadow effect is enabled, update opacity on popup hierarchy change
        if (shadowEffectEnabled)
        {
            hierarchyListener = new PopupHierarchyListener(this);
            popupMenu.addHierarchyListener(hierarchyListener);
        }
    }

    public void uninstallListeners()
    {
        super.uninstallListeners();
        popupMenu.removeHierarchyListener(hierarchyListener);
    }


    /**
     * Kept so that uninstallListeners removes the same instance that installListeners added.
     */
    private HierarchyListener hierarchyListener;

    /**
     * Passed to AlloyUtilities.getBorderInsets on each non-opaque update.
     */
    private final Insets scratchInsets = new Insets(0,0,0,0);
}
