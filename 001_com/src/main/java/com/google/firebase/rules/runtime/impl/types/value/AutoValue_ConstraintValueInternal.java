/*
 * Holds a required list of simple constraint values, and the constructor throws
 * NullPointerException on null but accepts an empty list. Equality compares the lists element by
 * element in order, so the same constraints in a different order make an unequal value.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableList;
import org.jspecify.nullness.Nullable;

final class AutoValue_ConstraintValueInternal extends ConstraintValueInternal {

  private final ImmutableList<SimpleConstraintValue> simpleConstraintValues;

  AutoValue_ConstraintValueInternal(
      ImmutableList<SimpleConstraintValue> simpleConstraintValues) {
    if (simpleConstraintValues == null) {
      throw new NullPointerException("Null simpleConstraintValues");
    }
    this.simpleConstraintValues = simpleConstraintValues;
  }

  @Override
  public ImmutableList<SimpleConstraintValue> simpleConstraintValues() {
    return simpleConstraintValues;
  }

  @Override
  public String toString() {
    return "ConstraintValueInternal{"
        + "simpleConstraintValues=" + simpleConstraintValues
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConstraintValueInternal) {
      ConstraintValueInternal that = (ConstraintValueInternal) o;
      return this.simpleConstraintValues.equals(that.simpleConstraintValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= simpleConstraintValues.hashCode();
    return h$;
  }

}
