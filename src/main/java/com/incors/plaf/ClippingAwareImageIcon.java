/*
 * An ImageIcon tagged as a Swing UIResource that skips painting whenever its bounds miss the
 * current clip; each constructor only passes its arguments on to the matching ImageIcon
 * constructor.
 */
package com.incors.plaf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.plaf.UIResource;

public class ClippingAwareImageIcon extends ImageIcon implements UIResource {
  public ClippingAwareImageIcon(String filename, String description) {
      super(filename, description);
  }

  public ClippingAwareImageIcon(String filename) {
      super(filename);
  }

  public ClippingAwareImageIcon(URL location, String description) {
      super(location, description);
  }

  public ClippingAwareImageIcon(URL location) {
      super(location);
  }

  public ClippingAwareImageIcon(Image image, String description) {
      super(image, description);
  }

  public ClippingAwareImageIcon(Image image) {
      super(image);
  }

  public ClippingAwareImageIcon(byte[] imageData, String description) {
      super(imageData, description);
  }

  public ClippingAwareImageIcon(byte[] imageData) {
      super(imageData);
  }

  public ClippingAwareImageIcon() {
    super();
  }

  /**
   *  Paint the icon only if not clipped.
   */
  public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
    // hitClip tests the icon's full rectangle at (x, y) against the clip, so a 16x16 icon drawn at
    // (0, 0) under a clip that starts at y = 20 is never handed to ImageIcon.
    if (g.hitClip(x, y, getIconWidth(), getIconHeight())) {
        super.paintIcon(c, g, x, y);
    }
  }
}
