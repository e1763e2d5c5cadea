package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The arrow buttons of JComboBox, JSpinner and the scroll buttons of JTabbedPane. It is a
 * UIResource so JTabbedPane does not turn it into a tab when it is added.
 */
public class AlloyArrowButton extends BasicArrowButton implements UIResource {
    /**
     * Colors are read from UIManager once, at construction. The background may be a Background
     * and its state colors may be Fills.
     */
    protected Color background;
    protected Color borderColor;
    protected Color borderDisabledColor;
    protected Color innerHighlight;
    protected Color innerShadow;
    protected Color arrowColor;
    protected Color arrowDisabledColor;
    protected Color rolloverIndicatorColor;

    /**
     * The preferred size is buttonWidth x buttonWidth.
     */
    private int buttonWidth;

    public AlloyArrowButton(final int direction) {
        // 16 x 16 is the BasicArrowButton default.
        this(direction, 16);
    }

    public AlloyArrowButton(final int direction, final int width) {
        super(direction);
        this.buttonWidth = width;

        background = UIManager.getColor("ArrowButton.background");
        borderColor = UIManager.getColor("ArrowButton.borderColor");
        borderDisabledColor = UIManager.getColor("ArrowButton.borderDisabledColor");
        innerHighlight = UIManager.getColor("ArrowButton.highlight");
        innerShadow = UIManager.getColor("ArrowButton.shadow");
        arrowColor = UIManager.getColor("ArrowButton.foreground");
        arrowDisabledColor = UIManager.getColor("ArrowButton.disabledForeground");
        rolloverIndicatorColor = UIManager.getColor("ArrowButton.rolloverIndicator");
    }

    /**
     * Layers are painted in order: background, arrow, border. The rollover indicator comes last
     * and only when the button is enabled and rolled over.
     */
    public void paint(final Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int direction = getDirection();

        // A disabled parent forces false. Otherwise the model decides.
        boolean isEnabled = getParent().isEnabled() ? model.isEnabled() : getParent().isEnabled();
        boolean isPressed = model.isPressed();
        boolean isArmed = model.isArmed();
        boolean isRollover = model.isRollover();

        paintBackground(g, width, height, isEnabled, isPressed, isArmed, isRollover);
        paintArrow(g, direction, width, height, isEnabled, isPressed, isArmed, isRollover);
        paintBorder(g, width, height, isEnabled, isPressed, isArmed, isRollover);

        if (isRollover && isEnabled)
            paintRolloverIndicator(g, width, height, isEnabled, isPressed, isArmed, isRollover);
    }

    protected void paintBackground(final Graphics g, final int width, final int height,
            final boolean isEnabled, final boolean isPressed, final boolean isArmed,
            final boolean isRollover) {
        if (isOpaque()) {
            if (background != null) {
                // Pressed takes precedence over rollover.
                Color col = background;
                if (background instanceof Background) {
                    if (isEnabled) {
                        if (isPressed)
                            col = ((Background) background).getPressedColor();
                        else if (isRollover)
                            col = ((Background) background).getRolloverColor();
                        else
                            col = ((Background) background).getStandardColor();
                    }
                    else
                        col = ((Background) background).getDisabledColor();
                }

                if (col instanceof Fill) {
                    // NORTH and SOUTH arrows use fillHorizontal; EAST and WEST arrows use
                    // fillVertical.
                    if (direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH)
                        ((Fill) col).fillHorizontal(g, 1, 1, width - 2, height - 2);
                    else
                        ((Fill) col).fillVertical(g, 1, 1, width - 2, height - 2);
                }
                else {
                    g.setColor(col);
                    // The one-pixel ring left unfilled is covered by the border.
                    g.fillRect(1, 1, width - 2, height - 2);
                }
            }
        }
    }

    /**
     * The arrow is centered in the middle half of the button in each direction. Example: a 16 x 16
     * button gets an 8 x 8 arrow box at (4,4).
     */
    protected void paintArrow(final Graphics g, final int direction, final int width,
            final int height, final boolean isEnabled, final boolean isPressed,
            final boolean isArmed, final boolean isRollover) {
        int x = width / 4;
        int y = height / 4;
        AlloyUtils.paintArrow(g, x, y, width - 2 * x, height - 2 * y, direction,
                isEnabled ? arrowColor : arrowDisabledColor, null, null);
    }

    protected void paintBorder(final Graphics g, final int width, final int height,
            final boolean isEnabled, final boolean isPressed, final boolean isArmed,
            final boolean isRollover) {
        // Draw inner highlight and shadow only when enabled
        if (isEnabled) {
            // Highlight along the top and left, shadow along the bottom and right.
            AlloyUtils.fillRect(g, innerHighlight, 1, 1, width - 2, 1);
            AlloyUtils.fillRect(g, innerHighlight, 1, 1, 1, height - 2);
            AlloyUtils.fillRect(g, innerShadow, 1, height - 2, width - 2, 1);
            AlloyUtils.fillRect(g, innerShadow, width - 2, 1, 1, height - 2);

            // Drawn after the inner lines so the rounded border stays on top at the edges.
            AlloyUtils.draw2PixelRoundedRectangle(g, borderColor, 0, 0, width, height);
        }
        else
            AlloyUtils.draw2PixelRoundedRectangle(g, borderDisabledColor, 0, 0, width, height);
    }

    /**
     * A one-pixel rounded outline just inside the border.
     */
    protected void paintRolloverIndicator(final Graphics g, final int width, final int height,
            final boolean isEnabled, final boolean isPressed, final boolean isArmed,
            final boolean isRollover) {
        AlloyUtils.draw2PixelRoundedRectangle(g, rolloverIndicatorColor, 1, 1, width - 2, height - 2);
    }

    public Dimension getPreferredSize() {
        return new Dimension(buttonWidth, buttonWidth);
    }
}
