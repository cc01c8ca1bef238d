package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

@AutoValue
public abstract class BufferedWriteResponse {
  /**
   * Shared instance for a write that produced no keys and no ID sequence updates.
   */
  public static final BufferedWriteResponse EMPTY = BufferedWriteResponse.create(ImmutableList.of(), 0);

  /** The keys for the entities written. */
  public abstract ImmutableList<OnestoreEntity.Reference> keys();

  /** The number of ID sequence updates caused by this operation. */
  public abstract int idSequenceUpdates();

  public static BufferedWriteResponse create(Iterable<OnestoreEntity.Reference> keys, int idSequenceUpdates) {
    // The keys are copied into an immutable list, so later changes to the caller's iterable do not
    // affect this response.
    return new AutoValue_BufferedWriteResponse(ImmutableList.copyOf(keys), idSequenceUpdates);
  }
}
