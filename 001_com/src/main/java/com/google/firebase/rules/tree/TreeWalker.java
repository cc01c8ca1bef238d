package com.google.firebase.rules.tree;

/**
 * The Abstract {@link TreeNode} walker which takes {@link NodeVisitor} instance and run it over all
 * tree nodes in some order.
 *
 * <p>The walk() method should implement a specific ordering like pre-fix ordering or post-fix
 * ordering.
 */
public interface TreeWalker<V> {
  /**
   * A visitor gets visit and afterNode calls on every node reachable from the root, in the order
   * the implementation chooses.
   */
  void walk(TreeNode<V> root, NodeVisitor<V> visitor);
}
