package com.google.firebase.rules.tree;

import java.util.List;

/** Interface to the node of the tree. */
public interface TreeNode<V> {
  /**
   * Creates a child {@link TreeNode} which gets added to nodes list of child {@link TreeNode}s.
   *
   * @param value - the value with which child gets instantiated.
   */
  TreeNode<V> makeChild(V value);

  /** Returns list of child {@link TreeNode}s. */
  List<TreeNode<V>> getChildren();

  /** Return value associated with this {@link TreeNode}. */
  V getValue();

  /** Returns parent {@link TreeNode} if the parent is present, returns null for root node. */
  TreeNode<V> getParent();
}
