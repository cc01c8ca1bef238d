package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * The basic interface for schema elements that move through workflow states.
 */
public interface SchemaElement<T, B extends SchemaElement.Builder<T, B>> {

  /** The current state of the schema element. */
  SchemaChangeState state();

  /** The name of the kind the schema change element is associated with. */
  @Nullable
  String kind();

  /** The time of the most recently applied change to the schema element. */
  @Nullable
  Instant updateTime();

  /**
   * An equal state returns this instance unchanged, cast to T. Implementors must therefore be of
   * type T.
   */
  default T transitionToState(SchemaChangeState state) {
    if (state.equals(state())) {
      return (T) this;
    }

    // Clear the updateTime if the workflow state has changed.
    return !state.workflowState().equals(state().workflowState())
        ? toBuilder().state(state).updateTime(/*updateTime*/ null).build()
        : toBuilder().state(state).build();
  }

  /** Builder interface for the schema element. */
  interface Builder<T, B> {
    B state(SchemaChangeState state);

    B updateTime(@Nullable Instant updateTime);

    T build();
  }

  B toBuilder();
}
