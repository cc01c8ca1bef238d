package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

/** The current state of a {@link SchemaElement}. */
@Immutable
@AutoValue
public abstract class SchemaChangeState {

  /**
   * Required; build() fails if it is unset.
   */
  public abstract WorkflowState workflowState();

  /** Whether the element is in an error state; only allowed while finalizing. */
  public abstract boolean error();

  /** Shorthand for factory with no additional state initialized. */
  public static SchemaChangeState of(WorkflowState workflowState) {
    // Never trips the error check in build(), since error is false.
    return builder().workflowState(workflowState).error(false).build();
  }

  /** Shorthand for creating an error state. */
  public static SchemaChangeState ofError(WorkflowState workflowState) {
    // Throws IllegalStateException unless the workflow state is finalizing.
    return builder().workflowState(workflowState).error(true).build();
  }

  /** Maps this state to the legacy {@link CompositeIndex.State}. */
  @Deprecated
  public CompositeIndex.State toLegacyState() {
    // The error flag wins, so any errored state maps to ERROR whatever its workflow state.
    if (error()) {
      return CompositeIndex.State.ERROR;
    }
    // Names do not map one to one: SERVING gives ENABLED, DISABLING gives DELETING, DELETED gives
    // DISABLED. Any workflow state not listed throws IllegalArgumentException.
    switch (workflowState()) {
      case CREATED:
        return CompositeIndex.State.CREATED;
      case ENABLING:
        return CompositeIndex.State.ENABLING;
      case SERVING:
        return CompositeIndex.State.ENABLED;
      case NON_SERVING:
        return CompositeIndex.State.NON_SERVING;
      case DISABLING:
        return CompositeIndex.State.DELETING;
      case DELETED:
        return CompositeIndex.State.DISABLED;
      default:
        throw new IllegalArgumentException(
            String.format("Invalid or unknown index state: %s", workflowState()));
    }
  }

  public static Builder builder() {
    return new AutoValue_SchemaChangeState.Builder();
  }

  public abstract Builder toBuilder();

  /** Builder for SchemaChangeState. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder workflowState(WorkflowState workflowState);

    public abstract Builder error(boolean error);

    abstract SchemaChangeState autoBuild();

    /**
     * Every state passes through here. An error flag is only allowed with a finalizing workflow
     * state.
     */
    public SchemaChangeState build() {
      SchemaChangeState state = autoBuild();
      Preconditions.checkState(
          !state.error() || state.workflowState().finalizing(),
          "Cannot have errors unless they are finalizing, was %s",
          state.workflowState());
      return state;
    }
  }
}
