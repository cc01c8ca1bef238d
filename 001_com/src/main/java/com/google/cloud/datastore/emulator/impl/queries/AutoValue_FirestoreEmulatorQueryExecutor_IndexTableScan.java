/*
 * Immutable value that holds an index table and the range to scan in it. The constructor rejects
 * null for either field. equals, hashCode and toString all use both fields, so two scans are equal
 * when their tables and their ranges are equal.
 */
package com.google.cloud.datastore.emulator.impl.queries;

import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntryRange;

import java.util.NavigableSet;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirestoreEmulatorQueryExecutor_IndexTableScan extends FirestoreEmulatorQueryExecutor.IndexTableScan {

  private final NavigableSet<IndexEntry> indexTable;

  private final IndexEntryRange range;

  AutoValue_FirestoreEmulatorQueryExecutor_IndexTableScan(
      NavigableSet<IndexEntry> indexTable,
      IndexEntryRange range) {
    // Each field is checked before it is assigned, so a failed construction throws
    // NullPointerException naming the missing field.
    if (indexTable == null) {
      throw new NullPointerException("Null indexTable");
    }
    this.indexTable = indexTable;
    if (range == null) {
      throw new NullPointerException("Null range");
    }
    this.range = range;
  }

  @Override
  public NavigableSet<IndexEntry> indexTable() {
    return indexTable;
  }

  @Override
  public IndexEntryRange range() {
    return range;
  }

  @Override
  public String toString() {
    return "IndexTableScan{"
        + "indexTable=" + indexTable + ", "
        + "range=" + range
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any IndexTableScan through its accessors, not only against instances of
    // this class.
    if (o instanceof FirestoreEmulatorQueryExecutor.IndexTableScan) {
      FirestoreEmulatorQueryExecutor.IndexTableScan that = (FirestoreEmulatorQueryExecutor.IndexTableScan) o;
      return this.indexTable.equals(that.indexTable())
          && this.range.equals(that.range());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field's hash is mixed in after multiplying by 1000003, so swapping the indexTable and
    // range values changes the result.
    h$ *= 1000003;
    h$ ^= this.indexTable.hashCode();
    h$ *= 1000003;
    h$ ^= this.range.hashCode();
    return h$;
  }
}
