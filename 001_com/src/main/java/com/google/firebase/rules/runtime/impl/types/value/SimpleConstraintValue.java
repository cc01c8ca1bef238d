package com.google.firebase.rules.runtime.impl.types.value;

import com.google.auto.value.AutoValue;

/**
 * A {@code Value} that captures either a concrete simple type or a simple type with a
 * comparator that is not identified with concrete values.
 */
@AutoValue
public abstract class SimpleConstraintValue {
  /** An enum representing the kind of {@code SimpleConstraintValue}. */
  public enum Comparator {
    /**
     * The zero value, for a constraint that names only a concrete type with no comparison.
     */
    UNSET_COMPARATOR,
    EQ,
    NEQ,
    GT,
    GTE,
    LT,
    LTE,
    LIST_CONTAINS,
  }

  public abstract Comparator comparator();

  public abstract Value value();

  /**
   * Both comparator and value must be set before build.
   */
  public static Builder builder() {
    return new AutoValue_SimpleConstraintValue.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setComparator(Comparator comparator);

    public abstract Builder setValue(Value value);

    public abstract SimpleConstraintValue build();
  }
}
