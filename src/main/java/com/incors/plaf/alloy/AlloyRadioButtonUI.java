/*
 * Paints Swing radio buttons in the Alloy style with one shared UI object. Installing defaults
 * turns rollover on for the button and records its earlier setting in a weak map keyed by the
 * button; uninstalling restores that setting and removes the entry. paint turns text antialiasing
 * on around the base painting. Label text is drawn in the foreground or disabled color with the
 * mnemonic underlined, focus is drawn as a rounded outline, and the size is measured from the
 * icon, text, gap and insets.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.CommonPlafUtilities;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Alloy implementation of RadioButtonUI. A single shared instance is used
 * for all radio buttons. The focus and disabled text colors are read when
 * the defaults are installed.
 */
public class AlloyRadioButtonUI extends BasicRadioButtonUI {
    /**
     * createUI returns this for every button, so every instance field below is shared by all
     * installed buttons.
     */
    private static final AlloyRadioButtonUI radioButtonUI = new AlloyRadioButtonUI();
    /**
     * The weak keys let a discarded button drop out of the map. An empty map means no installed
     * button is left, which is when uninstallDefaults clears the colors.
     */
    private static final Map originalRolloverEnabledValues = new WeakHashMap();
    protected Color focusColor;
    protected Color disabledTextColor;
    /**
     * Shared buffer that getPreferredSize refills with the insets of whichever button it is
     * measuring.
     */
    private Insets componentInsets = new Insets(0, 0, 0, 0);

    public static ComponentUI createUI(final JComponent c) {
        return radioButtonUI;
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        // Enable rollover.
        originalRolloverEnabledValues
                .put(b, Boolean.valueOf(b.isRolloverEnabled()));
        // The earlier value is stored just before this call, so uninstall can put it back.
        b.setRolloverEnabled(true);

        // Get different colors.
        focusColor = UIManager.getColor(getPropertyPrefix() + "focus");
        // Both colors are read again on each install, so the defaults read at the latest install
        // apply to every button.
        disabledTextColor = UIManager.getColor(getPropertyPrefix()
                + "disabledText");
    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);

        // Restore rollover setting.
        Boolean rolloverEnabled = (Boolean) originalRolloverEnabledValues
                .get(b);
        // The value is null for a button that was never installed here, and then nothing is
        // restored.
        if (rolloverEnabled != null) {
            b.setRolloverEnabled(rolloverEnabled.booleanValue());
            // The identity test works because the stored value came from Boolean.valueOf. If
            // rollover was off before, a rollover state left in the model is cleared so the button
            // isn't left drawn as hovered.
            if (rolloverEnabled == Boolean.FALSE && b.getModel().isRollover())
                b.getModel().setRollover(false);
            originalRolloverEnabledValues.remove(b);
        }

        // Remove different colors. These are shared fields, so they are cleared only with the last
        // radio button and stay null until the next installDefaults.
        if (originalRolloverEnabledValues.isEmpty()) {
            focusColor = null;
            disabledTextColor = null;
        }
    }

    protected Color getDisabledTextColor() {
        return disabledTextColor;
    }

    protected Color getFocusColor() {
        return focusColor;
    }

    public synchronized void paint(Graphics g, JComponent c) {
        // Turn on text antialiasing
        Object storedAntiAliasingValue = null;
        // The method is synchronized on the shared instance, so paints of different buttons
        // through this method never overlap. The hint is restored only if this call changed it.
        if ((AlloyLookAndFeel.isTextAntialiasingEnabled()) && (g instanceof Graphics2D)) {
            Graphics2D g2 = ((Graphics2D) g);
            storedAntiAliasingValue = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            if (storedAntiAliasingValue == RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                storedAntiAliasingValue = null;
            else
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }

        super.paint(g, c);

        // Restore previous text antialiasing setting
        if (storedAntiAliasingValue != null)
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    storedAntiAliasingValue);
    }

    /**
     * Paints the text with the mnemonic underlined.
     * 
     * @param g
     *            Graphics
     * @param b
     *            AbstractButton
     * @param textRect
     *            Rectangle - for the text itself
     * @param text
     *            String
     */
    protected void paintText(final Graphics g, final AbstractButton b,
            final Rectangle textRect, final String text) {
        // Text outside the clip is skipped.
        if (!g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height))
            return;

        final ButtonModel model = b.getModel();
        final FontMetrics fm = g.getFontMetrics();
        final int mnemonicIndex = b.getDisplayedMnemonicIndex();

        // The disabled color comes from the UI defaults and may be null when the key is absent.
        if (model.isEnabled())
            g.setColor(b.getForeground());
        else
            g.setColor(getDisabledTextColor());

        // Use the ComponentOrientations to tell where to draw the Mnemonic
        final ComponentOrientation compOrientation = b
                .getComponentOrientation();
        // The baseline is the top of the text rectangle plus the font ascent.
        AlloyUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, textRect.x,
                textRect.y + fm.getAscent(),
                compOrientation);
    }

    protected void paintFocus(final Graphics g, final Rectangle t, final Dimension d) {
        // The outline extends 2 pixels beyond the text on the left and on the right; text at x 20
        // with width 40 gets an outline at x 18 with width 44. The size argument is not used.
        AlloyUtils.draw2PixelRoundedRectangle(g, getFocusColor(),
                t.x - 2, t.y,
                t.width + 4, t.height);
    }

    public Dimension getPreferredSize(final JComponent c) {
        // A null result makes JComponent fall back to its layout manager for buttons that have
        // children.
        if (c.getComponentCount() > 0)
            return null;

        AbstractButton b = (AbstractButton) c;
        Dimension d;

        Icon icon = b.getIcon();
        if (icon == null)
            icon = getDefaultIcon();
        // Under the JRE 1.3 flag the class default gap is used in place of the button's own
        // icon-text gap.
        final int iconTextGap = CommonPlafUtilities.IS_JRE_1_3 ? defaultTextIconGap
                : (b).getIconTextGap();

        componentInsets = c.getInsets(componentInsets);
        d = AlloyUtils.getCompoundLabelSize(b, icon, b.getText(),
                iconTextGap, b.getHorizontalTextPosition(),
                b.getVerticalTextPosition(), 1,
                componentInsets);
        // One extra pixel of width is added to the measured size.
        d.width++;
        return d;
    }
}
