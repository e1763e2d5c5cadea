/*
 * Reads the java.version and os.name system properties once, at class load, into public constants,
 * and offers a helper for a component's text orientation.
 */
package com.incors.plaf;

import java.awt.Component;

/**
 * This class provides constants describing the JRE version and the OS name.
 * 
 */
public class CommonPlafUtilities {

  public static final boolean IS_MAC_OS_X;
  public static final boolean IS_JRE_1_3;
  public static final boolean IS_JRE_1_4;
  public static final boolean IS_JRE_1_5;
  public static final String JRE_VERSION;
  public static final String OS_NAME;
  
  static {
    final String version = System.getProperty("java.version");
    
    boolean is13 = false;
    boolean is14 = false;
    boolean is15 = false;
    JRE_VERSION = version;
    // The prefix checks exclude each other, so at most one flag is set; a version such as 1.6.0
    // leaves all three false.
    if (version.startsWith("1.3")) {
        is13 = true;
    } else if (version.startsWith("1.4")) {
        is14 = true;
    } else if (version.startsWith("1.5")) {
        is15 = true;
    }
    IS_JRE_1_3 = is13;
    IS_JRE_1_4 = is14;
    IS_JRE_1_5 = is15;
       
    OS_NAME = System.getProperty("os.name");
    // Exact, case-insensitive match on the whole OS name.
    IS_MAC_OS_X = "Mac OS X".equalsIgnoreCase(OS_NAME); 
  }

  public static boolean isLeftToRight(Component c) {
    return c.getComponentOrientation().isLeftToRight();    
  }
}
