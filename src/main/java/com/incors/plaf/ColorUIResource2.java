package com.incors.plaf;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 * A ColorUIResource that keeps the alpha of the colour it is made from.
 */
public class ColorUIResource2 extends ColorUIResource {
  public ColorUIResource2(Color c) {
    super(c);
  }
}
