package com.google.firebase.rules.runtime.common;

import javax.annotation.Nullable;

/**
 * Like a singly-linked list but for trees.
 */
public interface ParentPointer<V> {

  /**
   * Null for the root node, which ends an upward walk.
   */
  @Nullable
  ParentPointer<V> parent();

  /**
   * Creates a new node with {@code this} as parent.
   */
  ParentPointer<V> makeChild(V value);

  /**
   * May be null, for example at a root that carries no value.
   */
  @Nullable
  V value();
}
