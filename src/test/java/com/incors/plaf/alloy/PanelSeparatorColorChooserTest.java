/*
 * Checks three UI delegates of the Alloy look and feel. It installs the look and feel once with
 * the default theme and builds each component on the event dispatch thread through PaintSupport.
 * Most tests then sample pixels of the painted image; the colour chooser test counts panels
 * instead. The panel test compares against a freshly built DefaultAlloyTheme, and the separator
 * tests read their colours back from UIManager after overriding one key.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** AlloyPanelUI, AlloySeparatorUI and AlloyColorChooserUI. */
class PanelSeparatorColorChooserTest {

    @BeforeAll
    static void install() throws Exception {
        // Passing null installs AlloyLookAndFeel through its no-argument constructor rather than
        // with a given theme.
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void panelIsFilledWithTheThemesStandardControlBackground() throws Exception {
        JPanel panel = PaintSupport.onEdt(JPanel::new);
        // The expected colour comes from a new DefaultAlloyTheme, so this holds only while the
        // look and feel installed with null paints that theme's standard control background. The
        // sample at (20, 15) is the centre of the 40 x 30 image.
        int expected = new DefaultAlloyTheme().getColorTheme().getStandardControlBackground().getRGB();
        assertEquals(expected, PaintSupport.paint(panel, 40, 30).getRGB(20, 15));
    }

    @Test
    void separatorDrawsAShadowLineWithLightEndsAndAHighlightLineAfterIt() throws Exception {
        // The theme gives the ends the shadow colour itself; a colour of their own shows them.
        UIManager.put("Separator.lightShadow", new Color(10, 20, 30));
        // Read after the put, so lightShadow is the 10, 20, 30 override while shadow and highlight
        // come from the installed defaults.
        int shadow = UIManager.getColor("Separator.shadow").getRGB();
        int lightShadow = UIManager.getColor("Separator.lightShadow").getRGB();
        int highlight = UIManager.getColor("Separator.highlight").getRGB();

        JSeparator horizontal = PaintSupport.onEdt(JSeparator::new);
        // centre row (4 - 1) / 2 = 1
        PaintSupport.assertHorizontalSeparatorLines(PaintSupport.paint(horizontal, 50, 4));

        // A vertical separator mirrors the horizontal layout along x. Column 0 is empty, column 1
        // is the shadow line with lightShadow at y 0 and y 49, and column 2 is the highlight from
        // y 1.
        JSeparator vertical = PaintSupport.onEdt(() -> new JSeparator(SwingConstants.VERTICAL));
        BufferedImage v = PaintSupport.paint(vertical, 4, 50);
        assertEquals(0, v.getRGB(0, 25));
        assertEquals(lightShadow, v.getRGB(1, 0));
        assertEquals(shadow, v.getRGB(1, 25));
        assertEquals(lightShadow, v.getRGB(1, 49));
        assertEquals(0, v.getRGB(2, 0));
        assertEquals(highlight, v.getRGB(2, 1));
        assertEquals(highlight, v.getRGB(2, 49));
    }

    @Test
    void separatorWithIsPaintedFalseDrawsNothing() throws Exception {
        JSeparator separator = PaintSupport.onEdt(() -> {
            JSeparator s = new JSeparator();
            // Setting the isPainted client property to FALSE must suppress all drawing, so every
            // pixel of the 50 x 4 image stays 0, the value of an untouched ARGB pixel.
            s.putClientProperty("isPainted", Boolean.FALSE);
            return s;
        });
        BufferedImage image = PaintSupport.paint(separator, 50, 4);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 50; x++) {
                assertEquals(0, image.getRGB(x, y));
            }
        }
    }

    @Test
    void colourChooserCanChangeItsUIAfterADefaultPanelWasRemoved() throws Exception {
        JColorChooser chooser = PaintSupport.onEdt(JColorChooser::new);
        // Counted before the change; after the UI switch the chooser is expected to have this many
        // panels again, even though one was removed first.
        int panels = chooser.getChooserPanels().length;
        PaintSupport.onEdt(() -> {
            AbstractColorChooserPanel first = chooser.getChooserPanels()[0];
            chooser.removeChooserPanel(first);
            // updateUI runs in the same event dispatch thread task as the removal, so the new UI
            // is installed over a chooser that lacks one of its panels.
            chooser.updateUI();
            return null;
        });
        assertEquals(panels, chooser.getChooserPanels().length);
    }
}
