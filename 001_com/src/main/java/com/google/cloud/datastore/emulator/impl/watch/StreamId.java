package com.google.cloud.datastore.emulator.impl.watch;

import com.google.auto.value.AutoValue;

/**
 * The ID that was assigned to the ListenStream when opened.
 */
@AutoValue
public abstract class StreamId {
  /**
   * Values are compared by this id alone.
   */
  abstract long id();

  public static StreamId of(long id) {
    return new AutoValue_StreamId(id);
  }
}
