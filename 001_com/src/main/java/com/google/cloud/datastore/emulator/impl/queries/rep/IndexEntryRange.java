package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/** A range of index entries to query when searching for a query result. */
@AutoValue
public abstract class IndexEntryRange {

  @AutoValue
  public abstract static class IndexEntryBound {
    /** The row of the index, which locates the relevant index within the collection of indices. */
    @Nullable
    public abstract IndexEntry value();

    /** If the range should include all rows before the given row?  */
    public abstract boolean before();

    /**
     * When before is true, the bound sits just ahead of the row, so an inclusive lower bound or an
     * exclusive upper bound both pass true.
     */
    public static IndexEntryBound of(IndexEntry value, boolean before) {
      return new AutoValue_IndexEntryRange_IndexEntryBound(value, before);
    }
  }

  public abstract IndexEntryBound lo();

  public abstract IndexEntryBound hi();

  public static IndexEntryRange of(IndexEntryBound lo, IndexEntryBound hi) {
    return new AutoValue_IndexEntryRange(lo, hi);
  }
}
