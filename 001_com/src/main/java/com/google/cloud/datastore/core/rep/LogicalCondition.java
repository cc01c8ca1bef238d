package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;

/**
 * A condition that represents a combination of smaller conditions, where this condition is composed
 * as a disjunction, conjunction, or negation of sub-conditions.
 */
@AutoValue
public abstract class LogicalCondition extends Condition {
  public static final ImmutableSet<Op> LOGICAL_CONDITION_OPERATORS =
      ImmutableSet.of(Op.RESERVED_NOT, Op.AND, Op.OR);

  /**
   * @param op The operator applied to these sub conditions. It can only be NOT, OR and AND.
   * @param subConditions The list of sub conditions.
   */
  public static LogicalCondition create(Op op, List<Condition> subConditions) {
    Preconditions.checkArgument(
        LOGICAL_CONDITION_OPERATORS.contains(op), "%s is not supported in LogicalCondition", op);
    // OR needs at least one sub-condition and NOT exactly one. AND accepts an empty list.
    Preconditions.checkArgument(!op.equals(Op.OR) || subConditions.size() >= 1);
    Preconditions.checkArgument(!op.equals(Op.RESERVED_NOT) || subConditions.size() == 1);
    // copyOf takes a snapshot, so later changes to the caller's list have no effect. It throws on
    // null elements.
    return new AutoValue_LogicalCondition(op, ImmutableList.copyOf(subConditions));
  }

  /** @param op The operator applied to these sub conditions. It can only be NOT, OR and AND. */
  public static LogicalCondition create(Op op, Condition... subConditions) {
    // The varargs form runs the same operator and size checks.
    return create(op, ImmutableList.copyOf(subConditions));
  }

  /** The list of sub conditions composed as a disjunction, conjunction, or negation. */
  public abstract ImmutableList<Condition> subConditions();
}
