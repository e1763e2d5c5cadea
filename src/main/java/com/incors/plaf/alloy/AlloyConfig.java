package com.incors.plaf.alloy;

/**
 * Switches read by ClassLauncher, AlloyResources and AlloyTabbedPaneLayout. Normal behaviour needs
 * both at their initial values.
 */
public class AlloyConfig {
    public static int flowFlag = 0;
    public static boolean alternateMode = false;
}
