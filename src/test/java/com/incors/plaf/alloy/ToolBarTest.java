/*
 * Tests the Alloy tool bar UI against pixels and component state. The look and feel is installed
 * once for the class. Bars are created and changed on the event dispatch thread through
 * PaintSupport.onEdt, then painted off screen. Their pixels are compared with an expected fill of
 * the ToolBar.background colour, and separator, button and root pane state is read back after
 * orientation changes, UI reinstalls and floating.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicToolBarUI;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * AlloyToolBarUI.
 */
class ToolBarTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    /**
     * Builds the bar on the event dispatch thread, so its UI is installed there.
     */
    private static JToolBar toolBar(int orientation) throws Exception {
        return PaintSupport.onEdt(() -> new JToolBar(orientation));
    }

    /** What the fill paints over the whole w x h image. */
    private static BufferedImage fill(Color fill, boolean horizontal, int w, int h) {
        // The fill region is the whole image, so each pixel (x, y) of the result is the expected
        // colour at (x, y) in a bar of that size.
        return PaintSupport.fill(fill, horizontal, w, h, 0, 0, w, h);
    }

    @Test
    void horizontalAndVerticalBarsAreFilledWithTheToolBarBackground() throws Exception {
        // The enabled bars are compared with the Background's standard colour; the disabled test
        // uses its disabled colour instead.
        Color standard = ((Background) UIManager.getColor("ToolBar.background")).getStandardColor();

        // a horizontal bar runs the fill from top to bottom, right of the grip its border draws
        BufferedImage image = PaintSupport.paint(toolBar(JToolBar.HORIZONTAL), 200, 30);
        // A horizontal bar is compared with the fill painted with horizontal=false, and a vertical
        // bar with horizontal=true, so the fill always runs across the bar's thickness.
        BufferedImage expected = fill(standard, false, 200, 30);
        // Rows 3 to 26 at x=150 keep 3 pixels clear of each edge, where the border draws, and stay
        // away from the grip at the left end.
        for (int y = 3; y < 27; y++) {
            assertPixel(expected.getRGB(150, y), image, 150, y);
        }

        image = PaintSupport.paint(toolBar(JToolBar.VERTICAL), 30, 200);
        expected = fill(standard, true, 30, 200);
        // The vertical bar is checked across x=3 to 26 at y=150, the same margins turned through
        // 90 degrees.
        for (int x = 3; x < 27; x++) {
            assertPixel(expected.getRGB(x, 150), image, x, 150);
        }
    }

    @Test
    void aDisabledBarIsFilledWithTheDisabledColour() throws Exception {
        JToolBar bar = toolBar(JToolBar.HORIZONTAL);
        // The bar is disabled on the event dispatch thread before it is painted.
        PaintSupport.onEdt(() -> { bar.setEnabled(false); return null; });
        BufferedImage image = PaintSupport.paint(bar, 200, 30);

        // The centre pixel (150, 15) is expected to be exactly the Background's disabled colour,
        // not a point on the standard fill.
        assertPixel(((Background) UIManager.getColor("ToolBar.background")).getDisabledColor().getRGB(), image, 150, 15);
    }

    @Test
    void separatorsTurnAcrossTheBarWhenItTurns() throws Exception {
        JToolBar bar = toolBar(JToolBar.HORIZONTAL);
        JToolBar.Separator separator = PaintSupport.onEdt(() -> {
            // A 4 x 12 separator in a horizontal bar stands upright, so its own orientation is
            // VERTICAL.
            JToolBar.Separator s = new JToolBar.Separator(new Dimension(4, 12));
            bar.add(s);
            return s;
        });
        assertEquals(JSeparator.VERTICAL, separator.getOrientation());

        PaintSupport.onEdt(() -> { bar.setOrientation(JToolBar.VERTICAL); return null; });
        // Turning the bar swaps the separator's orientation and the width and height of its size,
        // so 4 x 12 becomes 12 x 4; turning it back restores both.
        assertEquals(JSeparator.HORIZONTAL, separator.getOrientation());
        assertEquals(new Dimension(12, 4), separator.getSeparatorSize());

        PaintSupport.onEdt(() -> { bar.setOrientation(JToolBar.HORIZONTAL); return null; });
        assertEquals(JSeparator.VERTICAL, separator.getOrientation());
        assertEquals(new Dimension(4, 12), separator.getSeparatorSize());
    }

    @Test
    void rolloverChoicesSetBeforeInstallSurviveIt() throws Exception {
        JButton button = PaintSupport.onEdt(() -> {
            JToolBar bar = new JToolBar();
            // Both properties are set before updateUI reinstalls the UI, so the install is
            // expected to keep them rather than replace them.
            bar.putClientProperty("isRolloverBorderEffect", Boolean.FALSE);
            bar.putClientProperty("isRolloverIconEffect", Boolean.FALSE);
            bar.updateUI();
            JButton b = new JButton("b");
            // The button is added after the UI is installed, so it takes the bar's rollover choice
            // when it is added.
            bar.add(b);
            return b;
        });
        // the buttons of a bar with both effects off get no rollover
        assertFalse(button.isRolloverEnabled());
    }

    @Test
    void theFloatingWindowIsAPalette() throws Exception {
        RootPaneContainer window = PaintSupport.onEdt(() -> {
            JToolBar bar = new JToolBar();
            JFrame frame = new JFrame();
            frame.getContentPane().add(bar);
            // After packing, the bar is floated into its own window and that window's root pane is
            // kept. The bar is then docked again, and both windows are disposed before returning;
            // the palette property is expected to remain on the kept root pane.
            frame.pack();
            ((BasicToolBarUI) bar.getUI()).setFloating(true, null);
            RootPaneContainer w = (RootPaneContainer) SwingUtilities.getWindowAncestor(bar);
            ((BasicToolBarUI) bar.getUI()).setFloating(false, null);
            frame.dispose();
            ((java.awt.Window) w).dispose();
            return w;
        });
        // assertSame requires the Boolean.TRUE instance itself, not just an equal value.
        assertSame(Boolean.TRUE, window.getRootPane().getClientProperty("JRootPane.isPalette"));
    }
}
