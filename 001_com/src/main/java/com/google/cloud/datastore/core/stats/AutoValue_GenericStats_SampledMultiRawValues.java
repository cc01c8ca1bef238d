/*
 * Immutable value holding a list of sampled raw values together with two counts, serving the
 * abstract accessors of GenericStats.SampledMultiRawValues. All three fields are set once in the
 * constructor and only read afterwards. Equality and hashing are value-based over the list and
 * both counts, so instances can be used as map keys or compared in tests.
 */
package com.google.cloud.datastore.core.stats;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_GenericStats_SampledMultiRawValues
    extends GenericStats.SampledMultiRawValues {

  private final ImmutableList<Object> values;

  private final int totalCount;

  private final int maxCount;

  AutoValue_GenericStats_SampledMultiRawValues(
      ImmutableList<Object> values,
      int totalCount,
      int maxCount) {
    // The list is the only reference field, so it alone is rejected when null. The two counts
    // accept any int, including negatives, with no check against the list's size.
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
    this.totalCount = totalCount;
    this.maxCount = maxCount;
  }

  @Override
  public ImmutableList<Object> values() {
    return values;
  }

  @Override
  public int totalCount() {
    return totalCount;
  }

  @Override
  public int maxCount() {
    return maxCount;
  }

  @Override
  public String toString() {
    return "SampledMultiRawValues{"
        + "values=" + values + ", "
        + "totalCount=" + totalCount + ", "
        + "maxCount=" + maxCount
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any GenericStats.SampledMultiRawValues, not only this class, is compared through its
    // accessors. Two instances match when their lists are equal element by element and both counts
    // are identical.
    if (o instanceof GenericStats.SampledMultiRawValues) {
      GenericStats.SampledMultiRawValues that = (GenericStats.SampledMultiRawValues) o;
      return this.values.equals(that.values())
          && this.totalCount == that.totalCount()
          && this.maxCount == that.maxCount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are mixed in declaration order: multiply by 1000003, then XOR the next field, with
    // int overflow wrapping silently. Swapping totalCount and maxCount therefore normally changes
    // the hash, for example 5 and 7 versus 7 and 5.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= values.hashCode();
    h$ *= 1000003;
    h$ ^= totalCount;
    h$ *= 1000003;
    h$ ^= maxCount;
    return h$;
  }

}
