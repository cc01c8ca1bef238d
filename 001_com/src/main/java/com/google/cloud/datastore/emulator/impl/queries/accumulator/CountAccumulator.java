/*
 * Counts every entry it is given and reports the total as a long number value; reset sets the
 * total back to zero. For example, three accumulate calls give an output of 3.
 */
package com.google.cloud.datastore.emulator.impl.queries.accumulator;

import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
class CountAccumulator implements Accumulator<IndexValue> {

  /** Number of entries counted so far. */
  private long state;

  public static CountAccumulator create() {
    return new CountAccumulator();
  }

  private CountAccumulator() {}

  @Override
  public void accumulate(IndexEntry entry) {
    // count the number of entries.
    state += 1;
  }

  @Override
  public void reset() {
    // reset the count.
    state = 0;
  }

  @Override
  public IndexValue output() {
    return IndexValue.createNumberLong(state);
  }
}
