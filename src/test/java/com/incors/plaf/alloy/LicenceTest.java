/*
 * Checks the licence gate: with no licence code the look and feel is refused, while an install
 * through PaintSupport with a null argument succeeds and later switches some UI defaults back to
 * the basic ones. The refusal is tested in a separate JVM, whose exit code reports the outcome, so
 * the test JVM's UIManager is left untouched.
 */
package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.junit.jupiter.api.Test;

class LicenceTest {

    /** Run in a JVM of its own: exits 0 if the look and feel installs, 2 if it is refused. */
    public static class Install {
        public static void main(String[] args) throws Exception {
            try {
                // Exit code 2 marks a refusal; any other exception ends main with a different
                // non-zero code, so it cannot be mistaken for a refusal.
                UIManager.setLookAndFeel(new AlloyLookAndFeel());
            } catch (UnsupportedLookAndFeelException e) {
                System.exit(2);
            }
            System.exit(0);
        }
    }

    @Test
    void withoutALicenceCodeTheLookAndFeelIsRefused() throws Exception {
        // Starts the java binary of the running JDK with the same class path, so the child finds
        // Install and the look and feel. inheritIO sends its output to this console.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), Install.class.getName())
                .inheritIO().start();
        assertEquals(2, p.waitFor());
    }

    @Test
    void anInvalidCodeInstallsAndFallsBackOnceACheckBoxIconPaints() throws Exception {
        PaintSupport.installLookAndFeel(null);
        // Right after installation, buttons get the Alloy button UI.
        assertSame(AlloyButtonUI.class, PaintSupport.onEdt(() -> new JButton("b").getUI().getClass()));
        // programs that list the installed look and feels (SwingSet2) find it among them
        assertTrue(Arrays.stream(UIManager.getInstalledLookAndFeels())
                .anyMatch(info -> info.getClassName().equals(AlloyLookAndFeel.class.getName())));

        // Painting a check box icon is what triggers the switch checked below; before this line
        // the Alloy UI was still in use.
        PaintSupport.paint(new JCheckBox("c"), 60, 20);

        // After that paint, the defaults name the basic UI classes as plain class-name strings.
        assertEquals("javax.swing.plaf.basic.BasicButtonUI", UIManager.get("ButtonUI"));
        assertEquals("javax.swing.plaf.basic.BasicScrollBarUI", UIManager.get("ScrollBarUI"));
    }
}
