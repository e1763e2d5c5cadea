/*
 * Provides the Alloy look for a combo box: it adds colors and listeners on top of the basic combo
 * UI, fills the background, paints the current value and a focus rectangle, and supplies its own
 * arrow button and popup. Colors read in installDefaults are used by update, paintCurrentValue and
 * paintFocus, so painting relies on the defaults being installed first. setRollover pushes a
 * rollover flag into the arrow button's model. Several painting branches depend on
 * AlloyConfig.alternateMode. The sandbox setting decides both which UI createUI returns and
 * whether a property listener is added.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

import com.incors.plaf.ComponentUtils;

public class AlloyComboBoxUI extends BasicComboBoxUI {
	protected AlloyComboPropertyListener propertyListener;
	protected PopupMenuListener popupListener;
 	/**
 	 * One mouse listener instance per UI, so the object added in installListeners is the same one
 	 * removed in uninstallListeners.
 	 */
 	private final AlloyComboMouseListener mouseListener = new AlloyComboMouseListener(this, null);
 	/**
 	 * Last state given to setRollover; new values are compared with it so the arrow button is
 	 * repainted only on a change.
 	 */
 	private boolean rollover = false;

	private Color focusColor, disabledBackground, lockedBackground;

  public static ComponentUI createUI(JComponent c) 
  {
		// in sandbox mode the Metal file chooser's directory combo keeps the basic UI
		if (AlloyResources.matches("alloy.isSandbox", "true"))
		{
			// The model class is matched by its name string; a null model skips this check and
			// gets the Alloy UI.
			if (((JComboBox)c).getModel()!=null && ((JComboBox)c).getModel().getClass().getName().equals("javax.swing.plaf.metal.MetalFileChooserUI$DirectoryComboBoxModel"))
				return BasicComboBoxUI.createUI(c);
		}
		
		return new AlloyComboBoxUI();
  }

  protected void installDefaults() 
  {
    super.installDefaults();

    // These UIManager colors are cached once per install and cleared again in uninstallDefaults;
    // painting uses them directly.
    focusColor = UIManager.getColor("ComboBox.focus");
    disabledBackground = UIManager.getColor("ComboBox.disabledBackground");
    lockedBackground = UIManager.getColor("ComboBox.lockedBackground");
  }

  protected void uninstallDefaults() 
  {
    super.uninstallDefaults();

    focusColor = disabledBackground = lockedBackground = null;
  }

  protected void installListeners() 
  {
    super.installListeners();

    comboBox.addMouseListener(mouseListener);

		// The property listener exists only in sandbox mode, so otherwise propertyListener stays
		// null, which uninstallListeners checks for.
		if (AlloyResources.matches("alloy.isSandbox", "true"))
		{
			propertyListener = new AlloyComboPropertyListener();
			comboBox.addPropertyChangeListener(propertyListener);
		}

		// A popup listener can be attached only when the popup is a BasicComboPopup; the same test
		// guards its removal.
		if (popup instanceof BasicComboPopup)
		{
			popupListener = new AlloyPopupMenuListener(this, null);
			((BasicComboPopup) popup).addPopupMenuListener(popupListener);
		}
  }

  protected void uninstallListeners() 
  {
    super.uninstallListeners();

    {
      comboBox.removeMouseListener(mouseListener);
    }

		if (propertyListener!=null)
		{
			comboBox.removePropertyChangeListener(propertyListener);
		}

		if (popup instanceof BasicComboPopup)
		{
			((BasicComboPopup) popup).removePopupMenuListener(popupListener);
		}
  }

  /**
   * Called by the basic UI while it installs listeners, in place of its default property listener.
   */
  protected PropertyChangeListener createPropertyChangeListener() {
		return new AlloyPropertyChangeListener(this, null);
  }

  public void update(Graphics g, JComponent c) 
  {
			boolean isv2 = AlloyConfig.alternateMode;

      if (c.isOpaque()) {

        // The labeled block lets the non-editable branch keep lockedBackground by breaking out
        // before the later setColor calls. Example: an enabled, non-editable combo with a
        // UIResource background is filled with lockedBackground. With alternateMode set, the flow
        // continues and the fill ends up as disabledBackground.
        colorChosen: {
        if (c.isEnabled()) {
          if (!((JComboBox) c).isEditable() &&
              c.getBackground() instanceof javax.swing.plaf.UIResource) {
            g.setColor(lockedBackground);
						if (!isv2)
							break colorChosen;
          }
          g.setColor(c.getBackground());
					if (isv2)
						g.setColor(disabledBackground);
        }
        else {
          g.setColor(disabledBackground);
        }
        }
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
      }
      // Content is painted whether or not the background was filled; a non-opaque combo only goes
      // through paint.
      paint(g, c);
  }

  public void paint(Graphics g, JComponent c) {
    super.paint(g, c);
    if (c.isEnabled() && c.hasFocus()) {
      paintFocus(g, c);
    }
  }

  public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) 
  {
			boolean isv2 = AlloyConfig.alternateMode;

		try
		{
      if (comboBox.isEnabled()) 
      {
        // Index -1 asks the renderer for the value shown in the combo itself rather than for a
        // list row.
        Component c = comboBox.getRenderer().getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, hasFocus, false);

				c.setForeground(comboBox.getForeground());
        // A non-editable combo whose background is still a look-and-feel default shows
        // lockedBackground; a background set by the application is kept.
        if (!comboBox.isEditable() &&
            comboBox.getBackground() instanceof javax.swing.plaf.UIResource) 
        {
          c.setBackground(lockedBackground);
					if (isv2)
						c.setBackground(comboBox.getBackground());
        } 
        else 
        {
          c.setBackground(comboBox.getBackground());
        }

				// panels are validated before painting
				boolean shouldValidate = false;
				if (c instanceof JPanel) 
				{
					shouldValidate = true;
				}

				currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, shouldValidate);
        // Outside alternateMode an enabled combo is finished here; a disabled combo, or any combo
        // in alternateMode, also runs the basic painting below.
        if (!isv2)
					return;
      }
			super.paintCurrentValue(g, bounds, hasFocus);
		}
		// painting errors are silently ignored
		catch (Exception ex)
		{
		}
  }
  
  protected void paintFocus(Graphics g, JComponent c)
  {
    Rectangle rectValue = rectangleForCurrentValue();
    // Left-to-right combos get the rectangle at the value area's x; other combos get it shifted
    // one pixel right. In alternateMode, left-to-right combos get both rectangles.
    if (ComponentUtils.isLeftToRight(c))
    {
          AlloyUtilities.drawFocusRect(g, getFocusColor(), rectValue.x, rectValue.y, rectValue.width-1, rectValue.height);
					if (!AlloyConfig.alternateMode)
						return;
    }
    AlloyUtilities.drawFocusRect(g, getFocusColor(), rectValue.x+1, rectValue.y, rectValue.width-1, rectValue.height);
  }
  
  protected Color getFocusColor() 
  {
    return focusColor;
  }

  protected JButton createArrowButton() 
  {
		return new AlloyArrowButton(5);
  }

  protected ComboPopup createPopup() 
  {
			// The accessible parent and the ComboBox.popup.border default are set before the popup
			// is handed to the basic UI.
			BasicComboPopup p = new AlloyComboPopup(comboBox);
			p.getAccessibleContext().setAccessibleParent(comboBox);
			p.setBorder(UIManager.getBorder("ComboBox.popup.border"));
			return p;
  }

	public void setRollover(boolean newval)
	{
		// Relies on arrowButton already existing, which the basic UI creates when components are
		// installed.
		if (newval != rollover)
		{
			rollover = newval;
			arrowButton.getModel().setRollover(rollover);
			arrowButton.repaint();
		}
	}

	/**
	 * These static accessors return the protected arrowButton and comboBox fields to code that
	 * holds a reference to this UI.
	 */
	static JButton _access$300(AlloyComboBoxUI ui) {
		return ui.arrowButton;
	}

	static JButton _access$400(AlloyComboBoxUI ui) {
		return ui.arrowButton;
	}

	static JButton _access$500(AlloyComboBoxUI ui) {
		return ui.arrowButton;
	}

	static JButton _access$600(AlloyComboBoxUI ui) {
		return ui.arrowButton;
	}

	static JComboBox _access$700(AlloyComboBoxUI ui) {
		return ui.comboBox;
	}

	static JComboBox _access$800(AlloyComboBoxUI ui) {
		return ui.comboBox;
	}
}
