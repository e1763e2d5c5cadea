package com.incors.plaf.alloy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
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
