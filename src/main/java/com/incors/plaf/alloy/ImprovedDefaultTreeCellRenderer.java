package com.incors.plaf.alloy;

import com.incors.plaf.CommonPlafUtilities;

import java.awt.ComponentOrientation;
import java.awt.Dimension;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer implementation which adds a small padding border on the
 * trailing side of the node text. The border follows the component orientation
 * as long as it has not been replaced by a different border.
 *
 * <p>While the padding border is in use, the preferred size can be fixed via
 * {@link #setPreferredSize(Dimension)}; otherwise it is taken from the UI
 * delegate.</p>
 *
 */
public class ImprovedDefaultTreeCellRenderer extends DefaultTreeCellRenderer
{
   /** If not <code>null</code>, this field holds the renderer's preferred size. */
   private Dimension preferredSize = null;

   /**
    * Padding on the left, the trailing side for right-to-left text.
    */
   private static final Border RTL_BORDER = new EmptyBorder(0,3,0,0);

   /**
    * Padding on the right, the trailing side for left-to-right text.
    */
   private static final Border LTR_BORDER = new EmptyBorder(0,0,0,3);


   /**
    * Creates a new <code>ImprovedDefaultTreeCellRenderer</code>
    * instance with the same settings as a super
    * (<code>DefaultTreeCellRenderer</code>) instance, plus a padding border.
    *
    */
   public ImprovedDefaultTreeCellRenderer() {
      super();

      // We want some default padding on there
      // This item is special cased to reflect RTL preferences
      if (CommonPlafUtilities.isLeftToRight(this)) {
         setBorder(LTR_BORDER);
      } else {
         setBorder(RTL_BORDER);
      }
   }

   
   /**
    * Acts only on an actual change, so an unchanged orientation leaves the border alone. The
    * argument must not be null, since equals is called on it.
    */
   public void setComponentOrientation(ComponentOrientation o) {
      if (!o.equals(getComponentOrientation())) {
         super.setComponentOrientation(o);
         updateBorder();
      }
   }
   
   /**
    * Swaps only between the two shared padding borders, compared by identity. A border set by the
    * caller is never replaced.
    */
   private void updateBorder() {
      // update border value to match orientation value if we set it
      if (CommonPlafUtilities.isLeftToRight(this)) {
         if (getBorder() == RTL_BORDER) {
            setBorder(LTR_BORDER);
         }
         
      } else {
         if (getBorder() == LTR_BORDER) {
            setBorder(RTL_BORDER);
         }
      }
   }


   /**
    * Sets this renderer's preferred size to the given size.
    *
    * @param preferredSize The size this renderer should try to use. A
    *                      <code>null</code> value clears the stored size.
    */
   public void setPreferredSize(Dimension preferredSize) {
      // Stored here only; the JComponent preferred size is not set. The value is ignored whenever
      // a border other than the two padding borders is in use.
      this.preferredSize = preferredSize;
   }

   /**
    * Gets the preferred size of this component. If one of the renderer's own
    * padding borders is in use, this method returns the size set via
    * {@link #setPreferredSize(Dimension)}, or else asks the current UI
    * delegate for the preferred size.
    * 
    * <p>If the preferred size cannot be determined in either case, then the
    * super implementation is asked to determine the size.
    *
    * @return The preferred size of the component.
    *
    * @see DefaultTreeCellRenderer#getPreferredSize
    */
   public Dimension getPreferredSize() {
      Border b = getBorder();
      // Identity check: only the renderer's own shared borders enable the stored size and the UI
      // delegate lookup.
      if ((b == LTR_BORDER) || (b == RTL_BORDER)) {
   
         // If someone set it, we'll use it on every update
         if (preferredSize != null) return preferredSize;
   
         Dimension size = null;
         
         // Ask the UI delegate, which may change with a look and feel change
         if (ui != null) {
            size = ui.getPreferredSize(this);
         }
         
         // Use the UI result if we got it, otherwise, pass it to super.
         if (size != null) return size;
      }
      
      return super.getPreferredSize();
   }

}
