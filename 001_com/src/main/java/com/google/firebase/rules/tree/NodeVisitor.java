package com.google.firebase.rules.tree;

/** Visitor of the {@link TreeNode} the visitor operates on. */
public interface NodeVisitor<V> {
  /** Defines actions to be taken when a node in a tree is being visited. */
  void visit(TreeNode<V> treeNode);

  /**
   * Defines alternative actions to be taken after the node is visited. You are free to visit node's
   * children from within {@code afterNode} method.
   */
  default void afterNode(TreeNode<V> treeNode) {}
}
