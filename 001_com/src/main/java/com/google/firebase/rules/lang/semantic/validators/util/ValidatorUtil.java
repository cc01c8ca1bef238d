package com.google.firebase.rules.lang.semantic.validators.util;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.lang.semantic.scope.Scope;
import com.google.firebase.rules.runtime.v1.Function;
import com.google.firebase.rules.tree.TreeNode;

public final class ValidatorUtil {

  /**
   * Gets all the functions in node's children.
   *
   * @param node the node
   * @return a list of functions
   */
  public static ImmutableList<Function> functionChildren(TreeNode<Scope> node) {
    // Keeps only children at function scope; other scope kinds are skipped. The list is empty when
    // the node has no such child.
    return node.getChildren().stream()
        .filter(child -> child.getValue().level().equals(Scope.Level.FUNCTION_SCOPE))
        .map(child -> child.getValue().functionScope().function())
        .collect(ImmutableList.toImmutableList());
  }

  private ValidatorUtil() {}
}
