/*
 * An immutable pair of lo and hi value bounds. The constructor rejects null for either bound with
 * a NullPointerException.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexRange_ValueRange extends IndexRange.ValueRange {

  private final IndexRange.ValueBound lo;

  private final IndexRange.ValueBound hi;

  AutoValue_IndexRange_ValueRange(
      IndexRange.ValueBound lo,
      IndexRange.ValueBound hi) {
    if (lo == null) {
      throw new NullPointerException("Null lo");
    }
    this.lo = lo;
    if (hi == null) {
      throw new NullPointerException("Null hi");
    }
    this.hi = hi;
  }

  /**
   * Package-private accessor, so only this package reads the bounds of a range.
   */
  @Override
  IndexRange.ValueBound lo() {
    return lo;
  }

  @Override
  IndexRange.ValueBound hi() {
    return hi;
  }

  @Override
  public String toString() {
    return "ValueRange{"
        + "lo=" + lo + ", "
        + "hi=" + hi
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexRange.ValueRange) {
      IndexRange.ValueRange that = (IndexRange.ValueRange) o;
      // Two ranges are equal when both their lo and hi bounds are equal.
      return this.lo.equals(that.lo())
          && this.hi.equals(that.hi());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixed as ((1 * 1000003) ^ hash(lo)) * 1000003 ^ hash(hi), wrapping on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.lo.hashCode();
    h$ *= 1000003;
    h$ ^= this.hi.hashCode();
    return h$;
  }

}
