/*
 * Immutable pair produced by an index state update: the resulting composite index and an optional
 * minimum initialize time, which may be null.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import java.time.Instant;

import javax.annotation.Nullable;

@AutoValue
public abstract class UpdateIndexStateResponse {
  public abstract CompositeIndex index();
  @Nullable public abstract Instant minInitializeTime();

  public static UpdateIndexStateResponse create(
      CompositeIndex index, @Nullable Instant minInitializeTime) {
    return new AutoValue_UpdateIndexStateResponse(index, minInitializeTime);
  }
}
