/*
 * Bundles an index definition with the entry range to scan in it and a comparator from
 * IndexEntry.Comparator.forPostfix that compares only the trailing postfix values of two entries.
 */
package com.google.cloud.datastore.emulator.impl.queries.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.common.collect.ImmutableList;

import java.util.Comparator;

@AutoValue
public abstract class PerfectQueryPlan {

  public abstract IndexDef index();

  public abstract Comparator<IndexEntry> postfixComparator();

  public abstract IndexEntryRange range();

  public static PerfectQueryPlan of(
      IndexDef index, ImmutableList<IndexDef.PropertyDef> postfix, IndexEntryRange range) {
    IndexEntry.Comparator comparator = IndexEntry.Comparator.forPostfix(postfix);
    return new AutoValue_PerfectQueryPlan(index, comparator, range);
  }
}
