package com.incors.plaf.alloy;

import javax.swing.event.TreeModelEvent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree model handler that lets the base handler process model changes only
 * when row heights are variable or the changed path is expanded; other
 * changes are passed straight to the tree UI's cached state.
 */
public class TreeNodeChangeHandler
    extends BasicTreeUI.TreeModelHandler {

  private final AlloyTreeUI treeUI;

  public TreeNodeChangeHandler(AlloyTreeUI treeUI) {
    // TreeModelHandler is an inner class of BasicTreeUI, so it must be created bound to this UI
    // instance.
    treeUI.super();
    this.treeUI = treeUI;
  }

  /**
   * Message from the model indicating that nodes have been inserted
   * into the tree.
   */
  public void treeNodesInserted(TreeModelEvent e) {
    // Null events and events without a parent path are ignored.
    if (e == null) {
      return;
    }

    TreePath pPath = e.getTreePath();

    // Nothing happens while the value read by _access$000 is null.
    if (pPath == null || AlloyTreeUI._access$000(treeUI) == null) {
      return;
    }

    // With variable row heights or an expanded parent, the base handler processes the change and
    // the method returns unless AlloyConfig.controlFlag is set; otherwise only the object from
    // _access$300 is notified.
    if (!AlloyTreeUI._access$100(treeUI).isFixedRowHeight()
            || AlloyTreeUI._access$200(treeUI).isExpanded(pPath)) {
      super.treeNodesInserted(e);
      if (!AlloyConfig.controlFlag) {
        return;
      }
    }
    AlloyTreeUI._access$300(treeUI).treeNodesInserted(e);
  }

  /**
   * Message from the model indicating the node identifed 
   * by the indexs childIndics[] in parent identifed by parentPath 
   * have been removed. childIndicies is ordered.
   */
  public void treeNodesRemoved(TreeModelEvent e) {
    if (e == null) {
      return;
    }

    TreePath pPath = e.getTreePath();

    if (pPath == null || AlloyTreeUI._access$400(treeUI) == null) {
      return;
    }

    // Same rule as in treeNodesInserted.
    if (!AlloyTreeUI._access$500(treeUI).isFixedRowHeight()
            || AlloyTreeUI._access$600(treeUI).isExpanded(pPath)) {
      super.treeNodesRemoved(e);
      if (!AlloyConfig.controlFlag) {
        return;
      }
    }
    AlloyTreeUI._access$700(treeUI).treeNodesRemoved(e);
  }

  /**
   * Message from the model indicating that nodes have changed
   * in some way.
   */
  public void treeNodesChanged(TreeModelEvent e) {
    if (e == null) {
      return;
    }

    TreePath pPath = e.getTreePath();

    if (pPath == null || AlloyTreeUI._access$800(treeUI) == null) {
      return;
    }

    // Same rule as in treeNodesInserted.
    if (!AlloyTreeUI._access$900(treeUI).isFixedRowHeight()
            || AlloyTreeUI._access$1000(treeUI).isExpanded(pPath)) {
      super.treeNodesChanged(e);
      if (!AlloyConfig.controlFlag) {
        return;
      }
    }
    AlloyTreeUI._access$1100(treeUI).treeNodesChanged(e);
  }
}
