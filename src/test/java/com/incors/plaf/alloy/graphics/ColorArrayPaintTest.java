/*
 * Checks that filling an image with a ColorArrayPaint puts exactly one entry in the static raster
 * cache of ColorArrayPaintContext, read by reflection, and that this entry disappears once its
 * soft reference is cleared and garbage collection is requested.
 */
package com.incors.plaf.alloy.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The raster cache behind the line pattern of the title panes. */
class ColorArrayPaintTest {

    @Test
    void rasterCacheEntryGoesOnceTheCollectorHasClearedItsRaster() throws Exception {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new ColorArrayPaint(new int[] {0xffff0000, 0xff0000ff}, true));
        g.fillRect(0, 0, 10, 10);
        g.dispose();

        Field field = ColorArrayPaintContext.class.getDeclaredField("rasterCache");
        field.setAccessible(true);
        Map<?, ?> cache = (Map<?, ?>) field.get(null);
        // Holds the class lock while checking and clearing the shared cache.
        synchronized (ColorArrayPaintContext.class) {
            assertEquals(1, cache.size());
            // what the collector does to the soft reference when memory runs short
            ((SoftReference<?>) cache.values().iterator().next()).clear();
        }
        // Removal may lag behind the clear, so this polls for up to five seconds, requesting
        // collection every 20 ms.
        long end = System.currentTimeMillis() + 5000;
        while (cache.size() > 0 && System.currentTimeMillis() < end) {
            System.gc();
            Thread.sleep(20);
        }
        assertEquals(0, cache.size());
    }
}
