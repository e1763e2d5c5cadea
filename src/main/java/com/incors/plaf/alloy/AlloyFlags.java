package com.incors.plaf.alloy;

/**
 * Switches read by the tab handlers and AlloyToggleButtonUI. Normal behaviour needs both at 0.
 */
public class AlloyFlags {
    public static int flag = 0;
    public static int fillFlag = 0;
}
