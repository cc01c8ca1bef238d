package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Represents a single-field index for an entity kind in a database.
 *
 * <p>Each single-field index has a {@link Mode} and contains an embedded {@link SingleFieldRef}
 * that identifies the field it indexes.
 */
@Immutable
@AutoValue
public abstract class SingleFieldIndex
    implements SchemaElement<SingleFieldIndex, SingleFieldIndex.Builder> {

  /**
   * Represents the mode of this index.
   *
   * <p><b>NOTE: </b>all modes must have a default id smaller than 0; that id is used for the index
   * under the DATABASE ref type.
   */
  public enum Mode {
    /**
     * Every id here must be negative; the constructor enforces this when the enum is first loaded.
     */
    COLLECTION_ASC((long) -6), // Single-field ascending index.
    COLLECTION_DESC((long) -7), // Single-field descending index.
    COLLECTION_CONTAINS((long) -11), // Single-field contains index.
    COLLECTION_GROUP_ASC((long) -12), // Collection group single-field ascending index.
    COLLECTION_GROUP_DESC((long) -13), // Collection group single-field descending index.
    COLLECTION_GROUP_CONTAINS(
        (long) -14); // Collection group single-field contains index.

    /** Holds the fixed id under DATABASE ref type. */
    final long idWhenDatabaseDefault;

    Mode(long appliedIndexIdWhenDatabaseDefault) {
      // A zero or positive id fails enum initialization, which leaves the whole Mode type
      // unusable.
      Preconditions.checkArgument(appliedIndexIdWhenDatabaseDefault < 0);
      this.idWhenDatabaseDefault = appliedIndexIdWhenDatabaseDefault;
    }

    public long appliedIndexIdWhenDatabaseDefault() {
      return idWhenDatabaseDefault;
    }

    public boolean isContains() {
      // Every constant is listed; a new constant without a case here reaches the AssertionError at
      // run time.
      switch (this) {
        case COLLECTION_CONTAINS:
        case COLLECTION_GROUP_CONTAINS:
          return true;
        case COLLECTION_ASC:
        case COLLECTION_DESC:
        case COLLECTION_GROUP_ASC:
        case COLLECTION_GROUP_DESC:
          return false;
      }
      throw new AssertionError("unreachable");
    }
  }

  @Nullable
  public abstract Long id();

  public abstract SingleFieldRef ref();

  @Nullable
  @Override
  public String kind() {
    return ref().kind();
  }

  public abstract Mode mode();

  /** Identifies an index by its field reference and mode. */
  @Immutable
  @AutoValue
  public abstract static class Def {
    public abstract SingleFieldRef ref();

    public abstract Mode mode();

    public static Def create(SingleFieldRef ref, Mode mode) {
      return new AutoValue_SingleFieldIndex_Def(ref, mode);
    }
  }

  /**
   * Returns the definition (ref and mode) of this index.
   *
   * <p>This function should not be used in place of {@link #create} to create SingleFieldIndex
   * entity.
   */
  @Memoized
  public Def def() {
    // Computed once per instance; it holds only ref and mode, so indexes that differ in id, state
    // or update time have equal defs.
    return Def.create(ref(), mode());
  }

  /**
   * Creates a {@link SingleFieldIndex}.
   *
   * @param id The id of this index, if any.
   * @param ref Convenience field identifying the field this index represents.
   * @param mode The mode for this SingleFieldIndex (and its respective indexing rule).
   * @param state The workflow state of this SingleFieldIndex (and its respective indexing rule).
   * @param updateTime The last update time for this SingleFieldIndex or its respective indexing
   *     rule.
   */
  public static SingleFieldIndex create(
      @Nullable Long id,
      SingleFieldRef ref,
      Mode mode,
      SchemaChangeState state,
      @Nullable Instant updateTime) {
    // The state and updateTime setters come from SchemaElement.Builder.
    return builder()
        .id(id)
        .ref(ref)
        .mode(mode)
        .state(state)
        .updateTime(updateTime)
        .build();
  }

  /** Creates a {@link SingleFieldIndex} under the DATABASE {@link SingleFieldRef} type. */
  public static SingleFieldIndex createDatabaseIndex(
      Mode mode, SchemaChangeState state, @Nullable Instant updateTime) {
    // Uses the mode's fixed negative id and the shared database ref, which is exactly what
    // SingleFieldIndexingRule.create requires of indexes under a database rule.
    return create(
        mode.idWhenDatabaseDefault, SingleFieldRef.ofDatabase(), mode, state, updateTime);
  }

  /** A builder for SingleFieldIndex. */
  @AutoValue.Builder
  public abstract static class Builder
      implements SchemaElement.Builder<SingleFieldIndex, SingleFieldIndex.Builder> {
    public abstract Builder id(@Nullable Long id);

    public abstract Builder ref(SingleFieldRef ref);

    public abstract Builder mode(Mode mode);

    @Override
    public abstract SingleFieldIndex build();
  }

  public static SingleFieldIndex.Builder builder() {
    return new $AutoValue_SingleFieldIndex.Builder();
  }
}
