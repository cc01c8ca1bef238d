/*
 * Wraps a possibly null index value together with the order it is compared under, as an immutable
 * value with null-safe equality and hashing.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_IndexValueRangeSet_OrderedIndexValue extends IndexValueRangeSet.OrderedIndexValue {

  /**
   * May be null: the constructor stores it unchecked, and equals and hashCode both allow for it.
   */
  private final @Nullable IndexValue indexValue;

  private final IndexValueOrder order;

  AutoValue_IndexValueRangeSet_OrderedIndexValue(
      @Nullable IndexValue indexValue,
      IndexValueOrder order) {
    this.indexValue = indexValue;
    if (order == null) {
      throw new NullPointerException("Null order");
    }
    this.order = order;
  }

  @Override
  public @Nullable IndexValue indexValue() {
    return indexValue;
  }

  /**
   * Package-private, so only code in this package can read the order.
   */
  @Override
  IndexValueOrder order() {
    return order;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexValueRangeSet.OrderedIndexValue) {
      IndexValueRangeSet.OrderedIndexValue that = (IndexValueRangeSet.OrderedIndexValue) o;
      // Two null index values compare equal when their orders match, while a null and a non-null
      // value never do.
      return (this.indexValue == null ? that.indexValue() == null : this.indexValue.equals(that.indexValue()))
          && this.order.equals(that.order());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null value adds 0 to the hash in place of a value hash.
    h$ ^= (indexValue == null) ? 0 : this.indexValue.hashCode();
    h$ *= 1000003;
    h$ ^= this.order.hashCode();
    return h$;
  }

}
