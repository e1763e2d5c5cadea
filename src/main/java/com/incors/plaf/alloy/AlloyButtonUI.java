/*
 * Paints Swing buttons for the Alloy look and feel on top of Metal's button UI, with one shared UI
 * instance serving every button. installUI and installDefaults read colors from UIManager and
 * adapt buttons placed in a JToolBar (margin, centered alignmentX, rollover). AlloyButtonListener
 * repeats those adjustments whenever a button changes parent and undoes them when the button
 * leaves a toolbar. Original rollover and alignment values are kept in weak maps keyed by button
 * so they can be restored. update() fills the background, and paint() draws the content through
 * Metal with text antialiasing and then, for a default button in an active window, a pulsing
 * highlight whose opacity comes from a per-button PulseTimer that repaints it on a Swing Timer.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.CommonPlafUtilities;
import com.incors.plaf.Fill;
import com.incors.plaf.alloy.graphics.ColorUtilities;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.metal.MetalButtonUI;

public class AlloyButtonUI extends MetalButtonUI {
    /**
     * Single instance returned for every button, so the instance fields below hold the values from
     * the most recent installDefaults call and are shared by all buttons.
     */
    private static final    AlloyButtonUI   buttonUI           = new AlloyButtonUI();

    /**
     * Maps each button to the Boolean rollover value it had before setRolloverEnabled first
     * changed it; weak keys let discarded buttons drop out. uninstallUI reads and clears the
     * entry.
     */
    private static final    Map             originalRolloverEnabledValues
        = new WeakHashMap();
    /**
     * Maps each button to the Float alignmentX it had before the hierarchy listener centered it in
     * a toolbar; the entry is removed when that value is put back.
     */
    private static final    Map             originalAlignmentXValues
        = new WeakHashMap();

    /**
     * Colors read in installDefaults; focusColor and defaultColor also choose the pulse highlight
     * for a default button with and without focus.
     */
    protected Color         focusColor;
    protected Color         defaultColor;
    protected Color         disabledTextColor;
    protected Color         disabledBackground;
    protected Color         selectColor;

    /**
     * Milliseconds before a newly started PulseTimer fires its first repaint; later repaints come
     * every PULSE_REPAINT_INTERVAL milliseconds.
     */
    private static final    int             PULSE_INITIAL_INTERVAL  = 300;
    private static final    int             PULSE_REPAINT_INTERVAL  = 100;
    /**
     * On unless AlloyPropertyManager.isProperty matches alloy.isButtonPulseEffectEnabled against
     * "false"; it is read once, when the class loads.
     */
    private static          boolean         isPulseEffectEnabled
        = !AlloyPropertyManager.isProperty("alloy.isButtonPulseEffectEnabled", "false");
    /**
     * Maps each default button to its PulseTimer; the PulseTimer constructor adds the entry, and
     * only setPulsating(b, false) removes it.
     */
    private static          WeakHashMap     pulseMap             = new WeakHashMap();

    /**
     * Last highlight color seen by paint and its translucent copy, so the copy is rebuilt only
     * when the highlight color object changes.
     */
    private                 Color           cachedPulseColor;           // Optimization
    private                 Color           cachedTranslucentPulseColor;// Optimization
    /**
     * Reused buffer filled by getInsets in the size methods, so sizing a button allocates no new
     * Insets on each call.
     */
    private                 Insets          componentInsets = new Insets(0, 0, 0, 0);

    /**
     * Ignores c and hands back the shared instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return buttonUI;
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        if (c instanceof AbstractButton) {
            // Applies the toolbar or global rollover rule as soon as the UI is installed; later
            // parent changes are handled by AlloyButtonListener.
            setRolloverEnabled((AbstractButton) c);
        }
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        // Restore the original rolloverEnabled value
        if (c instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) c;
            // An entry exists only if setRolloverEnabled changed the flag, so buttons it never
            // touched keep their current value.
            Boolean originalValue = (Boolean) originalRolloverEnabledValues.get(button);
            if (originalValue != null) {
                button.setRolloverEnabled(originalValue.booleanValue());
                // Autoboxing in setRolloverEnabled stores the cached Boolean.FALSE, so the
                // identity test matches a false original. Clearing the model's rollover state then
                // keeps the button from staying highlighted once rollover is off.
                if ((originalValue == Boolean.FALSE) && button.getModel().isRollover()) {
                    button.getModel().setRollover(false);
                }
                originalRolloverEnabledValues.remove(button);
            }
        }
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        // Use focus indicator from AlloyLookAndFeel.
        focusColor = AlloyUtils.getNoUIResourceColor("Button.focus");
        defaultColor = AlloyUtils.getNoUIResourceColor("Button.defaultIndicatorColor");
        disabledTextColor = UIManager.getColor("Button.disabledText");
        disabledBackground = UIManager.getColor("Button.disabledBackground");

        selectColor = AlloyUtils.getNoUIResourceColor("Button.select");

        // Only for a button that already has a JToolBar parent at install time; a button added to
        // a toolbar later is adjusted by AlloyButtonListener.hierarchyChanged instead.
        if ((b.getParent() instanceof JToolBar) == true) {
            // A null or UIResource margin came from the look and feel, not the application, so it
            // may be replaced, while a margin the application set is left alone. If
            // Button.toolBarMargin is missing, the margin stays as it is.
            if ((b.getMargin() == null) || (b.getMargin() instanceof UIResource)) {
                Insets toolBarMargin = UIManager.getInsets("Button.toolBarMargin");
                if (toolBarMargin != null) {
                    b.setMargin(toolBarMargin);
                }
            }

            // Buttons in a toolbar are centered horizontally.
            if (b.getAlignmentX() != JComponent.CENTER_ALIGNMENT) {
                b.setAlignmentX(JComponent.CENTER_ALIGNMENT);
            }
        }
    }

    public void installListeners(AbstractButton b) {
        super.installListeners(b);
        // The listener made by createButtonListener, when AlloyToggleButtonUI.getButtonListener
        // finds it, is also registered for hierarchy events so that parent and showing changes
        // reach hierarchyChanged.
        AlloyButtonListener listener = AlloyToggleButtonUI.getButtonListener(b);
        if (listener != null) {
            b.addHierarchyListener(listener);
        }
    }

    public void uninstallListeners(AbstractButton b) {
        // Mirror of installListeners: the hierarchy registration is removed before the base class
        // removes its own listeners.
        AlloyButtonListener listener = AlloyToggleButtonUI.getButtonListener(b);
        if (listener != null) {
            b.removeHierarchyListener(listener);
        }
        super.uninstallListeners(b);
    }

    protected BasicButtonListener createButtonListener(AbstractButton b) {
        // Returns the Alloy listener, so gaining focus repaints the button and hierarchy changes
        // are handled.
        return new AlloyButtonListener(b);
    }

    // Set rollover for the specified button: in a toolbar it is enabled if the
    // toolbar's isRolloverIconEffect or isRolloverBorderEffect client property
    // is TRUE, elsewhere if Button.isRollover is TRUE. The original value is
    // remembered so it can be restored. Used in both the UI and the hierarchy
    // listener.
    protected static void setRolloverEnabled(AbstractButton b) {
        boolean current = b.isRolloverEnabled();
        boolean target;
        Container parent = b.getParent();
        if (parent instanceof JToolBar) {
            target = (((JToolBar) parent).getClientProperty("isRolloverIconEffect") == Boolean.TRUE)
                || (((JToolBar) parent).getClientProperty("isRolloverBorderEffect") == Boolean.TRUE);
        } else {
            target = UIManager.get("Button.isRollover") == Boolean.TRUE;
        }
        // Only a change is recorded. Example: outside a toolbar with Button.isRollover not TRUE,
        // the target is false; a button created with rollover on gets TRUE stored once and is
        // switched off, and later calls that find it already off store nothing.
        if (current != target) {
            // Keeps only the first original, so repeated toolbar moves never overwrite the value
            // uninstallUI restores.
            if (!originalRolloverEnabledValues.containsKey(b)) {
                originalRolloverEnabledValues.put(b, b.isRolloverEnabled());
            }
            b.setRolloverEnabled(target);
        }
    }

    public void update(Graphics g, JComponent c) {
        // Super.update(g, c) starts with
        //     if ((c.isOpaque()))...
        // To deal with JButtons, fill the area ourselves.
        // Translucent or backgrounds cascade through to JButtons
        // and MetalButtonUI.update(g, c) doesn't do a very good
        // job of accounting for this.
        if (c.isOpaque()
                || ((c instanceof JButton) && ((JButton) c).isContentAreaFilled())) {
            
            // Reached for opaque buttons and for JButtons whose content area is filled even when
            // they are not opaque; otherwise only paint() runs.
            Container parent = c.getParent();
            // A disabled button uses Button.disabledBackground in place of its own background.
            Color color = c.isEnabled() ? c.getBackground() : disabledBackground;

            // A toolbar button still carrying the look and feel's background takes the toolbar's
            // background so it blends in; an application-set color skips this branch.
            if ((parent instanceof JToolBar) && (color instanceof UIResource)) {
                color = parent.getBackground();

                // Only paint if we have a background to paint!
                if (color != null) {
                    if (color instanceof Background) {
                        Background standardBackground = (Background) color;
                        // Background resolves to a plain color by the toolbar's enabled state, not
                        // the button's.
                        if (parent.isEnabled() == true) {
                            color = standardBackground.getStandardColor();
                        } else {
                            color = standardBackground.getDisabledColor();
                        }
                    }

                    // Offsetting by the button's position and spanning the toolbar's full extent
                    // makes the button paint exactly the slice of the toolbar's gradient behind
                    // it. Example: a button at y = 4 in a 30-pixel-high horizontal toolbar fills
                    // from -4 over 30 pixels, so its rows 0 to 25 match toolbar rows 4 to 29.
                    if ((color instanceof Fill) && parent.isOpaque()) {
                        if (((JToolBar) parent).getOrientation() == JToolBar.HORIZONTAL) {
                            ((Fill) color).fillVertical(g, 0, -c.getY(),
                                c.getWidth(), parent.getHeight());
                        } else {// orientation is VERTICAL
                            ((Fill) color).fillHorizontal(g, -c.getX(), 0,
                                parent.getWidth(), c.getHeight());
                        }
                    } else {
                        // color is an ordinary Color
                        g.setColor(color);
                        // Without an opaque toolbar, a Fill value is painted here as a flat color
                        // across the whole button.
                        g.fillRect(0, 0,  c.getWidth(), c.getHeight());
                    }
                }
            } else {// not (parent instanceof JToolBar && color instanceof UIResource)

                // Only paint if we have a background to paint!

                Insets inset = AlloyUtils.getNoInnerMarginBorderInsets(c, null);
                // Outside toolbars the fill stays inside the border, with inner margins excluded
                // by AlloyUtils.getNoInnerMarginBorderInsets, so the border is not painted over.
                int x = inset.left;
                int y = inset.top;
                int w = c.getWidth() - (inset.left + inset.right);
                int h = c.getHeight() - (inset.top + inset.bottom);

                if (color != null) {
                    if (color instanceof Background) {
                        Background standardBackground = (Background) color;
                        if (c.isEnabled() == true) {
                            // Pressed wins over rollover, and both apply only to an enabled
                            // button; a disabled button always takes the disabled color.
                            if (((c instanceof AbstractButton) == true)
                                    && ((AbstractButton) c).getModel().isPressed()) {
                                color = standardBackground.getPressedColor();
                            } else if (((c instanceof AbstractButton) == true)
                                    && ((AbstractButton) c).getModel().isRollover()) {
                                color = standardBackground.getRolloverColor();
                            } else {
                                color = standardBackground.getStandardColor();
                            }
                        } else {
                            color = standardBackground.getDisabledColor();
                        }
                    }
                    // Gradients run vertically here whatever the button's shape.
                    if (color instanceof Fill) {
                        ((Fill) color).fillVertical(g, x, y, w, h);
                    } else {
                        // color is an ordinary Color
                        g.setColor(color);
                        g.fillRect(x, y, w, h);
                    }
                }
            }
        }

        // Content is painted after the background, whether or not a background was filled.
        paint(g, c);
    }

    public void paint(Graphics g, JComponent c) {
        // Holds the previous text antialiasing hint only when paint changed it, so that it can be
        // put back afterwards.
        Object antiAliasHints = null;

        // Store the old rendering hint
        if (AlloyLookAndFeel.isTextAntialiasingEnabled() && (g instanceof Graphics2D)) {

            antiAliasHints = ((Graphics2D) g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

            // Now set the text antialias hint
            if (antiAliasHints != RenderingHints.VALUE_TEXT_ANTIALIAS_ON) {
                ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                // The hint is already on, so there is nothing to restore.
                antiAliasHints = null;  // setting not needed - don't store
            }
        }

        // Call Super.paint
        super.paint(g, c);

        // Restore the anti-alias hint
        if (antiAliasHints != null) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                antiAliasHints);
        }

        // Cast needed for isDefaultButton and the pulse code below.
        JButton button = (JButton) c;

        // Pulse Effect
        if (AlloyButtonUI.isPulseEffectEnabled && button.isDefaultButton()) {
            // The current timer state is compared with whether pulsing should run, so the timer is
            // started or stopped only on a change.
            boolean isPulsating = AlloyButtonUI.isPulsating(button);
            boolean startPulsating = false;

            if (button.isEnabled() && (g instanceof Graphics2D)) {
                // Pulsing needs an enabled button, a Graphics2D for the alpha composite, and an
                // active window with no unselected internal frame between it and the button.
                startPulsating = AlloyButtonUI.isInActiveRootPane(button);
            }
            if (startPulsating) {
                if (!isPulsating) {
                    // Creates the PulseTimer on first use; its constructor puts it into pulseMap,
                    // which the lookup below relies on.
                    AlloyButtonUI.setPulsating(button, true);
                }

                Composite composite = ((Graphics2D)g).getComposite();

                PulseTimer pTimer = (PulseTimer) AlloyButtonUI.pulseMap.get(button);

                // |sin| gives a value from 0 to 1, scaled here to at most 0.9, so the highlight
                // fades in and out and never becomes fully opaque.
                float alpha = (float) pTimer.getNextValue();
                ((Graphics2D)g).setComposite(
                    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha*0.9f));

                Color highlightColor;

                // A focused default button pulses in the focus color, otherwise in the default
                // indicator color.
                if (button.hasFocus() && button.isFocusPainted()) {
                    highlightColor = this.focusColor;
                } else {
                    highlightColor = this.defaultColor;
                }

                // Identity comparison: the translucent copy is rebuilt only when a different Color
                // object arrives, such as when focus moves or installDefaults runs again.
                if (highlightColor != cachedPulseColor) {
                    cachedPulseColor = highlightColor;

                    // Create a translucent version of color for our outer border.
                    cachedTranslucentPulseColor = ColorUtilities.getTranslucentColor(highlightColor, 40);
                }

                // Same inner rectangle that update() uses for the background, so the highlight
                // sits just inside the border.
                Insets inset = AlloyUtils.getNoInnerMarginBorderInsets(button, null);
                int x = inset.left;
                int y = inset.top;
                int w = c.getWidth() - (inset.left + inset.right);
                int h = c.getHeight() - (inset.top + inset.bottom);

                g.setColor(cachedTranslucentPulseColor);
                // A translucent ring 2 pixels in, then the outer edge, with a solid 2-pixel
                // rounded ring drawn between them, all under the alpha composite. Example: for a
                // 60 by 20 inner area the translucent rectangles are 55 by 15 at offset 2 and 59
                // by 19 at offset 0.
                g.drawRect(x + 2, y + 2, w - 5, h - 5);

                g.drawRect(x, y, w - 1, h - 1);
                AlloyUtils.draw2PixelRoundedRectangle(g, highlightColor, x + 1, y + 1, w - 2, h - 2);

                ((Graphics2D)g).setComposite(composite);

                // start() does nothing while the timer runs, so repeated paints do not reset the
                // pulse phase.
                pTimer.start();
            } else if (isPulsating == true) {
                // The button no longer meets the conditions above, so its timer is stopped and
                // forgotten; the next qualifying paint creates a fresh one.
                AlloyButtonUI.setPulsating(button, false);
            }
        }
    }

    private static boolean isPulsating(JButton b) {
        // A missing entry and a stopped timer both count as not pulsing; a timer stopped by
        // PulseTimer.actionPerformed stays in pulseMap.
        PulseTimer pTimer = (PulseTimer) pulseMap.get(b);
        if (pTimer == null) {
            return false;
        }
        return pTimer.isRunning();
    }

    private static void setPulsating(JButton b, boolean start) {
        if (start) {
            PulseTimer pTimer = (PulseTimer) pulseMap.get(b);

            // A stopped timer still in the map is reused; start() then resets its phase and
            // timing.
            if (pTimer == null) {
                pTimer = new PulseTimer(b);
            }
            pTimer.start();
        } else {
            // We want to stop pulsing
            PulseTimer pTimer = (PulseTimer) pulseMap.get(b);

            if (pTimer != null) {
                pTimer.stop();
                // Removing the entry makes isPulsating report false, and the next start builds a
                // new timer.
                pulseMap.remove(b);
            }
        }
    }

    // The pressed state is painted by update() through the background's
    // pressed color, so nothing is painted here.
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
    }

    public void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
             Rectangle textRect, Rectangle iconRect) {

        // Only non-default buttons get this ring; a default button shows focus through the pulse
        // highlight in focusColor while pulsing runs.
        if (((JButton) b).isDefaultButton() == false) {

            // Do not draw the default focus indicator if the button is in a JToolBar
            if ((b.getParent() instanceof JToolBar) == false) {
                // The ring is inset 3 pixels on every side, so its width and height shrink by 6.
                AlloyUtils.draw2PixelRoundedRectangle(g, this.focusColor,
                    3, 3, b.getWidth() - 6, b.getHeight() - 6);
            }
        }
    }

    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        // Only paint when the text area intersects the clip.
        if (!g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height)) {
            return;
        }

        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        FontMetrics fm = g.getFontMetrics();
        // Index of the character to underline as the mnemonic, passed on to
        // drawStringUnderlineCharAt.
        int mnemonicIndex = b.getDisplayedMnemonicIndex();
        /* Draw the Text */
        if (model.isEnabled()) {
            // paint the text normally
            g.setColor(b.getForeground());
        }
        else {
            // paint the text disabled;
            g.setColor(getDisabledTextColor());
        }

        // The orientation is passed on for drawing the string; the baseline is the top of textRect
        // plus the font ascent.
        ComponentOrientation orientation = b.getComponentOrientation();
        AlloyUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x,
            textRect.y + fm.getAscent(), orientation);
    }

    protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        if (!g.hitClip(iconRect.x, iconRect.y, iconRect.width, iconRect.height)) {
            return;
        }

        AbstractButton b = (AbstractButton) c;

        // AlloyIconUtils.getIconForButton picks which of the button's icons to draw; when there is
        // none, nothing is painted.
        Icon icon = AlloyIconUtils.getIconForButton(b);
        if (icon == null) {
            return;
        }
            
        ButtonModel model = b.getModel();

        // Only while the button is both pressed and armed is the icon moved down and right by
        // getTextShiftOffset.
        if (model.isPressed() && model.isArmed()) {

            icon.paintIcon(b, g, iconRect.x + getTextShiftOffset(),
                                         iconRect.y + getTextShiftOffset());
        } else {

            icon.paintIcon(b, g, iconRect.x, iconRect.y);
        }
    }

    /**
     * Overridable source of the disabled text color used by paintText.
     */
    protected Color getDisabledTextColor() {
        return this.disabledTextColor;
    }


    /**
     * Returns Button.select as read by installDefaults.
     */
    protected Color getSelectColor() {
        return this.selectColor;
    }

    public Dimension getPreferredSize(JComponent c) {
        int defaultTextIconGap;
        // getIconTextGap exists only from Java 1.4, so 1.3 falls back to the UI's own
        // defaultTextIconGap.
        if (CommonPlafUtilities.IS_JRE_1_3) {
            defaultTextIconGap = this.defaultTextIconGap;
        } else {
            AbstractButton b = (AbstractButton) c;
            defaultTextIconGap = b.getIconTextGap();
        }

        // getInsets fills the reused Insets object rather than allocating a new one.
        this.componentInsets = c.getInsets(this.componentInsets);
        // The preferred, minimum and maximum size methods differ only in the integer they pass to
        // AlloyUtils.getButtonSize.
        return AlloyUtils.getButtonSize((AbstractButton) c, 1, defaultTextIconGap, this.componentInsets);
    }

    public Dimension getMinimumSize(JComponent c) {
        int defaultTextIconGap;
        if (CommonPlafUtilities.IS_JRE_1_3) {
            // 1.3 version
            defaultTextIconGap = this.defaultTextIconGap;
        } else {
            // 1.4 version
            AbstractButton b = (AbstractButton) c;
            defaultTextIconGap = b.getIconTextGap();
        }

        this.componentInsets = c.getInsets(this.componentInsets);
        return AlloyUtils.getButtonSize((AbstractButton) c, 3, defaultTextIconGap, this.componentInsets);
    }

    public Dimension getMaximumSize(JComponent c) {
        int defaultTextIconGap;
        if (CommonPlafUtilities.IS_JRE_1_3) {
            // 1.3 version
            defaultTextIconGap = this.defaultTextIconGap;
        } else {
            // 1.4 version
            AbstractButton b = (AbstractButton) c;
            defaultTextIconGap = b.getIconTextGap();
        }

        this.componentInsets = c.getInsets(this.componentInsets);
        return AlloyUtils.getButtonSize((AbstractButton) c, 2, defaultTextIconGap, this.componentInsets);
    }

    /**
     * Stricter than isShowing: also false when an enclosing JInternalFrame or Frame is iconified,
     * and false when no Window ancestor is reached.
     */
    private static boolean isComponentShowing(Component comp) {
        if (comp == null) {
            return false;
        }
        if (comp.isShowing() == true) {

            Component c = comp;
            do {
                c = c.getParent();
                if (c == null) {
                    return false;
                }
                if (c instanceof JInternalFrame) {
                    if (((JInternalFrame) c).isIcon() == true) {
                        return false;
                    }
                } else if (c instanceof Window) {
                    // Only Frames are checked for iconification; any other Window, such as a
                    // Dialog, counts as showing.
                    if (c instanceof Frame) {
                        if (CommonPlafUtilities.IS_JRE_1_3) {
                            // 1.3
                            if (((Frame) c).getState() == Frame.ICONIFIED) {
                                return false;
                            }
                        } else {
                            // 1.4
                            if ((((Frame) c).getExtendedState() & Frame.ICONIFIED) != 0) {
                                return false;
                            }
                        }
                    }

                    return true;
                }
            } while (true);
        }
        return false;
    }

    /**
     * True only when every JInternalFrame between comp and its Window is selected and that Window
     * is active; false when no Window is reached.
     */
    private static boolean isInActiveRootPane(Component comp) {
        if (comp == null) {
            return false;
        }

        Component c = comp;
        do {
            c = c.getParent();
            if (c == null) {
                return false;
            } else if (c instanceof Window) {
                // 1.3 version
                if (CommonPlafUtilities.IS_JRE_1_3) {
                    // If there is a non-null focus owner, then the window is the
                    // topmost active window.
                    return ((Window) c).getFocusOwner() != null;
                } else {
                    // 1.4 version
                    return ((Window) c).isActive();
                }
            } else if (c instanceof JInternalFrame) {
                if (((JInternalFrame) c).isSelected() == false) {
                    return false;
                }
            }
        }
        while (true);
    }

    /**
     * Drives one button's pulse: the Swing Timer repaints the button, and each repaint asks
     * getNextValue for the current opacity, so the animation advances through paint rather than in
     * the timer itself.
     */
    private static class PulseTimer implements ActionListener {

        /**
         * Held weakly; actionPerformed does nothing once the button has been collected.
         */
        private WeakReference buttonRef;
        // The timer does not fire until start() is called
        private Timer timer = new Timer(AlloyButtonUI.PULSE_INITIAL_INTERVAL, this);
        /**
         * Phase in radians fed to sin, reset to 0 by start().
         */
        private double alpha;
        /**
         * Wall-clock time of the previous getNextValue or start call, used to measure elapsed
         * time.
         */
        private long lastTime;

        public PulseTimer(JButton button) {
            // Coalesce the timer to avoid a build up of events if the
            // system is running slowly
            timer.setCoalesce(true);
            buttonRef = new WeakReference(button);
            // Registering here is what makes a new timer visible to isPulsating and paint.
            pulseMap.put(button, this);
        }

        public void actionPerformed(ActionEvent evt) {
            JButton button = (JButton) buttonRef.get();

            if (button != null) {

                // Stops the timer but leaves the map entry, so a later paint in an active window
                // can start it again.
                if (AlloyButtonUI.isComponentShowing(button) == false) {
                    stop();
                    return;
                }
                // The repaint makes paint() draw the next pulse frame.
                button.repaint();
            }
        }

        public void start() {
            // A running timer is left alone so the phase continues.
            if (!timer.isRunning()) {
                alpha = 0;
                lastTime = System.currentTimeMillis();

                // We want to redraw every so often once we've started so reset the timer
                timer.setDelay(AlloyButtonUI.PULSE_REPAINT_INTERVAL);
                // The Timer constructor also set the initial delay to PULSE_INITIAL_INTERVAL,
                // which setDelay leaves unchanged, so the first repaint comes 300 ms after start
                // and then every 100 ms.
                timer.start();
            }
        }

        public void stop() {
            if (timer.isRunning()) {
                timer.stop();
            }
        }

        public boolean isRunning() {
            return timer.isRunning();
        }

        public double getNextValue() {
            long thisTime = System.currentTimeMillis();
            // Limit the effect of a long elapsed time, otherwise any potential
            // stoppage of the system (due to swapping, IO, GC, ...)
            // could really affect the animation
            long deltaTime = thisTime - lastTime;
            lastTime = thisTime;

            // In case the pulse has been paused, or something which hinders regular
            // repainting, skip to next pulse, instead of catching up.
            if (deltaTime > 50*3) {
                // Gaps over 150 ms advance the phase by 0.1333 radians, the same as a regular 100
                // ms step (100/750), so after a stall the pulse continues at normal pace instead
                // of jumping ahead.
                alpha += 0.2*2/3; // Use minimum pulse frequency.
            } else {
                // The phase advances 1 radian every 750 ms; |sin| repeats every pi radians, so one
                // full pulse takes about 2.36 seconds.
                alpha += (double) deltaTime/(750);
            }

            // Example: after two 100 ms steps alpha is 0.267 and the result is about 0.26.
            return Math.abs(Math.sin(alpha));
        }
    }

    /**
     * Adds to the basic button listener a repaint on focus gain and the hierarchy handling that
     * keeps toolbar adjustments in step with the button's parent; it handles both JButton and
     * JToggleButton.
     */
    public static class AlloyButtonListener extends BasicButtonListener implements HierarchyListener {
        public AlloyButtonListener(AbstractButton b) {
            super(b);
        }

        public void focusGained(FocusEvent e) {
            Component c = (Component) e.getSource();
            // Repaints so the focus ring or the focus-colored pulse appears; the base focusGained
            // is not invoked.
            c.repaint();
        }

        public void hierarchyChanged(HierarchyEvent e) {
            Component c = e.getComponent();
            if (c instanceof JButton || c instanceof JToggleButton) {
                AbstractButton button = (AbstractButton) c;
                // Toggle buttons read their own ToggleButton.* margins.
                String prefix = (c instanceof JButton) ? "Button" : "ToggleButton";
                // A parent change re-runs the alignment, margin and rollover adjustments for the
                // new parent.
                if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
                    // When the button is moved around (e.g. to a different toolbar or from
                    // a toolbar to somewhere else), we need to ensure that alignmentX is 0.5f;

                    Container parent = button.getParent();

                    Float oldAlignmentX = (Float) originalAlignmentXValues.get(button);
                    if (parent instanceof JToolBar) {
                        // Only the first centering is recorded; an alignment already at 0.5 is not
                        // recorded, so nothing is restored for it later.
                        if ((oldAlignmentX == null) && (button.getAlignmentX() != JComponent.CENTER_ALIGNMENT)) {
                            // Alignment is not 0.5f, change it to 0.5f
                            originalAlignmentXValues.put(button, new Float(button.getAlignmentX()));
                            button.setAlignmentX(JComponent.CENTER_ALIGNMENT);
                        }
                    } else {// The parent is not a JToolBar
                        // Alignment is restored only if this listener had changed it.
                        if (oldAlignmentX != null) {
                            // We previously changed alignmentX to 0.5f, it needs to
                            // be changed back
                            button.setAlignmentX(oldAlignmentX.floatValue());
                            originalAlignmentXValues.remove(button);
                        }
                    }

                    // Margins the application set are never touched; only null or look-and-feel
                    // margins are swapped.
                    if (((button.getMargin() == null) || (button.getMargin() instanceof UIResource))) {
                        Insets wantedMargin = null;

                        if (parent instanceof JToolBar) {
                            wantedMargin = UIManager.getInsets(prefix + ".toolBarMargin");

                            // Change the margin to the toolbar margin only if it is not set to that already
                            if (button.getMargin() != null && button.getMargin().equals(wantedMargin)) {
                                // An equal margin is already in place, so setMargin is skipped; a
                                // missing UIManager entry also leaves wantedMargin null and the
                                // margin unchanged.
                                wantedMargin = null;
                            }
                        } else {// not a toolbar
                            wantedMargin = UIManager.getInsets(prefix + ".margin");

                            // Change the margin to the regular margin only if it is not set to that already
                            if (button.getMargin() != null && button.getMargin().equals(wantedMargin)) {
                                wantedMargin = null;
                            }
                        }

                        if (wantedMargin != null) {
                            button.setMargin(wantedMargin);
                        }
                    }

                    // Rollover is recomputed by the UI class that matches the button type.
                    if (c instanceof JButton) {
                        setRolloverEnabled(button);
                    } else {
                        AlloyToggleButtonUI.setRolloverEnabled(button);
                    }
                }

                // Only JButtons pulse, so showing changes matter only for them.
                if ((c instanceof JButton) && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                    // if the PulseTimer is currently active and the button
                    // is not showing, stop the pulsing
                    if ((AlloyButtonUI.isPulsating((JButton) button)
                            && (!AlloyButtonUI.isComponentShowing(button)))) {
                        // Stops the timer and drops it from pulseMap once the button no longer
                        // counts as showing.
                        AlloyButtonUI.setPulsating((JButton) button, false);
                    }
                }
            }
        }
    }
}
