/*
 * Exercises the Alloy spinner UI through real JSpinner instances. Painting checks find the two
 * AlloyArrowButton children by direction and sample pixels relative to their bounds. Behaviour
 * checks press those buttons with doClick on the event dispatch thread and read the model value
 * back. The editor test swaps editors and watches the text field's border. Number spinners use a
 * model at 5 within 0 to 10 with step 1, and the date test uses a yyyy-MM-dd editor.
 */
package com.incors.plaf.alloy;

import static com.incors.plaf.alloy.PaintSupport.assertPixel;
import static com.incors.plaf.alloy.PaintSupport.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.incors.plaf.Background;

/**
 * AlloySpinnerUI: its AlloyArrowButtons, their handlers and the editor border.
 */
class SpinnerTest {

    @BeforeAll
    static void installLookAndFeel() throws Exception {
        PaintSupport.installLookAndFeel(null);
    }

    private static JSpinner spinner() throws Exception {
        return PaintSupport.onEdt(() -> new JSpinner(new SpinnerNumberModel(5, 0, 10, 1)));
    }

    /**
     * Throws if the spinner has no arrow-button child with that direction; the click test shows
     * NORTH increments and SOUTH decrements.
     */
    private static AlloyArrowButton button(JSpinner spinner, int direction) {
        for (Component c : spinner.getComponents()) {
            if (c instanceof AlloyArrowButton && ((AlloyArrowButton) c).getDirection() == direction) {
                return (AlloyArrowButton) c;
            }
        }
        throw new AssertionError("no arrow button " + direction);
    }

    private static void click(AlloyArrowButton b) throws Exception {
        // doClick(0) presses and releases the button at once, firing its action as one click
        // would.
        PaintSupport.onEdt(() -> { b.doClick(0); return null; });
    }

    @Test
    void arrowButtonsPaintTheArrowButtonColours() throws Exception {
        JSpinner spinner = spinner();
        BufferedImage image = PaintSupport.paint(spinner, 80, 24);
        Rectangle next = button(spinner, SwingConstants.NORTH).getBounds();
        Rectangle previous = button(spinner, SwingConstants.SOUTH).getBounds();
        // cx is the button's middle column. The border is sampled on the north button's top row
        // and the south button's bottom row, the arrows at each button's vertical centre.
        int cx = next.x + next.width / 2;

        assertPixel(rgb("ArrowButton.borderColor"), image, cx, next.y);
        assertPixel(rgb("ArrowButton.foreground"), image, cx, next.y + next.height / 2);
        assertPixel(rgb("ArrowButton.borderColor"), image, cx, previous.y + previous.height - 1);
        assertPixel(rgb("ArrowButton.foreground"), image, cx, previous.y + previous.height / 2);
        // a north arrow's background is the standard fill, varying across the button
        BufferedImage fill = PaintSupport.fill(((Background) UIManager.getColor("ArrowButton.background")).getStandardColor(),
                true, 80, 24, next.x + 1, next.y + 1, next.width - 2, next.height - 2);
        // x from 2 to 4 pixels in, on row 3, must match the reference horizontal fill laid inside
        // the button's one-pixel border.
        for (int x = next.x + 2; x < next.x + 5; x++) {
            assertPixel(fill.getRGB(x, next.y + 3), image, x, next.y + 3);
        }
    }

    @Test
    void aDisabledSpinnerPaintsItsArrowsDisabled() throws Exception {
        JSpinner spinner = spinner();
        PaintSupport.onEdt(() -> { spinner.setEnabled(false); return null; });
        BufferedImage image = PaintSupport.paint(spinner, 80, 24);
        Rectangle next = button(spinner, SwingConstants.NORTH).getBounds();
        int cx = next.x + next.width / 2;

        assertPixel(rgb("ArrowButton.borderDisabledColor"), image, cx, next.y);
        assertPixel(rgb("ArrowButton.disabledForeground"), image, cx, next.y + next.height / 2);
        // (3, 3) inside the north button is compared with a flat disabled colour, unlike the
        // gradient checked in the enabled test.
        assertPixel(((Background) UIManager.getColor("ArrowButton.background")).getDisabledColor().getRGB(), image, next.x + 3, next.y + 3);
    }

    @Test
    void eachClickStepsTheValueOnce() throws Exception {
        JSpinner spinner = spinner();
        click(button(spinner, SwingConstants.NORTH));
        // One click up from 5 gives 6, and two clicks down from 6 give 4, so each click steps
        // exactly once.
        assertEquals(6, spinner.getValue());
        click(button(spinner, SwingConstants.SOUTH));
        click(button(spinner, SwingConstants.SOUTH));
        assertEquals(4, spinner.getValue());
        // at the maximum the model has no next value and nothing changes
        PaintSupport.onEdt(() -> { spinner.setValue(10); return null; });
        click(button(spinner, SwingConstants.NORTH));
        assertEquals(10, spinner.getValue());
    }

    @Test
    void dateArrowsStepTheFieldAtTheCaretAndSelectIt() throws Exception {
        // The model has no bounds and a day-of-month step, which the caret position below
        // overrides.
        Calendar start = new GregorianCalendar(2004, Calendar.MARCH, 15);
        JSpinner spinner = PaintSupport.onEdt(() -> {
            JSpinner s = new JSpinner(new SpinnerDateModel(start.getTime(), null, null, Calendar.DAY_OF_MONTH));
            s.setEditor(new JSpinner.DateEditor(s, "yyyy-MM-dd"));
            return s;
        });
        JFormattedTextField field = ((JSpinner.DateEditor) spinner.getEditor()).getTextField();
        // In yyyy-MM-dd the month occupies characters 5 and 6, so caret 6 sits in the month field
        // and the north arrow steps the month rather than the day.
        PaintSupport.onEdt(() -> { field.setCaretPosition(6); return null; });

        click(button(spinner, SwingConstants.NORTH));

        Calendar value = new GregorianCalendar();
        value.setTime((java.util.Date) spinner.getValue());
        // The month moves one forward while the day is kept, and the stepped field, now "04", is
        // left selected.
        assertEquals(Calendar.APRIL, value.get(Calendar.MONTH));
        assertEquals(15, value.get(Calendar.DAY_OF_MONTH));
        assertEquals("04", field.getSelectedText());
    }

    @Test
    void theEditorFieldGetsAnInvisibleBorderThatAReplacedEditorGivesBack() throws Exception {
        JSpinner spinner = spinner();
        JFormattedTextField oldField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        Border invisible = oldField.getBorder();
        // Insets 1, 1, 1, 2 on a border that is not a UIResource identify the border placed on the
        // editor's field.
        assertEquals(new Insets(1, 1, 1, 2), invisible.getBorderInsets(oldField));
        assertTrue(!(invisible instanceof UIResource));

        JSpinner.NumberEditor editor = PaintSupport.onEdt(() -> {
            JSpinner.NumberEditor e = new JSpinner.NumberEditor(spinner);
            // Replacing the editor must give the old field a UIResource border again and move the
            // same invisible border instance to the new field.
            spinner.setEditor(e);
            return e;
        });
        assertTrue(oldField.getBorder() instanceof UIResource, "the old field has its own border back");
        assertSame(invisible, editor.getTextField().getBorder());
    }
}
