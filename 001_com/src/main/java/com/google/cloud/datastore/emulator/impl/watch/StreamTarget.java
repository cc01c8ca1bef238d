/*
 * Immutable value pairing a stream's ID with a client-chosen target ID, so equal target IDs on
 * different streams stay distinct keys.
 */
package com.google.cloud.datastore.emulator.impl.watch;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StreamTarget {
  abstract StreamId streamId();

  abstract TargetId targetId();

  public static StreamTarget of(final StreamId streamId, final TargetId targetId) {
    return new AutoValue_StreamTarget(streamId, targetId);
  }
}
