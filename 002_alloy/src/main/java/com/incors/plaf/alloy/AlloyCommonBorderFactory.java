/*
 * Static factory methods, each returning a new Alloy border instance for small buttons, standard
 * components or alternative tool bar buttons, typed as AbstractCommonBorder.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.AbstractCommonBorder;

public class AlloyCommonBorderFactory {
  
  public static AbstractCommonBorder createSmallButtonBorder()
  {
    return new AlloySmallButtonBorder();
  }
  

  public static AbstractCommonBorder createStandardComponentBorder()
  {
    return new AlloyStandardBorder();
  }

  public static AbstractCommonBorder createAlternativeToolBarButtonBorder()
  {
    return new AlloyToolBarButtonBorder();
  }
}
