package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import java.time.Instant;

import javax.annotation.Nullable;

@AutoValue
public abstract class CreateIndexResponse {

  public abstract CompositeIndex index();

  /** The minimum time that this index may have started initialization, or null if unknown. */
  public abstract @Nullable Instant minInitializeTime();

  /**
   * minBuildTime is stored as minInitializeTime. Null means the start time is unknown.
   */
  public static CreateIndexResponse create(CompositeIndex index, @Nullable Instant minBuildTime) {
    return new AutoValue_CreateIndexResponse(index, minBuildTime);
  }
}
