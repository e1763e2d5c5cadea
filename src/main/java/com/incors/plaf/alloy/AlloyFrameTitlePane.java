/*
 * Supplies the title bar for the Window that holds a Swing root pane, filling AlloyTitlePane's
 * hooks with Frame or Dialog behaviour. The constructor resolves the window once, sets frameType
 * and isPalette, loads both fallback icons, and only then calls init(). Queries and actions for
 * iconify, maximize and restore read or set bits of the Frame's extended state, so a Dialog only
 * gets closing. Two listeners kept in fields refresh the buttons on state or property changes, and
 * one of them re-applies maximize after deiconify when the maximized bounds moved. dispose removes
 * them before clearing window, because uninstallListeners does nothing once window is null.
 */
package com.incors.plaf.alloy;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class AlloyFrameTitlePane extends AlloyTitlePane
{
	private JRootPane rootPane;
	private Window window;
	private final Icon defaultIcon, inactiveIcon;
	private WindowHandler windowHandler;
	private WindowPropertyChangeHandler windowPropertyHandler;

	public AlloyFrameTitlePane(JRootPane rootPane)
	{
		this.rootPane = rootPane;
		// If the root pane is not yet inside a window this is null, and the null checks below make
		// closing a no-op and the state queries return false.
		this.window = SwingUtilities.getWindowAncestor(this.rootPane);
		// Any other Window keeps the frameType that AlloyTitlePane gave it.
		if(this.window instanceof Frame)
			this.frameType = FRAME_TYPE_FRAME;
		else if(this.window instanceof Dialog)
			this.frameType = FRAME_TYPE_DIALOG;
		// Only a Boolean value counts, and anything else leaves isPalette unchanged.
		Object o = this.rootPane.getClientProperty("JRootPane.isPalette");
		if(o instanceof Boolean)
			this.isPalette = ((Boolean)o).booleanValue();
		this.defaultIcon = UIManager.getIcon("RootPane.titleIcon");
		this.inactiveIcon = UIManager.getIcon("RootPane.titleInactiveIcon");

		// Runs last, so any hook that init() reaches already sees window, frameType, isPalette and
		// both icons set.
		init();
	}

	//
	// Overridden Methods
	//

	protected void closeFrame()
	{
		// Posting WINDOW_CLOSING instead of hiding the window lets its own close operation and
		// listeners decide what happens.
		if(this.window != null)
			this.window.dispatchEvent(new WindowEvent(this.window, WindowEvent.WINDOW_CLOSING));
	}

	protected void paintIcon(Graphics g, int x, int y)
	{
		// A window image is scaled to ICON_WIDTH by ICON_HEIGHT, while the UIManager icons are
		// drawn at their own size, picked by active state.
		Image image = AlloyUtils.getIconImage(this.window);

		if(image != null)
			g.drawImage(image, x, y, ICON_WIDTH, ICON_HEIGHT, null);
		else
			if(isActive())
				this.defaultIcon.paintIcon(this.menuBar, g, x, y);
			else
				this.inactiveIcon.paintIcon(this.menuBar, g, x, y);
	}

	protected int getIconWidth()
	{
		return ICON_WIDTH;
	}

	protected String getFrameTitle()
	{
		if(this.window instanceof Frame)
			return ((Frame)this.window).getTitle();
		else if(this.window instanceof Dialog)
			return ((Dialog)this.window).getTitle();
		else
			return null;
	}

	protected ComponentOrientation getFrameComponentOrientation()
	{
		// Unlike the other hooks this does not check for a null window.
		return this.window.getComponentOrientation();
	}

	protected boolean isActive()
	{
		if(this.window != null)
			return this.window.isActive();
		else
			return false;
	}

	protected boolean isFrameClosable()
	{
		// Only frames and dialogs get a close button
		if(this.frameType == FRAME_TYPE_FRAME || this.frameType == FRAME_TYPE_DIALOG)
			return true;
		else
			return false;
	}

	protected boolean isFrameIconifiable()
	{
		if(this.window instanceof Frame)
			return true;
		else
			return false;
	}

	protected boolean isFrameIconified()
	{
		if(this.window instanceof Frame)
			return (((Frame)this.window).getExtendedState() & Frame.ICONIFIED) == Frame.ICONIFIED;
		else
			return false;
	}

	protected boolean isFrameMaximizable()
	{
		if(this.window instanceof Frame)
		{
			Frame f = (Frame)this.window;
			// Both must hold: a non-resizable frame, or a toolkit without MAXIMIZED_BOTH support,
			// gets no maximize.
			return f.isResizable() && Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH);
		}
		else
			return false;
	}

	protected boolean isFrameMaximized()
	{
		if(this.window instanceof Frame)
		{
			int state = ((Frame)this.window).getExtendedState();
			// Iconified wins: state 7 gives false, state 6 gives true, and state 2 (horizontal
			// only) gives false since 2 & 6 is 2.
			return (state & Frame.ICONIFIED) == 0 && (state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
		}
		else
			return false;
	}

	protected void iconifyFrame()
	{
		if(this.window instanceof Frame)
		{
			Frame f = (Frame)this.window;
			// OR keeps any maximized bits, so a later restore brings back the maximized frame.
			f.setExtendedState(f.getExtendedState() | Frame.ICONIFIED);
		}
	}

	protected void maximizeFrame()
	{
		if(this.window instanceof Frame)
		{
			Frame f = (Frame)this.window;
			// Bounds are refreshed before the state change, so the maximize uses them.
			AlloyUtils.updateFrameMaximizedBounds(f);
			f.setExtendedState(f.getExtendedState() | Frame.MAXIMIZED_BOTH);
		}
	}

	protected void restoreFrame()
	{
		if(this.window instanceof Frame)
		{
			Frame f = (Frame)this.window;
			int state = f.getExtendedState();

			// Only one layer is undone per call: state 7 becomes 6 and stays maximized, while
			// state 6 becomes 0.
			if((state & Frame.ICONIFIED) == Frame.ICONIFIED)
				f.setExtendedState(state & (~Frame.ICONIFIED));
			else
				f.setExtendedState(state & (~Frame.MAXIMIZED_BOTH));
		}
	}

	protected void installListeners()
	{
		if(this.window != null)
		{
			// The same handler is added as WindowListener and WindowStateListener, since it serves
			// both deiconify and state-change events.
			this.windowHandler = new WindowHandler(this);
			this.window.addWindowListener(this.windowHandler);
			this.window.addWindowStateListener(this.windowHandler);
			this.windowPropertyHandler = new WindowPropertyChangeHandler();
			this.window.addPropertyChangeListener(this.windowPropertyHandler);
		}
	}

	protected void uninstallListeners()
	{
		if(this.window != null)
		{
			// Removal uses the instances stored in the fields, so it must follow installListeners
			// on the same window.
			this.window.removeWindowListener(this.windowHandler);
			this.window.removeWindowStateListener(this.windowHandler);
			this.window.removePropertyChangeListener(this.windowPropertyHandler);
		}
	}

	protected void dispose()
	{
		// Must come before window is cleared, or the listeners stay attached.
		uninstallListeners();
		this.rootPane = null;
		this.window = null;
	}

	protected Font getTitleFont()
	{
		return UIManager.getFont("RootPane.titleFont");
	}

	protected Color getTitleBackground()
	{
		// FRAME_TYPE_DIALOG falls through to the default and gets the frame colours.
		switch (this.frameType) {
			case FRAME_TYPE_FRAME: return UIManager.getColor("RootPane.titleBackground");
			case FRAME_TYPE_INFORMATION_DIALOG: return UIManager.getColor("OptionPane.informationDialog.titlePane.background");
			case FRAME_TYPE_QUESTION_DIALOG: return UIManager.getColor("OptionPane.questionDialog.titlePane.background");
			case FRAME_TYPE_WARNING_DIALOG: return UIManager.getColor("OptionPane.warningDialog.titlePane.background");
			case FRAME_TYPE_ERROR_DIALOG: return UIManager.getColor("OptionPane.errorDialog.titlePane.background");
			default: return UIManager.getColor("RootPane.titleBackground");
		}
	}

	protected Color getTitleForeground()
	{
		switch (this.frameType) {
			case FRAME_TYPE_FRAME: return UIManager.getColor("RootPane.titleForeground");
			case FRAME_TYPE_INFORMATION_DIALOG: return UIManager.getColor("OptionPane.informationDialog.titlePane.foreground");
			case FRAME_TYPE_QUESTION_DIALOG: return UIManager.getColor("OptionPane.questionDialog.titlePane.foreground");
			case FRAME_TYPE_WARNING_DIALOG: return UIManager.getColor("OptionPane.warningDialog.titlePane.foreground");
			case FRAME_TYPE_ERROR_DIALOG: return UIManager.getColor("OptionPane.errorDialog.titlePane.foreground");
			default: return UIManager.getColor("RootPane.titleForeground");
		}
	}

    protected Color getIndicatorColor()
	{
		switch (this.frameType) {
			// Plain frames reuse the title background as their indicator colour.
			case FRAME_TYPE_FRAME: return UIManager.getColor("RootPane.titleBackground");
			case FRAME_TYPE_INFORMATION_DIALOG: return UIManager.getColor("OptionPane.informationDialog.indicatorColor");
			case FRAME_TYPE_QUESTION_DIALOG: return UIManager.getColor("OptionPane.questionDialog.indicatorColor");
			case FRAME_TYPE_WARNING_DIALOG: return UIManager.getColor("OptionPane.warningDialog.indicatorColor");
			case FRAME_TYPE_ERROR_DIALOG: return UIManager.getColor("OptionPane.errorDialog.indicatorColor");
			default: return UIManager.getColor("RootPane.titleBackground");
		}
	}

	//
	// Window PropertyChange Handler
	//

	private class WindowPropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			String prop = e.getPropertyName();
			// Only these five property names trigger work, and all other names are ignored.
			if(prop.equals("title"))
				repaint(); // The title changed, we must repaint the title pane only
			else if(prop.equals("closable"))
				updateButtonsAndActions(); // We changed the possibility to close the window
			else if(prop.equals("resizable"))
				updateButtonsAndActions(); // We changed the possibility to maximize the window
			else if(prop.equals("iconable"))
				updateButtonsAndActions(); // We changed the possibility to iconify the window
			else if(prop.equals("componentOrientation")) {
				// Keeps the title pane's orientation in step with the window's.
				setComponentOrientation( window.getComponentOrientation() );
			}
		}
	}

	//
	// Window Handler
	//

	private static class WindowHandler extends WindowAdapter
	{
		/**
		 * The pane is held explicitly because this nested class is static.
		 */
		private final AlloyFrameTitlePane titlePane;

		private WindowHandler(AlloyFrameTitlePane titlePane)
		{
			this.titlePane = titlePane;
		}

		public void windowDeiconified(WindowEvent e)
		{
			// If the maximized bounds changed while iconified, re-apply the maximized state
			if(this.titlePane.window instanceof Frame && this.titlePane.isFrameMaximized())
			{
				// The refresh sets a new rectangle, so r keeps the old bounds. Without them the system
				// chose the bounds, and has just restored the frame to them.
				Rectangle r = ((Frame)this.titlePane.window).getMaximizedBounds();
				AlloyUtils.updateFrameMaximizedBounds((Frame)this.titlePane.window);
				if(r != null && !r.equals(((Frame)this.titlePane.window).getMaximizedBounds()))
				{
					// To make the frame go into the maximized state again we must use the following snippet:
					this.titlePane.iconifyFrame();
					// From state 6, iconifying gives 7 and restoring clears only the iconified
					// bit, back to 6, so the frame maximizes again with the new bounds.
					this.titlePane.restoreFrame();
				}
			}
		}

		public void windowStateChanged(WindowEvent e)
		{
			// Every state change, such as maximize to normal, refreshes which buttons and actions
			// are offered.
			this.titlePane.updateButtonsAndActions();
		}
	}
}
