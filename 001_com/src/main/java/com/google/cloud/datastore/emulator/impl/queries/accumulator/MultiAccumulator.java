/*
 * Feeds each index entry to several accumulators held in an ImmutableMap keyed by alias, and
 * resets them together.
 */
package com.google.cloud.datastore.emulator.impl.queries.accumulator;

import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.common.collect.ImmutableMap;
import com.google.common.labs.collect.BiStream;
import com.google.errorprone.annotations.CheckReturnValue;

/** Feeds each entry to several accumulators, keyed by alias. */
@CheckReturnValue
public class MultiAccumulator implements Accumulator<ImmutableMap<PropertyPath, IndexValue>> {
  private final ImmutableMap<PropertyPath, Accumulator<IndexValue>> accs;

  public static MultiAccumulator create(
      ImmutableMap<PropertyPath, Accumulator<IndexValue>> accs) {
    return new MultiAccumulator(accs);
  }

  private MultiAccumulator(ImmutableMap<PropertyPath, Accumulator<IndexValue>> accs) {
    this.accs = accs;
  }

  @Override
  public void accumulate(IndexEntry entry) {
    // Every accumulator sees every entry, so one pass over the results fills all aggregations at
    // once.
    accs.values().forEach(acc -> acc.accumulate(entry));
  }

  @Override
  public void reset() {
    accs.values().forEach(Accumulator::reset);
  }

  @Override
  public ImmutableMap<PropertyPath, IndexValue> output() {
    // The output has one key per accumulator with the same aliases, in the map's insertion order,
    // which follows the original aggregation list.
    return BiStream.from(accs).mapValues(Accumulator::output).toMap();
  }
}
