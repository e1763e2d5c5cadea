/*
 * Paints a Swing progress bar in the Alloy style. update fills the background of an opaque bar,
 * resolving a Background color to its standard or disabled shade and handing a Fill its own fill
 * method, and then calls paint. Determinate bars go through paintDeterminate, which draws one
 * solid cell or a row of spaced cells; indeterminate bars go through paintIndeterminate, which
 * draws the moving box as a cell. Every cell goes through paintCell, and text goes through
 * paintString, which turns text antialiasing on for the duration of the call. When the JRE 1.3
 * flag is set, paint always takes the determinate path, and string placement and preferred size
 * are computed here instead of in the base class.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * An Alloy L&F implementation of ProgressBarUI. On JRE 1.3 the progress bar
 * is always painted as determinate.
 */
public class AlloyProgressBarUI extends BasicProgressBarUI {
    /**
     * Border colors for each cell, read from the UI defaults in installDefaults and cleared in
     * uninstallDefaults. paintCell picks one by the enabled state, and a null choice lets the fill
     * cover the whole cell.
     */
    private Color cellBorderColor;
    private Color cellBorderDisabledColor;
    /**
     * Receives the bar's insets on each size or paint call, so getInsets refills this object
     * instead of allocating a new one.
     */
    private final Insets progressBarInsets = new Insets(0, 0, 0, 0);
    /**
     * Reassigned from the result of getBox on every indeterminate paint, and checked for null
     * there before a box is drawn.
     */
    private Rectangle boxRect = new Rectangle();
    /**
     * Set by incrementAnimationIndex when it stops the timer and cleared by paintIndeterminate
     * when it restarts the timer, so each stop is matched by one restart.
     */
    private boolean isAnimationSuspended = false;// suspends animation when this JProgressBar is not visible

    /**
     * Each bar gets its own instance, because the fields hold state for one bar, such as the box
     * rectangle and the suspension flag.
     */
    public static ComponentUI createUI(final JComponent x) {
        return new AlloyProgressBarUI();
    }

    public void installUI(final JComponent c) {
        super.installUI(c);
        
        /*
         * Enforce restart of the animation if progress bar is
         * indeterminate when installUI() is called.
         */
        if (!CommonPlafUtilities.IS_JRE_1_3 && progressBar.isIndeterminate()) {
            // putClientProperty fires property changes named indeterminate, so switching it off
            // and on makes the installed listener react as if the mode had just been switched on.
            // This is skipped under the JRE 1.3 flag, where only determinate painting is used.
            progressBar.putClientProperty("indeterminate", Boolean.FALSE);
            progressBar.putClientProperty("indeterminate", Boolean.TRUE);
        }
    }

    public void installDefaults() {
        super.installDefaults();

        // Looked up in UIManager. A key that is absent yields null, which paintCell treats as no
        // cell border.
        cellBorderColor = UIManager.getColor("ProgressBar.cellBorderColor");
        cellBorderDisabledColor = UIManager
                .getColor("ProgressBar.cellBorderDisabledColor");
    }

    public void uninstallDefaults() {
        super.uninstallDefaults();

        cellBorderColor = null;
        cellBorderDisabledColor = null;
    }

    /**
     * update
     * 
     * @param g
     *            Graphics
     * @param c
     *            JComponent
     */
    public void update(final Graphics g, final JComponent c) {
        // Only an opaque bar gets a background; a non-opaque bar goes straight to paint.
        if (c.isOpaque()) {
            Color col = c.getBackground();

            // Render background
            if (col != null) {
                // Resolve alloy.plaf.Background
                if (col instanceof Background) {
                    Background bg = (Background) col;
                    if (c.isEnabled())
                        col = bg.getStandardColor();
                    else
                        col = bg.getDisabledColor();
                }

                // If alloy.plaf.Background is a alloy.plaf.Fill, use the more
                // info.
                if (col instanceof Fill) {
                    // A horizontal bar uses the Fill's vertical method across the whole component
                    // and a vertical bar uses the horizontal method, the same pairing paintCell
                    // uses for cells.
                    if (progressBar.getOrientation() == SwingConstants.HORIZONTAL)
                        ((Fill) col).fillVertical(g, 0, 0, c.getWidth(),
                                c.getHeight());
                    else
                        ((Fill) col).fillHorizontal(g, 0, 0, c.getWidth(),
                                c.getHeight());
                } else {
                    g.setColor(col);
                    g.fillRect(0, 0, c.getWidth(), c.getHeight());
                }
            }
        }

        // Render foreground
        paint(g, c);
    }

    public void paint(final Graphics g, final JComponent c) {
        // Under the JRE 1.3 flag the determinate painter runs even for an indeterminate bar.
        // Otherwise the base class chooses between determinate and indeterminate painting.
        if (CommonPlafUtilities.IS_JRE_1_3)
            paintDeterminate(g, c);
        else
            super.paint(g, c);
    }

    protected void paintString(final Graphics g, final int x, final int y,
            final int width, final int height, final int amountFull,
            final Insets b) {
        // When the text area lies outside the clip, this returns before touching the rendering
        // hints.
        if (!g.hitClip(x, y, width, height))
            return;

        // Turn on text anti aliasing
        Object storedAntiAliasingValue = null;
        if ((AlloyLookAndFeel.isTextAntialiasingEnabled())
                && (g instanceof Graphics2D)) {
            Graphics2D g2 = ((Graphics2D) g);
            storedAntiAliasingValue = g2
                    .getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // The stored value stays non-null only when this call changed the hint, so the restore
            // after drawing runs only in that case.
            if (storedAntiAliasingValue != RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            else
                storedAntiAliasingValue = null;
        }

        super.paintString(g, x, y, width, height, amountFull, b);

        // Restore previous text anti aliasing setting
        if (storedAntiAliasingValue != null)
            ((Graphics2D) g).setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    storedAntiAliasingValue);
    }

    protected Point getStringPlacement(final Graphics g, final String str,
            final int x, final int y, final int width, final int height) {
        // Only horizontal bars under the JRE 1.3 flag are placed here. The divisions are integer,
        // so Math.round receives a whole number. For example, x 2, width 100 and a string 40 wide
        // give x 2 + 50 - 20 = 32; height 20, ascent 12, leading 0 and descent 3 give a baseline
        // of y + 14.
        if (CommonPlafUtilities.IS_JRE_1_3
                && (progressBar.getOrientation() == SwingConstants.HORIZONTAL)) {
            final FontMetrics fontSizer = progressBar.getFontMetrics(progressBar.getFont());
            final int strWidth = fontSizer.stringWidth(str);
            return new Point(x + Math.round((width / 2) - (strWidth / 2)), y
                    + ((height + fontSizer.getAscent() - fontSizer.getLeading() - fontSizer
                            .getDescent()) / 2));
        }
        return super.getStringPlacement(g, str, x, y, width, height);
    }

    /**
     * getPreferredSize
     * 
     * @param c
     *            JComponent
     * 
     * @return Dimension
     */
    public Dimension getPreferredSize(final JComponent c) {
        // Starts from the base class's preferred inner size for the orientation, enlarges it to
        // fit the string when one is painted, and then adds the bar's insets.
        Dimension d;
        final Insets border = progressBar.getInsets(progressBarInsets);

        // fetch the fixed sizes according to orientation
        if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
            d = new Dimension(getPreferredInnerHorizontal());

            // Calculate our minimum size if needed
            if (progressBar.isStringPainted()) {
                final FontMetrics fontSizer = progressBar.getFontMetrics(progressBar.getFont());
                final int strWidth = fontSizer.stringWidth(progressBar.getString());
                // The size can only grow here; a short string never shrinks the inner size.
                if (strWidth > d.width)
                    d.width = strWidth;
                final int strHeight = fontSizer.getAscent()
                        + fontSizer.getDescent();
                if (strHeight > d.height)
                    d.height = strHeight;
            }
        } else {
            d = new Dimension(getPreferredInnerVertical());

            // Calculate our minimum size if needed
            if (progressBar.isStringPainted()) {
                final FontMetrics fontSizer = progressBar.getFontMetrics(progressBar.getFont());
                int strWidth;
                int strHeight;
                final String progString = progressBar.getString();
                
                // Outside JRE 1.3 the base class draws vertical text rotated, so the string's
                // advance counts toward height and ascent plus descent count toward width. A
                // string 60 wide with ascent 12 and descent 3 therefore needs at least 15 by 60
                // inner pixels.
                if (CommonPlafUtilities.IS_JRE_1_3) {
                    strWidth = fontSizer.stringWidth(progString);
                    strHeight = fontSizer.getAscent() + fontSizer.getDescent();
                }
                else {
                    strHeight = fontSizer.stringWidth(progString);
                    strWidth = fontSizer.getAscent() + fontSizer.getDescent();
                }

                if (strWidth > d.width)
                    d.width = strWidth;
                if (strHeight > d.height)
                    d.height = strHeight;
            }
        }

        // Add the border insets
        d.width += (border.left + border.right);
        d.height += (border.top + border.bottom);

        return d;
    }

    /** Paints a determinate JProgressBar. */
    public void paintDeterminate(Graphics g, JComponent c) {
        // The bar rectangle is the component minus its insets, and amountFull is the base class's
        // filled length in pixels along the orientation.
        final Insets b = progressBar.getInsets(progressBarInsets);
        final int barRectX = b.left;
        final int barRectY = b.top;
        final int barRectWidth = progressBar.getWidth()
                - (b.right + b.left);
        final int barRectHeight = progressBar.getHeight()
                - (b.bottom + b.top);

        final int amountFull = getAmountFull(b, barRectWidth, barRectHeight);

        // At zero progress no cell is drawn, but the string below is still painted.
        if (amountFull > 0) {
            // Here we fill in a rect according to whether they want it segmented
            int cellLength = getCellLength();
            int cellSpacing = getCellSpacing();
            int cellStep = cellLength + cellSpacing;

            // With no spacing the filled part is a single cell. It is left-aligned in a
            // left-to-right horizontal bar, right-aligned in a right-to-left bar, and
            // bottom-aligned in a vertical bar, which fills upward.
            if (cellSpacing == 0) {
                if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
                    if (CommonPlafUtilities.isLeftToRight(progressBar))
                        paintCell(g, c, barRectX, barRectY, amountFull, barRectHeight, true);
                    else
                        paintCell(g, c, barRectX +barRectWidth-amountFull, barRectY, amountFull, barRectHeight, true);
                }
                else
                    paintCell(g, c, barRectX, barRectY + barRectHeight - amountFull, barRectWidth, amountFull, false);
            } 
            else {
                // The ceiling gives a cell to a partly covered step. For example, amountFull 25
                // with cell length 8 and spacing 2 (step 10) gives 3 cells at offsets 0, 10 and
                // 20, and the last one is cut only at the bar's end, not at amountFull.
                int nCells = (int) Math.ceil((double) amountFull / cellStep);

                if (progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
                    if (CommonPlafUtilities.isLeftToRight(progressBar)) {
                        int cellX = barRectX;
                        for (int i = 0; i < nCells; ++i) {
                            // Only the final cell is trimmed, so that it ends at the bar's right
                            // edge; a 24-pixel bar trims the cell at 20 to a length of 4.
                            if (i == nCells - 1)
                                cellLength = Math.min(cellLength, barRectX
                                        + barRectWidth - cellX);
                            paintCell(g, c, cellX, barRectY, cellLength, barRectHeight, true);
                            cellX += cellStep;
                        }
                    } 
                    else {
                        // Right to left, cells are laid from the right edge leftward, and cellX
                        // marks each cell's right edge.
                        int cellX = barRectX + barRectWidth;
                        for (int i = 0; i < nCells; ++i) {
                            if (i == nCells - 1)
                                cellLength = Math.min(cellX - barRectX, cellLength);
                            paintCell(g, c, cellX - cellLength, barRectY, cellLength, barRectHeight, true);
                            cellX -= cellStep;
                        }
                    }
                }
                else {
                    // Vertical cells stack upward from the bottom edge. cellY marks each cell's
                    // bottom edge, and the final cell is trimmed at the top of the bar.
                    int cellY = barRectY + barRectHeight;
                    for (int i = 0; i < nCells; ++i) {
                        if (i == nCells - 1)
                            cellLength = Math.min(cellY - barRectY, cellLength);
                        paintCell(g, c, barRectX, cellY - cellLength, barRectWidth, cellLength, false);
                        cellY -= cellStep;
                    }
                }
            }
        }

        // Deal with possible text painting
        if (progressBar.isStringPainted())
            paintString(g, barRectX, barRectY, barRectWidth, barRectHeight, amountFull, b);
    }

    /**
     * Paints a cell at position x, y with a size of width,height.
     */
    protected void paintCell(final Graphics g, final JComponent c, 
            final int x, final int y, final int width, final int height,
            boolean isHorizontal) {
        // Cells outside the clip are skipped entirely.
        if (!g.hitClip(x, y, width, height))
            return;

        // The cell fill comes from the foreground color, so a Background or Fill set as the
        // foreground changes how the cells look.
        Color col = c.getForeground();

        // Get the foreground color as it should be for the current disabled state.
        if (col instanceof Background) {
            if (c.isEnabled())
                col = ((Background) col).getStandardColor();
            else
                col = ((Background) col).getDisabledColor();
        }
        
        // With a border color the fill is inset 1 pixel on every side, so an 8 by 10 cell gets a 6
        // by 8 fill at x+1, y+1. With no border color the fill covers the full cell.
        Color borderColor = c.isEnabled() ? cellBorderColor : cellBorderDisabledColor;

        // Without a foreground color nothing is painted, not even the border.
        if (col != null) {
            // We fill with the color full or with a Fill pattern.
            if (col instanceof Fill) {
                // Horizontal cells use the Fill's vertical method and vertical cells use its
                // horizontal method.
                if (borderColor != null)
                    if (isHorizontal)
                        ((Fill) col).fillVertical(g, x + 1, y + 1, width - 2, height - 2);
                    else
                        ((Fill) col).fillHorizontal(g, x + 1, y + 1, width - 2, height - 2);
                else {
                    if (isHorizontal)
                        ((Fill) col).fillVertical(g, x, y, width, height);
                    else
                        ((Fill) col).fillHorizontal(g, x, y, width, height);
                }
            }
            else {
                g.setColor(col);
                if (borderColor == null)
                    g.fillRect(x, y, width, height);
                else
                    g.fillRect(x + 1, y + 1, width - 2, height - 2);
            }

            // Paint border around cell that has a filled background.
            AlloyUtils.draw2PixelRoundedRectangle(g, borderColor, x, y, width, height);
        }
    }

    /**
     * Runs on each animation tick. Once the bar is no longer showing, the timer is stopped so it
     * stops ticking for a bar nobody sees.
     */
    protected void incrementAnimationIndex() {
        super.incrementAnimationIndex();
        
        if (!progressBar.isShowing()) {
            stopAnimationTimer();
            isAnimationSuspended = true;
        }
    }

    /** Paints an indeterminate JProgressBar. */
    protected void paintIndeterminate(final Graphics g, final JComponent c) {
        // A suspended animation restarts the next time the bar is painted as indeterminate.
        if (isAnimationSuspended) {
            startAnimationTimer();
            isAnimationSuspended = false;
        }

        // A null result means there is no box to draw on this paint.
        boxRect = getBox(boxRect);
        if (boxRect != null) {
            boolean isHorizontal = progressBar.getOrientation() == SwingConstants.HORIZONTAL;
            paintCell(g, progressBar, boxRect.x, boxRect.y, boxRect.width, boxRect.height, isHorizontal);
        }

        // The string spans the whole inner bar rather than the box, and 0 is passed as the filled
        // amount.
        if (progressBar.isStringPainted()) {
            final Insets b = progressBar.getInsets(progressBarInsets);
            final int barRectWidth = progressBar.getWidth() - (b.right + b.left);
            final int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

            paintString(g, b.left, b.top, barRectWidth, barRectHeight, 0, b);
        }
    }
}
