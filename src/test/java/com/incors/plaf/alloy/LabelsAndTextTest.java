/*
 * Checks text antialiasing, the disabled label colour, gradient fills of opaque labels and the
 * background chosen for text fields and areas in each state. Each check paints a component through
 * PaintSupport and inspects either single pixels (centre samples the middle of an 80 x 24 image)
 * or the number of distinct colours (colours). Component state is changed on the event thread
 * between paints. Where one test makes several changes in a row, the state carries over from one
 * check to the next.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


/** AlloyLabelUI, AlloyTextFieldUI, AlloyTextAreaUI and AlloyTextPaneUI. */
class LabelsAndTextTest {

    @BeforeAll
    static void install() throws Exception {
        // Installs the look and feel once, before any component in this class is created.
        PaintSupport.installLookAndFeel(null);
    }

    @Test
    void labelsAndTextComponentsDrawAntialiasedText() throws Exception {
        JComponent[] components = PaintSupport.onEdt(() -> {
            JTextPane pane = new JTextPane();
            pane.setText("Hello World");
            return new JComponent[] {
                new JLabel("Hello World"), new JTextField("Hello World"), new JTextArea("Hello World"), pane };
        });
        for (JComponent c : components) {
            // Removing the border leaves only the background and the text in the image, so any
            // extra colours must come from antialiasing.
            PaintSupport.onEdt(() -> { c.setBorder(null); return null; });
            // Without antialiasing only the background and the text colour would show.
            assertTrue(colours(PaintSupport.paint(c, 120, 20)) > 2, c.getClass().getSimpleName());
        }
    }

    @Test
    void disabledLabelTextIsDrawnInLabelDisabledForeground() throws Exception {
        JLabel label = PaintSupport.onEdt(() -> {
            JLabel l = new JLabel("MW");
            l.setFont(new Font(Font.DIALOG, Font.BOLD, 24));
            l.setEnabled(false);
            return l;
        });
        BufferedImage image = PaintSupport.paint(label, 60, 30);
        assertTrue(count(image, UIManager.getColor("Label.disabledForeground")) > 20);
        // No pixel in the label's own foreground, so the disabled colour replaced it everywhere.
        assertEquals(0, count(image, label.getForeground()));
    }

    @Test
    void opaqueLabelWithAFillBackgroundPaintsTheFillFromTopToBottom() throws Exception {
        Color fill = UIManager.getColor("ToolBar.background");
        JLabel label = PaintSupport.onEdt(() -> {
            JLabel l = new JLabel();
            l.setOpaque(true);
            l.setBackground(fill);
            return l;
        });
        // The expected image is the same colour painted by PaintSupport.fill at the label's size,
        // for comparison row by row.
        BufferedImage expected = PaintSupport.fill(fill, false, 40, 30, 0, 0, 40, 30);
        BufferedImage image = PaintSupport.paint(label, 40, 30);
        // Only column 20 is compared, but it is compared on every row, which is enough to show
        // that the fill runs from top to bottom.
        for (int y = 0; y < 30; y++) {
            assertEquals(expected.getRGB(20, y), image.getRGB(20, y), "y=" + y);
        }
        // Top and bottom rows must differ, so a flat fill in the plain colour cannot pass the loop
        // above.
        assertTrue(expected.getRGB(20, 0) != expected.getRGB(20, 29));
    }

    @Test
    void textFieldPaintsTheInactiveBackgroundWhenDisabledAndTheLockedOneWhenNotEditable() throws Exception {
        Color locked = new Color(200, 220, 180);
        Color inactive = UIManager.getColor("TextField.inactiveBackground");
        JTextField f = PaintSupport.onEdt(JTextField::new);

        PaintSupport.onEdt(() -> { f.setEnabled(false); return null; });
        // Disabled shows the inactive background.
        assertEquals(inactive.getRGB(), centre(f));

        // Enabled but not editable, with a lockedBackground client property, shows that property's
        // colour.
        PaintSupport.onEdt(() -> { f.setEnabled(true); f.setEditable(false); f.putClientProperty("lockedBackground", locked); return null; });
        assertEquals(locked.getRGB(), centre(f));

        // Disabled wins over the locked colour, even though the field is still not editable and
        // the property is still set.
        PaintSupport.onEdt(() -> { f.setEnabled(false); return null; });
        assertEquals(inactive.getRGB(), centre(f));

        // A background set on the field itself wins over the locked client property; the field is
        // still not editable here.
        PaintSupport.onEdt(() -> { f.setEnabled(true); f.setBackground(Color.PINK); return null; });
        assertEquals(Color.PINK.getRGB(), centre(f));
    }

    @Test
    void textAreaPaintsTheInactiveBackgroundWhenDisabledAndTheLockedOneWhenNotEditable() throws Exception {
        JTextArea a = PaintSupport.onEdt(JTextArea::new);
        // Editable and enabled shows the normal background; the next steps switch to locked, then
        // to inactive.
        assertEquals(UIManager.getColor("TextArea.background").getRGB(), centre(a));

        PaintSupport.onEdt(() -> { a.setEditable(false); return null; });
        assertEquals(UIManager.getColor("TextArea.lockedBackground").getRGB(), centre(a));

        // Editable is restored first, so the inactive colour here is caused by disabling alone.
        PaintSupport.onEdt(() -> { a.setEditable(true); a.setEnabled(false); return null; });
        assertEquals(UIManager.getColor("TextArea.inactiveBackground").getRGB(), centre(a));
    }

    @Test
    void nonOpaqueTextFieldAndAreaStillPaintATranslucentBackground() throws Exception {
        Color translucent = new Color(255, 0, 0, 100);
        JTextComponent[] components = PaintSupport.onEdt(() -> new JTextComponent[] {new JTextField(), new JTextArea()});
        for (JTextComponent c : components) {
            PaintSupport.onEdt(() -> { c.setOpaque(false); c.setBackground(translucent); return null; });
            // getRGB includes alpha, so the pixel must carry the same partial alpha (100), not
            // just the same red.
            assertEquals(translucent.getRGB(), centre(c), c.getClass().getSimpleName());
        }
    }

    private static int centre(JComponent c) throws Exception {
        // (40, 12) is the centre of the 80 x 24 image, away from the border.
        return PaintSupport.paint(c, 80, 24).getRGB(40, 12);
    }

    /**
     * Counts distinct ARGB values over every pixel; two colours means background and text only,
     * with no antialiased edges.
     */
    private static int colours(BufferedImage image) {
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                colours.add(image.getRGB(x, y));
            }
        }
        return colours.size();
    }
}
