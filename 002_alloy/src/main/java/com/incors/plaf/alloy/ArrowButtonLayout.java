/*
 * Lays out the title pane's single 9x9 palette close button. The pane reports a fixed 30-pixel
 * width and a height equal to its corner size, and the button is placed only when the pane is
 * closable.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import com.incors.plaf.ComponentUtils;

public class ArrowButtonLayout implements LayoutManager
{
  private final TitlePaneBase titlePane;

  public ArrowButtonLayout(TitlePaneBase t)
  {
    titlePane = t;
  }

  public void addLayoutComponent(String paramString, Component paramComponent)
  {
  }

  public void removeLayoutComponent(Component paramComponent)
  {
  }

  public Dimension preferredLayoutSize(Container paramContainer)
  {
    return minimumLayoutSize(paramContainer);
  }

  public Dimension minimumLayoutSize(Container paramContainer)
  {
    return new Dimension(30, titlePane.cornerSize);
  }

  public void layoutContainer(Container paramContainer)
  {
    if (!(titlePane.isClosable()))
      return;
    boolean bool1 = AlloyConfig.enabled;
    boolean bool2 = ComponentUtils.isLeftToRight(titlePane);
    int i = titlePane.getWidth();
    if (bool2)
    {
      // Right-aligned with a 2-pixel margin, so a 100-pixel-wide pane puts the button at x = 100 -
      // 2 - 9 = 89.
      titlePane.paletteCloseButton.setBounds(i - 2 - 9, 0, 9, 9);
      if (!bool1)
        return;
    }
    // Right-to-left panes get the button 2 pixels from the left edge.
    titlePane.paletteCloseButton.setBounds(2, 0, 9, 9);
  }
}
