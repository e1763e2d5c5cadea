/*
 * Swing scrollbar delegate that reads its colours, width and rollover switches from UIManager and
 * paints the track, a thumb with grip lines and a rounded border, and the arrow buttons. One
 * static RolloverObserver is attached to every installed scrollbar as mouse and motion listener.
 * It records which scrollbar the pointer is over and whether it is on the thumb, and paintThumb
 * and paintThumbBorder read that shared state to pick rollover colours. layoutContainer runs after
 * the basic layout and enables or disables both arrow buttons together according to whether there
 * is anything to scroll.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * <p>Alloy look and feel scrollbar UI delegate.</p>
 * 
 */
public class AlloyScrollBarUI extends BasicScrollBarUI {

    /**
     * One observer instance for all scrollbars; its state fields are static, so at most one
     * scrollbar at a time is treated as hovered.
     */
    private static final RolloverObserver rolloverObserver = new RolloverObserver();

    /**
     * Grip-line image reused across paints until the needed size or the orientation changes; it is
     * one pixel larger in each direction than the lines because each highlight line is offset by
     * one pixel from its shadow line.
     */
    private BufferedImage cachedLinesImage;
    /**
     * Orientation the cached image was drawn for, so switching between vertical and horizontal
     * forces a rebuild even at equal size.
     */
    private int cachedLinesOrientation;
    /**
     * Both flags are true only when the UIManager value is exactly Boolean.TRUE; a missing key or
     * any other value leaves rollover effects off.
     */
    private boolean isThumbRolloverEnabled, isButtonRolloverEnabled;

    protected AlloyArrowButton increaseButton;
    protected AlloyArrowButton decreaseButton;
    /**
     * Cross-axis size of the bar, also used as the arrow button size and the minimum thumb length.
     */
    protected int scrollBarWidth;

    protected Color thumbBackground;
    protected Color thumbBorderColor;
    protected Color thumbBorderRolloverColor;
    protected Color thumbHighlight;
    protected Color thumbShadow;

    /**
     * A new delegate is returned for each component because every instance keeps its own cached
     * image, button references and colours.
     */
    public static ComponentUI createUI(JComponent c) {
        return new AlloyScrollBarUI();
    }

    /**
     * Reads all Alloy-specific settings before the basic defaults are installed; the cast on
     * ScrollBar.width fails if that key is missing or is not an Integer.
     */
    protected void installDefaults() {
        scrollBarWidth = ((Integer) UIManager.get("ScrollBar.width")).intValue();

        // Only a missing colour or one that came from the look and feel is replaced, so a
        // background the application set itself survives.
        if ((scrollbar.getBackground() == null)
            || (scrollbar.getBackground() instanceof UIResource))
            scrollbar.setBackground(UIManager.getColor("ScrollBar.background"));

        thumbBackground = UIManager.getColor("ScrollBar.thumbBackground");
        thumbHighlight = UIManager.getColor("ScrollBar.thumbHighlight");
        thumbShadow = UIManager.getColor("ScrollBar.thumbShadow");
        thumbBorderColor = UIManager.getColor("ScrollBar.thumbBorderColor");
        thumbBorderRolloverColor = UIManager.getColor("ScrollBar.thumbRolloverBorderColor");
        isThumbRolloverEnabled = UIManager.get("ScrollBar.isThumbRollover") == Boolean.TRUE;
        isButtonRolloverEnabled = UIManager.get("ScrollBar.isButtonRollover") == Boolean.TRUE;

        super.installDefaults();
    }

    public void installListeners() {
        super.installListeners();
        rolloverObserver.registerComponent(scrollbar);
    }

    public void uninstallListeners() {
        rolloverObserver.unregisterComponent(scrollbar);
        super.uninstallListeners();
    }

    /**
     * Preferred length is three bar widths plus 10, e.g. width 16 gives 16 x 58 for a vertical
     * bar.
     */
    public Dimension getPreferredSize(JComponent c) {
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL)
            return new Dimension(scrollBarWidth, scrollBarWidth * 3 + 10);
        else
            return new Dimension(scrollBarWidth * 3 + 10, scrollBarWidth);
    }

    protected Dimension getMinimumThumbSize() {
        return new Dimension(scrollBarWidth, scrollBarWidth);
    }

    /**
     * Plain containment test on the current thumb rectangle; RolloverObserver calls it with mouse
     * coordinates to decide thumb rollover.
     */
    protected boolean isPointOnThumb(int x, int y) {
        return thumbRect.contains(x, y);
    }

    /**
     * The basic delegate calls this while installing components; the reference is kept so
     * layoutContainer can change its enabled state.
     */
    protected JButton createDecreaseButton(int orientation) {
        decreaseButton = new AlloyScrollBarButton(
            orientation,
            scrollBarWidth,
            isButtonRolloverEnabled);
        return decreaseButton;
    }

    protected JButton createIncreaseButton(int orientation) {
        increaseButton = new AlloyScrollBarButton(
            orientation,
            scrollBarWidth,
            isButtonRolloverEnabled);
        return increaseButton;
    }

    /**
     * Disabled scrollbars get no thumb at all, not even a border; painting is also skipped when
     * the thumb lies outside the clip.
     */
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        if (!c.isEnabled()) {
            return;
        }

        if (!g.hitClip(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height)) {
            return;
        }

        // background
        if (thumbBackground != null) {
            Color color = thumbBackground;

            // A Background colour carries one variant per state: pressed while dragging, rollover
            // when enabled and the pointer is on this bar's thumb, otherwise standard.
            if (thumbBackground instanceof Background) {
                if (isDragging)
                    color = ((Background) thumbBackground).getPressedColor();
                else if (isThumbRolloverEnabled && rolloverObserver.isThumbRollover(c))
                    color = ((Background) thumbBackground).getRolloverColor();
                else
                    color = ((Background) thumbBackground).getStandardColor();
            }

            // A Fill paints a gradient across the bar's short axis, inset one pixel on that axis
            // only; a plain colour is inset one pixel on every side so the border drawn later
            // frames it.
            if (color instanceof Fill) {
                if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL)
                    ((Fill) color).fillVertical(
                        g,
                        thumbBounds.x,
                        thumbBounds.y + 1,
                        thumbBounds.width,
                        thumbBounds.height - 2);
                else
                    ((Fill) color).fillHorizontal(
                        g,
                        thumbBounds.x + 1,
                        thumbBounds.y,
                        thumbBounds.width - 2,
                        thumbBounds.height);
            }
            else {
                g.setColor(color);
                g.fillRect(
                    thumbBounds.x + 1,
                    thumbBounds.y + 1,
                    thumbBounds.width - 2,
                    thumbBounds.height - 2);
            }
        }

        // Paint thumb grips

        // Vertical
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            // Grip lines need a 3-pixel pitch after 4 pixels of margin at each end; e.g. height 30
            // gives (30-8)/3 = 7, clamped to 5 lines, an image 13 pixels tall, drawn 8 pixels
            // below the thumb top.
            int lineCount = ((thumbBounds.height - 8) / 3);

            if (lineCount > 0) {
                if (lineCount > 5)
                    lineCount = 5;

                // Five lines at a 3-pixel pitch span 13 pixels, because the last line needs only
                // its own 1 pixel, not the 2-pixel gap after it.
                int imageHeight = lineCount * 3 - 2;
                int imageWidth = thumbBounds.width - 8;

                if ((imageHeight > 0) && (imageWidth > 0)) {

                    // Use a cached image
                    if ((cachedLinesImage == null)
                        || (cachedLinesImage.getWidth() != (imageWidth + 1))
                        || (cachedLinesImage.getHeight() != (imageHeight + 1))
                        || (cachedLinesOrientation != JScrollBar.VERTICAL)) {

                        cachedLinesOrientation = JScrollBar.VERTICAL;

                        // The image is rebuilt on the bar's current graphics configuration; each
                        // line is a shadow row with a highlight row one pixel lower and one pixel
                        // to the right.
                        cachedLinesImage = AlloyUtils.createTranslucentImage(scrollbar.getGraphicsConfiguration(), imageWidth + 1, imageHeight + 1);
                        Graphics _g = cachedLinesImage.getGraphics();

                        for (int i = 0; i < lineCount; i++) {
                            int y = i * 3;
                            _g.setColor(thumbShadow);
                            _g.fillRect(0, y, imageWidth, 1);
                            _g.setColor(thumbHighlight);
                            _g.fillRect(1, y + 1, imageWidth, 1);
                        }
                        // Drawing happens only while the cache is rebuilt; later paints just blit
                        // the image, so a colour change does not show until the size or
                        // orientation changes.
                        _g.dispose();
                    }

                    // Center vertically
                    g.drawImage(
                        cachedLinesImage,
                        thumbBounds.x + 4,
                        thumbBounds.y + (thumbBounds.height - imageHeight) / 2,
                        null);
                }
            }
        }

        // Horizontal
        else {
            // Same layout rules as the vertical case with the axes swapped: lines run along the
            // thumb height, spaced along its width.
            int lineCount = ((thumbBounds.width - 8) / 3);

            if (lineCount > 0) {
                if (lineCount > 5)
                    lineCount = 5;

                int imageWidth = lineCount * 3 - 2;
                int imageHeight = thumbBounds.height - 8;

                if ((imageWidth > 0) && (imageHeight > 0)) {

                    // Use a cached image
                    if ((cachedLinesImage == null)
                        || (cachedLinesImage.getWidth() != (imageWidth + 1))
                        || (cachedLinesImage.getHeight() != (imageHeight + 1))
                        || (cachedLinesOrientation != JScrollBar.HORIZONTAL)) {

                        cachedLinesOrientation = JScrollBar.HORIZONTAL;

                        cachedLinesImage = AlloyUtils.createTranslucentImage(scrollbar.getGraphicsConfiguration(), imageWidth + 1, imageHeight + 1);
                        Graphics _g = cachedLinesImage.getGraphics();

                        for (int i = 0; i < lineCount; i++) {
                            int x = i * 3;
                            _g.setColor(thumbShadow);
                            _g.fillRect(x, 0, 1, imageHeight);
                            _g.setColor(thumbHighlight);
                            _g.fillRect(x + 1, 1, 1, imageHeight);
                        }
                        _g.dispose();
                    }

                    // Center horizontally
                    g.drawImage(
                        cachedLinesImage,
                        thumbBounds.x + (thumbBounds.width - imageWidth) / 2,
                        thumbBounds.y + 4,
                        null);
                }
            }
        }

        // The border is painted last so it sits on top of the fill and the grip lines.
        paintThumbBorder(g, c, thumbBounds);
    }

    /**
     * The rollover border colour is used only when not dragging and the pointer is over this bar's
     * thumb; during a drag the plain border colour is kept.
     */
    protected void paintThumbBorder(Graphics g, JComponent c, Rectangle thumbBounds) {
        int x = thumbBounds.x;
        int y = thumbBounds.y;
        int width = thumbBounds.width;
        int height = thumbBounds.height;

        int orientation = scrollbar.getOrientation();

        Color color;

        if (!isDragging && rolloverObserver.isThumbRollover(c))
            color = thumbBorderRolloverColor;
        else
            color = thumbBorderColor;

        // draw a 3d frame around thumb
        if (orientation == JScrollBar.VERTICAL) {
            AlloyUtils.fillRect(g, thumbHighlight, x + 1, y + 1, width - 1, 1);
            AlloyUtils.fillRect(g, thumbShadow, x + 1, y + height - 2, width - 1, 1);
        }
        else {
            AlloyUtils.fillRect(g, thumbHighlight, x + 1, y + 1, 1, height - 2);
            AlloyUtils.fillRect(g, thumbShadow, x + width - 2, y + 1, 1, height - 2);
        }

        AlloyUtils.draw2PixelRoundedRectangle(
            g,
            color,
            x,
            y,
            width,
            height);
    }

    /**
     * Skips work outside the clip, then resolves the colour the same way as the thumb: a
     * Background picks a variant, a Fill paints a gradient, anything else is a solid fill.
     */
    protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
        if (!g.hitClip(r.x, r.y, r.width, r.height)) {
            return;
        }

        Color color = c.getBackground();

        if (color != null) {
            if (color instanceof Background) {
                // if the thumb is too small it means it is invisible
                if (scrollbar.isEnabled()
                    && (thumbRect.width > 0)
                    && (thumbRect.height > 0))
                    color = ((Background) c.getBackground()).getStandardColor();
                else
                    color = ((Background) c.getBackground()).getDisabledColor();
            }

            if (color instanceof Fill) {
                if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL)
                    ((Fill) color).fillVertical(g, r.x, r.y, r.width, r.height);
                else
                    ((Fill) color).fillHorizontal(g, r.x, r.y, r.width, r.height);
            }
            else {
                g.setColor(color);
                g.fillRect(r.x, r.y, r.width, r.height);
            }
        }
    }

    /**
     * Runs after the basic layout so the button state reflects the latest model values.
     */
    public void layoutContainer(Container scrollbarContainer) {
        super.layoutContainer(scrollbarContainer);

        if (scrollbar.isVisible()) {
            boolean enable = true;

            if (!scrollbar.isEnabled()) {
                enable = false;
            }
            else
                // if the thumb is as big as the track, it is not needed
                if (
                    (scrollbar.getMaximum() - scrollbar.getMinimum())
                        <= scrollbar.getVisibleAmount()) {
                    enable = false;
                }

            // Only the increase button is compared; both are always changed together, so their
            // states stay equal.
            if (increaseButton.isEnabled() != enable) {
                increaseButton.setEnabled(enable);
                decreaseButton.setEnabled(enable);
            }
        }
    }

    /**
     * Shared mouse listener tracking the hovered component and whether the pointer is on its
     * thumb; it repaints only when what is displayed would change.
     */
    private static class RolloverObserver extends MouseAdapter implements MouseMotionListener {

        private static Component rolloverComponent;
        private static boolean isThumbRollover = false;

        public boolean isRolloverComponent(Component c) {
            return c == rolloverComponent;
        }

        public boolean isThumbRollover(Component c) {
            return c == rolloverComponent && isThumbRollover;
        }

        public void registerComponent(Component c) {
            c.addMouseListener(this);
            c.addMouseMotionListener(this);
        }

        public void unregisterComponent(Component c) {
            c.removeMouseListener(this);
            c.removeMouseMotionListener(this);
        }

        public void mouseEntered(MouseEvent e) {
        }

        /**
         * Clears the hover only when the exiting component is the recorded one, so an exit from
         * another component does not reset it.
         */
        public void mouseExited(MouseEvent e) {
            Component invokingComponent = e.getComponent();

            if (invokingComponent == rolloverComponent) {
                rolloverComponent = null;
                invokingComponent.repaint();
            }
        }

        public void mouseMoved(MouseEvent e) {
            boolean shouldRepaint = false;

            // Entering a different component always forces a repaint so the previous hover
            // appearance is dropped.
            if (e.getComponent() != rolloverComponent) {
                rolloverComponent = e.getComponent();
                shouldRepaint = true;
            }

            // Thumb rollover is only meaningful for scrollbars painted by this delegate; for
            // anything else the flag is cleared and no repaint is made.
            if (!(rolloverComponent instanceof JScrollBar)
                || !(((JScrollBar) rolloverComponent).getUI() instanceof AlloyScrollBarUI)) {
                isThumbRollover = false;
                return;
            }

            // Reset a stale dragging state when the left button is no longer held
            AlloyScrollBarUI ui = (AlloyScrollBarUI) ((JScrollBar) rolloverComponent).getUI();
            // A move without the left button means any drag has ended; clearing isDragging lets
            // the thumb go back from the pressed to the rollover or standard colour.
            if (ui.isDragging && !SwingUtilities.isLeftMouseButton(e)) {
                ui.isDragging = false;
                shouldRepaint = true;
            }

            boolean isOnThumb = ui.isPointOnThumb(e.getX(), e.getY());

            if (isThumbRollover != isOnThumb)
                shouldRepaint = true;

            isThumbRollover = isOnThumb;

            if (shouldRepaint)
                rolloverComponent.repaint();
        }

        /**
         * Press and release repaint so the thumb switches between the pressed and other colour
         * variants immediately.
         */
        public void mousePressed(MouseEvent e) {
            e.getComponent().repaint();
        }

        public void mouseReleased(MouseEvent e) {
            e.getComponent().repaint();
        }

        public void mouseDragged(MouseEvent e) {
        }
    }
}
