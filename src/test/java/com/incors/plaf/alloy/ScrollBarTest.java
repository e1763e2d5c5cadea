/*
 * Paints JScrollBar instances with value 0, extent 25 and range 0 to 100 under the default Alloy
 * theme. Thumb, track and arrow buttons are checked against reference fills from PaintSupport.fill
 * or single colours from UIManager. Mouse events sent through dispatch on the event dispatch
 * thread drive the hover, drag and button-rollover states, and each state is checked by painting
 * again. The buttons are reached as the bar's child components 0 and 1. The test that turns button
 * rollover off puts the key back to null in a finally block.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static com.incors.plaf.alloy.PaintSupport.fill;
import static com.incors.plaf.alloy.PaintSupport.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * AlloyScrollBarUI with its AlloyScrollBarButtons. A vertical bar 17 x 134 with range 100 and
 * extent 25 has its buttons at y 0 and 117 and its thumb at (0, 17, 17, 25).
 */
class ScrollBarTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    /**
     * Extent 25 of a range of 100 gives the thumb a quarter of the 100-pixel track between the two
     * 17-pixel buttons: 25 pixels from y 17 at value 0.
     */
    private static JScrollBar bar(int orientation) throws Exception {
        return PaintSupport.onEdt(() -> new JScrollBar(orientation, 0, 25, 0, 100));
    }

    private static Background background(String key) {
        return (Background) UIManager.getColor(key);
    }

    /**
     * Checks x0 through x1 of row y inclusive, with hex strings so a failing colour is readable.
     */
    private static void assertRow(BufferedImage expected, BufferedImage actual, int y, int x0, int x1) {
        for (int x = x0; x <= x1; x++) {
            assertEquals(Integer.toHexString(expected.getRGB(x, y)), Integer.toHexString(actual.getRGB(x, y)), "at " + x + "," + y);
        }
    }

    /**
     * The column counterpart of assertRow, for fills whose gradient runs down the bar.
     */
    private static void assertColumn(BufferedImage expected, BufferedImage actual, int x, int y0, int y1) {
        for (int y = y0; y <= y1; y++) {
            assertEquals(Integer.toHexString(expected.getRGB(x, y)), Integer.toHexString(actual.getRGB(x, y)), "at " + x + "," + y);
        }
    }

    @Test
    void thumbTrackAndButtonsPaintTheThemeColours() throws Exception {
        BufferedImage image = PaintSupport.paint(bar(JScrollBar.VERTICAL), 17, 134);

        // thumb: the standard fill one pixel in from the sides, under a border in its own colour
        BufferedImage thumb = fill(background("ScrollBar.thumbBackground").getStandardColor(), true, 17, 134, 1, 17, 15, 25);
        // Row 20 lies inside the thumb (y 17 to 41); x 1 to 15 leaves out the side borders.
        assertRow(thumb, image, 20, 1, 15);
        // (8, 17) is the top edge of the thumb and (0, 30) its left edge, both in the thumb border
        // colour.
        assertPixel(rgb("ScrollBar.thumbBorderColor"), image, 8, 17);
        assertPixel(rgb("ScrollBar.thumbBorderColor"), image, 0, 30);
        // track: the bar background's standard fill over the whole track
        BufferedImage track = fill(background("ScrollBar.background").getStandardColor(), true, 17, 134, 0, 17, 17, 100);
        // Row 80 is below the thumb, which ends at y 41, so the whole width from x 0 to 16 is
        // track.
        assertRow(track, image, 80, 0, 16);
        // decrease button: border, arrow and the arrow button fill across the button
        assertPixel(rgb("ArrowButton.borderColor"), image, 8, 0);
        // The arrow is sampled at (8, 8), the centre of the 17 x 17 button.
        assertPixel(rgb("ArrowButton.foreground"), image, 8, 8);
        BufferedImage button = fill(background("ArrowButton.background").getStandardColor(), true, 17, 134, 1, 1, 15, 15);
        // The comparison keeps to x 2 to 5 of row 3, away from the centred arrow and inside the
        // one-pixel border.
        assertRow(button, image, 3, 2, 5);
        // increase button
        assertPixel(rgb("ArrowButton.borderColor"), image, 8, 133);
        // The increase button occupies y 117 to 133: its border is at the bottom row and its arrow
        // at the centre, y 125.
        assertPixel(rgb("ArrowButton.foreground"), image, 8, 125);
    }

    @Test
    void horizontalBarTurnsTheFillsAcrossTheBar() throws Exception {
        BufferedImage image = PaintSupport.paint(bar(JScrollBar.HORIZONTAL), 134, 17);

        // A horizontal bar swaps the axes: the thumb is at (17, 1, 25, 15), and the false flag
        // selects the vertical fill, so each column is checked top to bottom.
        BufferedImage thumb = fill(background("ScrollBar.thumbBackground").getStandardColor(), false, 134, 17, 17, 1, 25, 15);
        assertColumn(thumb, image, 20, 1, 15);
        assertPixel(rgb("ScrollBar.thumbBorderColor"), image, 17, 8);
        BufferedImage track = fill(background("ScrollBar.background").getStandardColor(), false, 134, 17, 17, 0, 100, 17);
        assertColumn(track, image, 80, 0, 16);
    }

    @Test
    void aDisabledBarOrOneWithNothingToScrollHasDisabledButtons() throws Exception {
        JScrollBar disabled = bar(JScrollBar.VERTICAL);
        PaintSupport.onEdt(() -> { disabled.setEnabled(false); return null; });
        BufferedImage image = PaintSupport.paint(disabled, 17, 134);

        // no thumb: its place shows the track's disabled fill
        BufferedImage track = fill(background("ScrollBar.background").getDisabledColor(), true, 17, 134, 0, 17, 17, 100);
        // Rows 17 and 20 are where the thumb would be, yet they match the track's disabled fill
        // across the whole width.
        assertRow(track, image, 17, 0, 16);
        assertRow(track, image, 20, 0, 16);
        assertFalse(disabled.getComponent(0).isEnabled());
        assertPixel(rgb("ArrowButton.borderDisabledColor"), image, 8, 0);

        // Extent 100 of range 100 leaves nothing to scroll; both buttons must then be disabled
        // even though the bar itself is enabled.
        JScrollBar full = PaintSupport.onEdt(() -> new JScrollBar(JScrollBar.VERTICAL, 0, 100, 0, 100));
        // The button states are read only after a paint, which also lays the bar out.
        PaintSupport.paint(full, 17, 134);
        assertFalse(full.getComponent(0).isEnabled());
        assertFalse(full.getComponent(1).isEnabled());
    }

    @Test
    void hoverAndDragPickTheThumbColours() throws Exception {
        JScrollBar bar = bar(JScrollBar.VERTICAL);
        PaintSupport.paint(bar, 17, 134);
        Background thumb = background("ScrollBar.thumbBackground");

        // A move to (8, 20), inside the thumb, with no mouse button down puts the thumb in its
        // hover state.
        dispatch(bar, MouseEvent.MOUSE_MOVED, 8, 20, 0);
        BufferedImage hovered = PaintSupport.paint(bar, 17, 134);
        assertRow(fill(thumb.getRolloverColor(), true, 17, 134, 1, 17, 15, 25), hovered, 20, 1, 15);
        assertPixel(rgb("ScrollBar.thumbRolloverBorderColor"), hovered, 8, 17);

        // dragging wins over the hover: pressed fill and the plain border
        dispatch(bar, MouseEvent.MOUSE_PRESSED, 8, 20, InputEvent.BUTTON1_DOWN_MASK);
        BufferedImage dragged = PaintSupport.paint(bar, 17, 134);
        // The release comes after the dragged image is painted, so the press is still in effect
        // for that paint, and the bar is not left dragging.
        dispatch(bar, MouseEvent.MOUSE_RELEASED, 8, 20, 0);
        assertRow(fill(thumb.getPressedColor(), true, 17, 134, 1, 17, 15, 25), dragged, 20, 1, 15);
        assertPixel(rgb("ScrollBar.thumbBorderColor"), dragged, 8, 17);
    }

    @Test
    void hoveredButtonShowsTheRolloverIndicatorUnlessTheDefaultsTurnItOff() throws Exception {
        JScrollBar bar = bar(JScrollBar.VERTICAL);
        PaintSupport.paint(bar, 17, 134);
        // The entered event goes straight to child 0, whose indicator is then found at y 118, so
        // that child is the button drawn from y 117 down.
        dispatch((JButton) bar.getComponent(0), MouseEvent.MOUSE_ENTERED, 8, 8, 0);
        // the indicator is a rounded outline one pixel inside the button's border (y 117)
        assertPixel(rgb("ArrowButton.rolloverIndicator"), PaintSupport.paint(bar, 17, 134), 8, 118);

        // With this default set to false, a bar built afterwards must not paint the indicator at
        // the same spot even when hovered.
        UIManager.put("ScrollBar.isButtonRollover", Boolean.FALSE);
        try {
            // The bar is built after the put, so its UI is installed while the changed default is
            // in place.
            JScrollBar plain = bar(JScrollBar.VERTICAL);
            PaintSupport.paint(plain, 17, 134);
            dispatch((JButton) plain.getComponent(0), MouseEvent.MOUSE_ENTERED, 8, 8, 0);
            assertNotEquals(Integer.toHexString(rgb("ArrowButton.rolloverIndicator")),
                    Integer.toHexString(PaintSupport.paint(plain, 17, 134).getRGB(8, 118)));
        } finally {
            UIManager.put("ScrollBar.isButtonRollover", null);
        }
    }

    /**
     * Sends a synthetic mouse event on the event dispatch thread with a click count of 1. Any
     * non-zero modifiers mark it as a button-1 event; zero modifiers give NOBUTTON.
     */
    private static void dispatch(Component c, int id, int x, int y, int modifiers) throws Exception {
        PaintSupport.onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                    modifiers == 0 ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
            return null;
        });
    }
}
