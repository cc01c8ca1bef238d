/*
 * An immutable bound made of an optional index value and a required bias. A null bias throws a
 * NullPointerException, while a null value is kept as given.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.cloud.datastore.core.rep.IndexValue;

import javax.annotation.Nullable;

final class AutoValue_IndexRange_ValueBound extends IndexRange.ValueBound {

  private final IndexValue value;

  private final IndexRange.Bias bias;

  AutoValue_IndexRange_ValueBound(
      @Nullable IndexValue value,
      IndexRange.Bias bias) {
    this.value = value;
    if (bias == null) {
      throw new NullPointerException("Null bias");
    }
    this.bias = bias;
  }

  /**
   * The accessors here are package-private, so only classes in this package can read a bound's
   * parts.
   */
  @Override
  @Nullable IndexValue value() {
    return value;
  }

  @Override
  IndexRange.Bias bias() {
    return bias;
  }

  @Override
  public String toString() {
    return "ValueBound{"
        + "value=" + value + ", "
        + "bias=" + bias
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexRange.ValueBound) {
      IndexRange.ValueBound that = (IndexRange.ValueBound) o;
      // Null values are equal to each other; the bias is compared with its own equals.
      return (this.value == null ? that.value() == null : this.value.equals(that.value()))
          && this.bias.equals(that.bias());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null value adds 0 to the hash, so bounds with null values hash by bias alone.
    h$ ^= (value == null) ? 0 : this.value.hashCode();
    h$ *= 1000003;
    h$ ^= this.bias.hashCode();
    return h$;
  }

}
