package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

/**
 * A {@code Value} that represents a type constraint made of simple constraints.
 */
@AutoValue
public abstract class ConstraintValueInternal {
  /**
   * The list is kept in the order given; the sizer charges one unit per entry.
   */
  public abstract ImmutableList<SimpleConstraintValue> simpleConstraintValues();

  public static ConstraintValueInternal create(
      ImmutableList<SimpleConstraintValue> constraintValues) {
    return new AutoValue_ConstraintValueInternal(constraintValues);
  }
}
