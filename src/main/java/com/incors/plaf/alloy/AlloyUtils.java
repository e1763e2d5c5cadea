package com.incors.plaf.alloy;

import com.incors.plaf.arrow.ArrowPainter;
import com.incors.plaf.arrow.StandardArrowPainter;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.Window;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * Static painting, sizing and window helpers shared by the Alloy UI delegates.
 */
public class AlloyUtils {

    /**
     * The one painter all arrows are drawn with.
     */
    private static final ArrowPainter arrowPainter = new StandardArrowPainter();

    /**
     * Fills a rectangle in the given colour. A null colour paints nothing.
     */
    public static void fillRect(Graphics g, Color c, int x, int y, int w, int h) {
        if (c != null) {
            g.setColor(c);
            g.fillRect(x, y, w, h);
        }
    }

    /**
     * Draws the outline of x..x+w-1 by y..y+h-1 with 2-pixel rounded corners.
     */
    public static void draw2PixelRoundedRectangle(Graphics g, Color c, int x, int y, int w, int h) {
        drawRoundedRectangle(g, c, x, y, w, h, 2);
    }

    /**
     * Draws the outline of x..x+w-1 by y..y+h-1 with 3-pixel rounded corners.
     */
    public static void draw3PixelRoundedRectangle(Graphics g, Color c, int x, int y, int w, int h) {
        drawRoundedRectangle(g, c, x, y, w, h, 3);
    }

    /**
     * Outline with corners of size r (2 or 3).
     */
    private static void drawRoundedRectangle(Graphics g, Color c, int x, int y, int w, int h, int r) {
        paintCorner(g, c, x, y, RoundedCornerPainter.TOP_LEFT, r);
        paintCorner(g, c, x + w - 1, y, RoundedCornerPainter.TOP_RIGHT, r);
        paintCorner(g, c, x, y + h - 1, RoundedCornerPainter.BOTTOM_LEFT, r);
        paintCorner(g, c, x + w - 1, y + h - 1, RoundedCornerPainter.BOTTOM_RIGHT, r);
        fillRect(g, c, x + r, y, w - 2 * r, 1);
        fillRect(g, c, x + r, y + h - 1, w - 2 * r, 1);
        fillRect(g, c, x, y + r, 1, h - 2 * r);
        fillRect(g, c, x + w - 1, y + r, 1, h - 2 * r);
    }

    /**
     * Draws the top-left corner and the top and left edges of a 2-pixel rounded rectangle.
     */
    public static void draw2PixelRoundedTopLeftBevel(Graphics g, Color c, int x, int y, int w, int h) {
        RoundedCornerPainter.paint2PixelRoundedCorner(g, c, x, y, RoundedCornerPainter.TOP_LEFT);
        fillRect(g, c, x + 2, y, w - 4, 1);
        fillRect(g, c, x, y + 2, 1, h - 4);
    }

    /**
     * Draws the bottom-right corner and the bottom and right edges of a 2-pixel rounded rectangle.
     */
    public static void draw2PixelRoundedBottomRightBevel(Graphics g, Color c, int x, int y, int w, int h) {
        RoundedCornerPainter.paint2PixelRoundedCorner(g, c, x + w - 1, y + h - 1, RoundedCornerPainter.BOTTOM_RIGHT);
        fillRect(g, c, x + 2, y + h - 1, w - 4, 1);
        fillRect(g, c, x + w - 1, y + 2, 1, h - 4);
    }

    /**
     * Draws a three-sided outline with 3-pixel corners, open on openSide (a SwingConstants side).
     * The two edges meeting the open side run one pixel past the box, as a tab's edges do.
     */
    public static void drawCornerEdge(Graphics g, Color c, int x, int y, int w, int h, int openSide) {
        drawOpenRoundedRectangle(g, c, x, y, w, h, openSide, 3);
    }

    /**
     * The same as drawCornerEdge with 2-pixel corners.
     */
    public static void drawBevelEdge(Graphics g, Color c, int x, int y, int w, int h, int openSide) {
        drawOpenRoundedRectangle(g, c, x, y, w, h, openSide, 2);
    }

    /**
     * Three-sided outline with corners of size r (2 or 3).
     */
    private static void drawOpenRoundedRectangle(Graphics g, Color c, int x, int y, int w, int h, int openSide, int r) {
        switch (openSide) {
            case SwingConstants.TOP:
                paintCorner(g, c, x, y + h - 1, RoundedCornerPainter.BOTTOM_LEFT, r);
                paintCorner(g, c, x + w - 1, y + h - 1, RoundedCornerPainter.BOTTOM_RIGHT, r);
                fillRect(g, c, x + r, y + h - 1, w - 2 * r, 1);
                fillRect(g, c, x, y - 1, 1, h - r + 1);
                fillRect(g, c, x + w - 1, y - 1, 1, h - r + 1);
                break;
            case SwingConstants.LEFT:
                paintCorner(g, c, x + w - 1, y, RoundedCornerPainter.TOP_RIGHT, r);
                paintCorner(g, c, x + w - 1, y + h - 1, RoundedCornerPainter.BOTTOM_RIGHT, r);
                fillRect(g, c, x + w - 1, y + r, 1, h - 2 * r);
                fillRect(g, c, x - 1, y, w - r + 1, 1);
                fillRect(g, c, x - 1, y + h - 1, w - r + 1, 1);
                break;
            case SwingConstants.BOTTOM:
                paintCorner(g, c, x, y, RoundedCornerPainter.TOP_LEFT, r);
                paintCorner(g, c, x + w - 1, y, RoundedCornerPainter.TOP_RIGHT, r);
                fillRect(g, c, x + r, y, w - 2 * r, 1);
                fillRect(g, c, x, y + r, 1, h - r + 1);
                fillRect(g, c, x + w - 1, y + r, 1, h - r + 1);
                break;
            case SwingConstants.RIGHT:
                paintCorner(g, c, x, y, RoundedCornerPainter.TOP_LEFT, r);
                paintCorner(g, c, x, y + h - 1, RoundedCornerPainter.BOTTOM_LEFT, r);
                fillRect(g, c, x, y + r, 1, h - 2 * r);
                fillRect(g, c, x + r, y, w - r + 1, 1);
                fillRect(g, c, x + r, y + h - 1, w - r + 1, 1);
                break;
        }
    }

    private static void paintCorner(Graphics g, Color c, int x, int y, int corner, int r) {
        if (r == 3) {
            RoundedCornerPainter.paint3PixelRoundedCorner(g, c, x, y, corner);
        } else {
            RoundedCornerPainter.paint2PixelRoundedCorner(g, c, x, y, corner);
        }
    }

    /**
     * Draws the text at baseline y and underlines the character at underlinedIndex, if that index
     * lies in the text. In right-to-left orientation the underline follows the laid-out glyph.
     */
    public static void drawStringUnderlineCharAt(Graphics g, String text, int underlinedIndex, int x, int y, ComponentOrientation o) {
        g.drawString(text, x, y);
        if (underlinedIndex >= 0 && underlinedIndex < text.length()) {
            int underlineX;
            int underlineWidth;
            if (o.isLeftToRight()) {
                FontMetrics fm = g.getFontMetrics();
                underlineX = x + fm.stringWidth(text.substring(0, underlinedIndex));
                underlineWidth = fm.charWidth(text.charAt(underlinedIndex));
            } else {
                TextLayout layout = new TextLayout(text, g.getFont(), ((Graphics2D) g).getFontRenderContext());
                Rectangle r = layout.getLogicalHighlightShape(underlinedIndex, underlinedIndex + 1).getBounds();
                underlineX = x + r.x;
                underlineWidth = r.width;
            }
            g.fillRect(underlineX, y + 1, underlineWidth, 1);
        }
    }

    /**
     * Returns the insets of the component's border without an inner margin border, filled into
     * reuse if it is not null.
     */
    public static Insets getNoInnerMarginBorderInsets(JComponent c, Insets reuse) {
        Border border = c.getBorder();
        Insets i;
        if (border instanceof CompoundBorder && ((CompoundBorder) border).getInsideBorder() instanceof BasicBorders.MarginBorder) {
            Border outside = ((CompoundBorder) border).getOutsideBorder();
            i = outside == null ? new Insets(0, 0, 0, 0) : outside.getBorderInsets(c);
        } else if (border == null || border instanceof BasicBorders.MarginBorder) {
            i = new Insets(0, 0, 0, 0);
        } else {
            i = border.getBorderInsets(c);
        }
        if (reuse == null) {
            return i;
        }
        copyInsets(reuse, i);
        return reuse;
    }

    /**
     * Returns the UIManager colour for key as a plain Color with its alpha, or null if absent.
     */
    public static Color getNoUIResourceColor(String key) {
        Color c = UIManager.getColor(key);
        return c == null ? null : new Color(c.getRGB(), true);
    }

    /**
     * Returns the size of a button's icon and text plus insets. sizeType is 1 for preferred, 2
     * for maximum and 3 for minimum size.
     */
    public static Dimension getButtonSize(AbstractButton b, int sizeType, int textIconGap, Insets insets) {
        return getCompoundLabelSize(b, b.getIcon(), b.getText(), textIconGap,
                b.getHorizontalTextPosition(), b.getVerticalTextPosition(), sizeType, insets);
    }

    /**
     * Returns the size of a label's icon and text plus insets; sizeType as in getButtonSize.
     */
    public static Dimension getCompoundLabelSize(JLabel l, int sizeType, Insets insets) {
        Icon icon = l.isEnabled() ? l.getIcon() : l.getDisabledIcon();
        return getCompoundLabelSize(l, icon, l.getText(), l.getIconTextGap(),
                l.getHorizontalTextPosition(), l.getVerticalTextPosition(), sizeType, insets);
    }

    /**
     * Returns a new Dimension for the laid-out icon and text plus insets. For HTML text the
     * minimum and maximum sizes take the View's minimum and maximum width.
     */
    public static Dimension getCompoundLabelSize(JComponent c, Icon icon, String text, int textIconGap,
            int horizontalTextPosition, int verticalTextPosition, int sizeType, Insets insets) {
        Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        FontMetrics fm = c.getFontMetrics(c.getFont());

        SwingUtilities.layoutCompoundLabel(c, fm, text, icon,
                SwingConstants.CENTER, SwingConstants.CENTER,
                verticalTextPosition, horizontalTextPosition,
                viewR, iconR, textR, textIconGap);

        Rectangle r = iconR.union(textR);
        Dimension d = new Dimension(r.width + insets.left + insets.right, r.height + insets.top + insets.bottom);

        View v = (View) c.getClientProperty(BasicHTML.propertyKey);
        if (v != null) {
            if (sizeType == 3) {
                d.width -= v.getPreferredSpan(View.X_AXIS) - v.getMinimumSpan(View.X_AXIS);
            } else if (sizeType == 2) {
                d.width += v.getMaximumSpan(View.X_AXIS) - v.getPreferredSpan(View.X_AXIS);
            }
        }
        return d;
    }

    /**
     * Returns the text if it fits into availableWidth, else its longest prefix that fits with
     * "..." appended.
     */
    public static String getClippedText(String text, FontMetrics fm, int availableWidth) {
        if (fm.stringWidth(text) <= availableWidth) {
            return text;
        }
        int width = fm.stringWidth("...");
        int i = 0;
        while (i < text.length()) {
            width += fm.charWidth(text.charAt(i));
            if (width > availableWidth) {
                break;
            }
            i++;
        }
        return text.substring(0, i) + "...";
    }

    /**
     * Copies the four fields of source into target.
     */
    public static void copyInsets(Insets target, Insets source) {
        target.top = source.top;
        target.left = source.left;
        target.bottom = source.bottom;
        target.right = source.right;
    }

    /**
     * Creates a translucent image; with no GraphicsConfiguration an ARGB image.
     */
    public static BufferedImage createTranslucentImage(GraphicsConfiguration gc, int w, int h) {
        if (gc == null) {
            return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        }
        return gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
    }

    /**
     * Paints an arrow with the shared StandardArrowPainter.
     */
    public static void paintArrow(Graphics g, int x, int y, int w, int h, int direction, Color color, Color secondaryColor, Color shadowColor) {
        arrowPainter.paintArrow(g, x, y, w, h, direction, color, secondaryColor, shadowColor);
    }

    /**
     * Sets the frame's maximized bounds to its screen less the screen insets, so a maximized
     * frame leaves the task bar free.
     */
    public static void updateFrameMaximizedBounds(Frame f) {
        GraphicsConfiguration gc = f.getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Insets i = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        f.setMaximizedBounds(new Rectangle(bounds.x + i.left, bounds.y + i.top,
                bounds.width - (i.left + i.right), bounds.height - (i.top + i.bottom)));
    }

    /**
     * Returns the first icon image of the window or, failing that, of the nearest owner that has
     * one; null if there is none (or no window).
     */
    public static Image getIconImage(Window w) {
        for (Window win = w; win != null; win = win.getOwner()) {
            List<Image> images = win.getIconImages();
            if (!images.isEmpty()) {
                return images.get(0);
            }
        }
        return null;
    }

    /**
     * Returns true if w is a popup's own heavyweight window, i.e. neither a Frame nor a Dialog.
     */
    public static boolean isHeavyweightPopup(Window w) {
        return w != null && !(w instanceof Frame) && !(w instanceof Dialog);
    }
}
