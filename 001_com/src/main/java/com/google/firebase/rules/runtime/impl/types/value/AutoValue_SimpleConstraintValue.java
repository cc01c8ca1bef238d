/*
 * Pairs a comparator with a value as an immutable value object made only through the nested
 * Builder. Each setter rejects null and returns the builder for chaining. build() checks that both
 * fields were set before calling the private constructor. Equality and hashing use both fields and
 * accept any SimpleConstraintValue.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import org.jspecify.nullness.Nullable;

final class AutoValue_SimpleConstraintValue extends SimpleConstraintValue {

  private final SimpleConstraintValue.Comparator comparator;

  private final Value value;

  /**
   * Does no null checks of its own: build() is its only caller, and build() has already verified
   * both fields.
   */
  private AutoValue_SimpleConstraintValue(
      SimpleConstraintValue.Comparator comparator,
      Value value) {
    this.comparator = comparator;
    this.value = value;
  }

  @Override
  public SimpleConstraintValue.Comparator comparator() {
    return comparator;
  }

  @Override
  public Value value() {
    return value;
  }

  @Override
  public String toString() {
    return "SimpleConstraintValue{"
        + "comparator=" + comparator + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SimpleConstraintValue) {
      SimpleConstraintValue that = (SimpleConstraintValue) o;
      return this.comparator.equals(that.comparator())
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Gives ((1000003 ^ comparator.hashCode()) * 1000003) ^ value.hashCode(), so the comparator's
    // hash is scrambled before the value's is mixed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= comparator.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

  /**
   * Fields stay null until their setter runs. build() does not reset them, so one builder can make
   * several instances, each from the values set so far.
   */
  static final class Builder extends SimpleConstraintValue.Builder {
    private SimpleConstraintValue.Comparator comparator;
    private Value value;
    Builder() {
    }
    @Override
    public SimpleConstraintValue.Builder setComparator(SimpleConstraintValue.Comparator comparator) {
      if (comparator == null) {
        throw new NullPointerException("Null comparator");
      }
      this.comparator = comparator;
      return this;
    }
    @Override
    public SimpleConstraintValue.Builder setValue(Value value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }
    @Override
    public SimpleConstraintValue build() {
      // Collects every missing property before throwing, so a builder with neither set fails with
      // "Missing required properties: comparator value".
      if (this.comparator == null
          || this.value == null) {
        StringBuilder missing = new StringBuilder();
        if (this.comparator == null) {
          missing.append(" comparator");
        }
        if (this.value == null) {
          missing.append(" value");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SimpleConstraintValue(
          this.comparator,
          this.value);
    }
  }

}
