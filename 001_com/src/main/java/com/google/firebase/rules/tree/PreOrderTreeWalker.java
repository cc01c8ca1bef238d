package com.google.firebase.rules.tree;

/** {@link TreeWalker} which goes through tree in pre-order i.e root first, leaves last. */
public class PreOrderTreeWalker<V> implements TreeWalker<V> {

  @Override
  public void walk(TreeNode<V> root, NodeVisitor<V> visitor) {
    // The node is visited before any of its children, and afterNode runs only once its whole
    // subtree has been walked.
    visitor.visit(root);
    for (TreeNode<V> childNode : root.getChildren()) {
      walk(childNode, visitor);
    }
    visitor.afterNode(root);
  }
}
