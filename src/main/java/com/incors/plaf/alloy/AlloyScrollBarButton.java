/*
 * Draws a scroll bar arrow button in layers: background, arrow, border, and then a rollover
 * indicator when the button is hovered, enabled and was built with rollover allowed. Before
 * filling, a Background color is resolved to its pressed, rollover, standard or disabled shade,
 * and a Fill gets the fill method that matches the arrow's direction. The border method adds inner
 * highlight and shadow lines only when the button is enabled.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.SwingConstants;

/**
 * The arrow buttons of JScrollBar.
 */
public class AlloyScrollBarButton extends AlloyArrowButton {
    /**
     * Set once in the constructor. When it is false, hovering neither selects the rollover shade
     * nor paints the indicator.
     */
    private boolean isRolloverEnabled;

    public AlloyScrollBarButton(final int direction, final int width, final boolean isRolloverEnabled) {
        super(direction, width); // AlloyArrowButton constructor
        this.isRolloverEnabled = isRolloverEnabled;
    }

    public void paint(final Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int direction = getDirection();

        // A disabled parent disables the button whatever the model says; with an enabled parent
        // the model decides.
        boolean isEnabled = getParent().isEnabled() ? model.isEnabled() : getParent().isEnabled();
        boolean isPressed = model.isPressed();
        boolean isArmed = model.isArmed();
        boolean isRollover = model.isRollover();

        // Draw Background
        paintBackground(g, width, height, isEnabled, isPressed, isArmed, isRollover);
        // Draw Arrow
        paintArrow(g, direction, width, height, isEnabled, isPressed, isArmed, isRollover);
        // Draw Border
        paintBorder(g, width, height, isEnabled, isPressed, isArmed, isRollover);

        // Draw rollover indicator
        if (isRollover && isEnabled && isRolloverEnabled)
            paintRolloverIndicator(g, width, height, isEnabled, isPressed, isArmed, isRollover);
    }

    protected void paintBackground(final Graphics g, final int width, final int height,
            final boolean isEnabled, final boolean isPressed, final boolean isArmed,
            final boolean isRollover) {
        // Draw background only when opaque
        if (isOpaque()) {
            // Only the area 1 pixel in from each edge is filled, leaving the outer ring to the
            // border; a 15 by 15 button gets a 13 by 13 fill at (1, 1).
            if (background != null) {
                // A alloy.plaf.Background gives the ability to supply
                // more information than needed (for example static or
                // dynamic some border rollover etc.). So we need to select
                // the proper plaf.Background from the Background.
                Color col = background;
                if (background instanceof Background) {
                    if (isEnabled) {
                        // Pressed takes precedence over rollover, and the rollover shade is used
                        // only when rollover is enabled for this button.
                        if (isPressed)
                            col = ((Background) background).getPressedColor();
                        else if (isRolloverEnabled && isRollover)
                            col = ((Background) background).getRolloverColor();
                        else
                            col = ((Background) background).getStandardColor();
                    } 
                    else
                        col = ((Background) background).getDisabledColor();
                }

                if (col instanceof Fill) {
                    // Up and down arrows use the Fill's horizontal method; left and right arrows
                    // use its vertical method.
                    if (direction == SwingConstants.NORTH || direction == SwingConstants.SOUTH)
                        ((Fill) col).fillHorizontal(g, 1, 1, width - 2, height - 2);
                    else
                        ((Fill) col).fillVertical(g, 1, 1, width - 2, height - 2);
                }
                else {
                    g.setColor(col);
                    g.fillRect(1, 1, width - 2, height - 2);
                }
            }
        }
    }

    protected void paintBorder(final Graphics g, final int width, final int height,
            final boolean isEnabled, final boolean isPressed, final boolean isArmed,
            final boolean isRollover) {
        // Draw inner highlight and shadow only when enabled
        if (isEnabled) {
            // Inner highlight and shadow
            if (direction != SwingConstants.NORTH && direction != SwingConstants.SOUTH) {
                // Left and right buttons get a 1-pixel highlight column at x 1 and a shadow column
                // at width - 2. Up and down buttons get a highlight row at y 1 and a shadow row at
                // height - 2.
                AlloyUtils.fillRect(g, innerHighlight, 1, 1,1, height-2);
                AlloyUtils.fillRect(g, innerShadow, width - 2, 1, 1, height-2);
            }
            else {
                AlloyUtils.fillRect(g, innerHighlight, 1, 1, width - 2, 1);
                AlloyUtils.fillRect(g, innerShadow, 1, height - 2, width - 2, 1);
            }

            // A disabled button gets only this outer rounded border, in the disabled color,
            // without the inner lines.
            AlloyUtils.draw2PixelRoundedRectangle(g, borderColor, 0, 0, width, height);
        } 
        else
            AlloyUtils.draw2PixelRoundedRectangle(g, borderDisabledColor, 0, 0, width, height);
    }
}
