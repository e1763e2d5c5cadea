/*
 * Supplies the Alloy spinner delegate on top of BasicSpinnerUI, with AlloyArrowButton arrows that
 * step the value on a click or, while the left button is held, repeatedly through a timer. The
 * base install calls createNextButton and createPreviousButton, which store the buttons and their
 * handlers, and uninstallUI removes those listeners afterwards. createEditor and replaceEditor
 * swap the editor text field's UIResource border for one shared empty border and remember the
 * original in a single field, so it can be restored when the editor is replaced. For date editors,
 * each step reads the calendar field under the caret, steps that field and then reselects it in
 * the text.
 */
package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicSpinnerUI;
import javax.swing.text.InternationalFormatter;

/**
 * An Alloy L&F implementation of SpinnerUI.  This implementation
 * is a ComponentUI delegate that can be used by any {@code JSpinner}.
 *
 */
public class AlloySpinnerUI extends BasicSpinnerUI
{
    /**
     * A single instance is shared by all spinners. replaceEditor compares against it by identity
     * to tell whether this UI installed the current border.
     */
    private static final Border invisibleBorder = new EmptyBorder(1,1,1,2);

    /**
     * Only one border is remembered. Each replacement overwrites it with the border of the newest
     * text field.
     */
    private Border originalTextFieldBorder = null;

    private JButton nextButton;
    private JButton previousButton;

    private ArrowButtonHandler nextButtonHandler;
    private ArrowButtonHandler previousButtonHandler;

    public static ComponentUI createUI(JComponent c) {
        return new AlloySpinnerUI();
    }

    /**
     * If the {@code Font} of the spinner editor is a
     * {@code UIResource} set it to the value returned by
     * {@code UIManager.getFont("Spinner.font")}.
     *
     * @throws NullPointerException {@inheritDoc}
     * @see #installUI
     */
    @Override
    public void installDefaults() {
        // The editor font is replaced only while it is still a UIResource, so a font set by the
        // application is kept.
        super.installDefaults();
        JComponent editor = spinner.getEditor();
        if ((editor instanceof JSpinner.DefaultEditor) &&
            (editor.getFont() instanceof UIResource)) {
            editor.setFont(UIManager.getFont("Spinner.font"));
        }
    }

    @Override
    public void uninstallUI(JComponent component) {
        // This relies on both create methods having run during install, because the button and
        // handler fields are read without a null check.
        super.uninstallUI(component);

        previousButton.removeActionListener(previousButtonHandler);
        previousButton.removeMouseListener(previousButtonHandler);
        nextButton.removeActionListener(nextButtonHandler);
        nextButton.removeMouseListener(nextButtonHandler);
        nextButtonHandler = null;
        previousButtonHandler = null;
    }

    @Override
    protected Component createPreviousButton() {
        // The handler is added both as an action listener, which gives one step per click, and as
        // a mouse listener, whose press starts the auto-repeat timer.
        previousButton = new AlloyArrowButton(SwingConstants.SOUTH);
        previousButtonHandler = new ArrowButtonHandler(this, false);
        previousButton.addActionListener(previousButtonHandler);
        previousButton.addMouseListener(previousButtonHandler);
        return previousButton;
    }

    @Override
    protected Component createNextButton() {
        nextButton = new AlloyArrowButton(SwingConstants.NORTH);
        nextButtonHandler = new ArrowButtonHandler(this, true);
        nextButton.addActionListener(nextButtonHandler);
        nextButton.addMouseListener(nextButtonHandler);
        return nextButton;
    }

    @Override
    protected JComponent createEditor() {
        JComponent editor = spinner.getEditor();
        // updateUI is called first so the text field carries the current look-and-feel border
        // before the UIResource check.
        editor.updateUI();
        if (editor instanceof JSpinner.DefaultEditor) {
            JComponent component = ((JSpinner.DefaultEditor) editor).getTextField();
            if (component != null) {
                // Only a look-and-feel border is swapped. A border set by the application is left
                // in place.
                if (component.getBorder() instanceof UIResource) {
                    originalTextFieldBorder = component.getBorder();
                    component.setBorder(invisibleBorder);
                }
            }
        }

        return editor;
    }

    @Override
    protected void replaceEditor(JComponent oldEditor, JComponent newEditor) {
        // Restore the original border to the old text field border if it has been replaced by this UI.
        if (oldEditor instanceof JSpinner.DefaultEditor) {
            JComponent component = ((JSpinner.DefaultEditor) oldEditor).getTextField();
            if (component != null) {
                // The original border is restored only if the invisible border is still installed,
                // so a border the application set later is not overwritten.
                if (component.getBorder() == invisibleBorder) {
                    component.setBorder(originalTextFieldBorder);
                }
            }
        }

        // Remember the original border of the new text field and replace it with the invisible border.
        if (newEditor instanceof JSpinner.DefaultEditor) {
            JComponent component = ((JSpinner.DefaultEditor) newEditor).getTextField();
            if (component != null) {
                if (component.getBorder() instanceof UIResource) {
                    originalTextFieldBorder = component.getBorder();
                    component.setBorder(invisibleBorder);
                }
            }
        }

        // "Editor" is the constraint the BasicSpinnerUI layout uses to place the editor.
        spinner.remove(oldEditor);
        spinner.add(newEditor, "Editor");
    }

    private static class ArrowButtonHandler extends MouseAdapter implements ActionListener {
        /**
         * The timer first fires after 300 ms and then every 60 ms, calling actionPerformed.
         * Holding the button for 1 s therefore gives ticks at 300, 360 and so on up to 960 ms,
         * which is 12 steps, plus the button's own action when it is released.
         */
        private final Timer autoRepeatTimer;
        private final boolean isNextButtonHandler;
        private final AlloySpinnerUI ui;

        public ArrowButtonHandler(AlloySpinnerUI spinnerUI, boolean isNext) {
            ui = spinnerUI;
            isNextButtonHandler = isNext;
            autoRepeatTimer = new Timer(60, this);
            autoRepeatTimer.setInitialDelay(300);
        }

        /**
         * Both the button's action events and the timer ticks arrive here, and each one steps the
         * value once.
         */
        public void actionPerformed(ActionEvent e) {
            changeSpinnerValue();
        }

        public void mousePressed(MouseEvent e) {
            // Auto-repeat starts only for the left button on an enabled button, but focus is moved
            // to the spinner on any press.
            if (SwingUtilities.isLeftMouseButton(e) && e.getComponent().isEnabled()) {
                autoRepeatTimer.start();
            }

            setFocusOnSpinner();
        }

        public void mouseReleased(MouseEvent e) {
            // Any button release stops repeating, and stopping a timer that was never started has
            // no effect.
            autoRepeatTimer.stop();
        }

        private void changeSpinnerValue() {
            if (ui.spinner != null) {
                try {
                    if (ui.spinner.getEditor() instanceof JSpinner.DateEditor) {
                        // The calendar field is taken from the current selection before
                        // commitEdit, and it is then set on the model so getNextValue and
                        // getPreviousValue step that field.
                        int calendarField = getSelectedCalendarField((JSpinner.DateEditor) ui.spinner.getEditor());
                        ui.spinner.commitEdit();
                        if (calendarField != -1) {
                            ((SpinnerDateModel)ui.spinner.getModel()).setCalendarField(calendarField);
                        }
                    } else {
                        ui.spinner.commitEdit();
                    }
                    // A null value means the model has no next or previous value, for example at a
                    // bound, so the spinner is left unchanged.
                    Object value = (isNextButtonHandler) ? ui.spinner.getNextValue() : ui.spinner.getPreviousValue();
                    if (value != null) {
                        ui.spinner.setValue(value);
                        if (ui.spinner.getEditor() instanceof JSpinner.DateEditor) {
                            selectCalendarField((JSpinner.DateEditor) ui.spinner.getEditor());
                        }
                    }
                } catch (Exception ex) {
                    // Any failure, such as the ParseException commitEdit throws for text that
                    // cannot be parsed, leads to the look-and-feel's error feedback instead of a
                    // value change.
                    UIManager.getLookAndFeel().provideErrorFeedback(ui.spinner);
                }
            }
        }

        /**
         * The format fields at the selection start are checked in order, and the first
         * DateFormat.Field with a usable calendar field wins. HOUR1 is mapped by hand because its
         * getCalendarField returns -1. The result is -1 when nothing matches or the formatter is
         * not an InternationalFormatter.
         */
        private int getSelectedCalendarField(JSpinner.DateEditor editor) {
            JFormattedTextField field = editor.getTextField();
            JFormattedTextField.AbstractFormatter formatter = field.getFormatter();
            if (formatter instanceof InternationalFormatter) {
                int start = field.getSelectionStart();
                Format.Field[] fields = ((InternationalFormatter)formatter).
                                                            getFields(start);
                for (int counter = 0; counter < fields.length; counter++) {
                    if (fields[counter] instanceof DateFormat.Field) {
                        int calendarField;
                        if (fields[counter] == DateFormat.Field.HOUR1) {
                            calendarField = Calendar.HOUR;
                        } else {
                            calendarField = ((DateFormat.Field)fields[counter]).getCalendarField();
                        }
                        if (calendarField != -1) {
                            return calendarField;
                        }
                    }
                }
                return -1;
            }
            return -1;
        }

        private void selectCalendarField(JSpinner.DateEditor editor) {
            Format f = editor.getFormat();
            if (f != null) {
                Object value = ui.spinner.getValue();
                if (value != null) {
                    SpinnerDateModel model = editor.getModel();
                    // ofCalendarField maps Calendar.HOUR to HOUR0. When the format shows the hour
                    // as HOUR1 instead, selecting HOUR0 finds nothing and the HOUR1 fallback below
                    // is tried.
                    DateFormat.Field field = DateFormat.Field.ofCalendarField(
                            model.getCalendarField());
                    if (field != null) {
                        try {
                            JFormattedTextField tf = editor.getTextField();
                            AttributedCharacterIterator iterator =
                                    f.formatToCharacterIterator(value);
                            if (!select(tf, iterator, field) &&
                                    field == DateFormat.Field.HOUR0) {
                                    select(tf, iterator, DateFormat.Field.HOUR1);
                            }
                        } catch (IllegalArgumentException iae) {}
                    }
                }
            }
        }

        private boolean select(JFormattedTextField tf,
                AttributedCharacterIterator iterator,
                DateFormat.Field field) {
            // The scan stops at the first character that carries the field and selects that
            // character's run. It returns true even when the run lies outside the document and
            // nothing is selected. For example, a minute run from 3 to 5 in a document of length 5
            // selects 3 to 5.
            int max = tf.getDocument().getLength();

            for (char counter = iterator.first(); counter !=
                            CharacterIterator.DONE;
                            counter = iterator.next()) {
                if (iterator.getAttribute(field) != null) {
                    int start = iterator.getRunStart(field);
                    int end = iterator.getRunLimit(field);
                    // The run bounds come from a fresh formatting of the value, so they are
                    // checked against the text field's actual length before selecting.
                    if (start != -1 && end != -1 && start <= max &&
                            end <= max) {
                        tf.select(start, end);
                    }

                    return true;
                }
            }

            return false;
        }

        /**
         * Requests focus on a child of the spinner if the spinner doesn't already
         * have focus.
         */
        private void setFocusOnSpinner() {
            // Focus is moved only if the spinner accepts focus requests.
            if (ui.spinner.isRequestFocusEnabled()) {
                Component focusOwner = KeyboardFocusManager.
                    getCurrentKeyboardFocusManager().getFocusOwner();

                // Nothing happens when focus is already inside the spinner, such as in its text
                // field.
                if (focusOwner == null || !SwingUtilities.
                    isDescendingFrom(focusOwner, ui.spinner)) {
                    // Use the focus traversal policy of the focus cycle root to
                    // find the component after the spinner
                    Container root = ui.spinner.isFocusCycleRoot() ? ui.spinner :
                                     ui.spinner.getFocusCycleRootAncestor();
                    if (root != null) {
                        FocusTraversalPolicy policy =
                            root.getFocusTraversalPolicy();
                        // The component after the spinner in traversal order is used only if it
                        // lies inside the spinner, which is typically the editor's text field.
                        Component child = policy.getComponentAfter(root,
                                                                   ui.spinner);

                        if (child != null && SwingUtilities.isDescendingFrom(child,
                                                                             ui.spinner)) {
                            child.requestFocus();
                        }
                    }
                }
            }
        }
    }
}
