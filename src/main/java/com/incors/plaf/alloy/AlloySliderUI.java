/*
 * Paints a slider in the Alloy style on top of the Metal slider delegate: a bevelled rounded
 * track, an optional fill from the track end to the thumb centre, ticks in the border colour and
 * fixed thumb sizes. installDefaults reads the colours from UIManager, and every paint method uses
 * them afterwards, so painting depends on installDefaults having run first. One static
 * RolloverObserver is shared by every slider. installListeners and uninstallListeners add it to
 * and remove it from each slider, and isRolloverComponent reports whether a slider is the one the
 * mouse is currently over.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.CommonPlafUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

public class AlloySliderUI extends MetalSliderUI {
    /**
     * One listener instance serves all sliders, so at most one slider is the rollover component at
     * any moment.
     */
    private static final RolloverObserver rolloverObserver = new RolloverObserver();

    /**
     * These colours stay null until installDefaults runs. UIManager.getColor returns null for a
     * key that is not defined, and that null is then handed to the painting calls.
     */
    private Color borderColor;
    private Color highlightColor;
    private Color shadowColor;
    private Color disabledBorderColor;
    private Color filledBackground;

    /**
     * The same Dimension instances are returned by getThumbSize to every slider and every caller.
     * The vertical size is the horizontal size with width and height swapped.
     */
    private static final Dimension horizontalThumbSize = new Dimension(13, 17);
    private static final Dimension verticalThumbSize = new Dimension(17, 13);


    /**
     * A new delegate is created for each slider because the colour fields are stored per instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new AlloySliderUI();
    }

    //-------------------------------------------------------------------------
    // UI install and uninstall chain
    //-------------------------------------------------------------------------

    public void installDefaults(JSlider c) {
        // The base defaults are installed first, so the slider is fully set up before the Alloy
        // colours are read.
        super.installDefaults(c);
        highlightColor = UIManager.getColor("Slider.highlight");
        shadowColor = UIManager.getColor("Slider.shadow");
        borderColor = UIManager.getColor("Slider.borderColor");
        disabledBorderColor = UIManager.getColor("Slider.borderDisabledColor");
        filledBackground = UIManager.getColor("Slider.filledBackground");
    }

    public void installListeners(JSlider slider) {
        // The shared observer is registered before the base listeners, and it is removed in the
        // matching uninstall step so it does not keep references to sliders.
        rolloverObserver.registerComponent(slider);
        super.installListeners(slider);
    }

    public void uninstallListeners(JSlider slider) {
        rolloverObserver.unregisterComponent(slider);
        super.uninstallListeners(slider);
    }

    //-------------------------------------------------------------------------
    // Paint methods
    //-------------------------------------------------------------------------

    public void paintFocus(Graphics g) {
        // focusRect is computed by the base layout code. Only the colour and the rounded outline
        // come from this class.
        AlloyUtils.draw3PixelRoundedRectangle(g, getFocusColor(), focusRect.x, focusRect.y, focusRect.width, focusRect.height);
    }

    /**
     * The graphics origin is moved to the track corner, so every coordinate below is relative to
     * trackRect until the translate back at the end.
     */
    public void paintTrack(Graphics g) {
        boolean leftToRight = CommonPlafUtilities.isLeftToRight(slider);

        g.translate(trackRect.x, trackRect.y);

        int controlWidth = 0;
        int controlHeight = 0;
        int leftX = 0;
        int topY = 0;

        if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
            controlWidth = trackRect.width;
            // The track is placed so its far edge sits getThumbOverhang pixels inside trackRect.
            // For example, a trackRect height of 21, an overhang of 7 and a track width of 7 give
            // a topY of 7.
            controlHeight = getTrackWidth();

            leftX = 0;
            topY = trackRect.height - (getThumbOverhang() + getTrackWidth());
        } else {
            controlWidth = getTrackWidth();
            controlHeight = trackRect.height;

            topY = 0;
            if (leftToRight) {
                // For a vertical track, left-to-right layout measures the overhang from the right
                // edge, and right-to-left layout places the track the same distance from the left
                // edge.
                leftX = trackRect.width - (getThumbOverhang() + getTrackWidth());
            } else {
                leftX = getThumbOverhang();
            }
        }

        // paint border
        if (slider.isEnabled()) {
            // 2 Pixel thick border: one for highlight (one pixel smaller on right and bottom) and one
            //                       for shadow (one pixel smaller on left and top)
            AlloyUtils.draw2PixelRoundedTopLeftBevel(g, shadowColor, leftX, topY, controlWidth - 1, controlHeight - 1);
            // Drawing order matters: the shadow bevel comes first, then the highlight shifted by
            // one pixel, and then the border inset by one pixel is drawn over both.
            AlloyUtils.draw2PixelRoundedBottomRightBevel(g, highlightColor, leftX + 1, topY + 1, controlWidth - 1, controlHeight - 1);
            AlloyUtils.draw2PixelRoundedRectangle(g, borderColor, leftX + 1, topY + 1, controlWidth - 2, controlHeight - 2);
        } else {
            // Disabled sliders get only the outline in the disabled colour, with no bevel.
            AlloyUtils.draw2PixelRoundedRectangle(g, disabledBorderColor, leftX + 1, topY + 1, controlWidth - 2, controlHeight - 2);
        }

        // filledSlider is inherited from MetalSliderUI, which sets it from the slider's
        // "JSlider.isFilled" client property.
        if (filledSlider) {
            // fillWidth and fillHeight hold the width and height of the filled area
            int fillLeftX = 0;
            int fillTopY = 0;
            int fillWidth = 0;
            int fillHeight = 0;

            if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
                // thumbCentreX is the thumb's centre measured from the track origin. For example,
                // thumbRect.x 50, trackRect.x 10 and thumb width 13 give 40 + 6 = 46.
                int thumbCentreX = thumbRect.x - trackRect.x + thumbRect.width / 2;
                // The fill is inset by 2 pixels on each side so it stays inside the 2-pixel
                // border.
                fillTopY = topY + 2;
                fillHeight = controlHeight - 4;
                // Inverted sliders fill from the thumb centre to 2 px inside the right border. For
                // example, controlWidth 200 and thumbCentreX 46 give a width of 152. Otherwise the fill runs
                // from leftX + 2 to the centre, so thumbCentreX 46 gives a width of 44 when leftX is 0.
                if (drawInverted()) {
                    fillLeftX = thumbCentreX;
                    fillWidth = controlWidth - thumbCentreX - 2;
                } else {
                    fillLeftX = leftX + 2;
                    fillWidth = thumbCentreX - fillLeftX;
                }
            } else {
                // A vertical inverted slider fills from 2 pixels below the top down to the thumb
                // centre. Otherwise it fills from the centre to 2 pixels above the bottom, so a
                // controlHeight of 200 and a thumbCentreY of 60 give a height of 138.
                int thumbCentreY = thumbRect.y - trackRect.y + thumbRect.height / 2;
                fillLeftX = leftX + 2;
                fillWidth = controlWidth - 4;
                if (drawInverted()) {
                    fillTopY = topY + 2;
                    fillHeight = thumbCentreY - fillTopY;
                } else {
                    fillTopY = thumbCentreY;
                    fillHeight = controlHeight - thumbCentreY - 2;
                }
            }

            // The fill is painted after the border, so it is drawn over anything the border leaves
            // inside the inset area.
            g.setColor(filledBackground);
            g.fillRect(fillLeftX, fillTopY, fillWidth, fillHeight);
        }

        // Undoing the translation is required because the base class paints the thumb and ticks
        // with the same Graphics using its own coordinates.
        g.translate(-trackRect.x, -trackRect.y);
    }

    protected void paintMinorTickForHorizSlider(Graphics g, Rectangle tickRect, int x) {
        // A minor tick is half the major length, rounded up: a tickLength of 6 gives 3 and 7 gives
        // 4. Ticks start 4 pixels into the tick area.
        if (slider.isEnabled())
            AlloyUtils.fillRect(g, borderColor, x, 4, 1, (tickLength + 1) / 2);
        else
            AlloyUtils.fillRect(g, disabledBorderColor, x, 4, 1, (tickLength + 1) / 2);
    }

    protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickRect, int x) {
        if (slider.isEnabled())
            AlloyUtils.fillRect(g, borderColor, x, 4, 1, tickLength);
        else
            AlloyUtils.fillRect(g, disabledBorderColor, x, 4, 1, tickLength);
    }

    protected void paintMinorTickForVertSlider(Graphics g, Rectangle tickRect, int y) {
        g.setColor(slider.isEnabled() ? borderColor : disabledBorderColor);
        // In left-to-right layout vertical ticks start 4 pixels in from the left. In right-to-left
        // layout they start at x 0.
        if (CommonPlafUtilities.isLeftToRight(slider)) {
            g.fillRect(4, y, (tickLength + 1) / 2, 1);
        } else {
            g.fillRect(0, y, (tickLength + 1) / 2, 1);
        }
    }

    protected void paintMajorTickForVertSlider(Graphics g, Rectangle tickRect, int y) {
        g.setColor(slider.isEnabled() ? borderColor : disabledBorderColor);
        if (CommonPlafUtilities.isLeftToRight(slider)) {
            g.fillRect(4, y, tickLength, 1);
        } else {
            g.fillRect(0, y, tickLength, 1);
        }
    }

    protected void paintHorizontalLabel(Graphics g, int value, Component labelComponent) {
        // The label's enabled state is copied from the slider, so labels grey out together with
        // it. setEnabled is called only when the two states differ.
        if (labelComponent.isEnabled() != slider.isEnabled()) {
            labelComponent.setEnabled(slider.isEnabled());
        }
        super.paintHorizontalLabel(g, value, labelComponent);
    }

    protected void paintVerticalLabel(Graphics g, int value, Component labelComponent) {
        if (labelComponent.isEnabled() != slider.isEnabled()) {
            labelComponent.setEnabled(slider.isEnabled());
        }
        super.paintVerticalLabel(g, value, labelComponent);
    }

    /**
     * Vertical sliders get the transposed thumb, so the thumb's long side always runs across the
     * track.
     */
    protected Dimension getThumbSize() {
        if (slider.getOrientation() == SwingConstants.VERTICAL) {
            return verticalThumbSize;
        } else {
            return horizontalThumbSize;
        }
    }

    protected int getThumbOverhang() {
        // The fixed overhang of 7 pixels is also used by paintTrack to position the track inside
        // trackRect.
        return 7;
    }

    //-------------------------------------------------------------------------
    // Rollover handling
    //-------------------------------------------------------------------------

    public static boolean isRolloverComponent(Component component) {
        // The check is by object identity against the single shared rollover component.
        return rolloverObserver.isRolloverComponent(component);
    }

    private static class RolloverObserver extends MouseAdapter {
        /**
         * This field is static, so all observers share one rollover slot, which the single shared
         * instance also implies.
         */
        private static Component rolloverComponent = null;

        public boolean isRolloverComponent(Component c) {
            return c == rolloverComponent;
        }

        public void registerComponent(Component c) {
            c.addMouseListener(this);
        }

        public void unregisterComponent(Component c) {
            c.removeMouseListener(this);
        }

        public void mouseEntered(MouseEvent e) {
            // The slider is repainted only when the rollover component actually changes, so
            // repeated enter events do nothing.
            if (e.getComponent() != rolloverComponent) {
                rolloverComponent = e.getComponent();
                rolloverComponent.repaint();
            }
        }

        public void mouseExited(MouseEvent e) {
            // An exit from a component that is no longer the current one is ignored, so a late
            // exit cannot clear a slider that has since become the rollover component.
            if (e.getComponent() == rolloverComponent) {
                rolloverComponent = null;
                e.getComponent().repaint();
            }
        }
    }
}
