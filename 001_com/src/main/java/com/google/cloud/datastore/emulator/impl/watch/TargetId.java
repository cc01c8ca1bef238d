package com.google.cloud.datastore.emulator.impl.watch;

import com.google.auto.value.AutoValue;

/**
 * Clients can register multiple Targets on a given ListenStream. Each Target is assigned an ID
 * by the client. Changes notified to the stream include this target id.
 */
@AutoValue
public abstract class TargetId {
  /**
   * Chosen by the client, so the same value can appear on different streams.
   */
  public abstract int id();

  public static TargetId of(int clientProvidedId) {
    return new AutoValue_TargetId(clientProvidedId);
  }
}
