package com.incors.plaf.alloy;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicColorChooserUI;

/**
 * AlloyLookAndFeel UI implementation of {@link javax.swing.JColorChooser}.
 *
 * <p>Removes the default chooser panels on uninstall, ignoring panels
 * that the chooser no longer contains.</p>
 *
 */
public class AlloyColorChooserUI extends BasicColorChooserUI
{
    private JColorChooser chooser;

    public static ComponentUI createUI(JComponent c) {
        return new AlloyColorChooserUI();
    }

    protected void uninstallDefaultChoosers() {
        // Removes panels in reverse order. Panels the chooser no longer holds raise
        // IllegalArgumentException, which is skipped.
        for (int i = defaultChoosers.length - 1; i >= 0; i--) {
            try {
                chooser.removeChooserPanel(defaultChoosers[i]);
            } catch (IllegalArgumentException ex) {
                // Ignore errors caused by removing a chooser panel that
                // JColorChooser didn't have in the first place.
            }
        }
    }

    public void installUI(JComponent c) {
        // Set before super.installUI so the field is available to every base-class install step.
        chooser = (JColorChooser)c;
        super.installUI(c);
    }
}
