/*
 * Paints a half-full JProgressBar under the default Alloy theme and compares pixels with reference
 * images built by PaintSupport.fill from the theme's Background colours, so the checks follow the
 * fills rather than fixed RGB values. The tests cover the plain bar, spaced cells in both
 * orientations, right-to-left orientation and the disabled state. Cell length and spacing are set
 * in UIManager only inside a try whose finally resets them to null.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static com.incors.plaf.alloy.PaintSupport.fill;
import static com.incors.plaf.alloy.PaintSupport.rgb;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.image.BufferedImage;

import javax.swing.JProgressBar;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * AlloyProgressBarUI. A 100 x 16 bar has a one-pixel border, so at 50 % its filled cell is
 * (1, 1, 49, 14).
 */
class ProgressBarTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    /**
     * Range 0 to 100 at value 50, so the filled part covers 49 of the 98 inner pixels of a
     * 100-wide bar.
     */
    private static JProgressBar bar(int orientation) throws Exception {
        return PaintSupport.onEdt(() -> {
            JProgressBar bar = new JProgressBar(orientation, 0, 100);
            bar.setValue(50);
            return bar;
        });
    }

    /**
     * The cast requires the installed colour for the key to be a Background, which supplies the
     * standard and disabled variants used below.
     */
    private static Background background(String key) {
        return (Background) UIManager.getColor(key);
    }

    /**
     * Compares one pixel of actual with the same position in the reference image; assertPixel
     * reports both in hex.
     */
    private static void assertSame(BufferedImage expected, BufferedImage actual, int x, int y) {
        assertPixel(expected.getRGB(x, y), actual, x, y);
    }

    @Test
    void theFilledCellAndTheTrackPaintTheThemeFills() throws Exception {
        BufferedImage image = PaintSupport.paint(bar(JProgressBar.HORIZONTAL), 100, 16);

        // The reference is a vertical fill of the foreground over (2, 2, 47, 12), one pixel inside
        // the 49 x 14 cell. That leaves the cell border at y 1 and x 49, which the two checks
        // below sample.
        BufferedImage cell = fill(background("ProgressBar.foreground").getStandardColor(), false, 100, 16, 2, 2, 47, 12);
        for (int y = 2; y < 14; y++) {
            assertSame(cell, image, 25, y);
        }
        assertPixel(rgb("ProgressBar.cellBorderColor"), image, 25, 1);
        assertPixel(rgb("ProgressBar.cellBorderColor"), image, 49, 7);
        // The track reference spans the whole 100 x 16 image, so rows 1 to 14 at x 75, in the
        // unfilled half, must match a gradient laid over the full bar height.
        BufferedImage track = fill(background("ProgressBar.background").getStandardColor(), false, 100, 16, 0, 0, 100, 16);
        for (int y = 1; y < 15; y++) {
            assertSame(track, image, 75, y);
        }
    }

    @Test
    void spacedCellsLeaveGapsAndAreFilledAcrossTheBar() throws Exception {
        // With length 8 and spacing 2, cells start every 10 pixels.
        UIManager.put("ProgressBar.cellLength", 8);
        UIManager.put("ProgressBar.cellSpacing", 2);
        try {
            Color cellFill = background("ProgressBar.foreground").getStandardColor();
            BufferedImage image = PaintSupport.paint(bar(JProgressBar.HORIZONTAL), 100, 16);
            // 49 filled pixels make five cells of 8 at x 1, 11, 21, 31 and 41
            assertPixel(rgb("ProgressBar.cellBorderColor"), image, 8, 7);
            BufferedImage track = fill(background("ProgressBar.background").getStandardColor(), false, 100, 16, 0, 0, 100, 16);
            // x 9 and 10 are the gap after the first cell, which spans x 1 to 8, so the track
            // shows through.
            assertSame(track, image, 9, 7);
            assertSame(track, image, 10, 7);
            assertPixel(rgb("ProgressBar.cellBorderColor"), image, 11, 7);
            assertPixel(rgb("ProgressBar.cellBorderColor"), image, 48, 7);
            // x 51 lies after the fifth cell (41 to 48) and its two-pixel gap, where only the
            // track remains.
            assertSame(track, image, 51, 7);
            // Each spaced cell is filled inside its own one-pixel border: the cell at x 11 is 8
            // wide, so its fill runs 6 pixels from x 12.
            BufferedImage cell = fill(cellFill, false, 100, 16, 12, 2, 6, 12);
            for (int y = 2; y < 14; y++) {
                assertSame(cell, image, 14, y);
            }

            // a vertical bar fills from the bottom, each cell's fill running across the bar
            image = PaintSupport.paint(bar(JProgressBar.VERTICAL), 16, 100);
            // The lowest cell spans y 91 to 98, just above the bar's bottom border, so both y 98
            // and y 91 are its border. Its horizontal fill covers the 12 x 6 inside.
            assertPixel(rgb("ProgressBar.cellBorderColor"), image, 7, 98);
            assertPixel(rgb("ProgressBar.cellBorderColor"), image, 7, 91);
            cell = fill(cellFill, true, 16, 100, 2, 92, 12, 6);
            for (int x = 2; x < 14; x++) {
                assertSame(cell, image, x, 94);
            }
        } finally {
            // Putting null removes the overrides, so later tests get the theme's own values.
            UIManager.put("ProgressBar.cellLength", null);
            UIManager.put("ProgressBar.cellSpacing", null);
        }
    }

    @Test
    void aRightToLeftBarFillsFromTheRight() throws Exception {
        JProgressBar bar = bar(JProgressBar.HORIZONTAL);
        PaintSupport.onEdt(() -> { bar.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT); return null; });
        BufferedImage image = PaintSupport.paint(bar, 100, 16);

        // Right-to-left puts the 49-pixel cell at x 50 to 98, so its border shows at both of those
        // columns while x 25 shows the track.
        assertPixel(rgb("ProgressBar.cellBorderColor"), image, 50, 7);
        assertPixel(rgb("ProgressBar.cellBorderColor"), image, 98, 7);
        BufferedImage track = fill(background("ProgressBar.background").getStandardColor(), false, 100, 16, 0, 0, 100, 16);
        assertSame(track, image, 25, 7);
    }

    @Test
    void aDisabledBarPaintsTheDisabledColours() throws Exception {
        JProgressBar bar = bar(JProgressBar.HORIZONTAL);
        PaintSupport.onEdt(() -> { bar.setEnabled(false); return null; });
        BufferedImage image = PaintSupport.paint(bar, 100, 16);

        // The disabled colours are compared as flat values at single pixels: the cell border key
        // at x 49, the foreground's disabled variant in the cell and the background's in the
        // track.
        assertPixel(rgb("ProgressBar.cellBorderDisabledColor"), image, 49, 7);
        assertPixel(background("ProgressBar.foreground").getDisabledColor().getRGB(), image, 25, 7);
        assertPixel(background("ProgressBar.background").getDisabledColor().getRGB(), image, 75, 7);
    }
}
