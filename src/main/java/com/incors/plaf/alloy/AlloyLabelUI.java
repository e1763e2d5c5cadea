/*
 * Paints JLabels through one shared UI instance, drawing either a Fill gradient or a solid
 * background for opaque labels, then the icon, then the text. The paint step lays out icon and
 * text with layoutCL into static scratch rectangles, temporarily turns on text antialiasing when
 * the look and feel asks for it, and restores the previous hint afterwards. Plain text is drawn
 * through paintText with the mnemonic underline, or HTML text through the label's View. Size
 * queries all go through AlloyUtils.getCompoundLabelSize with the label's insets.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.text.View;

public class AlloyLabelUI extends MetalLabelUI {
    /**
     * Returned by createUI for every label, so any state kept in instance fields is shared by all
     * of them.
     */
    protected final static AlloyLabelUI alloyLabelUI = new AlloyLabelUI();

    protected Color disabledTextColor;

    /**
     * Static scratch geometry reused by every paint call, avoiding an allocation each time; each
     * call overwrites these values before using them.
     */
    private static Rectangle paintIconR = new Rectangle();
    private static Rectangle paintTextR = new Rectangle();
    private static Rectangle paintViewR = new Rectangle();
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

    public static ComponentUI createUI(JComponent c) {
        return alloyLabelUI;
    }

    public void installDefaults(JLabel label) {
        super.installDefaults(label);
        // Stored on the shared instance, so the most recent install decides the disabled colour
        // used by every label.
        disabledTextColor = UIManager.getColor("Label.disabledForeground");
    }

    public void uninstallDefaults(JLabel label) {
        super.uninstallDefaults(label);
        disabledTextColor = null;
    }

    public void update(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            Color bg = c.getBackground();
            if (bg != null) {
                // A Fill background paints its vertical gradient over the whole component instead
                // of a flat fill.
                if (bg instanceof Fill) {
                    ((Fill)bg).fillVertical(g, 0, 0, c.getWidth(), c.getHeight());
                } else {
                    g.setColor(bg);
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            }
        }
        paint(g, c);
    }

    public void paint(Graphics g, JComponent c) {
        JLabel label = (JLabel) c;
        boolean enabled = label.isEnabled();
        String text = label.getText();
        // A disabled label shows its disabled icon, which may be null, in which case no icon is
        // painted.
        Icon icon = (enabled) ? label.getIcon() : label.getDisabledIcon();
        FontMetrics fm = g.getFontMetrics();

        Insets viewInsets = label.getInsets(paintViewInsets);

        paintViewR.x = viewInsets.left;
        paintViewR.y = viewInsets.top;
        paintViewR.width = label.getWidth()
                - (viewInsets.left + viewInsets.right);
        paintViewR.height = label.getHeight()
                - (viewInsets.top + viewInsets.bottom);

        // Zeroed before layout so that values from the previous label never leak into this one.
        paintIconR.setBounds(0, 0, 0, 0);
        paintTextR.setBounds(0, 0, 0, 0);

        String clippedText = layoutCL(label, fm, text, icon, paintViewR,
                paintIconR, paintTextR);

        if (icon != null) {
            // Skips painting the icon when its rectangle lies wholly outside the clip.
            if (g.hitClip(paintIconR.x, paintIconR.y,
                    paintIconR.width, paintIconR.height)) {
                icon.paintIcon(label, g, paintIconR.x, paintIconR.y);
            }
        }



        // A non-null hint means this method changed the setting and must restore it. If
        // antialiasing was already on, the hint is reset to null so nothing is restored.
        Object hint = null;
        if (AlloyLookAndFeel.isTextAntialiasingEnabled() &&
          (g instanceof Graphics2D)) {
            hint = ((Graphics2D)g).getRenderingHint(RenderingHints.
                              KEY_TEXT_ANTIALIASING);
            if (hint!=RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
                ((Graphics2D)g).setRenderingHint(RenderingHints.
                         KEY_TEXT_ANTIALIASING,
                          RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
              hint = null;
            }
        }


        if (text != null) {
          if (g.hitClip(paintTextR.x, paintTextR.y,
                  paintTextR.width, paintTextR.height))  {
            View v = (View)label.getClientProperty(BasicHTML.propertyKey);
            // HTML labels carry a View in this client property and paint themselves into the text
            // rectangle; only plain text uses the clipped string and the baseline.
            if (v != null) {
              v.paint(g, paintTextR);
            } else {
              int textX = paintTextR.x;
              // drawString expects a baseline, so the ascent is added to the top of the text
              // rectangle.
              int textY = paintTextR.y + fm.getAscent();

              if (label.isEnabled()) {
                paintEnabledText(label, g, clippedText, textX, textY);
              }
              else {
                paintDisabledText(label, g, clippedText, textX, textY);
              }
            }
          }
        }


        if (hint != null) {
            // Reset.
            ((Graphics2D)g).setRenderingHint(RenderingHints.
                    KEY_TEXT_ANTIALIASING, hint);
        }
    }

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX,
            int textY) {
        paintText(l, g, l.getForeground(), s, textX, textY);
    }

    protected void paintDisabledText(JLabel l, Graphics g, String s,
            int textX, int textY) {
        paintText(l, g, getDisabledTextColor(), s, textX, textY);
    }

    protected void paintText(JLabel l, Graphics g, Color c, String s, int textX,
            int textY) {
        // The mnemonic index and the orientation are passed through so AlloyUtils can place the
        // underline under the correct character.
        int mnemIndex = l.getDisplayedMnemonicIndex();
        ComponentOrientation orientation = l.getComponentOrientation();

        g.setColor(c);
        AlloyUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX, textY, orientation);
    }

    protected Color getDisabledTextColor() {
        return disabledTextColor;
    }

    public Dimension getPreferredSize(JComponent c) {
        // componentInsets is refilled on each call rather than newly allocated; each size query
        // passes its own mode value along with these insets.
        componentInsets = c.getInsets(componentInsets);

        return AlloyUtils.getCompoundLabelSize((JLabel)c, 1, componentInsets);
    }

    public Dimension getMinimumSize(JComponent c) {
        componentInsets = c.getInsets(componentInsets);

        return AlloyUtils.getCompoundLabelSize((JLabel)c, 3, componentInsets);
    }

    public Dimension getMaximumSize(JComponent c) {
        componentInsets = c.getInsets(componentInsets);

        return AlloyUtils.getCompoundLabelSize((JLabel)c, 2, componentInsets);
    }

    private Insets componentInsets = new Insets(0, 0, 0, 0);

}
