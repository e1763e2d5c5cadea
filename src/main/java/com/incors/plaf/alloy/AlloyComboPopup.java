package com.incors.plaf.alloy;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * AlloyLookAndFeel creates a popup for a combo box which generates events when the mouse
 * is inside the popup.  For example, when a mouse button is released
 * inside the popup then the listbox's selection is forwarded to the
 * combo box and then closes the popup.
 *
 */
public class AlloyComboPopup extends BasicComboPopup
{
    /**
     * True once the pointer has entered the list since the popup was last shown.
     */
    private boolean hasEnteredList = false;

    public AlloyComboPopup(JComboBox combo) {
		super(combo);
    }

	protected MouseListener createMouseListener() {
		return new MouseHandler(this);
    }
	
	protected MouseListener createListMouseListener() {
		return new AlloyComboPopup.ListMouseHandler(this);
    }
	
    public void show() {
		// Both flags reset on every show, so a release from the click that opened the popup is not
		// taken as a pick.
		hasEntered = false;
		hasEnteredList = false;
		super.show();
    }

    private static class ListMouseHandler extends BasicComboPopup.ListMouseHandler {
		private final AlloyComboPopup comboPopup;

        private ListMouseHandler(AlloyComboPopup comboPopup) {
            comboPopup.super();
            this.comboPopup = comboPopup;
        }

        public void mouseEntered(MouseEvent e) {
			comboPopup.hasEnteredList = true;
			super.mouseEntered(e);
		}
	}

	protected static class MouseHandler extends BasicComboPopup.InvocationMouseHandler {
		private final AlloyComboPopup comboPopup;

        protected MouseHandler(AlloyComboPopup comboPopup) {
			comboPopup.super();
			this.comboPopup = comboPopup;
        }

        public void mouseReleased(MouseEvent e) {
			// Commits and closes only after the pointer has entered the list, and only for a
			// release inside it. Any other release leaves the selection and the popup as they are.
			if(comboPopup.hasEnteredList && comboPopup.list.getVisibleRect().contains(
					comboPopup.convertMouseEvent(e).getPoint())) {
				comboPopup.comboBox.setSelectedIndex(comboPopup.list.getSelectedIndex());
				comboPopup.comboBox.setPopupVisible(false);
			}
			// Any release stops autoscrolling, whether or not a selection was made.
			if (comboPopup.isAutoScrolling) {
				comboPopup.stopAutoScrolling();
			}
		}
	}
}
