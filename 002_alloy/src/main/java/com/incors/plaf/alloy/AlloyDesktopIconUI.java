/*
 * Replaces the basic desktop icon's contents with a title pane for the iconified internal frame.
 * It keeps a tooltip with the frame's full title whenever the pane shows different text. An
 * internal frame listener stays attached for the lifetime of the UI. The icon's sizes come from
 * the title pane and the frame border.
 */
package com.incors.plaf.alloy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

public class AlloyDesktopIconUI extends BasicDesktopIconUI {
  private AlloyInternalFrameListener internalFrameListener;
	private TitlePaneBase iconPane;

    public static ComponentUI createUI(JComponent c) {
      return new AlloyDesktopIconUI();
    }

  protected void installComponents() {
    // The title pane fills the icon's center; uninstallComponents undoes this and releases the
    // pane's resources before dropping it.
    iconPane = new InternalFrameTitlePane(frame);
    desktopIcon.setLayout(new BorderLayout());
    desktopIcon.add(iconPane, BorderLayout.CENTER);
  }

  protected void uninstallComponents() {
    desktopIcon.setLayout(null);
    desktopIcon.remove(iconPane);
		iconPane.releaseResources();
		iconPane = null;
  }

	protected void installListeners() {
		super.installListeners();
		internalFrameListener = new AlloyInternalFrameListener(this, null);
		frame.addInternalFrameListener(internalFrameListener);
	}

	protected void uninstallListeners() {
		// The listener is removed before the superclass cleanup, the reverse of the order in
		// installListeners.
		frame.removeInternalFrameListener(internalFrameListener);
		internalFrameListener = null;
		super.uninstallListeners();
	}

	public void paint(Graphics g, JComponent c)
	{
		super.paint(g, c);

		// the full title becomes the tooltip when the title pane shows a different text
		String oldTxt = desktopIcon.getToolTipText();
		String title = desktopIcon.getInternalFrame().getTitle();
		// Null texts become empty strings so the comparisons work; a missing title together with
		// an empty displayed title counts as fully shown.
		if (title == null)
			title = "";

		String displayedTitle = iconPane.getDisplayedTitle();
		if (displayedTitle == null)
			displayedTitle = "";

		// Example: if the pane shows a shortened form of the title, the tooltip is set to the full
		// title. Outside alternateMode the method stops there; in alternateMode it goes on and
		// clears the tooltip when an earlier tooltip existed.
		if (!title.equals(displayedTitle))
		{
			if (title.equals(oldTxt))
			{
				// tooltip already shows the title
				return;
			}
			desktopIcon.setToolTipText(title);
			if (!AlloyConfig.alternateMode)
			return;
		}

		// title is fully displayed, no tooltip needed
		if (oldTxt != null)
		{
			desktopIcon.setToolTipText(null);
		}		
	}

  public Dimension getMinimumSize(JComponent c) {
    // The height adds the frame border's top and bottom insets to the title pane's minimum height;
    // the width comes from the pane alone.
    Dimension d = new Dimension(iconPane.getMinimumSize());
    Border b = frame.getBorder();
    if(b != null) {
      d.height += b.getBorderInsets(frame).bottom+b.getBorderInsets(frame).top;
    }
    return d;
  }

  public Dimension getPreferredSize(JComponent c) {
    // The preferred size comes from the BorderLayout set in installComponents, and getMaximumSize
    // reuses it.
    return desktopIcon.getLayout().preferredLayoutSize(desktopIcon);
  }

  public Dimension getMaximumSize(JComponent c) {
    return this.getPreferredSize(c);
  }

	static JInternalFrame.JDesktopIcon _access$100(AlloyDesktopIconUI ui) {
		return ui.desktopIcon;
	}

	static JInternalFrame.JDesktopIcon _access$200(AlloyDesktopIconUI ui) {
		return ui.desktopIcon;
	}
}
