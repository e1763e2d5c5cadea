/*
 * Paints check boxes for the Alloy look and feel from one shared UI instance that createUI hands
 * to every check box. installDefaults forces rollover on each button, keeping its prior setting in
 * a static weak map. It also loads the focus and disabled-text colors into instance fields that
 * all check boxes therefore share. uninstallDefaults restores the setting and clears the colors
 * once the map is empty. paint wraps the basic painting in text antialiasing when the look and
 * feel enables it, and the basic paint calls back into paintText and paintFocus.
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
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * AlloyLookAndFeel checkbox implementation
 *
 */
public class AlloyCheckBoxUI extends BasicCheckBoxUI
{
    private static final AlloyCheckBoxUI checkBoxUI = new AlloyCheckBoxUI();
    /**
     * Keys are the installed buttons, held weakly so a button dropped without uninstall can still
     * be collected. Values are their rollover flags from before install, and the map's size counts
     * the installed check boxes.
     */
    private static final Map originalRolloverEnabledValues = new WeakHashMap();
    protected Color focusColor;
    protected Color disabledTextColor;
    /**
     * Scratch insets reused by getPreferredSize so no Insets is allocated per call; on the shared
     * UI each check box measured overwrites them.
     */
    private Insets componentInsets = new Insets(0,0,0,0);


    public static ComponentUI createUI(JComponent c) {
        return checkBoxUI;
    }

    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // Force rollover rendering
        originalRolloverEnabledValues.put(b, b.isRolloverEnabled());
        // The put above must run first so the map records the button's own setting, not the forced
        // true.
        b.setRolloverEnabled(true);

        focusColor = UIManager.getColor(getPropertyPrefix() + "focus");
        disabledTextColor = UIManager.getColor(getPropertyPrefix() + "disabledText");
    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);

        // Restore default rollover enablement
        Boolean originalRolloverEnabled = (Boolean) originalRolloverEnabledValues.get(b);
        if(originalRolloverEnabled != null) {
            b.setRolloverEnabled(originalRolloverEnabled.booleanValue());
            // The put autoboxes through Boolean.valueOf, which yields the canonical Boolean.FALSE,
            // so this identity test matches a button that started without rollover. Its model is
            // then cleared so it is not left drawn in rollover state.
            if(originalRolloverEnabled == Boolean.FALSE && b.getModel().isRollover()) {
                b.getModel().setRollover(false);
            }
            originalRolloverEnabledValues.remove(b);
        }

        // The colors are shared by every checkbox, so they are cleared only with the last one.
        if(originalRolloverEnabledValues.isEmpty()) {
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
        Object oldAAValue=null; // Variable to store current antialiasing
        
        if (AlloyLookAndFeel.isTextAntialiasingEnabled()){
          if (g instanceof Graphics2D){
            // Save old antialiasing
            oldAAValue=((Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // If antialiasing is already on, oldAAValue becomes null so nothing is restored;
            // otherwise the saved hint is put back after super.paint returns.
            if (oldAAValue!=RenderingHints.VALUE_TEXT_ANTIALIAS_ON){
              // Set antialiasing
              ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
              oldAAValue=null;
            }
          }
        }
        super.paint(g,c);
        if (oldAAValue!=null){
          // Reset AA to old value
          ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAAValue);
        }
      }	

    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        // Skips all text work when the text rectangle lies outside the clip. The baseline is the
        // rectangle's top plus the font ascent.
        if (g.hitClip(textRect.x, textRect.y, textRect.width, textRect.height)) {
            AbstractButton abstractButton = b;
            ButtonModel buttonModel = abstractButton.getModel();
            FontMetrics fm = g.getFontMetrics();
            int mnemonicIndex = abstractButton.getDisplayedMnemonicIndex();

            if (buttonModel.isEnabled()) {
                // Draw the text in the enabled state
                g.setColor(abstractButton.getForeground());
            } else {
                // Draw the disabled text
                g.setColor(getDisabledTextColor());
            }
            ComponentOrientation orientation = abstractButton.getComponentOrientation();
            AlloyUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex,
                                                 textRect.x, textRect.y + fm.getAscent(), orientation);
        }

    }

    protected void paintFocus(Graphics g, Rectangle textRect, Dimension size) {
        // Widens the text rectangle by two pixels on each side: for x 20 and width 50 the outline
        // spans x 18 with width 54.
        AlloyUtils.draw2PixelRoundedRectangle(g, getFocusColor(), textRect.x - 2, textRect.y, textRect.width + 4, textRect.height);
    }
	
    public Dimension getPreferredSize(JComponent c) {
        // Returning null makes JComponent fall back to its layout manager, so a check box holding
        // child components is sized by them.
        if(c.getComponentCount() > 0 ) return null;
        AbstractButton button = (AbstractButton) c;
        Icon icon = button.getIcon();
        if(icon == null) {
            icon = getDefaultIcon();
        }
        int textIconGap;
        // With this flag set, the basic UI's fixed defaultTextIconGap replaces the button's own
        // icon-text gap.
        if(CommonPlafUtilities.IS_JRE_1_3) {
            textIconGap = defaultTextIconGap;
        } else {
            textIconGap = ((AbstractButton) c).getIconTextGap();
        }
        componentInsets = c.getInsets(componentInsets);

        return AlloyUtils.getCompoundLabelSize(button,
                                               icon,
                                               button.getText(),
                                               textIconGap,
                                               button.getHorizontalTextPosition(),
                                               button.getVerticalTextPosition(),
                                               1,
                                               componentInsets);
    }
}
