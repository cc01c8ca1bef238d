/*
 * An immutable plan made of an index definition, a comparator over index entries, and an entry
 * range; all three are required. Query runs scan each plan's index over its range and merge the
 * scans with a plan's comparator. Equality and hash cover all three fields, so they decide which
 * plans count as duplicates in the plan set.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.cloud.datastore.core.rep.IndexDef;

import java.util.Comparator;

import org.jspecify.nullness.Nullable;

final class AutoValue_PerfectQueryPlan extends PerfectQueryPlan {

  private final IndexDef index;

  private final Comparator<IndexEntry> postfixComparator;

  private final IndexEntryRange range;

  AutoValue_PerfectQueryPlan(
      IndexDef index,
      Comparator<IndexEntry> postfixComparator,
      IndexEntryRange range) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    // A null comparator throws here, so postfixComparator() never returns null to callers.
    if (postfixComparator == null) {
      throw new NullPointerException("Null postfixComparator");
    }
    this.postfixComparator = postfixComparator;
    if (range == null) {
      throw new NullPointerException("Null range");
    }
    this.range = range;
  }

  @Override
  public IndexDef index() {
    return index;
  }

  @Override
  public Comparator<IndexEntry> postfixComparator() {
    return postfixComparator;
  }

  @Override
  public IndexEntryRange range() {
    return range;
  }

  @Override
  public String toString() {
    return "PerfectQueryPlan{"
        + "index=" + index + ", "
        + "postfixComparator=" + postfixComparator + ", "
        + "range=" + range
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PerfectQueryPlan) {
      PerfectQueryPlan that = (PerfectQueryPlan) o;
      // The comparator is compared with its own equals; unless its class overrides that, two plans
      // match only when they share the same comparator object.
      return this.index.equals(that.index())
          && this.postfixComparator.equals(that.postfixComparator())
          && this.range.equals(that.range());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the three field hashes in order: index, then comparator, then range, each after
    // multiplying by 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.index.hashCode();
    h$ *= 1000003;
    h$ ^= this.postfixComparator.hashCode();
    h$ *= 1000003;
    h$ ^= this.range.hashCode();
    return h$;
  }

}
