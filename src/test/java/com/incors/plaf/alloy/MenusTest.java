/*
 * Checks how menus paint: the menu bar's fill and a top-level menu continuing it, selected and
 * armed colours, disabled text, the submenu arrow, the popup's fill and opacity and the popup
 * separator's lines. Each test builds the components on the event thread, paints them through
 * PaintSupport and compares pixels, either against UIManager colours or against a reference image
 * from PaintSupport.fill. Some tests put their own colours into UIManager first, so that a colour
 * read from the wrong key shows up.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/**
 * AlloyMenuBarUI, AlloyMenuUI, AlloyMenuItemUI, AlloyPopupMenuUI and AlloyPopupMenuSeparatorUI.
 * The check box and radio button menu items paint check icons and are tested apart.
 */
class MenusTest {

    @BeforeAll
    static void install() throws Exception {
        // Installs the look and feel once, before any menu component is created.
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void menuBarPaintsTheThemeFillAndAnUnselectedTopLevelMenuContinuesIt() throws Exception {
        JMenu menu = PaintSupport.onEdt(() -> new JMenu("File"));
        JMenuBar bar = PaintSupport.onEdt(() -> {
            JMenuBar b = new JMenuBar();
            b.add(menu);
            return b;
        });
        BufferedImage image = PaintSupport.paint(bar, 200, 24);
        // Reference image of the bar colour filled at the bar's full size, to compare against
        // column by column.
        BufferedImage expected = PaintSupport.fill(UIManager.getColor("MenuBar.background"), false, 200, 24, 0, 0, 200, 24);

        // Bar beside the menu, and the menu's left edge (left of its text), above the bar's border.
        for (int y = 0; y < menu.getHeight(); y++) {
            // Column 150 lies beside the menu and column menu.getX() + 1 lies inside the menu's
            // left edge; both must match the reference over the menu's height, so an unselected
            // menu continues the bar's fill seamlessly.
            assertEquals(expected.getRGB(150, y), image.getRGB(150, y), "bar at y=" + y);
            assertEquals(expected.getRGB(menu.getX() + 1, y), image.getRGB(menu.getX() + 1, y), "menu at y=" + y);
        }
        // The fill's top and bottom differ, so a flat colour in the menu would fail the comparison
        // above.
        assertTrue(expected.getRGB(150, 0) != expected.getRGB(150, menu.getHeight() - 1));
    }

    @Test
    void selectedMenuFillsInsideItsBorderWithTheSelectionBackgroundAndDrawsTheSelectionForeground() throws Exception {
        Color foreground = new Color(250, 250, 10);
        // A colour unlikely to appear elsewhere, so more than 20 pixels of it can only come from
        // the text.
        UIManager.put("Menu.selectionForeground", foreground);
        JMenu menu = PaintSupport.onEdt(() -> {
            JMenu m = new JMenu("MW");
            m.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
            // Adding the menu to a bar makes it a top-level menu before it is selected.
            new JMenuBar().add(m);
            m.setSelected(true);
            return m;
        });
        BufferedImage image = PaintSupport.paint(menu, 80, 36);
        // (2, 18) lies just inside the left border at mid-height, inside the selection fill.
        assertEquals(UIManager.getColor("Menu.selectionBackground").getRGB(), image.getRGB(2, 18));
        assertTrue(count(image, foreground) > 20);
    }

    @Test
    void menuItemTextIsDrawnInTheSelectionForegroundWhenArmedAndTheDisabledForegroundWhenDisabled() throws Exception {
        Color selected = new Color(250, 250, 10);
        UIManager.put("MenuItem.selectionForeground", selected);
        JMenuItem item = PaintSupport.onEdt(() -> {
            JMenuItem i = new JMenuItem("MW");
            i.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
            i.setArmed(true);
            return i;
        });
        // More than 20 pixels in the selection foreground show that armed text is drawn in it.
        assertTrue(count(PaintSupport.paint(item, 120, 36), selected) > 20);

        PaintSupport.onEdt(() -> { item.setArmed(false); item.setEnabled(false); return null; });
        BufferedImage image = PaintSupport.paint(item, 120, 36);
        assertTrue(count(image, UIManager.getColor("MenuItem.disabledForeground")) > 20);
        // Disabled text must not use the normal foreground on any pixel.
        assertEquals(0, count(image, item.getForeground()));
    }

    @Test
    void onlyAMenuInsideAPopupPaintsTheSubmenuArrowAtItsRightEnd() throws Exception {
        JMenuItem item = PaintSupport.onEdt(() -> new JMenuItem("Open"));
        JMenu menu = PaintSupport.onEdt(() -> new JMenu("Open"));
        // Both items go into the same popup, so they have the same parent and differ only in being
        // a plain item or a menu.
        PaintSupport.onEdt(() -> {
            JPopupMenu popup = new JPopupMenu();
            popup.add(item);
            popup.add(menu);
            return null;
        });
        // The plain item's right 20 columns show only background; the menu must differ there by at
        // least 10 pixels, its arrow.
        assertEquals(0, rightEndPixelsOtherThanTheBackground(item));
        assertTrue(rightEndPixelsOtherThanTheBackground(menu) >= 10);
    }

    /** Pixels in the right 20 columns of the item painted 120 x 24 that differ from its background. */
    private static int rightEndPixelsOtherThanTheBackground(JMenuItem item) throws Exception {
        BufferedImage rightEnd = PaintSupport.paint(item, 120, 24).getSubimage(100, 0, 20, 24);
        // The strip holds 20 * 24 = 480 pixels, and each pixel not equal to the item's background
        // counts.
        return 20 * 24 - count(rightEnd, item.getBackground());
    }

    @Test
    void lightweightPopupFillsOnlyInsideItsBorderAndOneInAWindowOfItsOwnIsOpaque() throws Exception {
        int background = UIManager.getColor("PopupMenu.background").getRGB();
        JPopupMenu popup = PaintSupport.onEdt(JPopupMenu::new);
        // The top inset is 3 and the border draws on rows 0 and 1 only, so row 2 shows the fill.
        BufferedImage image = PaintSupport.paint(popup, 80, 30);
        assertEquals(background, image.getRGB(40, 15));
        // An alpha of 0 on row 2 means nothing was painted there, because the popup fills only
        // inside its border.
        assertEquals(0, image.getRGB(40, 2) >>> 24);

        // Placed inside a JWindow of its own, the popup paints opaque fill even on row 2.
        PaintSupport.onEdt(() -> new JWindow().add(popup));
        assertEquals(background, PaintSupport.paint(popup, 80, 30).getRGB(40, 2));
    }

    @Test
    void popupMenuSeparatorDrawsAShadowLineWithLightEndsAndAHighlightLineBelow() throws Exception {
        // The theme gives the ends the shadow colour itself; a colour of their own shows them.
        UIManager.put("Separator.lightShadow", new Color(10, 20, 30));
        JPopupMenu.Separator separator = PaintSupport.onEdt(JPopupMenu.Separator::new);
        // The separator asks for exactly three rows, and the paint below uses that height.
        assertEquals(3, separator.getPreferredSize().height);
        // PaintSupport checks the separator's lines in the 50 x 3 image.
        PaintSupport.assertHorizontalSeparatorLines(PaintSupport.paint(separator, 50, 3));
    }
}
