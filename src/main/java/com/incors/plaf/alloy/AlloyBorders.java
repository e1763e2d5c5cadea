package com.incors.plaf.alloy;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Borders shared by the UI delegates.
 */
public class AlloyBorders {
    /**
     * The toolbar's rollover and non-rollover button border: the look and feel's button border.
     */
    public static Border getButtonBorder() {
        return UIManager.getBorder("Button.border");
    }
}
