/*
 * Immutable record of a requested index state change, assembled through the nested AutoValue
 * builder, whose build call fails when indexRef or newState was never set.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import javax.annotation.Nullable;

/** A change of an index's state, applied only if the index is in the expected state (if any). */
@AutoValue
public abstract class IndexUpdate {
  public abstract IndexRef indexRef();

  public abstract SchemaChangeState newState();

  /**
   * Null when the builder was never given an expected state; this is the only property allowed to
   * stay unset.
   */
  @Nullable
  public abstract SchemaChangeState expectedState();

  /** Builds an IndexUpdate; indexRef and newState are required. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder indexRef(IndexRef indexRef);

    public abstract Builder newState(SchemaChangeState newState);

    public abstract Builder expectedState(@Nullable SchemaChangeState expectedState);

    public abstract IndexUpdate build();
  }
}
