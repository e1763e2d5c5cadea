/*
 * Draws the antialiased corners of rounded shapes as tiny translucent images, either 3×3 or 2×2
 * pixels, one image per corner. Each paint method first turns the caller's corner point into the
 * image origin and returns early when that square misses the clip. It then looks up the four-image
 * set for the colour in a per-size cache, building and storing the set on a miss. The corner
 * constants double as indexes into each set, so the array order in the create methods must match
 * them. The paint methods are synchronized because each one mutates a shared search key.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.SoftCache;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * Paints antialiased rounded corners.
 */
public class RoundedCornerPainter
{
    public static final int    TOP_LEFT     = 0;
    public static final int    BOTTOM_LEFT  = 1;
    public static final int    BOTTOM_RIGHT = 2;
    public static final int    TOP_RIGHT    = 3;
    /**
     * Each map holds an Image[4] per colour; the sizes use separate maps because the same colour
     * gives different sets.
     */
    private static final Map threePixelCornerSetCache = new SoftCache(0); // cached images for three pixel corner sets
    private static final Map twoPixelCornerSetCache   = new SoftCache(0); // cached images for two pixel corner sets
    /**
     * Reusing one key per size avoids an allocation on every paint. Because the key is mutable,
     * only the synchronized paint methods may touch it, and put always stores a fresh ColorKey so
     * a stored key never changes.
     */
    private static final ColorKey searchKey3Pixels = new ColorKey(java.awt.Color.black);
    private static final ColorKey searchKey2Pixels = new ColorKey(java.awt.Color.black);

    public static synchronized void paint3PixelRoundedCorner(Graphics g, Color color, int xOfs, int yOfs, int corner)
    {
        // The point given names the corner pixel itself, so right and bottom corners shift the
        // origin back by two. For example, BOTTOM_RIGHT at (50,20) draws the image at (48,18), so
        // its last pixel lands on (50,20). TOP_LEFT needs no shift.
        switch (corner)
        {
            case BOTTOM_LEFT:
                yOfs-=2;
                break;
            case BOTTOM_RIGHT:
                xOfs-=2;
                yOfs-=2;
                break;
            case TOP_RIGHT:
                xOfs-=2;
                break;
        }
        // Skips the cache lookup and image creation for corners outside the clip.
        if (g.hitClip(xOfs, yOfs, 3, 3))
        {
            searchKey3Pixels.setRGB(color.getRGB());
            // Keys compare the full ARGB value, so colours that differ only in alpha get separate
            // sets.
            Image[] cornerImages = (Image[])threePixelCornerSetCache.get(searchKey3Pixels);
            if (cornerImages==null)
            {
                cornerImages = create3PixelCornerSet(color);
				threePixelCornerSetCache.put(new ColorKey(color), cornerImages);
            }
            // A corner outside 0..3 throws an ArrayIndexOutOfBoundsException here, after the clip
            // test has passed.
            g.drawImage(cornerImages[corner], xOfs, yOfs, null );
        }
    }

    private static Image[] create3PixelCornerSet(Color color)
    {
        // The four shades come from getTranslucentColor with different second arguments. Each
        // image reflects the top-left pattern, with mirrored pixels getting the same shade, and
        // the outermost corner pixel is never painted.
        Color weak = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 120);
        Color medium = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 130);
        Color strong = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 200);
        Color corner = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 30);

        BufferedImage cornerImgTL = createImage(3);
        Graphics g1 = cornerImgTL.getGraphics();
                        g1.setColor(weak);
                        g1.fillRect(1, 0, 1, 1 );
                        g1.fillRect(0, 1, 1, 1 );
                        g1.setColor(medium);
                        g1.fillRect(1, 1, 1, 1 );
                        g1.setColor(strong);
                        g1.fillRect(2, 0, 1, 1 );
                        g1.fillRect(0, 2, 1, 1 );
                        g1.setColor(corner);
                        g1.fillRect(2, 1, 1, 1 );
                        g1.fillRect(1, 2, 1, 1 );

        BufferedImage cornerImgBL = createImage(3);
        Graphics g2 = cornerImgBL.getGraphics();
                        g2.setColor(weak);
                        g2.fillRect(0, 1, 1, 1 );
                        g2.fillRect(1, 2, 1, 1 );
                        g2.setColor(medium);
                        g2.fillRect(1, 1, 1, 1 );
                        g2.setColor(strong);
                        g2.fillRect(2, 2, 1, 1 );
                        g2.fillRect(0, 0, 1, 1 );
                        g2.setColor(corner);
                        g2.fillRect(1, 0, 1, 1 );
                        g2.fillRect(2, 1, 1, 1 );

        BufferedImage cornerImgBR = createImage(3);
        Graphics g3 = cornerImgBR.getGraphics();
                        g3.setColor(weak);
                        g3.fillRect(2, 1, 1, 1 );
                        g3.fillRect(1, 2, 1, 1 );
                        g3.setColor(medium);
                        g3.fillRect(1, 1, 1, 1 );
                        g3.setColor(strong);
                        g3.fillRect(0, 2, 1, 1 );
                        g3.fillRect(2, 0, 1, 1 );
                        g3.setColor(corner);
                        g3.fillRect(0, 1, 1, 1 );
                        g3.fillRect(1, 0, 1, 1 );

        BufferedImage cornerImgTR = createImage(3);
        Graphics g4 = cornerImgTR.getGraphics();
                        g4.setColor(weak);
                        g4.fillRect(1, 0, 1, 1 );
                        g4.fillRect(2, 1, 1, 1 );
                        g4.setColor(medium);
                        g4.fillRect(1, 1, 1, 1 );
                        g4.setColor(strong);
                        g4.fillRect(0, 0, 1, 1 );
                        g4.fillRect(2, 2, 1, 1 );
                        g4.setColor(corner);
                        g4.fillRect(0, 1, 1, 1 );
                        g4.fillRect(1, 2, 1, 1 );

        // The order TL, BL, BR, TR matches the constants 0 to 3 that paint uses as indexes.
        return new Image[] { cornerImgTL, cornerImgBL, cornerImgBR, cornerImgTR };
    }

    /**
     * Follows the same scheme as the 3-pixel method, but right and bottom corners shift by one
     * because the image is only two pixels wide.
     */
    public static synchronized void paint2PixelRoundedCorner(Graphics g, Color color, int xOfs, int yOfs, int corner)
    {
        switch (corner)
        {
            case BOTTOM_LEFT:
                yOfs--;
                break;
            case BOTTOM_RIGHT:
                xOfs--;
                yOfs--;
                break;
            case TOP_RIGHT:
                xOfs--;
                break;
        }
        if (g.hitClip(xOfs, yOfs, 2, 2))
        {
            searchKey2Pixels.setRGB(color.getRGB());
	        // Uses the 2-pixel key and cache, so a colour already cached for 3-pixel corners is
	        // built again here.
	        Image[] cornerImages = (Image[])twoPixelCornerSetCache.get(searchKey2Pixels);
            if (cornerImages==null)
            {
                cornerImages = create2PixelCornerSet(color);
		 		twoPixelCornerSetCache.put(new ColorKey(color), cornerImages);
            }
            g.drawImage(cornerImages[corner], xOfs, yOfs, null );
        }
    }

    /**
     * Unlike the 3-pixel set, every pixel of each 2×2 image is painted: the two edge pixels
     * strong, the outer corner medium and the inner pixel weak.
     */
    private static Image[] create2PixelCornerSet(Color color)
    {
        Color strong = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 220);
        Color medium = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 160);
        Color weak = com.incors.plaf.alloy.graphics.ColorUtilities.getTranslucentColor(color, 70);

        BufferedImage cornerImgTL = createImage(2);
        Graphics g1 = cornerImgTL.getGraphics();
                        g1.setColor(strong);
                        g1.fillRect(1, 0, 1, 1 );
                        g1.fillRect(0, 1, 1, 1 );
                        g1.setColor(medium);
                        g1.fillRect(0, 0, 1, 1 );
                        g1.setColor(weak);
                        g1.fillRect(1, 1, 1, 1 );

        BufferedImage cornerImgBL = createImage(2);
        Graphics g2 = cornerImgBL.getGraphics();
                        g2.setColor(strong);
                        g2.fillRect(0, 0, 1, 1 );
                        g2.fillRect(1, 1, 1, 1 );
                        g2.setColor(medium);
                        g2.fillRect(0, 1, 1, 1 );
                        g2.setColor(weak);
                        g2.fillRect(1, 0, 1, 1 );

        BufferedImage cornerImgBR = createImage(2);
        Graphics g3 = cornerImgBR.getGraphics();
                        g3.setColor(strong);
                        g3.fillRect(1, 0, 1, 1 );
                        g3.fillRect(0, 1, 1, 1 );
                        g3.setColor(medium);
                        g3.fillRect(1, 1, 1, 1 );
                        g3.setColor(weak);
                        g3.fillRect(0, 0, 1, 1 );

        BufferedImage cornerImgTR = createImage(2);
        Graphics g4 = cornerImgTR.getGraphics();
                        g4.setColor(strong);
                        g4.fillRect(0, 0, 1, 1 );
                        g4.fillRect(1, 1, 1, 1 );
                        g4.setColor(medium);
                        g4.fillRect(1, 0, 1, 1 );
                        g4.setColor(weak);
                        g4.fillRect(0, 1, 1, 1 );

        // The array order must stay TL, BL, BR, TR to match the corner constants.
        return new Image[] { cornerImgTL, cornerImgBL, cornerImgBR, cornerImgTR };
    }



    /**
     * Builds a square image of the given size, matching the default screen device's configuration,
     * through AlloyUtils.createTranslucentImage.
     */
    private static BufferedImage createImage(int size)
    {
        return com.incors.plaf.alloy.AlloyUtils.createTranslucentImage(GraphicsEnvironment.
            getLocalGraphicsEnvironment().
            getDefaultScreenDevice().
            getDefaultConfiguration(), size, size);
    }

	/**
	 * Hash and equality depend only on the packed ARGB int, so any two keys for the same colour
	 * find the same cache entry.
	 */
	private static final class ColorKey {
	
		public ColorKey(Color color) {
			if (color != null) {
				this.rgb = color.getRGB();
			} else {
				// A null colour gets rgb 0, so it shares a cache entry with a colour whose packed
				// value is also 0.
				this.rgb = 0;
			}
		}
		
		int rgb;

		public void setRGB(int rgb) {
			this.rgb = rgb;
		}
		public int hashCode() {
			return rgb;
		}
		
		public boolean equals(Object obj) {
			return obj instanceof ColorKey && ((ColorKey)obj).rgb == this.rgb;
		}
	}

}
