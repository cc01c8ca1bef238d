package com.google.cloud.datastore.core.rep;

import java.util.Iterator;

import javax.annotation.Nullable;

/** Utility class for visiting a subset of conditions. */
public abstract class ConditionVisitor {

  /**
   * Process a visited condition. Visiting will terminate if this method returns true.
   *
   * @param condition Condition to be processed.
   * @return A boolean indicating if visiting should stop, true when we should stop.
   */
  protected abstract boolean visit(Condition condition);

  /** Visit conditions including LogicalConditions. Returns true if visitor returned true. */
  public boolean visitAllConditions(@Nullable Condition fieldConditions) {
    // A null root has nothing to visit, so the visitor never asked to stop and the result is
    // false.
    if (fieldConditions == null) {
      return false;
    }
    return visitConditions(/* includeLogicalConditions= */ true, fieldConditions);
  }

  /** Visit all the leaf Conditions. Returns true if visitor returned true. */
  public boolean visitLeafConditions(@Nullable Condition fieldConditions) {
    if (fieldConditions == null) {
      return false;
    }
    return visitConditions(/* includeLogicalConditions= */ false, fieldConditions);
  }

  /** Return true if visitor returned true. */
  private boolean visitConditions(boolean includeLogicalConditions, Condition fieldConditions) {
    // Only LogicalCondition nodes have children; every other condition is treated as a leaf.
    boolean isConditionLogical = fieldConditions instanceof LogicalCondition;
    // Leaves are always passed to visit, but logical nodes are passed only in the all-conditions
    // mode. Their children are still walked in either mode.
    if (includeLogicalConditions || !isConditionLogical) {
      if (visit(fieldConditions)) {
        return true;
      }
    }
    // Sub-conditions are walked depth-first in subConditions order. The first true result ends the
    // whole walk and skips the remaining siblings and ancestors.
    if (isConditionLogical) {
      LogicalCondition logicalCondition = (LogicalCondition) fieldConditions;
      for (Condition condition : logicalCondition.subConditions()) {
        if (visitConditions(includeLogicalConditions, condition)) {
          return true;
        }
      }
    }

    return false;
  }
}
