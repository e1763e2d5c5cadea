/*
 * Checks how a combo box paints its value area, focus ring and arrow button in each state, and how
 * its popup turns the arrow and handles mouse releases. Tests that need focus or a popup place the
 * combo in a visible frame with show; disposeFrame then closes that frame after each test. Mouse
 * events go straight to the component through mouse, on the event thread. arrow finds the arrow
 * button among the combo's children, and arrowTop reads one pixel at its top edge. Each check
 * compares a single pixel against a UIManager colour.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AlloyComboBoxUI, AlloyComboPopup and AlloyArrowButton. */
class ComboBoxTest {

    /**
     * Width and height of every combo image; H / 2 is the vertical middle of the value area.
     */
    private static final int W = 120;
    private static final int H = 24;

    /**
     * Set only by show; JUnit makes a new instance for each test, so tests that never call show
     * leave it null.
     */
    private JFrame frame;

    @BeforeAll
    static void install() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    @AfterEach
    void disposeFrame() throws Exception {
        // The null check skips disposal for tests that painted the combo without showing it.
        if (frame != null) {
            PaintSupport.onEdt(() -> { frame.dispose(); return null; });
        }
    }

    @Test
    void focusedComboPaintsTheLockedBackgroundAFocusRingAndAnArrowButtonInTheArrowColours() throws Exception {
        JComboBox<String> combo = PaintSupport.onEdt(() -> new JComboBox<>());
        show(combo);
        // A focus request takes effect only once the combo is showing, which is why show runs
        // first; the loop below then polls for up to 5 seconds, 20 ms at a time, until focus has
        // actually arrived.
        PaintSupport.onEdt(combo::requestFocusInWindow);
        long end = System.currentTimeMillis() + 5000;
        while (!PaintSupport.onEdt(combo::isFocusOwner) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        BufferedImage image = PaintSupport.paint(combo, W, H);
        Insets i = combo.getInsets();
        AlloyArrowButton arrow = arrow(combo);
        // Midpoint between the left inset and the arrow button: a spot inside the value area, away
        // from the arrow.
        int valueX = (i.left + arrow.getX()) / 2;

        assertEquals(UIManager.getColor("ComboBox.lockedBackground").getRGB(), image.getRGB(valueX, H / 2));
        // Row i.top is the first row inside the border, where the focus ring is expected.
        assertEquals(UIManager.getColor("ComboBox.focus").getRGB(), image.getRGB(valueX, i.top));
        // dy 0 is the top row of the arrow button, which is drawn in the arrow border colour.
        assertEquals(UIManager.getColor("ArrowButton.borderColor").getRGB(), arrowTop(image, arrow, 0));
    }

    @Test
    void disabledComboPaintsTheDisabledBackgroundAndArrowBorder() throws Exception {
        JComboBox<String> combo = PaintSupport.onEdt(() -> {
            JComboBox<String> c = new JComboBox<>();
            c.setEnabled(false);
            return c;
        });
        BufferedImage image = PaintSupport.paint(combo, W, H);
        AlloyArrowButton arrow = arrow(combo);
        // arrow.getX() / 2 is halfway between the combo's left edge and the arrow, inside the
        // value area.
        assertEquals(UIManager.getColor("ComboBox.disabledBackground").getRGB(), image.getRGB(arrow.getX() / 2, H / 2));
        assertEquals(UIManager.getColor("ArrowButton.borderDisabledColor").getRGB(), arrowTop(image, arrow, 0));
    }

    @Test
    void mouseOverTheComboShowsTheArrowRolloverIndicator() throws Exception {
        JComboBox<String> combo = PaintSupport.onEdt(() -> new JComboBox<>());
        int rollover = UIManager.getColor("ArrowButton.rolloverIndicator").getRGB();
        AlloyArrowButton arrow = arrow(combo);
        // dy 1, one row below the arrow's border, is where the rollover indicator shows once the
        // mouse is over the combo.
        assertNotEquals(rollover, arrowTop(PaintSupport.paint(combo, W, H), arrow, 1));

        // The entry point (5, 5) lies over the combo and not the arrow, so this shows that the
        // whole combo counts as rolled over for the arrow.
        mouse(combo, MouseEvent.MOUSE_ENTERED, new Point(5, 5));
        assertEquals(rollover, arrowTop(PaintSupport.paint(combo, W, H), arrow, 1));
        // The exit point lies outside the combo, so rollover has to end.
        mouse(combo, MouseEvent.MOUSE_EXITED, new Point(-5, -5));
        assertNotEquals(rollover, arrowTop(PaintSupport.paint(combo, W, H), arrow, 1));
    }

    @Test
    void popupPointsTheArrowUpAndTakesAReleaseInTheListOnlyAfterTheMouseEnteredIt() throws Exception {
        JComboBox<String> combo = PaintSupport.onEdt(() -> new JComboBox<>(new String[] {"a", "b", "c"}));
        show(combo);
        AlloyArrowButton arrow = arrow(combo);
        PaintSupport.onEdt(() -> { combo.setPopupVisible(true); return null; });
        // The arrow points north while the popup is open and points south again once it closes
        // (checked at the end).
        assertEquals(SwingConstants.NORTH, arrow.getDirection());

        // The combo's first accessible child is its popup, which gives access to the popup's list.
        ComboPopup popup = (ComboPopup) combo.getAccessibleContext().getAccessibleChild(0);
        JList<?> list = popup.getList();
        // Marks row 2 in the list only, then finds a point just inside that row and converts it to
        // combo coordinates, since the releases are sent to the combo.
        Point overC = PaintSupport.onEdt(() -> {
            list.setSelectedIndex(2);
            Point p = list.indexToLocation(2);
            p.translate(2, 2);
            return SwingUtilities.convertPoint(list, p, combo);
        });
        // A release over row 2 before the mouse has entered the list must leave the popup open and
        // the selection at 0.
        mouse(combo, MouseEvent.MOUSE_RELEASED, overC);
        assertTrue(combo.isPopupVisible());
        assertEquals(0, combo.getSelectedIndex());

        // After the mouse enters the list, a release outside the popup at y 250 still must not
        // close it or select anything.
        mouse(list, MouseEvent.MOUSE_ENTERED, new Point(2, 2));
        mouse(combo, MouseEvent.MOUSE_RELEASED, new Point(5, 250)); // below the popup
        assertTrue(combo.isPopupVisible());
        assertEquals(0, combo.getSelectedIndex());
        // Only a release over a row after entering the list selects that row (2) and closes the
        // popup.
        mouse(combo, MouseEvent.MOUSE_RELEASED, overC);
        assertFalse(combo.isPopupVisible());
        assertEquals(2, combo.getSelectedIndex());
        assertEquals(SwingConstants.SOUTH, arrow.getDirection());
    }

    private void show(JComponent c) throws Exception {
        frame = PaintSupport.onEdt(() -> {
            JFrame f = new JFrame();
            // NORTH keeps the combo at its preferred height at the top of the 300 x 300 frame, so
            // it has room below for its popup.
            f.add(c, BorderLayout.NORTH);
            f.setSize(300, 300);
            f.setVisible(true);
            return f;
        });
        // Making the frame visible completes later, so this polls for up to 5 seconds until the
        // component reports it is showing.
        long end = System.currentTimeMillis() + 5000;
        while (!PaintSupport.onEdt(c::isShowing) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static AlloyArrowButton arrow(JComboBox<?> combo) {
        for (Component child : combo.getComponents()) {
            if (child instanceof AlloyArrowButton) {
                return (AlloyArrowButton) child;
            }
        }
        // Fails the test rather than returning null when the UI installed no arrow button.
        throw new AssertionError("no AlloyArrowButton in the combo box");
    }

    /** The pixel in the middle of the arrow button's top edge, moved down by dy. */
    private static int arrowTop(BufferedImage image, JComponent arrow, int dy) {
        return image.getRGB(arrow.getX() + arrow.getWidth() / 2, arrow.getY() + dy);
    }

    private static void mouse(Component c, int id, Point p) throws Exception {
        PaintSupport.onEdt(() -> {
            // Dispatched on the event thread with no modifiers, one click and button 1, so
            // listeners run before this call returns.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }
}
