/*
 * An immutable bound made of an optional index entry and a before flag. Unlike the other fields in
 * this package, the value may be null.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import javax.annotation.Nullable;

final class AutoValue_IndexEntryRange_IndexEntryBound extends IndexEntryRange.IndexEntryBound {

  private final IndexEntry value;

  private final boolean before;

  AutoValue_IndexEntryRange_IndexEntryBound(
      @Nullable IndexEntry value,
      boolean before) {
    this.value = value;
    this.before = before;
  }

  @Override
  public @Nullable IndexEntry value() {
    return value;
  }

  @Override
  public boolean before() {
    return before;
  }

  @Override
  public String toString() {
    return "IndexEntryBound{"
        + "value=" + value + ", "
        + "before=" + before
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexEntryRange.IndexEntryBound) {
      IndexEntryRange.IndexEntryBound that = (IndexEntryRange.IndexEntryBound) o;
      // Two bounds with null values are equal when their before flags match; a null value never
      // equals a non-null one.
      return (this.value == null ? that.value() == null : this.value.equals(that.value()))
          && this.before == that.before();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null value adds 0 to the hash. The before flag uses 1231 for true and 1237 for false, the
    // same values as Boolean.hashCode.
    h$ ^= (value == null) ? 0 : this.value.hashCode();
    h$ *= 1000003;
    h$ ^= before ? 1231 : 1237;
    return h$;
  }

}
