/*
 * Exercises Alloy's button and toggle button UIs with the look and feel installed once for the
 * class. Components are built and changed on the event thread through PaintSupport.onEdt, then
 * painted into images with PaintSupport.paint or paintFocused. The fill checks compare every pixel
 * inside the border with a reference image that expectedFill paints from the state's colour in the
 * Background stored under the UI key. The remaining tests check colours read at chosen pixels, and
 * the margin, alignment and rollover a button gets when it enters or leaves a toolbar.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.paintFocused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;
import com.incors.plaf.Fill;

/** AlloyButtonUI and AlloyToggleButtonUI. No check box or radio icon paints in this JVM. */
class ButtonsTest {

    /**
     * W and H are used both for painting and by expectedFill, which resizes the button to W x H,
     * so actual and reference images share one size.
     */
    private static final int W = 64;
    private static final int H = 28;

    /** Toggle button margins of their own, so that reading the Button.* keys instead shows. */
    private static final Insets TOGGLE_IN_BAR = new InsetsUIResource(1, 5, 1, 5);
    private static final Insets TOGGLE_OUTSIDE = new InsetsUIResource(4, 9, 4, 9);

    @BeforeAll
    static void install() throws Exception {
        PaintSupport.installLookAndFeel(null);
        // Values put into UIManager take precedence over the installed look and feel's defaults,
        // so buttons created afterwards read these margins.
        UIManager.put("ToggleButton.toolBarMargin", TOGGLE_IN_BAR);
        UIManager.put("ToggleButton.margin", TOGGLE_OUTSIDE);
    }

    @Test
    void buttonFillsInsideItsBorderWithTheThemeColourOfItsState() throws Exception {
        JButton b = PaintSupport.onEdt(JButton::new);
        // Cast succeeds only while the installed theme stores a Background under this key;
        // otherwise the test fails with ClassCastException.
        Background bg = (Background) UIManager.getColor("Button.background");

        assertFilledAs(bg.getStandardColor(), b);
        PaintSupport.onEdt(() -> { b.getModel().setRollover(true); return null; });
        assertFilledAs(bg.getRolloverColor(), b);
        // Rollover is still set, so this checks that pressed wins over rollover.
        PaintSupport.onEdt(() -> { b.getModel().setArmed(true); b.getModel().setPressed(true); return null; });
        assertFilledAs(bg.getPressedColor(), b);
        // Pressed and rollover are still set; the disabled colour is read from
        // Button.disabledBackground, not Button.background.
        PaintSupport.onEdt(() -> { b.setEnabled(false); return null; });
        assertFilledAs(((Background) UIManager.getColor("Button.disabledBackground")).getDisabledColor(), b);
    }

    @Test
    void disabledButtonTextIsDrawnInButtonDisabledText() throws Exception {
        JButton b = PaintSupport.onEdt(() -> {
            JButton button = new JButton("MW");
            // A large bold font makes the glyphs cover many pixels, so the colour search below
            // cannot miss the text.
            button.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
            button.setEnabled(false);
            return button;
        });
        BufferedImage image = PaintSupport.paint(b, 90, 40);
        assertTrue(contains(image, UIManager.getColor("Button.disabledText")));
        // The normal foreground must appear on no pixel at all.
        assertFalse(contains(image, b.getForeground()));
    }

    @Test
    void focusRingIsDrawnInTheFocusColourThreePixelsInsideButNotInAToolBar() throws Exception {
        for (String kind : new String[] {"Button", "ToggleButton"}) {
            AbstractButton alone = button(kind);
            // The button is both the painted component and the focused one; row 3 at mid-width
            // lies on the ring three pixels inside the top edge.
            int ring = paintFocused(alone, alone, W, H).getRGB(W / 2, 3);
            assertEquals(UIManager.getColor(kind + ".focus").getRGB(), ring, kind);

            AbstractButton inBar = button(kind);
            JToolBar bar = PaintSupport.onEdt(() -> toolBar(inBar));
            BufferedImage image = paintFocused(bar, inBar, 200, 30);
            // In the toolbar the same row must show the toolbar's own background, read near the
            // bar's right edge, right of the single button.
            int y = inBar.getY() + 3;
            assertEquals(image.getRGB(bar.getWidth() - 3, y), image.getRGB(inBar.getX() + inBar.getWidth() / 2, y), kind);
        }
    }

    @Test
    void inAToolBarButtonsShowTheToolBarFillAndASelectedToggleTheToolBarSelectedBackground() throws Exception {
        JButton b = PaintSupport.onEdt(() -> new JButton("Tool"));
        JToggleButton t = PaintSupport.onEdt(() -> new JToggleButton("Tool"));
        JToggleButton selected = PaintSupport.onEdt(() -> new JToggleButton("Tool", true));
        JToolBar bar = PaintSupport.onEdt(() -> toolBar(b, t, selected));
        BufferedImage image = PaintSupport.paint(bar, 200, 30);

        // Left of the text, inside the border: only the background shows there.
        for (AbstractButton button : new AbstractButton[] {b, t, selected}) {
            // Column 3 pixels inside the left edge, sampled on every row except the outer three at
            // top and bottom.
            int x = button.getX() + 3;
            for (int y = button.getY() + 3; y < button.getY() + button.getHeight() - 3; y++) {
                // A selected toggle must show one flat colour; the others must match the bar's
                // fill on the same row, so a bar fill that varies from top to bottom is still
                // compared correctly.
                int expected = button == selected
                        ? UIManager.getColor("ToggleButton.toolBarSelectedBackground").getRGB()
                        : image.getRGB(bar.getWidth() - 3, y);
                assertEquals(expected, image.getRGB(x, y), button.getText() + " at y=" + y);
            }
        }
    }

    @Test
    void movingAButtonIntoAToolBarAppliesItsMarginCentringAndRolloverAndMovingOutRestoresThem() throws Exception {
        JButton b = PaintSupport.onEdt(JButton::new);
        JToolBar bar = PaintSupport.onEdt(() -> {
            JToolBar tb = new JToolBar();
            // With both rollover effects of the bar switched off, the button's rollover is
            // expected to turn off while it sits in the bar.
            tb.putClientProperty("isRolloverIconEffect", Boolean.FALSE);
            tb.putClientProperty("isRolloverBorderEffect", Boolean.FALSE);
            return tb;
        });
        JPanel panel = PaintSupport.onEdt(JPanel::new);
        // Alignment is set explicitly so that its restoration on leaving the bar can be checked.
        PaintSupport.onEdt(() -> { b.setAlignmentX(0f); panel.add(b); return null; });
        assertTrue(b.isRolloverEnabled());

        // Adding a component to a new container removes it from its old one, so this moves the
        // button out of the panel.
        PaintSupport.onEdt(() -> bar.add(b));
        assertEquals(UIManager.getInsets("Button.toolBarMargin"), b.getMargin());
        assertEquals(JComponent.CENTER_ALIGNMENT, b.getAlignmentX());
        assertFalse(b.isRolloverEnabled());

        PaintSupport.onEdt(() -> panel.add(b));
        assertEquals(UIManager.getInsets("Button.margin"), b.getMargin());
        assertEquals(0f, b.getAlignmentX());
        assertTrue(b.isRolloverEnabled());
    }

    @Test
    void movingAToggleButtonIntoAToolBarAppliesTheToggleButtonMarginsAndTheToolBarsRollover() throws Exception {
        JToggleButton t = PaintSupport.onEdt(JToggleButton::new);
        JToolBar bar = PaintSupport.onEdt(() -> {
            JToolBar tb = new JToolBar();
            tb.putClientProperty("isRolloverIconEffect", Boolean.FALSE);
            tb.putClientProperty("isRolloverBorderEffect", Boolean.FALSE);
            return tb;
        });
        JPanel panel = PaintSupport.onEdt(JPanel::new);

        PaintSupport.onEdt(() -> bar.add(t));
        // Equal to the toggle's own margin, not Button.toolBarMargin, which proves the
        // ToggleButton keys are read.
        assertEquals(TOGGLE_IN_BAR, t.getMargin());
        assertFalse(t.isRolloverEnabled());
        PaintSupport.onEdt(() -> panel.add(t));
        assertEquals(TOGGLE_OUTSIDE, t.getMargin());
        assertTrue(t.isRolloverEnabled());
    }

    @Test
    void buttonsWhoseUIIsInstalledInsideAToolBarGetTheToolBarMarginAndAreCentred() throws Exception {
        JButton b = PaintSupport.onEdt(JButton::new);
        JToggleButton t = PaintSupport.onEdt(JToggleButton::new);
        PaintSupport.onEdt(() -> {
            JToolBar bar = toolBar(b, t);
            b.setAlignmentX(0f);
            t.setAlignmentX(0f);
            // The buttons are already in the bar when their UIs are reinstalled, so margin and
            // centring must come from installing the UI rather than from being added.
            SwingUtilities.updateComponentTreeUI(bar);
            return null;
        });
        assertEquals(UIManager.getInsets("Button.toolBarMargin"), b.getMargin());
        assertEquals(TOGGLE_IN_BAR, t.getMargin());
        assertEquals(JComponent.CENTER_ALIGNMENT, b.getAlignmentX());
        assertEquals(JComponent.CENTER_ALIGNMENT, t.getAlignmentX());
    }

    @Test
    void defaultButtonInAnActiveWindowPulsesInTheIndicatorColour() throws Exception {
        JButton b = PaintSupport.onEdt(JButton::new);
        JFrame frame = PaintSupport.onEdt(() -> {
            JFrame f = new JFrame();
            f.add(b);
            // The pulse is expected only for the root pane's default button in an active window.
            f.getRootPane().setDefaultButton(b);
            f.pack();
            f.setVisible(true);
            return f;
        });
        try {
            // Polls every 20 ms for up to 5 seconds; if the frame never becomes active the loop
            // just ends.
            long end = System.currentTimeMillis() + 5000;
            while (!PaintSupport.onEdt(frame::isActive) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Background bg = (Background) UIManager.getColor("Button.background");
            // The plain standard fill at the same pixel, painted without any pulse, as a
            // reference.
            Color fill = new Color(expectedFill(bg.getStandardColor(), b).getRGB(W / 2, 4));
            Color pulse = UIManager.getColor("Button.defaultIndicatorColor");
            // The pulse fades in over the first paints, each about 100 ms apart.
            BufferedImage image = null;
            // Eight paints about 100 ms apart give the pulse roughly 800 ms to fade in.
            for (int i = 0; i < 8; i++) {
                image = PaintSupport.paint(b, W, H);
                Thread.sleep(100);
            }
            // One pixel inside the fill's top edge the pulse ring blends the fill towards its colour.
            Color ring = new Color(image.getRGB(W / 2, 4));
            // Red and blue of the sampled pixel must each be nearer the indicator colour than the
            // plain fill is.
            assertTrue(Math.abs(ring.getRed() - pulse.getRed()) < Math.abs(fill.getRed() - pulse.getRed())
                    && Math.abs(ring.getBlue() - pulse.getBlue()) < Math.abs(fill.getBlue() - pulse.getBlue()),
                    ring + " is no nearer " + pulse + " than the fill " + fill);
        } finally {
            // The frame is disposed on the event thread even when the assertion fails.
            PaintSupport.onEdt(() -> { frame.dispose(); return null; });
        }
    }

    @Test
    void toggleButtonFillFollowsPressedSelectedRolloverAndDisabledStates() throws Exception {
        // Here disabled colours also come from ToggleButton.background, unlike the plain button's
        // disabled case.
        Background bg = (Background) UIManager.getColor("ToggleButton.background");
        JToggleButton t = PaintSupport.onEdt(JToggleButton::new);

        assertFilledAs(bg.getStandardColor(), t);
        PaintSupport.onEdt(() -> { t.getModel().setRollover(true); return null; });
        assertFilledAs(bg.getRolloverColor(), t);
        // Rollover stays on, so selected must win over rollover, and pressed must then win over
        // selected.
        PaintSupport.onEdt(() -> { t.setSelected(true); return null; });
        assertFilledAs(bg.getSelectedColor(), t);
        PaintSupport.onEdt(() -> { t.getModel().setArmed(true); t.getModel().setPressed(true); return null; });
        assertFilledAs(bg.getPressedColor(), t);
        // Still selected, so disabled plus selected gives the disabled-selected colour; clearing
        // selection then gives the plain disabled colour.
        PaintSupport.onEdt(() -> { t.setEnabled(false); return null; });
        assertFilledAs(bg.getDisabledSelectedColor(), t);
        PaintSupport.onEdt(() -> { t.setSelected(false); return null; });
        assertFilledAs(bg.getDisabledColor(), t);
    }

    private static AbstractButton button(String kind) throws Exception {
        return PaintSupport.onEdt(() -> kind.equals("Button") ? new JButton("Tool") : new JToggleButton("Tool"));
    }

    /**
     * Called only from inside onEdt, since it builds and fills a toolbar.
     */
    private static JToolBar toolBar(JComponent... children) {
        JToolBar bar = new JToolBar();
        for (JComponent child : children) {
            bar.add(child);
        }
        return bar;
    }

    /** Paints the button and compares every pixel inside its border with the colour filled there. */
    private static void assertFilledAs(Color color, AbstractButton b) throws Exception {
        BufferedImage actual = PaintSupport.paint(b, W, H);
        BufferedImage expected = expectedFill(color, b);
        Insets i = PaintSupport.onEdt(() -> AlloyUtils.getNoInnerMarginBorderInsets(b, null));
        // Compares only the area inside the border insets; bottom and right bounds are exclusive.
        for (int py = i.top; py < H - i.bottom; py++) {
            for (int px = i.left; px < W - i.right; px++) {
                assertEquals(expected.getRGB(px, py), actual.getRGB(px, py), "at " + px + "," + py);
            }
        }
    }

    /** The colour filled (a Fill from top to bottom) inside the button's border, at W x H. */
    private static BufferedImage expectedFill(Color color, AbstractButton b) throws Exception {
        BufferedImage expected = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
        Insets i = PaintSupport.onEdt(() -> {
            // The size is set before reading the insets so that they match the W x H painting.
            b.setSize(W, H);
            return AlloyUtils.getNoInnerMarginBorderInsets(b, null);
        });
        int x = i.left;
        int y = i.top;
        int w = W - i.left - i.right;
        int h = H - i.top - i.bottom;
        Graphics2D g = expected.createGraphics();
        // A Fill paints its gradient top to bottom across the inner area; any other colour is
        // filled flat.
        if (color instanceof Fill) {
            ((Fill) color).fillVertical(g, x, y, w, h);
        } else {
            g.setColor(color);
            g.fillRect(x, y, w, h);
        }
        g.dispose();
        return expected;
    }

    private static boolean contains(BufferedImage image, Color color) {
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Matches the exact ARGB value, alpha included.
                if (image.getRGB(x, y) == color.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }
}
