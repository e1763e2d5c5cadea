/*
 * Sizes and positions the title pane's menu bar and its close, maximize and iconify buttons along
 * the top edge, each button 18 pixels square. The buttons are placed in a fixed order from the
 * trailing edge inward, skipping any the pane does not allow, and the menu bar sits at the leading
 * edge when shown.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import com.incors.plaf.ComponentUtils;

public class ButtonRowLayout implements LayoutManager
{
  private final TitlePaneBase titlePane;

  public ButtonRowLayout(TitlePaneBase t)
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
    int i = 112;
    int j = 20;

    int k = 0;
    if (titlePane.isClosable())
      k += 18;

    if (titlePane.isMaximizable())
      k += 18;

    if (titlePane.isIconifiable())
      k += 18;

    if (k != 0)
    {
      // With all three buttons k is 54, so the width becomes 112 + 54 + 5 - 2 = 169; with none it
      // stays 112.
      i += k + 5 - 2;
    }

    return new Dimension(i, j);
  }

  public void layoutContainer(Container paramContainer)
  {
    int i = 2;
    int j = 18;

    boolean bool = ComponentUtils.isLeftToRight(titlePane);
    int k = titlePane.getWidth();
    if (titlePane.isMenuShown())
    {
      int l = 16;
      int i2 = titlePane.menuBar.getPreferredSize().width;
      int j2 = (bool) ? 2 : k - i2 - 2;
      titlePane.menuBar.setBounds(j2, 1, i2, l);
    }
    // Start x of the first button: in a 200-pixel left-to-right pane it is 200 - 18 - 2 = 180, and
    // each placed button moves the next one 18 pixels inward.
    int i1 = (bool) ? k - j - i : i;

    if (titlePane.isClosable())
    {
      titlePane.closeButton.setBounds(i1, 0, j, j);
      i1 += ((bool) ? -j : j);
    }

    if (titlePane.isMaximizable())
    {
      titlePane.maximizeButton.setBounds(i1, 0, j, j);
      i1 += ((bool) ? -j : j);
    }

    if (titlePane.isIconifiable())
      titlePane.iconifyButton.setBounds(i1, 0, j, j);
  }
}
