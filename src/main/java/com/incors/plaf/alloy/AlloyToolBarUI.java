/*
 * Paints and manages Swing tool bars for the Alloy look and feel, building on the basic tool bar
 * delegate. installDefaults seeds two rollover client properties. installListeners attaches a
 * property listener and a container listener, and both call updateSeparatorOrientation, so each
 * separator stays perpendicular to the bar when it is added, when the UI is replaced, or when the
 * bar turns. update fills an opaque bar's background, using a Fill when the color is one, and then
 * paints. The border-swapping hooks are emptied, so child borders are left as they are.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.Background;
import com.incors.plaf.Fill;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.basic.BasicToolBarUI;

public class AlloyToolBarUI extends BasicToolBarUI {
	private OrientationPropertyListener orientationPropertyListener;

	private ContainerHandler containerHandler;

	/**
	 * Each tool bar gets its own instance, since the delegate keeps per-bar listeners in fields.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new AlloyToolBarUI();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
	}

	public void installDefaults() {
		super.installDefaults();

		// Client properties already set on the bar win; UIManager defaults only fill in the
		// missing ones.
		if (toolBar.getClientProperty("isRolloverBorderEffect") == null)
			toolBar.putClientProperty("isRolloverBorderEffect",
					UIManager.get("ToolBar.isRolloverBorderEffect"));
		if (toolBar.getClientProperty("isRolloverIconEffect") == null)
			toolBar.putClientProperty("isRolloverIconEffect",
					UIManager.get("ToolBar.isRolloverIconEffect"));
	}

	public void installListeners() {
		super.installListeners();

		// Kept in a field so uninstallListeners can detach this exact instance.
		orientationPropertyListener = new OrientationPropertyListener();
		toolBar.addPropertyChangeListener(orientationPropertyListener);

		containerHandler = new ContainerHandler();
		toolBar.addContainerListener(containerHandler);
	}

	public void uninstallListeners() {
		super.uninstallListeners();

		// The null check covers a delegate whose listeners were never installed.
		if (orientationPropertyListener != null)
			toolBar.removePropertyChangeListener(orientationPropertyListener);

		toolBar.removeContainerListener(containerHandler);
		toolBar.removeAncestorListener(null);
	}

	/**
	 * The base class registers whatever this returns as its own property listener during
	 * super.installListeners, so that listener is also an OrientationPropertyListener.
	 */
	protected PropertyChangeListener createPropertyListener() {
		return new OrientationPropertyListener();
	}

	public void update(Graphics g, JComponent c) {
		if (c.isOpaque()) {
			Color background = c.getBackground();

			if (background != null) {
				// A Background carries separate colors for the enabled and disabled states, and
				// the one matching c.isEnabled() is painted.
				if (background instanceof Background) {
					Background alloybackground = (Background) background;

					if (c.isEnabled())
						background = alloybackground.getStandardColor();
					else
						background = alloybackground.getDisabledColor();
				}

				if (background instanceof Fill) {
					// horizontal toolbars get a vertical fill, all others a horizontal one
					if (c instanceof JToolBar
							&& ((JToolBar) c).getOrientation() == SwingConstants.HORIZONTAL) {
						((Fill) background).fillVertical(g, 0, 0, c.getWidth(), c
								.getHeight());
					} else {
						((Fill) background).fillHorizontal(g, 0, 0, c.getWidth(), c
								.getHeight());
					}
				} else {
					g.setColor(background);
					g.fillRect(0, 0, c.getWidth(), c.getHeight());
				}
			}
		}
		// Children are painted after the background so they appear on top; bars that are not
		// opaque skip the fill but still paint.
		paint(g, c);
	}

	/**
	 * Returns the Alloy button border.
	 */
	protected Border createRolloverBorder() {
		// All three border factories make the same AlloyBorders call, so the rollover and
		// non-rollover borders match.
		return AlloyBorders.getButtonBorder();
	}

	/**
	 * Returns the Alloy button border.
	 */
	protected Border createNonRolloverBorder(){
	    return 
	        AlloyBorders.getButtonBorder();
	}

	/**
	 * Returns the Alloy button border.
	 */
	protected Border createNonRolloverToggleBorder(){
	    return
	    AlloyBorders.getButtonBorder();
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void installNormalBorders(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void installRolloverBorders(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void installNonRolloverBorders(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void setBorderToRollover(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void setBorderToNonRollover(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void setBorderToNormal(Component c){
	
	}

	/**
	 * This method is overridden to do nothing.
	 */
	protected void setRolloverBorders(Component c){
	
	}

	/**
	 * This method is overridden to set the isPalette client property.
	 */
	protected RootPaneContainer createFloatingWindow(JToolBar toolbar) {
		RootPaneContainer rpc = super.createFloatingWindow(toolbar);
		// The root pane is marked as a palette before pack, so the window is sized with the
		// property already in place.
		rpc.getRootPane().putClientProperty(
				"JRootPane.isPalette", Boolean.TRUE);

		// Only a Window can be packed; other RootPaneContainer kinds are returned as created.
		if (rpc instanceof Window)
			((Window) rpc).pack();
		return rpc;
	}

	protected void updateSeparatorOrientation(JToolBar.Separator separator) {
		boolean rotated = false;

		int tbOrientation = toolBar.getOrientation();

		// A horizontal bar needs vertical separators, and any other bar needs horizontal ones;
		// rotated records whether the orientation changed.
		if (tbOrientation == SwingConstants.HORIZONTAL) {
			if (separator.getOrientation() != SwingConstants.VERTICAL) {
				separator.setOrientation(SwingConstants.VERTICAL);
				rotated = true;
			}
		} else {
			if (separator.getOrientation() != SwingConstants.HORIZONTAL) {
				separator.setOrientation(SwingConstants.HORIZONTAL);
				rotated = true;
			}
		}

		// Width and height are swapped only after a rotation, so a 2 by 10 separator becomes 10 by
		// 2. Keeping the DimensionUIResource type keeps the size marked as UI-supplied, so a later
		// UI install may still replace it.
		if (rotated) {
			Dimension dim = separator.getSeparatorSize();

			if (dim instanceof DimensionUIResource) {
				separator.setSeparatorSize(new DimensionUIResource(dim.height,
						dim.width));
			} else {
				separator.setSeparatorSize(new Dimension(dim.height, dim.width));
			}
		}
	}

	private class ContainerHandler extends ContainerAdapter {

		public void componentAdded(ContainerEvent e) {
			// Separators added after installation are oriented at once.
			if (e.getChild() instanceof JToolBar.Separator) {
				JToolBar.Separator separator = (JToolBar.Separator) e.getChild();
				updateSeparatorOrientation(separator);
			}
		}

	}

	protected class OrientationPropertyListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent e) {
			String propertyName = e.getPropertyName();

			// A look-and-feel switch reinstalls the delegate, while UI replacement and orientation
			// changes re-run the separator check on every child separator.
			if (propertyName.equals("lookAndFeel")) {
				toolBar.updateUI();
			} else if (propertyName.equals("UI")) {
				final Component[] components = toolBar.getComponents();

				for (int i = 0; i < components.length; i++) {
					if (components[i] instanceof JToolBar.Separator) {
						JToolBar.Separator separator = (JToolBar.Separator) components[i];
						updateSeparatorOrientation(separator);
					}
				}
			} else if (propertyName.equals("orientation")) {
				final int ori = ((Integer) e.getNewValue()).intValue();

				final Component[] components = toolBar.getComponents();

				for (int i = 0; i < components.length; i++) {
					if (components[i] instanceof JToolBar.Separator) {
						JToolBar.Separator separator = (JToolBar.Separator) components[i];
						updateSeparatorOrientation(separator);
					}
				}

			}
		}
	}
}
