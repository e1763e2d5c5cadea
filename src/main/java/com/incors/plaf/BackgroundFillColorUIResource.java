package com.incors.plaf;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.ColorUIResource;

/**
 *  BackgroundFillColorUIResource object
 *
 */
public class BackgroundFillColorUIResource extends ColorUIResource implements Fill, Background {
  /**
   * Same state colors and null fallbacks as BackgroundFillColor. Extending ColorUIResource marks
   * the value as look-and-feel supplied, so Swing may replace it when the look and feel changes.
   */
  protected Color standardColor;
  protected Color disabledColor;
  protected Color disabledSelectedColor;
  protected Color selectedColor;
  protected Color rolloverColor;
  protected Color rolloverSelectedColor;
  protected Color pressedColor;

  /**
   * Constructor for the BackgroundFillColorUIResource object
   */
  protected BackgroundFillColorUIResource(Color standardFillColor) {
    // The UIResource color value comes from standardFillColor. A null argument throws
    // NullPointerException here.
    super(standardFillColor);
    this.standardColor = standardFillColor;
  }

  /**
   * Constructor for the BackgroundFillColorUIResource object
   */
  public BackgroundFillColorUIResource(Color standardFillColor, Color disabledFillColor, Color pressedColor) {
    super(standardFillColor);

    this.standardColor = standardFillColor;
    this.disabledColor = disabledFillColor;
    this.pressedColor = pressedColor;
  }


  /**
   * Gets the standardColor attribute of the BackgroundFillColorUIResource object
   *
   * @return    The standardColor value
   */
  public Color getStandardColor() {
    return standardColor;
  }


  /**
   * Gets the disabledColor attribute of the BackgroundFillColorUIResource object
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
   * Gets the disabledSelectedColor attribute of the BackgroundFillColorUIResource object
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
   * Gets the rolloverColor attribute of the BackgroundFillColorUIResource object
   *
   * @return    The rolloverColor value
   */
  public Color getRolloverColor() {
    if (rolloverColor != null) { return rolloverColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the rolloverSelectedColor attribute of the BackgroundFillColorUIResource object
   *
   * @return    The rolloverSelectedColor value
   */
  public Color getRolloverSelectedColor() {
    if (rolloverSelectedColor != null) { return rolloverSelectedColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the selectedColor attribute of the BackgroundFillColorUIResource object
   *
   * @return    The selectedColor value
   */
  public Color getSelectedColor() {
    if (selectedColor != null) { return selectedColor; } else {
        return standardColor;
     }
  }


  /**
   * Gets the pressedColor attribute of the BackgroundFillColorUIResource object
   *
   * @return    The pressedColor value
   */
  public Color getPressedColor() {
    if (pressedColor != null) { return pressedColor; } else {
        return standardColor;
     }
  }


  /**
   * Delegates to the standard color when it is a Fill. Otherwise it fills with g's current color,
   * which this method does not set. A null standard color paints nothing.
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
