package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class AlloyTreeUI extends MetalTreeUI {

	// Creates a new instance of AlloyTreeUI
	public AlloyTreeUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return new AlloyTreeUI();
	}

	protected TreeModelListener createTreeModelListener() {
		return new TreeModelHandler(this);
	}

	protected TreeCellRenderer createDefaultCellRenderer() {
		return new ImprovedDefaultTreeCellRenderer();
	}

	/**
	 * Model listener that ignores null events, null paths and a missing layout cache. For
	 * fixed-height rows under a collapsed parent, it updates only the layout cache, unless the
	 * parent gains its first children and so needs its expand handle.
	 */
	public static class TreeModelHandler extends BasicTreeUI.TreeModelHandler {

		private final AlloyTreeUI ui;

		public TreeModelHandler(AlloyTreeUI ui) {
			// The qualified superclass call binds the inherited inner handler to this UI.
			ui.super();
			this.ui = ui;
		}

		public void treeNodesInserted(TreeModelEvent e) {
			if (e != null) {
				TreePath p = e.getTreePath();

				if (p != null && ui.treeState != null) {
					// In every other case, the base handler does the full update.
					int[] indices = e.getChildIndices();
					if (ui.tree.isFixedRowHeight()
							&& !ui.treeState.isExpanded(p) && indices != null
							&& ui.treeModel.getChildCount(p.getLastPathComponent()) > indices.length)
						ui.treeState.treeNodesInserted(e);
					else
						super.treeNodesInserted(e);
				}
			}
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			if (e != null) {
				TreePath p = e.getTreePath();

				if (p != null && ui.treeState != null) {
					if (ui.tree.isFixedRowHeight()
							&& !ui.treeState.isExpanded(p))
						ui.treeState.treeNodesRemoved(e);
					else
						super.treeNodesRemoved(e);
				}
			}
		}

		public void treeNodesChanged(TreeModelEvent e) {
			if (e != null) {
				TreePath p = e.getTreePath();

				if (p != null && ui.treeState != null) {
					if (ui.tree.isFixedRowHeight()
							&& !ui.treeState.isExpanded(p))
						ui.treeState.treeNodesChanged(e);
					else
						super.treeNodesChanged(e);
				}
			}
		}
	}
}
