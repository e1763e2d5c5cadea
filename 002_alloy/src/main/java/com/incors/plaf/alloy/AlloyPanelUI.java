/*
 * Shared panel delegate for the Alloy look and feel that turns on text antialiasing while the
 * basic panel UI paints.
 */
package com.incors.plaf.alloy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class AlloyPanelUI extends BasicPanelUI {

    private static final boolean useAntialias = true;

    private static PanelUI sharedUI;

    /**
     * Lazily creates one instance that is then returned for every panel, so this UI holds no
     * per-panel state.
     */
    public static ComponentUI createUI(JComponent c) {
        if (sharedUI == null)
        {
            sharedUI = new AlloyPanelUI();
        }
        return sharedUI;
    }

    public void paint(Graphics g, JComponent c)
    {
        // previous hint, restored after painting if it was changed
        Object aaHint = null;
        // Unlike the menu UIs, the hint is forced without checking
        // AlloyLookAndFeel.isTextAntialiasingEnabled; the old hint is kept for restoring only when
        // it was changed and legacyPaint is off.
        if (g instanceof Graphics2D)
        {
            aaHint = ((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            if (aaHint!=RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            {
                ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                if (AlloyConfig.legacyPaint) aaHint = null;
            }
            else
            {
                aaHint = null;
            }
        }

        super.paint(g, c);

        if (aaHint!=null)
        {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, aaHint);
        }
    }
}
