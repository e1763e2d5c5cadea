/*
 * Tests the Alloy split pane divider: where its bumps are painted, that screen painting matches
 * image painting, the vertical layout, the one-touch buttons and the heavyweight-divider client
 * property. Each test builds its pane with splitPane, which records the frame so that disposeFrame
 * releases it after the test. Pixel checks compare images from PaintSupport.paint with colours
 * that over and assertBump compute from the UIManager. Mouse tests send synthetic events to the
 * divider through PaintSupport.onEdt.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * AlloySplitPaneUI and AlloySplitPaneDivider with BumpsPainter, BumpsPaint and
 * BumpsPaintContext. The divider is a Container, not a JComponent, so Swing paints it only once
 * it has a peer, and its buttons only while it is showing: each split pane sits in a packed frame.
 * A 300 x 200 pane with its divider at 100 has the divider at (100, 1, 10, 198).
 */
class SplitPaneTest {

    /**
     * Frames made by splitPane in the running test. JUnit creates a new test instance for each
     * method, so this list only ever holds that test's frames.
     */
    private final List<JFrame> frames = new ArrayList<>();

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    @AfterEach
    void disposeFrame() throws Exception {
        // Disposes every frame made by the test, on the event thread, so that no window outlives
        // its test.
        PaintSupport.onEdt(() -> { frames.forEach(JFrame::dispose); return null; });
    }

    /**
     * Builds a split pane of two empty panels with the divider at 100. The preferred size is 300 x
     * 200 for a horizontal split and 200 x 300 for a vertical one, so the divider is 198 long
     * either way. The pane is packed into a frame but not shown.
     */
    private JSplitPane splitPane(int orientation) throws Exception {
        return PaintSupport.onEdt(() -> {
            JSplitPane pane = new JSplitPane(orientation, new JPanel(), new JPanel());
            pane.setDividerLocation(100);
            pane.setPreferredSize(orientation == JSplitPane.HORIZONTAL_SPLIT ? new Dimension(300, 200) : new Dimension(200, 300));
            JFrame frame = new JFrame();
            frame.getContentPane().add(pane);
            frame.pack();
            frames.add(frame);
            return pane;
        });
    }

    private static Component divider(JSplitPane pane) {
        // Throws ClassCastException if the installed delegate does not extend BasicSplitPaneUI.
        return ((BasicSplitPaneUI) pane.getUI()).getDivider();
    }

    /** The colour c composed over the opaque colour under. */
    private static int over(String key, Color under) {
        // Draws over the opaque colour with the default source-over rule, so a translucent
        // UIManager colour blends in as it would over the pane. Because the base is opaque, the
        // result always has alpha 255, and a fully opaque key colour comes back unchanged.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(under);
        g.fillRect(0, 0, 1, 1);
        g.setColor(UIManager.getColor(key));
        g.fillRect(0, 0, 1, 1);
        g.dispose();
        return image.getRGB(0, 0);
    }

    /**
     * Asserts one bump: dark shadow at its top-left corner, highlight at its bottom-right, with its
     * top-left pixel at (x, y).
     */
    private static void assertBump(BufferedImage image, Color bg, int x, int y) {
        // Both colours are blended over bg first, so they match what the divider paints over the
        // pane. The checked bump is an L of three dark pixels, a background centre at (x+1, y+1)
        // and an L of three light pixels. Its corners (x+2, y) and (x, y+2) are not checked.
        int dark = over("SplitPaneDivider.darkShadow", bg);
        int light = over("SplitPaneDivider.highlight", bg);
        assertPixel(dark, image, x, y);
        assertPixel(dark, image, x + 1, y);
        assertPixel(dark, image, x, y + 1);
        assertPixel(bg.getRGB(), image, x + 1, y + 1);
        assertPixel(light, image, x + 2, y + 1);
        assertPixel(light, image, x + 1, y + 2);
        assertPixel(light, image, x + 2, y + 2);
    }

    @Test
    void theDividerPaintsStaggeredBumpsOverHalfItsLength() throws Exception {
        JSplitPane pane = splitPane(JSplitPane.HORIZONTAL_SPLIT);
        BufferedImage image = PaintSupport.paint(pane, 300, 200);
        Color bg = pane.getBackground();

        // the strip is 8 x 99 at divider y 49, trimmed to whole bumps 6 wide at divider x 2
        assertBump(image, bg, 102, 50);
        // The second bump is offset by 3 across and 3 down, which is the stagger between the two
        // columns.
        assertBump(image, bg, 105, 53);
        // The strip covers image rows 50 to 148 (50 + 99 - 1), so the last bump, at row 146, ends
        // on row 148.
        assertBump(image, bg, 102, 146);
        // Rows 47 and 152 lie just outside the strip and must show only the background.
        assertPixel(bg.getRGB(), image, 102, 47);
        assertPixel(bg.getRGB(), image, 102, 152);
    }

    @Test
    void onScreenTheBumpsComeFromBumpsPaintAndMatch() throws Exception {
        // The width and height are swapped for the vertical pane to match its preferred size.
        assertScreenMatchesImage(splitPane(JSplitPane.HORIZONTAL_SPLIT), 300, 200);
        assertScreenMatchesImage(splitPane(JSplitPane.VERTICAL_SPLIT), 200, 300);
    }

    /**
     * Paints the pane twice, into an image and into a VolatileImage compatible with the default
     * screen device. Only the divider's rectangle is compared, channel by channel.
     */
    private static void assertScreenMatchesImage(JSplitPane pane, int w, int h) throws Exception {
        BufferedImage expected = PaintSupport.paint(pane, w, h);
        // a screen-compatible image makes BumpsPainter fill with BumpsPaint instead of single bumps
        BufferedImage screen = PaintSupport.onEdt(() -> {
            VolatileImage image = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .getDefaultConfiguration().createCompatibleVolatileImage(w, h);
            Graphics2D g = image.createGraphics();
            pane.paint(g);
            g.dispose();
            // The snapshot turns the volatile contents into a BufferedImage, so getRGB can read
            // them.
            return image.getSnapshot();
        });
        // BumpsPaintContext blends the colours itself, which may round a channel differently
        Rectangle d = divider(pane).getBounds();
        for (int y = d.y; y < d.y + d.height; y++) {
            for (int x = d.x; x < d.x + d.width; x++) {
                int a = expected.getRGB(x, y);
                int b = screen.getRGB(x, y);
                // Shifts 0, 8 and 16 select blue, green and red, so alpha is never compared.
                // Example: 0xff8090a0 against 0xff8191a2 differs by 1, 1 and 2 and passes, while a
                // difference of 3 in any channel fails.
                for (int shift = 0; shift <= 16; shift += 8) {
                    assertTrue(Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) <= 2,
                            "at " + x + "," + y + ": " + Integer.toHexString(a) + " / " + Integer.toHexString(b));
                }
            }
        }
    }

    @Test
    void aVerticalSplitTurnsTheStripAcross() throws Exception {
        JSplitPane pane = splitPane(JSplitPane.VERTICAL_SPLIT);
        BufferedImage image = PaintSupport.paint(pane, 200, 300);
        Color bg = pane.getBackground();

        // divider (1, 100, 198, 10): the strip is 99 x 8 at divider x 49, trimmed to 99 x 6
        Rectangle d = divider(pane).getBounds();
        // The divider's bounds give the image coordinates below: x 1 + 49 = 50 and y 100 + 2 =
        // 102.
        assertEquals(new Rectangle(1, 100, 198, 10), d);
        assertBump(image, bg, 50, 102);
        assertBump(image, bg, 53, 105);
        // Column 47 lies before the strip, which starts at 50.
        assertPixel(bg.getRGB(), image, 47, 102);
    }

    @Test
    void oneTouchButtonsSitAtTheStartAndShortenTheStrip() throws Exception {
        JSplitPane pane = splitPane(JSplitPane.HORIZONTAL_SPLIT);
        // Showing the frame lets the one-touch buttons be laid out and painted. frames.get(0) is
        // the only frame this test made.
        PaintSupport.onEdt(() -> { pane.setOneTouchExpandable(true); frames.get(0).setVisible(true); return null; });
        BufferedImage image = PaintSupport.paint(pane, 300, 200);
        Color bg = pane.getBackground();

        // Children 0 and 1 are the two one-touch buttons. The asserted bounds place the first
        // above the second.
        JButton left = (JButton) ((Container) divider(pane)).getComponent(0);
        JButton right = (JButton) ((Container) divider(pane)).getComponent(1);
        assertEquals(new Rectangle(1, 2, 6, 12), left.getBounds());
        assertEquals(new Rectangle(1, 14, 6, 12), right.getBounds());
        // The left button's area in image coordinates is divider x 100 + 1 = 101 and divider y 1 +
        // 2 = 3, 6 x 12. Some pixel in it must be the arrow colour.
        assertTrue(contains(image, 101, 3, 6, 12, UIManager.getColor("SplitPaneDivider.arrowColor").getRGB()));
        // 40 pixels are kept for the buttons: the strip is 8 x 79 at divider y 59, trimmed to 6 x 75
        assertPixel(bg.getRGB(), image, 102, 50);
        // Keeping 75 of the 79 rows leaves 2 above, so the first bump sits at 1 + 59 + 2 = 62. Row
        // 50, the first bump row without buttons, is now plain background.
        assertBump(image, bg, 102, 62);

        PaintSupport.onEdt(() -> {
            // The mouse-entered event is sent straight to the button. No real pointer moves; the
            // event only sets its rollover state.
            left.dispatchEvent(new MouseEvent(left, MouseEvent.MOUSE_ENTERED, 0, 0, 3, 3, 0, false));
            return null;
        });
        assertTrue(contains(PaintSupport.paint(pane, 300, 200), 101, 3, 6, 12,
                UIManager.getColor("SplitPaneDivider.arrowRolloverColor").getRGB()));
    }

    /**
     * Returns true at the first exact ARGB match. An area with w or h of 0 or less is never
     * scanned and gives false.
     */
    private static boolean contains(BufferedImage image, int x0, int y0, int w, int h, int rgb) {
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                if (image.getRGB(x, y) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void theHeavyweightDividerPropertyAddsTheDragDividerOnPress() throws Exception {
        JSplitPane pane = splitPane(JSplitPane.HORIZONTAL_SPLIT);
        PaintSupport.onEdt(() -> {
            // The drag divider is only used when the layout is not continuous. Setting the size
            // and laying out gives the real divider its bounds before the press.
            pane.setContinuousLayout(false);
            pane.setSize(300, 200);
            PaintSupport.layout(pane);
            return null;
        });
        // Kept so that the later checks can test for this exact object among the pane's children.
        Component drag = ((BasicSplitPaneUI) pane.getUI()).getNonContinuousLayoutDivider();

        press(divider(pane));
        // With two lightweight panels, a press does not make the drag divider child 0.
        assertNotSame(drag, pane.getComponent(0));
        release(divider(pane));

        // The property is given as the string "TRUE". After it is set, the same press puts the
        // drag divider in front as child 0.
        PaintSupport.onEdt(() -> { pane.putClientProperty("isHeavyweightDivider", "TRUE"); return null; });
        press(divider(pane));
        assertSame(drag, pane.getComponent(0));
        // A press without any drag leaves the divider location at 100.
        assertEquals(100, pane.getDividerLocation());
        // Releasing ends each drag, so the second press starts from a clean state.
        release(divider(pane));
    }

    private static void press(Component c) throws Exception {
        PaintSupport.onEdt(() -> {
            // A button-1 press at divider-local (5, 100), inside the 10-wide divider and about
            // halfway along it, with a click count of 1.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 100, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    private static void release(Component c) throws Exception {
        PaintSupport.onEdt(() -> {
            // The release uses the same point as the press, so no movement is reported between
            // them.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 100, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }
}
