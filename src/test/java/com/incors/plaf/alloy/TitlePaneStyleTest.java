/*
 * Checks how the title pane of a look-and-feel decorated dialog paints its background and where it
 * places its title text. A static setup runs before any dialog exists. Each test then builds
 * dialogs on the event dispatch thread through PaintSupport.onEdt and takes their AlloyTitlePane
 * from the AlloyRootPaneUI. The pane is painted off screen and its pixels are compared with an
 * image of the expected plain fill. After each test the option pane style property is cleared and
 * every window disposed, so neither carries into the next test.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * How the title pane of a look-and-feel decorated dialog paints: the option pane styles and the
 * title alignment. The dialogs are not shown, so their title panes paint in the inactive state.
 */
class TitlePaneStyleTest {

    /**
     * Must run before the first dialog is built, since a dialog made earlier would be neither
     * decorated nor left-aligned.
     */
    @BeforeAll
    static void decorateDialogsWithLeftAlignedTitles() {
        // Read once, when the title pane class loads.
        AlloyPropertyManager.setProperty("alloy.titlePaneTextAlignment", "left");
        JDialog.setDefaultLookAndFeelDecorated(true);
    }

    @AfterEach
    void disposeWindows() throws Exception {
        // Resets the style property that one test sets to strong, so tests that run later are not
        // affected by it.
        AlloyPropertyManager.setProperty("alloy.optionPaneStyle", null);
        // Disposes every window on the event dispatch thread, including the dialogs that were
        // packed but never shown.
        PaintSupport.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void errorDialogTitleTakesTheErrorBackgroundOnlyUnderTheStrongStyle() throws Exception {
        DefaultAlloyTheme theme = new DefaultAlloyTheme();
        AlloyBackgroundTheme backgrounds = theme.getBackgroundTheme();
        // The first install leaves the option pane style unset, and in that state an error
        // dialog's title is expected to keep the plain title pane background.
        PaintSupport.installLookAndFeel(theme);
        assertClearRowsShow(backgrounds.getTitlePaneBackground(), titlePaneOfErrorDialog());

        AlloyPropertyManager.setProperty("alloy.optionPaneStyle", "strong");
        // The look and feel is installed again after the property is set, so the strong style is
        // in place before the next error dialog is built.
        PaintSupport.installLookAndFeel(theme);
        Color error = backgrounds.getTitlePaneErrorBackground();
        // Guards the test: if both backgrounds were the same colour, the second check could not
        // tell the two styles apart.
        assertNotEquals(backgrounds.getTitlePaneBackground(), error);
        assertClearRowsShow(error, titlePaneOfErrorDialog());
    }

    @Test
    void leftAlignedTitleStartsAtTheLeftMargin() throws Exception {
        PaintSupport.installLookAndFeel(null);
        AlloyTitlePane titlePane = PaintSupport.onEdt(() -> {
            JDialog dialog = new JDialog((Frame) null, "Title");
            dialog.pack();
            // The fixed 300 x 100 size and validate give the title pane a laid-out width and
            // height before it is read and painted.
            dialog.setSize(300, 100);
            dialog.validate();
            return (AlloyTitlePane) ((AlloyRootPaneUI) dialog.getRootPane().getUI()).getTitlePane();
        });
        int w = titlePane.getWidth();
        int h = titlePane.getHeight();
        BufferedImage painted = PaintSupport.paint(titlePane, w, h);
        // The expected image has no text and uses the title background's standard (inactive)
        // colour, since the dialog is never shown.
        BufferedImage background = fill(((Background) titlePane.getTitleBackground()).getStandardColor(), w, h);

        // A dialog has no system menu, so the title keeps only the 4-pixel margin on its left.
        int firstTextColumn = -1;
        // Scans columns from the left and stops at the first one where any row differs from the
        // plain fill. The bottom two rows, where the pane draws its bottom lines, are skipped.
        for (int x = 0; x < w && firstTextColumn < 0; x++) {
            for (int y = 0; y < h - 2; y++) {
                if (painted.getRGB(x, y) != background.getRGB(x, y)) {
                    firstTextColumn = x;
                    break;
                }
            }
        }
        // The range 4 to 6 allows for the first letter's own left side bearing after the 4-pixel
        // margin. A title centred in the 300-pixel pane would start far to the right.
        assertTrue(firstTextColumn >= 4 && firstTextColumn <= 6, "title starts at x=" + firstTextColumn);
    }

    /**
     * Builds an error option pane dialog. The assertion confirms that JOptionPane marked its root
     * pane ERROR_DIALOG, the decoration style under which the strong style is expected to use the
     * error background.
     */
    private static AlloyTitlePane titlePaneOfErrorDialog() throws Exception {
        return PaintSupport.onEdt(() -> {
            JDialog dialog = new JOptionPane("Failed", JOptionPane.ERROR_MESSAGE).createDialog(null, "");
            assertEquals(JRootPane.ERROR_DIALOG, dialog.getRootPane().getWindowDecorationStyle());
            return (AlloyTitlePane) ((AlloyRootPaneUI) dialog.getRootPane().getUI()).getTitlePane();
        });
    }

    /**
     * Compares the middle column with the inactive (standard) fill of the given background in the
     * rows the translucent lines leave clear (0, 1, 4, 5, ...) above the bottom lines.
     */
    private static void assertClearRowsShow(Color background, AlloyTitlePane titlePane) throws Exception {
        int w = titlePane.getWidth();
        int h = titlePane.getHeight();
        BufferedImage painted = PaintSupport.paint(titlePane, w, h);
        BufferedImage expected = fill(((Background) background).getStandardColor(), w, h);
        // Rows h-2 and h-1 are skipped. Of the rest, the test (y - 2) % 4 >= 2 picks y=4 (2) and
        // y=5 (3) but not y=6 (0) or y=7 (1).
        for (int y = 0; y < h - 2; y++) {
            if (y < 2 || (y - 2) % 4 >= 2) {
                // Only the middle column is compared; the error dialog's title is empty, so no
                // text covers it.
                assertEquals(expected.getRGB(w / 2, y), painted.getRGB(w / 2, y), "row " + y);
            }
        }
    }

    /**
     * Passes false for the horizontal flag and uses the whole w x h area as both the image and the
     * fill region.
     */
    private static BufferedImage fill(Color fill, int w, int h) {
        return PaintSupport.fill(fill, false, w, h, 0, 0, w, h);
    }
}
