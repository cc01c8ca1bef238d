/*
 * An immutable pair of lo and hi entry bounds. The constructor rejects null for either bound, and
 * equality and hash cover both bounds.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexEntryRange extends IndexEntryRange {

  private final IndexEntryRange.IndexEntryBound lo;

  private final IndexEntryRange.IndexEntryBound hi;

  AutoValue_IndexEntryRange(
      IndexEntryRange.IndexEntryBound lo,
      IndexEntryRange.IndexEntryBound hi) {
    if (lo == null) {
      throw new NullPointerException("Null lo");
    }
    this.lo = lo;
    if (hi == null) {
      throw new NullPointerException("Null hi");
    }
    this.hi = hi;
  }

  @Override
  public IndexEntryRange.IndexEntryBound lo() {
    return lo;
  }

  @Override
  public IndexEntryRange.IndexEntryBound hi() {
    return hi;
  }

  @Override
  public String toString() {
    return "IndexEntryRange{"
        + "lo=" + lo + ", "
        + "hi=" + hi
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any IndexEntryRange is accepted through its accessors, so equality depends only on the two
    // bounds' equals.
    if (o instanceof IndexEntryRange) {
      IndexEntryRange that = (IndexEntryRange) o;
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
