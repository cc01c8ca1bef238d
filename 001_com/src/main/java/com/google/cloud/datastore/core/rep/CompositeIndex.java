/*
 * Immutable description of a Datastore composite index: an IndexDef, a numeric id, and a schema
 * state and update time set through the builder. Whether writing() is true depends on the workflow
 * state being in a fixed set, and a separate multimap says which workflow states each admin state
 * filter shows. The with... methods return modified copies through toBuilder(), leaving the
 * original unchanged.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.admininternal.Filter;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.errorprone.annotations.RestrictedApi;

import java.time.Instant;

import javax.annotation.Nullable;

/** Represents the representation model for a Datastore index. */
@Immutable
@AutoValue
public abstract class CompositeIndex implements SchemaElement<CompositeIndex, CompositeIndex.Builder> {
  @Deprecated
  public enum State {
    ENABLING,
    ENABLED,
    DELETING,
    DISABLING,
    @Deprecated
    @SuppressWarnings("DepAnn")
    DISABLED,
    ERROR,
    CREATED,
    NON_SERVING
  }

  /**
   * USER_VISIBLE admits CREATED, ENABLING and SERVING; SHOW_NON_SERVING adds NON_SERVING; ALL and
   * STATE_FILTER_UNSPECIFIED admit every WorkflowState value, so an unspecified filter hides
   * nothing.
   */
  public static final ImmutableMultimap<Filter.StateFilter, WorkflowState> STATE_FILTER_VISIBILITY =
      new ImmutableMultimap.Builder<Filter.StateFilter, WorkflowState>()
          .putAll(
              Filter.StateFilter.USER_VISIBLE,
              WorkflowState.CREATED,
              WorkflowState.ENABLING,
              WorkflowState.SERVING)
          .putAll(
              Filter.StateFilter.SHOW_NON_SERVING,
              WorkflowState.CREATED,
              WorkflowState.ENABLING,
              WorkflowState.SERVING,
              WorkflowState.NON_SERVING)
          .putAll(Filter.StateFilter.ALL, WorkflowState.values())
          .putAll(Filter.StateFilter.STATE_FILTER_UNSPECIFIED, WorkflowState.values())
          .build();

  /**
   * CREATED is not in this set, so writing() is false for an index in the CREATED workflow state.
   */
  private static final ImmutableSet<WorkflowState> WRITING_STATES =
      ImmutableSet.of(WorkflowState.ENABLING, WorkflowState.SERVING, WorkflowState.NON_SERVING);

  public abstract IndexDef definition();

  @Override
  @Nullable
  public String kind() {
    // Delegates to the definition, so the kind is null whenever the IndexDef returns null.
    return definition().kind();
  }

  public abstract long id();

  /** Returns true if the index is in a state in which mutations must be applied to it. */
  public boolean writing() {
    return WRITING_STATES.contains(state().workflowState());
  }

  public CompositeIndex withId(long id) {
    // Builds a copy with only the id replaced; every other property is carried over by
    // toBuilder().
    return toBuilder().id(id).build();
  }

  // mutations on AutoValues is needed for test classes

  @RestrictedApi(
      explanation = "test only",
      allowedOnPath = ".*/src/test/.*",
      link = "")
  public CompositeIndex withDefinition(IndexDef indexDef) {
    return toBuilder().definition(indexDef).build();
  }

  @RestrictedApi(
      explanation = "test only",
      allowedOnPath = ".*/src/test/.*",
      link = "")
  public CompositeIndex withState(SchemaChangeState state) {
    return toBuilder().state(state).build();
  }

  @RestrictedApi(
      explanation = "test only",
      allowedOnPath = ".*/src/test/.*",
      link = "")
  public CompositeIndex withUpdateTime(Instant updateTime) {
    return toBuilder().updateTime(updateTime).build();
  }

  public CompositeIndex withoutUpdateTime() {
    // Passing null clears the update time; unlike the three methods above, this one has no
    // test-only restriction.
    return toBuilder().updateTime(null).build();
  }

  /** Returns an instance builder. */
  public static Builder builder() {
    return new AutoValue_CompositeIndex.Builder();
  }

  /** Mutable Builder for an Index instance. */
  @AutoValue.Builder
  public abstract static class Builder
      implements SchemaElement.Builder<CompositeIndex, Builder> {
    public abstract Builder definition(IndexDef instance);

    public abstract Builder id(long value);

    @Override
    public abstract CompositeIndex build();
  }
}
