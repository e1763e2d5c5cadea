/*
 * Paints JSlider instances at value 50 of 0 to 100 under the default Alloy theme. The track and
 * thumb are located by searching the image for theme colours, so the checks do not depend on fixed
 * layout coordinates. Track checks sample pixels relative to the first border row or column found;
 * thumb checks use offsets from the bounding box of the thumb border colour. Colours that may
 * carry alpha are compared through over, which composes them over the slider background. Tinted
 * thumb pixels go through near, which allows 2 steps per channel.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static com.incors.plaf.alloy.PaintSupport.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AlloySliderUI and the slider thumb icons of AlloyIconFactory. The thumb images under
 * src/test/resources stand in for the placeholders, which are fully transparent: each layer is
 * pure red (lightness one half), so the tint turns it into the defaults colour itself.
 */
class SliderTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    private static JSlider slider(int orientation) throws Exception {
        return PaintSupport.onEdt(() -> new JSlider(orientation, 0, 100, 50));
    }

    /** The colour c composed over the opaque colour under. */
    private static int over(Color c, Color under) {
        // A one-pixel ARGB image is filled with under, then c is drawn with the default
        // source-over compositing. The result is what c looks like over that background; an opaque
        // c simply replaces it.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(under);
        g.fillRect(0, 0, 1, 1);
        g.setColor(c);
        g.fillRect(0, 0, 1, 1);
        g.dispose();
        return image.getRGB(0, 0);
    }

    /**
     * Scans column x from the top and returns the first row holding exactly rgb, failing the test
     * when none does.
     */
    private static int firstRowOf(BufferedImage image, int rgb, int x) {
        for (int y = 0; y < image.getHeight(); y++) {
            if (image.getRGB(x, y) == rgb) {
                return y;
            }
        }
        throw new AssertionError("no " + Integer.toHexString(rgb) + " in column " + x);
    }

    /**
     * The row counterpart of firstRowOf, scanning left to right.
     */
    private static int firstColumnOf(BufferedImage image, int rgb, int y) {
        for (int x = 0; x < image.getWidth(); x++) {
            if (image.getRGB(x, y) == rgb) {
                return x;
            }
        }
        throw new AssertionError("no " + Integer.toHexString(rgb) + " in row " + y);
    }

    @Test
    void trackIsABevelledOutlineFilledUpToTheThumb() throws Exception {
        JSlider slider = slider(JSlider.HORIZONTAL);
        BufferedImage image = PaintSupport.paint(slider, 200, 30);
        Color bg = slider.getBackground();

        // the outline's top edge, then the shadow above it and the highlight below the bottom edge
        int top = firstRowOf(image, rgb("Slider.borderColor"), 30);
        // The outline spans five rows, top to top + 4. The shadow above it and the highlight below
        // it are composed with over, so the check still holds if those colours are translucent.
        assertPixel(over(UIManager.getColor("Slider.shadow"), bg), image, 30, top - 1);
        assertPixel(rgb("Slider.borderColor"), image, 30, top + 4);
        assertPixel(over(UIManager.getColor("Slider.highlight"), bg), image, 30, top + 5);
        // filled from the minimum end up to the thumb (at 100), empty after it
        assertPixel(rgb("Slider.filledBackground"), image, 30, top + 2);
        assertPixel(bg.getRGB(), image, 170, top + 2);
    }

    @Test
    void invertedAndVerticalSlidersFillFromTheirMinimumEnd() throws Exception {
        JSlider inverted = slider(JSlider.HORIZONTAL);
        PaintSupport.onEdt(() -> { inverted.setInverted(true); return null; });
        BufferedImage image = PaintSupport.paint(inverted, 200, 30);
        // Inverted puts the minimum at the right, so the fill moves there: background at x 30,
        // filled background at x 170.
        int top = firstRowOf(image, rgb("Slider.borderColor"), 30);
        assertPixel(inverted.getBackground().getRGB(), image, 30, top + 2);
        assertPixel(rgb("Slider.filledBackground"), image, 170, top + 2);

        JSlider vertical = slider(JSlider.VERTICAL);
        image = PaintSupport.paint(vertical, 30, 200);
        // A vertical slider's minimum is at the bottom, so the fill is found at y 170 and the
        // background at y 30, two columns inside the outline's left edge.
        int left = firstColumnOf(image, rgb("Slider.borderColor"), 30);
        assertPixel(vertical.getBackground().getRGB(), image, left + 2, 30);
        assertPixel(rgb("Slider.filledBackground"), image, left + 2, 170);
    }

    @Test
    void aDisabledSliderDrawsOutlineAndTicksInTheDisabledBorderColour() throws Exception {
        JSlider slider = slider(JSlider.HORIZONTAL);
        PaintSupport.onEdt(() -> { slider.setMajorTickSpacing(25); slider.setPaintTicks(true); return null; });
        BufferedImage enabled = PaintSupport.paint(slider, 200, 40);
        // The tick search starts at top + 6, below the five-row outline and its highlight row, and
        // counts every pixel in the border colour from there down.
        int top = firstRowOf(enabled, rgb("Slider.borderColor"), 30);
        int ticks = 0;
        for (int y = top + 6; y < 40; y++) {
            for (int x = 0; x < 200; x++) {
                ticks += enabled.getRGB(x, y) == rgb("Slider.borderColor") ? 1 : 0;
            }
        }
        // At least one such pixel must exist, or the disabled comparison below would check
        // nothing.
        assertTrue(ticks > 0, "ticks in the border colour");

        PaintSupport.onEdt(() -> { slider.setEnabled(false); return null; });
        BufferedImage disabled = PaintSupport.paint(slider, 200, 40);
        // The outline's top row found in the enabled image now holds the disabled border colour.
        assertPixel(rgb("Slider.borderDisabledColor"), disabled, 30, top);
        // no bevel around a disabled track
        assertPixel(slider.getBackground().getRGB(), disabled, 30, top - 1);
        // Every pixel that was a tick in the enabled image must be in the disabled border colour
        // in the disabled one.
        for (int y = top + 6; y < 40; y++) {
            for (int x = 0; x < 200; x++) {
                if (enabled.getRGB(x, y) == rgb("Slider.borderColor")) {
                    assertPixel(rgb("Slider.borderDisabledColor"), disabled, x, y);
                }
            }
        }
    }

    @Test
    void thumbLayersAreTintedWithTheThumbColours() throws Exception {
        JSlider slider = slider(JSlider.HORIZONTAL);
        BufferedImage image = PaintSupport.paint(slider, 200, 30);
        // the test border image is a ring from (1,1) to (11,15) of the 13 x 17 thumb
        Rectangle ring = bounds(image, rgb("Slider.thumbBorderColor"));
        assertEquals(11, ring.width);
        assertEquals(15, ring.height);
        // x and y are the thumb's top-left corner, one pixel outside the ring, so the samples
        // below are offsets within the 13 x 17 thumb.
        int x = ring.x - 1;
        int y = ring.y - 1;
        // Offsets (3, 6) and (6, 3) must carry the thumb background tint, and (6, 12) the
        // Slider.select tint.
        assertNear(rgb("Slider.thumbBackground"), image, x + 3, y + 6);
        assertNear(rgb("Slider.select"), image, x + 6, y + 12);
        assertNear(rgb("Slider.thumbBackground"), image, x + 6, y + 3);

        PaintSupport.onEdt(() -> {
            // A synthetic MOUSE_ENTERED at (100, 15), mid-slider, with no modifiers; the next
            // paint must show the rollover colour at offset (6, 3).
            slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_ENTERED, 0, 0, 100, 15, 0, false));
            return null;
        });
        assertNear(rgb("Slider.rolloverIndicator"), PaintSupport.paint(slider, 200, 30), x + 6, y + 3);

        // No exit event is sent before disabling, so the checks below require the disabled thumb
        // to ignore the hover.
        PaintSupport.onEdt(() -> { slider.setEnabled(false); return null; });
        image = PaintSupport.paint(slider, 200, 30);
        // Offset (1, 6) is on the ring, which now takes the disabled thumb border colour.
        assertNear(rgb("Slider.thumbBorderDisabledColor"), image, x + 1, y + 6);
        assertNear(rgb("Slider.thumbBackgroundDisabled"), image, x + 3, y + 6);
        // neither tip nor rollover on a disabled thumb
        assertNear(rgb("Slider.thumbBackgroundDisabled"), image, x + 6, y + 12);
        assertNear(rgb("Slider.thumbBackgroundDisabled"), image, x + 6, y + 3);
    }

    /** Bounds of the pixels within 2 per channel of rgb. */
    private static Rectangle bounds(BufferedImage image, int rgb) {
        // The rectangle stays null until the first match and then grows by union to cover every
        // match; the assertion turns "no match at all" into a clear failure.
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (near(rgb, image.getRGB(x, y))) {
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        assertFalse(r == null, "no pixel near " + Integer.toHexString(rgb));
        return r;
    }

    /** The tint goes through HSL and back, which may round a channel by a step or two. */
    private static boolean near(int a, int b) {
        // Shifts 0, 8, 16 and 24 check blue, green, red and alpha in turn; a difference above 2 in
        // any channel counts as a different colour.
        for (int shift = 0; shift <= 24; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 2) {
                return false;
            }
        }
        return true;
    }

    private static void assertNear(int expected, BufferedImage image, int x, int y) {
        assertTrue(near(expected, image.getRGB(x, y)),
                "at " + x + "," + y + ": expected " + Integer.toHexString(expected) + " but was " + Integer.toHexString(image.getRGB(x, y)));
    }
}
