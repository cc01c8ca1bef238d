package com.google.cloud.datastore.core.rep;

import com.google.errorprone.annotations.concurrent.LazyInit;

import java.time.Instant;

/**
 * Adds a lazily cached def() on top of the superclass's state, update time, id, ref and mode.
 */
final class AutoValue_SingleFieldIndex extends $AutoValue_SingleFieldIndex {

  @SuppressWarnings("Immutable") // Memoized immutable value.
  @LazyInit
  private transient volatile SingleFieldIndex.Def def;

  AutoValue_SingleFieldIndex(
      SchemaChangeState state,
      Instant updateTime,
      Long id,
      SingleFieldRef ref,
      SingleFieldIndex.Mode mode) {
    super(state, updateTime, id, ref, mode);
  }

  /**
   * Double-checked locking on the volatile field calls super.def() and caches the result for later
   * calls. A null result throws and leaves the field null, so the next call tries again.
   */
  @Override
  public SingleFieldIndex.Def def() {
    if (def == null) {
      synchronized (this) {
        if (def == null) {
          def = super.def();
          if (def == null) {
            throw new NullPointerException("def() cannot return null");
          }
        }
      }
    }
    return def;
  }

}
