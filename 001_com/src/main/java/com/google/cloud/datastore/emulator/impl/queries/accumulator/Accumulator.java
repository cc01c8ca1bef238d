/*
 * A stateful fold over index entries: feed each entry to accumulate, read the result with output,
 * and clear it with reset.
 */
package com.google.cloud.datastore.emulator.impl.queries.accumulator;

import com.google.cloud.datastore.emulator.impl.queries.rep.IndexEntry;
import com.google.errorprone.annotations.CheckReturnValue;

@CheckReturnValue
public interface Accumulator<T> {

  void accumulate(IndexEntry entry);

  void reset();

  T output();
}
