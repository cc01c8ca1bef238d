/*
 * Pairs an immutable Guava range set of ordered index values with the IndexValueOrder that applies
 * to it, as a value object whose equality and hash cover both fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableRangeSet;

import org.jspecify.nullness.Nullable;

final class AutoValue_IndexValueRangeSet extends IndexValueRangeSet {

  private final ImmutableRangeSet<IndexValueRangeSet.OrderedIndexValue> ranges;

  private final IndexValueOrder order;

  /**
   * Both arguments are required, and each null check throws a NullPointerException that names the
   * field.
   */
  AutoValue_IndexValueRangeSet(
      ImmutableRangeSet<IndexValueRangeSet.OrderedIndexValue> ranges,
      IndexValueOrder order) {
    if (ranges == null) {
      throw new NullPointerException("Null ranges");
    }
    this.ranges = ranges;
    if (order == null) {
      throw new NullPointerException("Null order");
    }
    this.order = order;
  }

  @Override
  public ImmutableRangeSet<IndexValueRangeSet.OrderedIndexValue> ranges() {
    return ranges;
  }

  @Override
  public IndexValueOrder order() {
    return order;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexValueRangeSet) {
      IndexValueRangeSet that = (IndexValueRangeSet) o;
      // Ranges are compared with ImmutableRangeSet.equals, and the orders must also match for two
      // instances to be equal.
      return this.ranges.equals(that.ranges())
          && this.order.equals(that.order());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.ranges.hashCode();
    h$ *= 1000003;
    h$ ^= this.order.hashCode();
    return h$;
  }

}
