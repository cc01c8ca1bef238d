package com.google.firebase.rules.tree;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Implementation of a TreeNode.
 *
 * <p>This implementation follows following constraint:- 1. Node created from the root has valid
 * parent, child nodes have parent set to the creator node.<br>
 * 2. Each non leaf node has list of child nodes associated with them.
 */
public class TreeNodeImpl<V> implements TreeNode<V> {
  private final V value;

  private final TreeNode<V> parent;

  private final List<TreeNode<V>> children = Lists.newArrayList();

  private TreeNodeImpl(TreeNode<V> parent, V value) {
    this.parent = parent;
    this.value = value;
  }

  @Override
  public TreeNode<V> makeChild(V value) {
    // The child's parent is always this node, so a tree built through makeChild is connected back
    // to its root.
    TreeNode<V> child = new TreeNodeImpl<>(this, value);
    children.add(child);
    return child;
  }

  @Override
  public V getValue() {
    return value;
  }

  @Override
  public List<TreeNode<V>> getChildren() {
    // This returns the live list, so changes made by the caller change this node's children.
    return children;
  }

  @Override
  public TreeNode<V> getParent() {
    return parent;
  }

  /** Creates a new root TreeNode. */
  public static <V> TreeNode<V> makeRoot(V value) {
    // A null parent marks the root, and getParent relies on this to return null.
    return new TreeNodeImpl<>(null, value);
  }
}
