package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Extends the superclass's rule state with lazily cached indexStates() and lastUpdated(). Each
 * value is computed by the superclass on first use, under this object's lock.
 */
final class AutoValue_SingleFieldIndexingRule extends $AutoValue_SingleFieldIndexingRule {

  @SuppressWarnings("Immutable") // Memoized immutable value.
  @LazyInit
  private transient volatile ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexStates;

  @SuppressWarnings("Immutable") // Memoized immutable value.
  @LazyInit
  private transient volatile Instant lastUpdated;

  /**
   * This flag is needed because lastUpdated may legitimately be null, so a null cached field
   * cannot signal "not yet computed".
   */
  @LazyInit
  private transient volatile boolean lastUpdatedMemoized;

  AutoValue_SingleFieldIndexingRule(
      SchemaChangeState state,
      Instant updateTime,
      SingleFieldRef ref,
      Long id,
      ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes) {
    super(state, updateTime, ref, id, indexes);
  }

  @Override
  public ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexStates() {
    // A null map from the superclass is refused with an exception and is not cached.
    if (indexStates == null) {
      synchronized (this) {
        if (indexStates == null) {
          indexStates = super.indexStates();
          if (indexStates == null) {
            throw new NullPointerException("indexStates() cannot return null");
          }
        }
      }
    }
    return indexStates;
  }

  @Override
  public @Nullable Instant lastUpdated() {
    if (!lastUpdatedMemoized) {
      synchronized (this) {
        if (!lastUpdatedMemoized) {
          // The value is written before the volatile flag, so a thread that reads the flag as true
          // also sees the stored value, null included.
          lastUpdated = super.lastUpdated();
          lastUpdatedMemoized = true;
        }
      }
    }
    return lastUpdated;
  }

}
