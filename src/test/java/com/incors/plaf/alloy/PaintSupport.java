package com.incors.plaf.alloy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Installs the look and feel and paints components into images, on the event dispatch thread.
 */
final class PaintSupport {

    private PaintSupport() {
    }

    static void installLookAndFeel(AlloyTheme theme) throws Exception {
        onEdt(() -> {
            UIManager.setLookAndFeel(theme == null ? new AlloyLookAndFeel() : new AlloyLookAndFeel(theme));
            return null;
        });
    }

    /** Lays the component out at the given size and paints it into a new ARGB image. */
    static BufferedImage paint(JComponent c, int width, int height) throws Exception {
        return onEdt(() -> {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            c.setSize(width, height);
            layout(c);
            Graphics2D g = image.createGraphics();
            c.paint(g);
            g.dispose();
            return image;
        });
    }

    /** Shows root in a frame, waits until focus is focused and paints root. */
    static BufferedImage paintFocused(JComponent root, JComponent focus, int w, int h) throws Exception {
        JFrame frame = onEdt(() -> {
            JFrame f = new JFrame();
            f.add(root);
            f.pack();
            f.setVisible(true);
            focus.requestFocusInWindow();
            return f;
        });
        try {
            long end = System.currentTimeMillis() + 5000;
            while (!onEdt(focus::isFocusOwner) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(onEdt(focus::isFocusOwner));
            return paint(root, w, h);
        } finally {
            onEdt(() -> {
                frame.dispose();
                return null;
            });
        }
    }

    /** What the fill paints for the rectangle x, y, fw, fh into a new w x h image. */
    static BufferedImage fill(Color fill, boolean horizontal, int w, int h, int x, int y, int fw, int fh) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (horizontal) {
            ((Fill) fill).fillHorizontal(g, x, y, fw, fh);
        } else {
            ((Fill) fill).fillVertical(g, x, y, fw, fh);
        }
        g.dispose();
        return image;
    }

    static int rgb(String key) {
        return UIManager.getColor(key).getRGB();
    }

    static void assertPixel(int expected, BufferedImage image, int x, int y) {
        assertEquals(Integer.toHexString(expected), Integer.toHexString(image.getRGB(x, y)), "at " + x + "," + y);
    }

    /**
     * A horizontal separator painted 50 wide: a shadow line in row 1 with Separator.lightShadow
     * ends, a highlight line in row 2 from x = 1, nothing in row 0.
     */
    static void assertHorizontalSeparatorLines(BufferedImage image) {
        int shadow = rgb("Separator.shadow");
        int lightShadow = rgb("Separator.lightShadow");
        int highlight = rgb("Separator.highlight");
        assertEquals(0, image.getRGB(25, 0));
        assertEquals(lightShadow, image.getRGB(0, 1));
        assertEquals(shadow, image.getRGB(25, 1));
        assertEquals(lightShadow, image.getRGB(49, 1));
        assertEquals(0, image.getRGB(0, 2));
        assertEquals(highlight, image.getRGB(1, 2));
        assertEquals(highlight, image.getRGB(49, 2));
    }

    /** The number of pixels of exactly that colour. */
    static int count(BufferedImage image, Color color) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    n++;
                }
            }
        }
        return n;
    }

    static void layout(Container c) {
        c.doLayout();
        for (Component child : c.getComponents()) {
            if (child instanceof Container) {
                layout((Container) child);
            }
        }
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
