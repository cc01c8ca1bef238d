/*
 * Immutable counters for one write: index and entity writes with their byte sizes, an approximate
 * storage delta, ID sequence updates, and requested puts and deletes.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class WriteStats {
  /**
   * Shared all-zero instance, used as the default stats of WriteResponse.
   */
  public static final WriteStats EMPTY = builder().build();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder indexWrites(int indexWrites);

    public abstract Builder indexWriteBytes(int indexWriteBytes);

    public abstract Builder entityWrites(int entityWrites);

    public abstract Builder entityWriteBytes(int entityWriteBytes);

    public abstract Builder approximateStorageDelta(long approximateStorageDelta);

    public abstract Builder idSequenceUpdates(int idSequenceUpdates);

    public abstract Builder requestedPuts(int requestedPuts);

    public abstract Builder requestedDeletes(int requestedDeletes);

    public abstract WriteStats build();
  }

  public abstract int indexWrites();

  public abstract int indexWriteBytes();

  public abstract int entityWrites();

  public abstract int entityWriteBytes();

  public abstract long approximateStorageDelta();

  public abstract int idSequenceUpdates();

  public abstract int requestedPuts();

  public abstract int requestedDeletes();

  public abstract Builder toBuilder();

  /**
   * Sets every counter to zero so callers only set the ones they track. Without these defaults,
   * build() would throw for any unset field.
   */
  public static Builder builder() {
    return new AutoValue_WriteStats.Builder()
        .indexWrites(0)
        .indexWriteBytes(0)
        .entityWrites(0)
        .entityWriteBytes(0)
        .approximateStorageDelta(0L)
        .idSequenceUpdates(0)
        .requestedPuts(0)
        .requestedDeletes(0);
  }
}
