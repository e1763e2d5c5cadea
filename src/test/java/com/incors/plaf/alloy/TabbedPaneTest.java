/*
 * Tests the Alloy tabbed pane: tab fills by state, the scroll layout and its arrow buttons,
 * scrolling to the selected tab, rollover tracking, the isContentBorderPainted client property and
 * a left-side scrolling column. Panes come from pane, and each change is followed by layout, which
 * sets the size and lays the pane out on the event thread before bounds reads tab rectangles.
 * Expected colours either come straight from the UIManager or are read from reference images that
 * tabFill builds with PaintSupport.fill at the same points.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static com.incors.plaf.alloy.PaintSupport.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * AlloyTabbedPaneUI with AlloyTabbedPaneLayout, TabHoverHandler, TabPropertyChangeHandler,
 * ScrollButtonListener and TabbedPaneChangeListener. Twelve top tabs in scroll layout on a
 * 300 x 250 pane show tabs 0 and 1 whole and tab 2 in part, from x 7.
 */
class TabbedPaneTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    /**
     * Titles are title plus the tab's index, and each content is an empty panel. The pane is
     * neither sized nor laid out here.
     */
    private static JTabbedPane pane(int placement, int policy, int tabs, String title) throws Exception {
        return PaintSupport.onEdt(() -> {
            JTabbedPane pane = new JTabbedPane(placement, policy);
            for (int i = 0; i < tabs; i++) {
                pane.addTab(title + i, new JPanel());
            }
            return pane;
        });
    }

    private static JTabbedPane scrollPane() throws Exception {
        JTabbedPane pane = pane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, 12, "Tab number ");
        layout(pane, 300, 250);
        return pane;
    }

    /**
     * The pane has no parent, so its size must be set explicitly. This must run again after any
     * scroll or selection change before bounds are read.
     */
    private static void layout(JTabbedPane pane, int w, int h) throws Exception {
        PaintSupport.onEdt(() -> { pane.setSize(w, h); PaintSupport.layout(pane); return null; });
    }

    /**
     * Returns the first direct child that is an AlloyArrowButton facing the given direction. If no
     * child matches, the test fails with an AssertionError.
     */
    private static AlloyArrowButton button(JTabbedPane pane, int direction) {
        for (Component c : pane.getComponents()) {
            if (c instanceof AlloyArrowButton && ((AlloyArrowButton) c).getDirection() == direction) {
                return (AlloyArrowButton) c;
            }
        }
        throw new AssertionError("no scroll button " + direction);
    }

    private static Rectangle bounds(JTabbedPane pane, int index) throws Exception {
        // A tab scrolled out of view reports an empty Rectangle, which several tests assert.
        return PaintSupport.onEdt(() -> pane.getBoundsAt(index));
    }

    /** What the tab fill paints for tab r (top placement) into a w x h image. */
    private static BufferedImage tabFill(Color fill, Rectangle r, int w, int h) {
        // The reference fill starts one pixel inside the tab's left and top edges and is one pixel
        // narrower. Example: a tab at (7, 2, 60, 20) gives a fill at (8, 3, 59, 20).
        return PaintSupport.fill(fill, false, w, h, r.x + 1, r.y + 1, r.width - 1, r.height);
    }

    @Test
    void tabsAreFilledByStateAndOutlinedInTheBorderColour() throws Exception {
        JTabbedPane pane = pane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, 3, "Tab ");
        // Tab 2 is disabled, so it shows the disabled fill.
        PaintSupport.onEdt(() -> { pane.setEnabledAt(2, false); return null; });
        BufferedImage image = PaintSupport.paint(pane, 300, 200);
        Background top = (Background) UIManager.getColor("TabbedPane.tabTopBackground");

        Rectangle selected = bounds(pane, 0);
        // The selected tab is a single colour, so it is checked directly against
        // TabbedPane.selected at x + 3, halfway down.
        assertPixel(rgb("TabbedPane.selected"), image, selected.x + 3, selected.y + selected.height / 2);
        Rectangle standard = bounds(pane, 1);
        // This row is reused for tab 2, which assumes the two unselected tabs share tab 1's row
        // and height.
        int y = standard.y + standard.height / 2;
        // Reading the expected value from the reference fill at the same point keeps the gradient
        // position aligned.
        assertPixel(tabFill(top.getStandardColor(), standard, 300, 200).getRGB(standard.x + 3, y), image, standard.x + 3, y);
        assertPixel(rgb("TabbedPane.borderColor"), image, standard.x + standard.width / 2, standard.y + 1);
        Rectangle disabled = bounds(pane, 2);
        assertPixel(tabFill(top.getDisabledColor(), disabled, 300, 200).getRGB(disabled.x + 3, y), image, disabled.x + 3, y);
        // the content border's outer line, left
        assertPixel(rgb("TabbedPane.borderColor"), image, 1, 150);
    }

    @Test
    void scrollLayoutShowsTheFirstTabsAndAnEnabledNextButton() throws Exception {
        JTabbedPane pane = scrollPane();

        assertEquals(7, bounds(pane, 0).x);
        // Tab 2 is partly visible, so it has some width, while tab 3 is fully scrolled out.
        assertTrue(bounds(pane, 2).width > 0);
        assertEquals(new Rectangle(), bounds(pane, 3));
        AlloyArrowButton next = button(pane, SwingConstants.EAST);
        AlloyArrowButton previous = button(pane, SwingConstants.WEST);
        assertTrue(next.isVisible() && next.isEnabled());
        // At the first tab, the previous button is shown but disabled.
        assertTrue(previous.isVisible() && !previous.isEnabled());
        BufferedImage image = PaintSupport.paint(pane, 300, 250);
        // The pixel 8 to the right on each button's top row shows its border colour: normal for
        // next, disabled for previous.
        assertPixel(rgb("ArrowButton.borderColor"), image, next.getX() + 8, next.getY());
        assertPixel(rgb("ArrowButton.borderDisabledColor"), image, previous.getX() + 8, previous.getY());
    }

    @Test
    void pressingNextShiftsTheTabsByOneAndEnablesPrevious() throws Exception {
        JTabbedPane pane = scrollPane();
        // Tab 1's width is recorded before scrolling, because after one step tab 2 starts at 7 +
        // width.
        int width = bounds(pane, 1).width;

        // doClick(0) presses and releases the button without any hold time.
        PaintSupport.onEdt(() -> { button(pane, SwingConstants.EAST).doClick(0); return null; });
        layout(pane, 300, 250);

        assertEquals(new Rectangle(), bounds(pane, 0));
        assertEquals(7, bounds(pane, 1).x);
        assertEquals(7 + width, bounds(pane, 2).x);
        assertTrue(button(pane, SwingConstants.WEST).isEnabled());
    }

    @Test
    void selectingATabOutsideTheVisibleRangeBringsItIntoView() throws Exception {
        JTabbedPane pane = scrollPane();

        // Selecting tab 9, which is out of view, and laying out again scrolls it to the first slot
        // at x 7.
        PaintSupport.onEdt(() -> { pane.setSelectedIndex(9); return null; });
        layout(pane, 300, 250);
        assertEquals(7, bounds(pane, 9).x);
        assertEquals(new Rectangle(), bounds(pane, 0));
        assertTrue(button(pane, SwingConstants.WEST).isEnabled());

        // Selecting tab 0 scrolls back, and tab 9 leaves the view.
        PaintSupport.onEdt(() -> { pane.setSelectedIndex(0); return null; });
        layout(pane, 300, 250);
        assertEquals(7, bounds(pane, 0).x);
        assertEquals(new Rectangle(), bounds(pane, 9));
    }

    @Test
    void hoveringATabSetsTheRolloverTabThatThePaintingShows() throws Exception {
        JTabbedPane pane = pane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, 12, "Tab number ");
        // the hover handler only tracks a pane that is showing
        JFrame frame = PaintSupport.onEdt(() -> {
            // The preferred size makes pack give the same 300 x 250 area as scrollPane.
            pane.setFocusable(false);
            pane.setPreferredSize(new Dimension(300, 250));
            JFrame f = new JFrame();
            f.getContentPane().add(pane);
            f.pack();
            f.setVisible(true);
            return f;
        });
        try {
            AlloyTabbedPaneUI ui = (AlloyTabbedPaneUI) pane.getUI();
            Rectangle tab = bounds(pane, 1);
            int x = tab.x + tab.width / 2;
            int indicator = rgb("TabbedPane.rolloverIndicator");
            // Before any hover, the rollover indicator colour is absent at mid-tab, two rows below
            // the top. Hex strings make a failure message readable.
            assertNotEquals(Integer.toHexString(indicator), Integer.toHexString(PaintSupport.paint(pane, 300, 250).getRGB(x, tab.y + 2)));

            // The move event is sent straight to the pane. rolloverTab is then read directly from
            // the delegate's field.
            move(pane, MouseEvent.MOUSE_MOVED, x, tab.y + tab.height / 2);
            assertEquals(1, ui.rolloverTab);
            BufferedImage image = PaintSupport.paint(pane, 300, 250);
            assertPixel(indicator, image, x, tab.y + 2);
            Color rollover = ((Background) UIManager.getColor("TabbedPane.tabTopBackground")).getRolloverColor();
            // While hovered, tab 1 is filled with the rollover colour, checked at (x + 3, y + 10).
            assertPixel(tabFill(rollover, tab, 300, 250).getRGB(tab.x + 3, tab.y + 10), image, tab.x + 3, tab.y + 10);

            // the selected tab takes the rollover but shows no indicator
            Rectangle selected = bounds(pane, 0);
            move(pane, MouseEvent.MOUSE_MOVED, selected.x + selected.width / 2, selected.y + selected.height / 2);
            assertEquals(0, ui.rolloverTab);
            assertNotEquals(Integer.toHexString(indicator),
                    Integer.toHexString(PaintSupport.paint(pane, 300, 250).getRGB(selected.x + selected.width / 2, selected.y + 2)));

            // Leaving the pane resets rolloverTab to -1.
            move(pane, MouseEvent.MOUSE_EXITED, 0, 200);
            assertEquals(-1, ui.rolloverTab);

            // with every tab removed the selection is cleared, and the mouse finds no tab
            PaintSupport.onEdt(() -> { pane.removeAll(); return null; });
            // Point (20, 10) would fall on a tab if any tab remained.
            move(pane, MouseEvent.MOUSE_MOVED, 20, 10);
            assertEquals(-1, ui.rolloverTab);
        } finally {
            // Runs in finally, so the shown frame is disposed even when an assertion fails.
            PaintSupport.onEdt(() -> { frame.dispose(); return null; });
        }
    }

    private static void move(JTabbedPane pane, int id, int x, int y) throws Exception {
        PaintSupport.onEdt(() -> {
            // The event has no modifiers, a click count of 0 and no popup trigger.
            pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), 0, x, y, 0, false));
            return null;
        });
    }

    @Test
    void isContentBorderPaintedFalseStopsTheContentBorder() throws Exception {
        JTabbedPane pane = pane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, 3, "Tab ");
        int border = rgb("TabbedPane.borderColor");
        // (1, 150) lies on the content border's left outer line.
        assertPixel(border, PaintSupport.paint(pane, 300, 200), 1, 150);

        // Setting the property to FALSE on an installed pane removes the line, and setting it to
        // TRUE brings it back.
        PaintSupport.onEdt(() -> { pane.putClientProperty("isContentBorderPainted", Boolean.FALSE); return null; });
        assertNotEquals(Integer.toHexString(border), Integer.toHexString(PaintSupport.paint(pane, 300, 200).getRGB(1, 150)));
        PaintSupport.onEdt(() -> { pane.putClientProperty("isContentBorderPainted", Boolean.TRUE); return null; });
        assertPixel(border, PaintSupport.paint(pane, 300, 200), 1, 150);

        // set before the delegate is installed, also as the string "false"
        JTabbedPane other = pane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, 3, "Tab ");
        // updateUI installs a new delegate, which has to read the property that was already
        // present.
        PaintSupport.onEdt(() -> { other.putClientProperty("isContentBorderPainted", "false"); other.updateUI(); return null; });
        assertNotEquals(Integer.toHexString(border), Integer.toHexString(PaintSupport.paint(other, 300, 200).getRGB(1, 150)));
    }

    @Test
    void sideTabsScrollDownTheirColumn() throws Exception {
        // Twenty left-side tabs on a 200 x 150 pane overflow the column, so the scroll buttons
        // appear.
        JTabbedPane pane = pane(JTabbedPane.LEFT, JTabbedPane.SCROLL_TAB_LAYOUT, 20, "Tab ");
        layout(pane, 200, 150);
        // as on top, the column starts 5 pixels after the tab area inset
        Rectangle first = bounds(pane, 0);
        assertEquals(7, first.y);
        AlloyArrowButton next = button(pane, SwingConstants.SOUTH);
        AlloyArrowButton previous = button(pane, SwingConstants.NORTH);
        assertTrue(next.isVisible() && next.isEnabled());
        assertFalse(previous.isEnabled());
        // The tabs are stacked with no gap: tab 1 starts where tab 0 ends.
        assertEquals(first.y + first.height, bounds(pane, 1).y);

        PaintSupport.onEdt(() -> { next.doClick(0); return null; });
        layout(pane, 200, 150);
        // One click on next moves tab 1 into tab 0's place and scrolls tab 0 out of view.
        assertEquals(first.y, bounds(pane, 1).y);
        assertEquals(new Rectangle(), bounds(pane, 0));
        assertTrue(previous.isEnabled());
    }
}
