package com.incors.plaf;

import java.awt.Color;
import java.awt.Graphics;

/**
 *  BackgroundFillColor object
 *
 */
public class BackgroundFillColor extends Color implements Fill, Background {
  /**
   * State colors; every getter except getStandardColor falls back to standardColor when its own
   * field is null.
   */
  protected Color standardColor;
  protected Color disabledColor;
  protected Color disabledSelectedColor;
  protected Color selectedColor;
  protected Color rolloverColor;
  protected Color rolloverSelectedColor;
  protected Color pressedColor;

  /**
   * Constructor for the BackgroundFillColor object
   */
  protected BackgroundFillColor(Color standardFillColor) {
    // Color(int) makes the color opaque, so any alpha in standardFillColor is not part of this
    // object's own Color value. A null argument throws NullPointerException here.
    super(standardFillColor.getRGB());
    this.standardColor = standardFillColor;
  }

  /**
   * Constructor for the BackgroundFillColor object
   */
  public BackgroundFillColor(Color standardFillColor, Color disabledFillColor, Color pressedColor) {
    super(standardFillColor.getRGB());

    this.standardColor = standardFillColor;
    this.disabledColor = disabledFillColor;
    this.pressedColor = pressedColor;
  }


  /**
   * Gets the standardColor attribute of the BackgroundFillColor object
   *
   * @return    The standardColor value
   */
  public Color getStandardColor() {
    return standardColor;
  }


  /**
   * Gets the disabledColor attribute of the BackgroundFillColor object
   *
   * @return    The disabledColor value
   */
  public Color getDisabledColor() {
    // A null disabledColor falls back to the standard color.
    if (disabledColor != null) { return disabledColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the disabledSelectedColor attribute of the BackgroundFillColor object
   *
   * @return    The disabledSelectedColor value
   */
  public Color getDisabledSelectedColor() {
    // Falls back in two steps: the disabled color first, then the standard color.
    if (disabledSelectedColor != null) { return disabledSelectedColor; } else
         if (disabledColor != null) { return disabledColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the rolloverColor attribute of the BackgroundFillColor object
   *
   * @return    The rolloverColor value
   */
  public Color getRolloverColor() {
    if (rolloverColor != null) { return rolloverColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the rolloverSelectedColor attribute of the BackgroundFillColor object
   *
   * @return    The rolloverSelectedColor value
   */
  public Color getRolloverSelectedColor() {
    if (rolloverSelectedColor != null) { return rolloverSelectedColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the selectedColor attribute of the BackgroundFillColor object
   *
   * @return    The selectedColor value
   */
  public Color getSelectedColor() {
    if (selectedColor != null) { return selectedColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the pressedColor attribute of the BackgroundFillColor object
   *
   * @return    The pressedColor value
   */
  public Color getPressedColor() {
    if (pressedColor != null) { return pressedColor; } else {
        return standardColor;
     }
  }


  /**
   * If the standard color is itself a Fill, painting is delegated to it. Otherwise a plain
   * rectangle is filled with whatever color g already holds, because this method never sets it.
   * With a null standard color nothing is painted.
   */
  public void fillHorizontal(Graphics g, int x, int y, int w, int h) {
    if (standardColor instanceof Fill) {
        ((Fill) standardColor).fillHorizontal(g, x, y, w, h);
    } else if (standardColor != null) {
        g.fillRect(x, y, w, h);
     }
  }


  public void fillVertical(Graphics g, int x, int y, int w, int h) {
    if (standardColor instanceof Fill) {
        ((Fill) standardColor).fillVertical(g, x, y, w, h);
    } else if (standardColor != null) {
        g.fillRect(x, y, w, h);
     }
  }
}
