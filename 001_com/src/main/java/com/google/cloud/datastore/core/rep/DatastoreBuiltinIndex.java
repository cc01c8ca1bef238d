/*
 * Describes a built-in index schema element: one of a fixed set of modes plus a schema change
 * state and an optional update time. Each Mode carries a negative applied index id, and a table
 * built once in the enum's static block maps ids back to modes. All factories route through the
 * AutoValue builder, whose workflowState() wraps a WorkflowState in SchemaChangeState.of, and
 * workflowState() on the built index reads it back from state().
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;

import javax.annotation.Nullable;

/** Representation of a builtin index schema. */
@Immutable
@AutoValue
public abstract class DatastoreBuiltinIndex
    implements SchemaElement<DatastoreBuiltinIndex, DatastoreBuiltinIndex.Builder> {

  /** Modes of builtin index, each with its applied index id. */
  public enum Mode {
    /**
     * Applied index ids must be distinct; buildOrThrow in the static block would fail enum
     * initialization on a duplicate.
     */
    KIND(-1),
    ASC(-2),
    DESC(-3),
    KIND_PARENT(-15),
    NAMESPACE_SCATTER(-16),
    DATABASE_SCATTER(-17),
    KIND_ACROSS_NAMESPACE_SCATTER(-18),
    KIND_SCATTER(-19);

    public final long appliedIndexId;

    private static final ImmutableMap<Long, Mode> APPLIED_INDEX_ID_TO_MODE;

    static {
      final ImmutableMap.Builder<Long, Mode> appliedIndexIdToMapBuilder = ImmutableMap.builder();
      for (Mode mode : Mode.values()) {
        appliedIndexIdToMapBuilder.put(mode.appliedIndexId, mode);
      }
      APPLIED_INDEX_ID_TO_MODE = appliedIndexIdToMapBuilder.buildOrThrow();
    }

    Mode(long appliedIndexId) {
      this.appliedIndexId = appliedIndexId;
    }

    @Nullable
    public static Mode fromAppliedIndexId(long appliedIndexId) {
      // Returns null for ids that match no mode, for example 0 or -4.
      return APPLIED_INDEX_ID_TO_MODE.get(appliedIndexId);
    }
  }

  public abstract Mode mode();

  @Override
  @Nullable
  public String kind() {
    return null;
  }

  public WorkflowState workflowState() {
    return state().workflowState();
  }

  public static DatastoreBuiltinIndex create(Mode mode, WorkflowState workflowState) {
    // Update time defaults to null in this overload.
    return create(mode, workflowState, /* updateTime= */ null);
  }

  public static DatastoreBuiltinIndex create(
      Mode mode, WorkflowState workflowState, @Nullable Instant updateTime) {
    return builder().mode(mode).workflowState(workflowState).updateTime(updateTime).build();
  }

  /** Returns a serving instance of provided builtin index configuration. */
  public static DatastoreBuiltinIndex serving(Mode mode) {
    // Does not set the update time, unlike the two-argument overload.
    return builder().mode(mode).workflowState(WorkflowState.SERVING).build();
  }

  public static DatastoreBuiltinIndex serving(Mode mode, Instant updateTime) {
    return builder().mode(mode).workflowState(WorkflowState.SERVING).updateTime(updateTime).build();
  }

  public static DatastoreBuiltinIndex enabling(Mode mode) {
    return builder().mode(mode).workflowState(WorkflowState.ENABLING).build();
  }

  public static Builder builder() {
    return new AutoValue_DatastoreBuiltinIndex.Builder();
  }

  /** Builder for {@link DatastoreBuiltinIndex}. */
  @AutoValue.Builder
  public abstract static class Builder
      implements SchemaElement.Builder<DatastoreBuiltinIndex, DatastoreBuiltinIndex.Builder> {

    public abstract Builder mode(Mode mode);

    public Builder workflowState(WorkflowState state) {
      // Stores the state wrapped as a SchemaChangeState; workflowState() on the built index
      // unwraps it again.
      return state(SchemaChangeState.of(state));
    }

    @Override
    public abstract DatastoreBuiltinIndex build();
  }
}
