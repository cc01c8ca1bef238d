package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Pairs the configuration in effect after a change with the time it propagated. That time may be
 * null.
 */
@AutoValue
public abstract class IndexConfigurationChangeResponse {
  /**
   * The time when the change took effect, or null if not available.
   */
  @Nullable
  public abstract Instant propagationTime();
  public abstract IndexConfiguration indexConfiguration();

  public static IndexConfigurationChangeResponse create(
      @Nullable Instant propagationTime, IndexConfiguration indexConfiguration) {
    return new AutoValue_IndexConfigurationChangeResponse(propagationTime, indexConfiguration);
  }
}
