/*
 * Draws and lays out the Alloy split-pane divider: a strip of bumps centred along the divider, a
 * focus rectangle around them while the split pane has focus, and two arrow-only one-touch
 * buttons. The constructor looks up all colours once, from SplitPaneDivider.* keys, and then
 * installs AlloyDividerLayout. That layout places the buttons at the superclass's fixed offset and
 * caps their size at the divider thickness minus border insets. OneTouchButton and the layout read
 * the superclass's protected orientation, split pane and buttons through private accessors on this
 * divider, so both see the divider's state at the moment they paint or lay out.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * LAF-Divider.
 */
public class AlloySplitPaneDivider extends BasicSplitPaneDivider
{
    /**
     * Bump shading colours, read once in installDefaults and handed to BumpsPainter on every
     * paint.
     */
    private Color darkShadowColor;
    private Color highlightColor;
    /**
     * Arrow colours for the normal, pressed and rollover states, read by OneTouchButton through
     * its divider reference.
     */
    private Color arrowColor;
    private Color arrowPressedColor;
    private Color arrowRolloverColor;
    /**
     * Colour of the rectangle drawn around the bumps while the split pane has focus.
     */
    private Color focusIndicatorColor;


    public AlloySplitPaneDivider(BasicSplitPaneUI ui) 
    {
        super(ui);
        installDefaults();
        // Replaces the layout the superclass installed, so the one-touch buttons are placed by
        // AlloyDividerLayout.
        setLayout(new AlloyDividerLayout());
    }
    
    
    private void installDefaults()
    {
        darkShadowColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.darkShadow");
        highlightColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.highlight");
        arrowColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.arrowColor");
        arrowPressedColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.arrowPressedColor");
        arrowRolloverColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.arrowRolloverColor");
        focusIndicatorColor = AlloyUtils.getNoUIResourceColor("SplitPaneDivider.focus");
    }


    /**
     * Writes the border insets into the given object and returns them. An AbstractBorder fills the
     * passed instance, other borders return their own Insets, and with no border all four sides
     * are set to zero. A null argument is replaced by a fresh zero Insets first.
     */
    private Insets getInsets(Insets insets)
    {
        if (insets == null) insets = new Insets(0, 0, 0, 0);

        Border border = getBorder();
        if (border != null)
        {
            if (border instanceof AbstractBorder)
                return ((AbstractBorder)border).getBorderInsets(this, insets);
            else
                return border.getBorderInsets(this);
        }
        else
        {
            insets.top = 0;
            insets.left = 0;
            insets.bottom = 0;
            insets.right = 0;
            return insets;
        }
    }


    @Override
	public void paint(Graphics g) 
    {
        super.paint(g);

        int h = getHeight();
        int w = getWidth();
        Rectangle bumps;
        if (orientation == JSplitPane.HORIZONTAL_SPLIT) // left & right
        {
            // Bump length is half the divider length, or half of that length less 40 pixels when
            // one-touch buttons are shown. For height 100 that gives 30 with buttons (rectangle at
            // y 35) and 50 without (y 25). The bumps keep a 1-pixel margin across the thickness.
            int len = splitPane.isOneTouchExpandable() ? (h-40)/2 : h/2;
            bumps = new Rectangle(1, (h-len)/2, w-2, len);
        }
        else // top & bottom
        {
            int len = splitPane.isOneTouchExpandable() ? (w-40)/2 : w/2;
            bumps = new Rectangle((w-len)/2, 1, len, h-2);
        }
        // The split pane background is passed to BumpsPainter only when the pane is opaque;
        // otherwise null is passed.
        BumpsPainter.drawBumps(g, splitPane.isOpaque() ? splitPane.getBackground() : null, darkShadowColor, highlightColor, bumps, true);

        // The focus rectangle spans the full divider thickness but only the bumps' extent along
        // the divider.
        if (splitPane.hasFocus())
        {
            g.setColor(focusIndicatorColor);
            if (orientation == JSplitPane.HORIZONTAL_SPLIT)
                g.drawRect(0, bumps.y, w-1, bumps.height-1); // left & right
            else
                g.drawRect(bumps.x, 0, bumps.width-1, h-1); // top & bottom
        }
    }


    @Override
	protected JButton createLeftOneTouchButton() 
    {
        return createOneTouchButton(true);
    }

    @Override
	protected JButton createRightOneTouchButton()
    {
        return createOneTouchButton(false);
    }

    /**
     * Both buttons are the same class, told apart only by isLeft, which picks the arrow direction.
     * Rollover is enabled so the hover colour can be painted.
     */
    private JButton createOneTouchButton(final boolean isLeft)
    {
        JButton b = new OneTouchButton(this, isLeft);

        // Set explicitly so the button does not inherit the divider's own cursor.
        b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        b.setRolloverEnabled(true);

        return b;
    }


/**
 * Returns the fixed size of the one touch buttons.
 */
    private int getOneTouchSizeFromSuper()
    {
        return ONE_TOUCH_SIZE;
    }

/**
 * Returns the fixed offset of the one touch buttons.
 */
    private int getOneTouchOffsetFromSuper()
    {
        return ONE_TOUCH_OFFSET;
    }

/**
 * Accessors for the orientation, split pane and buttons of the superclass.
 */
    private int getOrientationFromSuper()
    {
        return orientation;
    }
    
    private JSplitPane getSplitPaneFromSuper()
    {
        return splitPane;
    }
    
    private JButton getLeftButtonFromSuper()
    {
        return leftButton;
    }
    
    private JButton getRightButtonFromSuper()
    {
        return rightButton;
    }




    /**
     * Arrow-only button: it reports itself non-opaque, with no content fill, border or focus
     * painting, and out of focus traversal, so only the arrow is drawn over the divider.
     */
    static class OneTouchButton extends JButton
    {
        private final boolean isLeft;
        private final AlloySplitPaneDivider divider;
        /**
         * Cached image of the normal-state arrow, rebuilt only when the direction differs from
         * cachedDirection.
         */
        private BufferedImage arrowImage;
        private int cachedDirection;

       
        public OneTouchButton(AlloySplitPaneDivider divider, boolean isLeft)
        {
            super();
            this.divider = divider;
            this.isLeft = isLeft;

            addActionListener
            (
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Clears rollover after each click so the arrow is drawn in the normal
                        // colour afterwards.
                        getModel().setRollover(false);
                    }
                }
            );

            setLayout(null); // no layout
        }


        /**
         * Ignores every border, including one a UI delegate tries to install.
         */
        @Override
		public void setBorder(Border border) 
        {
            // we don't use a border here
        }

        @Override
		public void paint(Graphics g) 
        {
            // Nothing is drawn until the divider belongs to a split pane.
            if (divider.getSplitPaneFromSuper() == null) return;

            int direction, x, y, w, h;

            // A vertical split gets a 10x4 up or down arrow at (0,1); a horizontal split gets a
            // 4x10 left or right arrow at (1,0). The left button points north or west, the right
            // one south or east.
            if (divider.getOrientationFromSuper() == JSplitPane.VERTICAL_SPLIT) // top & bottom
            {
                direction = isLeft ? SwingConstants.NORTH : SwingConstants.SOUTH;
                x = 0;
                y = 1;
                w = 10;
                h = 4;
            }
            else // left & right
            {
                direction = isLeft ? SwingConstants.WEST : SwingConstants.EAST;
                x = 1;
                y = 0;
                w = 4;
                h = 10;
            }
            
            // Pressed and rollover arrows are painted directly on each call; only the normal state
            // uses the cached image.
            if (getModel().isPressed())
                AlloyUtils.paintArrow(g, x, y, w, h, direction, divider.arrowPressedColor, null, null);
            else if (getModel().isRollover())
                AlloyUtils.paintArrow(g, x, y, w, h, direction, divider.arrowRolloverColor, null, null);
            else
            {
                if (arrowImage == null || cachedDirection != direction)
                {
                    cachedDirection = direction;

                    // A translucent arrow colour needs a translucent image to keep its alpha;
                    // otherwise a bitmask image leaves the unpainted pixels transparent.
                    if (divider.arrowColor.getTransparency() == Transparency.TRANSLUCENT)
                        arrowImage = getGraphicsConfiguration().createCompatibleImage(w, h, Transparency.TRANSLUCENT);
                    else
                        arrowImage = getGraphicsConfiguration().createCompatibleImage(w, h, Transparency.BITMASK);

                    // The arrow is drawn at the image origin, and the image is then placed at (x,
                    // y).
                    AlloyUtils.paintArrow(arrowImage.getGraphics(), 0, 0, w, h, direction, divider.arrowColor, null, null);
                }
                g.drawImage(arrowImage, x, y, null);
            }
        }

        @Override
		public boolean isOpaque() 
        {
            return false;
        }

        @Override
		public boolean isContentAreaFilled() 
        {
            return false;
        }

        @Override
		public boolean isFocusTraversable() 
        {
            return false;
        }

        @Override
		public boolean isFocusPainted()
        {
            return false;
        }

        @Override
		public boolean isBorderPainted()
        {
            return false;
        }
    }


/**
 * Lays out the one touch buttons of the divider.
 */
    public class AlloyDividerLayout implements LayoutManager 
    {
        /**
         * Handed to getInsets on each layout, so border insets are written into this one object
         * where the border allows it.
         */
        Insets reusableInsets = new Insets(0, 0, 0, 0);

        public void layoutContainer(Container c) 
        {
            JButton leftButton = AlloySplitPaneDivider.this.getLeftButtonFromSuper();
            JButton rightButton = AlloySplitPaneDivider.this.getRightButtonFromSuper();

            // Acts only when both buttons exist and the container being laid out is this divider.
            if (leftButton != null && rightButton != null && c == AlloySplitPaneDivider.this)
            {
                if (AlloySplitPaneDivider.this.getSplitPaneFromSuper().isOneTouchExpandable())
                {
                    // Starts from the superclass's fixed button size and offset; blockSize is then
                    // capped at the thickness inside the border.
                    int blockSize = AlloySplitPaneDivider.this.getOneTouchSizeFromSuper();
                    int offset = AlloySplitPaneDivider.this.getOneTouchOffsetFromSuper();
                    Insets insets = AlloySplitPaneDivider.this.getInsets(reusableInsets);
                    
                    if (AlloySplitPaneDivider.this.getOrientationFromSuper() == JSplitPane.VERTICAL_SPLIT) 
                    { // top & bottom
                        int extraY = 0;
                        // In a vertical split the divider size is its height, so top and bottom
                        // insets are subtracted. For divider size 10 and insets 2/2: thickness 6,
                        // blockSize 6, and the buttons are 12x6 at x = 2 and x = 14.
                        int thickness  = AlloySplitPaneDivider.this.getDividerSize();
                        if (insets != null)
                        {
                            extraY += insets.top;
                            thickness  -= (insets.top + insets.bottom);
                        }
                        blockSize = Math.min(thickness, blockSize);
                        int xLoc = offset;
                        int buttonLength = 2 * blockSize;

                        leftButton.setBounds(xLoc,       extraY, buttonLength, blockSize);
                        rightButton.setBounds(xLoc + buttonLength, extraY, buttonLength, blockSize);
                    } 
                    else  
                    { // left & right
                        // In a horizontal split the thickness is the width less the left and right
                        // insets. With a thickness of 4 and a larger default size, blockSize
                        // becomes 4 and the buttons are 4x8 at y = offset and y = offset + 8, both
                        // at x = left inset.
                        int extraX = 0;
                        int thickness  = AlloySplitPaneDivider.this.getDividerSize();
                        if (insets != null)
                        {
                            extraX += insets.left;
                            thickness  -= (insets.left + insets.right);
                        }
                        blockSize = Math.min(thickness, blockSize);
                        int yLoc = offset;
                        int buttonLength = 2 * blockSize;

                        leftButton.setBounds(extraX, yLoc,       blockSize, buttonLength);
                        rightButton.setBounds(extraX, yLoc + buttonLength, blockSize, buttonLength);
                    }
                } 
                else 
                {
                	// Without one-touch expansion the buttons stay in the divider but are shrunk
                	// to 1x1 at (-5,-5), outside its visible area.
                	leftButton.setBounds( -5, -5, 1, 1);
                    rightButton.setBounds( -5, -5, 1, 1);
                }
            }
        }

        /**
         * The divider's size does not come from this layout: preferred size is always 0x0, and
         * minimum equals preferred.
         */
        public Dimension minimumLayoutSize(Container c)
        {
            return preferredLayoutSize(c);
        }

        public Dimension preferredLayoutSize(Container c) 
        {
            return new Dimension(0,0);
        }

        /**
         * The buttons are read from the divider's fields at layout time, so adding and removing
         * need no bookkeeping.
         */
        public void removeLayoutComponent(Component c) 
        {
            // none
        }

        public void addLayoutComponent(String string, Component c) 
        {
            // none
        }
    }
}
