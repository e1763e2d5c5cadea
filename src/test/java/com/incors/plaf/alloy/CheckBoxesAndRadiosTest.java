/*
 * Checks that check boxes, radio buttons and their menu-item forms paint the right icon layer in
 * the right theme colour, and that they paint disabled text, the focus ring and rollover as
 * expected. Each check paints a component through PaintSupport and then inspects the resulting
 * image. The tests use shows to search the image for a tinted copy of a mask image, and count to
 * tally pixels of one exact colour. Every component is created and changed on the event thread
 * through PaintSupport.onEdt. All tests rely on the look and feel that install puts in place once,
 * before any of them run.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.count;
import static com.incors.plaf.alloy.PaintSupport.paintFocused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.alloy.graphics.AdaptiveIconImageFilter;

/**
 * AlloyCheckBoxUI, AlloyRadioButtonUI and the AlloySelectableIcons of AlloyIconFactory. These
 * icons paint here, so (licence fallback) no button test belongs in this class.
 *
 * <p>The icon images in the main resources are blank, so src/test/resources puts grey masks of its
 * own under the same names (outer ring: Border, inner ring: Rollover, centre block: Selection and
 * SelectionDisabled); the test class path finds them first.</p>
 */
class CheckBoxesAndRadiosTest {

    /**
     * Pairs a UIManager key prefix with the resource path prefix of its icon masks; each loop
     * below runs its checks once for the check box and once for the radio button.
     */
    private static final String[][] KINDS = {
        {"CheckBox", "icons/Check"},
        {"RadioButton", "icons/Radio"},
    };

    @BeforeAll
    static void install() throws Exception {
        // Installs the look and feel once for the whole class, so every button created afterwards
        // takes the Alloy UI delegates and defaults.
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void iconShowsTheStateLayerTintedWithItsThemeColour() throws Exception {
        // Button states build up through the loop body: the button stays selected while rollover
        // is turned on, and it is still selected and rolled over when it is disabled.
        for (String[] kind : KINDS) {
            String key = kind[0];
            String images = kind[1];
            AbstractButton b = button(key);

            BufferedImage plain = PaintSupport.paint(b, 100, 24);
            assertTrue(shows(plain, images + "Border.png", key + ".iconBorderColor"), key);
            // An unselected button must not show the selection block anywhere in the image, which
            // shows that the selection layer depends on the state.
            assertFalse(shows(plain, images + "Selection.png", key + ".select"), key);

            PaintSupport.onEdt(() -> { b.setSelected(true); return null; });
            assertTrue(shows(PaintSupport.paint(b, 100, 24), images + "Selection.png", key + ".select"), key);

            PaintSupport.onEdt(() -> { b.getModel().setRollover(true); return null; });
            assertTrue(shows(PaintSupport.paint(b, 100, 24), images + "Rollover.png", key + ".rolloverIndicator"), key);

            PaintSupport.onEdt(() -> { b.setEnabled(false); return null; });
            BufferedImage disabled = PaintSupport.paint(b, 100, 24);
            // Disabled while still selected, the centre block is tinted with the disabled border
            // colour.
            assertTrue(shows(disabled, images + "SelectionDisabled.png", key + ".iconBorderDisabledColor"), key);
            // The model still reports rollover here, so this checks that disabling the button
            // hides the rollover ring.
            assertFalse(shows(disabled, images + "Rollover.png", key + ".rolloverIndicator"), key);
        }
    }

    @Test
    void checkBoxAndRadioButtonMenuItemsShowTheirOwnTintedCheckMark() throws Exception {
        // Colours of their own, so that an icon reading another component's keys shows.
        UIManager.put("CheckBoxMenuItem.select", new Color(200, 40, 40));
        // Each menu item is checked against its own mask and its own select colour, so a mark
        // tinted with the other item's colour would not match.
        UIManager.put("RadioButtonMenuItem.select", new Color(40, 160, 40));
        JMenuItem check = PaintSupport.onEdt(() -> new JCheckBoxMenuItem("Item", true));
        assertTrue(shows(PaintSupport.paint(check, 100, 22), "icons/CheckMenuSelection.png", "CheckBoxMenuItem.select"));
        JMenuItem radio = PaintSupport.onEdt(() -> new JRadioButtonMenuItem("Item", true));
        assertTrue(shows(PaintSupport.paint(radio, 100, 22), "icons/RadioMenuSelection.png", "RadioButtonMenuItem.select"));
    }

    @Test
    void disabledTextIsDrawnInTheDisabledTextColour() throws Exception {
        for (String[] kind : KINDS) {
            AbstractButton b = button(kind[0]);
            PaintSupport.onEdt(() -> {
                b.setText("MW");
                b.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
                b.setEnabled(false);
                return null;
            });
            BufferedImage image = PaintSupport.paint(b, 100, 40);
            // More than 20 pixels in the disabled-text colour show that the text was drawn in it;
            // zero pixels in the foreground colour show that the normal colour was not used
            // anywhere.
            assertTrue(count(image, UIManager.getColor(kind[0] + ".disabledText")) > 20, kind[0]);
            assertEquals(0, count(image, b.getForeground()), kind[0]);
        }
    }

    @Test
    void focusRingSurroundsTheTextInTheFocusColour() throws Exception {
        for (String[] kind : KINDS) {
            AbstractButton b = button(kind[0]);
            PaintSupport.onEdt(() -> { b.setText("Text"); return null; });
            Color focus = UIManager.getColor(kind[0] + ".focus");
            // Without focus, no pixel may have the focus colour, so every matching pixel in the
            // focused image comes from the ring.
            assertEquals(0, count(PaintSupport.paint(b, 100, 24), focus), kind[0]);

            BufferedImage image = paintFocused(b, b, 100, 24);
            // The ring's straight edges: find its bounds, then check the middle of each side.
            int minX = 100, minY = 24, maxX = -1, maxY = -1;
            for (int y = 0; y < 24; y++) {
                for (int x = 0; x < 100; x++) {
                    if (image.getRGB(x, y) == focus.getRGB()) {
                        minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                    }
                }
            }
            // minX above 12 puts the ring to the right of the icon, around the text; the width and
            // height minimums rule out a few stray pixels.
            assertTrue(minX > 12 && maxX - minX > 20 && maxY - minY > 8, kind[0] + " ring bounds");
            int midX = (minX + maxX) / 2;
            int midY = (minY + maxY) / 2;
            // Samples the midpoint of the top, bottom, left and right edges, where a rectangular
            // ring has to lie exactly on its bounds.
            for (int[] p : new int[][] {{midX, minY}, {midX, maxY}, {minX, midY}, {maxX, midY}}) {
                assertEquals(focus.getRGB(), image.getRGB(p[0], p[1]), kind[0]);
            }
        }
    }

    @Test
    void rolloverIsForcedOnAndUninstallRestoresTheValueTheDefaultsGave() throws Exception {
        for (String[] kind : KINDS) {
            // The defaults are told to turn rollover off, yet the installed button has it on, so
            // installation overrides this key.
            UIManager.put(kind[0] + ".rollover", Boolean.FALSE);
            AbstractButton b = button(kind[0]);
            assertTrue(b.isRolloverEnabled(), kind[0]);

            // Rollover is set in the model first, so the two assertions after uninstallUI show
            // that uninstalling restores rolloverEnabled to the defaults' false and also clears
            // the model's rollover flag.
            PaintSupport.onEdt(() -> { b.getModel().setRollover(true); b.getUI().uninstallUI(b); return null; });
            assertFalse(b.isRolloverEnabled(), kind[0]);
            assertFalse(b.getModel().isRollover(), kind[0]);
        }
    }

    private static AbstractButton button(String kind) throws Exception {
        // Any kind other than "CheckBox" gives a radio button, so KINDS must only hold these two
        // prefixes.
        return PaintSupport.onEdt(() -> kind.equals("CheckBox") ? new JCheckBox() : new JRadioButton());
    }

    /**
     * True if, somewhere in the painted image, every opaque pixel of the icon part shows as the
     * AdaptiveIconImageFilter tints it with the colour under the key.
     */
    private static boolean shows(BufferedImage painted, String part, String key) throws Exception {
        // The mask is read through AlloySelectableIcon's class loader, so a mask from the test
        // resources is used when it shares its name with a main resource.
        BufferedImage mask = ImageIO.read(AlloySelectableIcon.class.getResource(part));
        AdaptiveIconImageFilter filter = new AdaptiveIconImageFilter(UIManager.getColor(key));
        // Tries every offset at which the whole mask fits inside the image; for a 100 x 24 image
        // and a 13 x 13 mask, that means oy from 0 to 11 and ox from 0 to 87. If the mask is
        // larger than the image, no offset runs and the method returns false.
        for (int oy = 0; oy <= painted.getHeight() - mask.getHeight(); oy++) {
            search:
            for (int ox = 0; ox <= painted.getWidth() - mask.getWidth(); ox++) {
                for (int y = 0; y < mask.getHeight(); y++) {
                    for (int x = 0; x < mask.getWidth(); x++) {
                        int rgb = mask.getRGB(x, y);
                        // Only fully opaque mask pixels (alpha 255) are compared, so a mask's
                        // transparent or edge pixels never reject a match. The first mismatch
                        // moves on to the next ox through the labelled continue.
                        if ((rgb >>> 24) == 255 && filter.filterRGB(x, y, rgb) != painted.getRGB(ox + x, oy + y)) {
                            continue search;
                        }
                    }
                }
                // Reaching this line means every opaque mask pixel matched at this offset.
                return true;
            }
        }
        return false;
    }
}
