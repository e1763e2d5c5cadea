/*
 * Runs two UIDefaultsTester checks and compares the text each prints to standard output, trimmed,
 * with one expected line.
 */
package com.incors.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

import org.junit.jupiter.api.Test;

class UIDefaultsTesterTest {

    @Test
    void reportsPlainColoursThatAreNoUIResourceAndKeysWhoseValuesAreEqualInBothTables() {
        // Only "plain" is a plain Color and also equal across both tables; "resource" differs in
        // colour and "text" in value, so each check reports just that key.
        UIDefaults first = new UIDefaults(new Object[] {
            "plain", Color.RED, "resource", new ColorUIResource(Color.RED), "text", "a"});
        UIDefaults second = new UIDefaults(new Object[] {
            "plain", Color.RED, "resource", new ColorUIResource(Color.BLUE), "text", "b"});
        assertEquals("plain is not an instance of UIResource",
                printed(() -> UIDefaultsTester.testForUIResource(first)));
        assertEquals("Value for plain is the same in both UIDefaults tables.",
                printed(() -> UIDefaultsTester.checkForEqualEntries(first, second)));
    }

    private static String printed(Runnable task) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            task.run();
        } finally {
            System.setOut(out);
        }
        // Trimming drops the line terminator the check prints.
        return bytes.toString().trim();
    }
}
