package com.incors.plaf;

import java.awt.Color;

/**
 * A background colour with one colour for each state of a component.
 */
public interface Background {
  Color getStandardColor();
  Color getDisabledColor();
  Color getDisabledSelectedColor();
  Color getSelectedColor();
  Color getRolloverColor();
  Color getRolloverSelectedColor();
  Color getPressedColor();
}
