package com.google.cloud.datastore.emulator.impl.queries.accumulator;

import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.errorprone.annotations.CheckReturnValue;

/** Implements COUNT UP TO: counts entries but stops once the maximum value is reached. */
@CheckReturnValue
class CountUpToAccumulator implements Accumulator<IndexValue> {
  /**
   * Cap on the count; with maxValue 3 and five entries, output is 3.
   */
  private final long maxValue;

  /** Number of entries counted so far. */
  private long state;

  public static CountUpToAccumulator create(long maxValue) {
    return new CountUpToAccumulator(maxValue);
  }

  private CountUpToAccumulator(long maxValue) {
    this.maxValue = maxValue;
  }

  @Override
  public void accumulate(IndexEntry entry) {
    // check if we have hit max number.
    // if yes, then we stop
    if (state == maxValue) {
      // The check is equality, so a maxValue of zero or below is never hit and counting goes on
      // unbounded.
      return;
    }
    // count the number of entries.
    // update the state with new count
    state += 1;
  }

  @Override
  public void reset() {
    // reset the count.
    state = 0;
  }

  @Override
  public IndexValue output() {
    // Outputs min(entries seen, maxValue) whenever maxValue is positive.
    return IndexValue.createNumberLong(state);
  }
}
