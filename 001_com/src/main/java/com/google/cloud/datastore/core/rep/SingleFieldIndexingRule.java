package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import java.time.Instant;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Represents an indexing rule for single-field indices.
 *
 * <p>Each indexing rule refers to a database, kind or field through the contained {@link
 * SingleFieldRef}, and holds its single-field indexes tagged by {@link SingleFieldIndex.Mode}.
 * A database-level rule always has id 0, is in SERVING state and uses the fixed ids of its modes
 * for its indexes.
 */
@Immutable
@AutoValue
public abstract class SingleFieldIndexingRule
    implements SchemaElement<SingleFieldIndexingRule, SingleFieldIndexingRule.Builder> {

  private static final long DATABASE_RULE_ID = 0L;
  /**
   * Has no indexes, id 0, SERVING state and an update time of EPOCH, so it passes every
   * database-level check in create.
   */
  public static final SingleFieldIndexingRule EMPTY_DATABASE_RULE =
      createDatabaseIndexingRule(ImmutableMap.of(), Instant.EPOCH);

  /** Returns the field reference this indexing rule describes. */
  public abstract SingleFieldRef ref();

  @Nullable
  @Override
  public String kind() {
    return ref().kind();
  }

  /** The ID of the SingleFieldIndexingRule, if any. */
  @Nullable
  public abstract Long id();

  /**
   * Returns the individual indices that are part of this indexing rule, tagged by mode.
   *
   * <p>The presence of an index in this map does not mean that it is being served; each index
   * carries its own state.
   */
  public abstract ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes();

  @Memoized
  public ImmutableMap<SingleFieldIndex.Mode, WorkflowState> indexStates() {
    // Keys come from each index's mode. Because create forces every map key to equal its index's
    // mode, no key repeats and buildOrThrow does not throw.
    var results = ImmutableMap.<SingleFieldIndex.Mode, WorkflowState>builder();
    for (var index : indexes().values()) {
      results.put(index.mode(), index.state().workflowState());
    }
    return results.buildOrThrow();
  }

  /** Creates a database-level Indexing rule with its modes and default indexes. */
  public static SingleFieldIndexingRule createDatabaseIndexingRule(
      Map<SingleFieldIndex.Mode, WorkflowState> modes, @Nullable Instant updateTime) {
    // Each entry becomes an index with its mode's fixed id. The rule itself is always SERVING,
    // whatever the per-mode states are.
    var indexes = ImmutableMap.<SingleFieldIndex.Mode, SingleFieldIndex>builder();
    for (var entry : modes.entrySet()) {
      var mode = entry.getKey();
      var state = SchemaChangeState.of(entry.getValue());
      indexes.put(mode, SingleFieldIndex.createDatabaseIndex(mode, state, updateTime));
    }
    return create(
        SingleFieldRef.ofDatabase(),
        DATABASE_RULE_ID,
        SchemaChangeState.of(WorkflowState.SERVING),
        updateTime,
        indexes.buildOrThrow());
  }

  /** Creates a database-level indexing rule given its indexes. */
  public static SingleFieldIndexingRule createDatabaseIndexingRuleFromIndexes(
      Map<SingleFieldIndex.Mode, SingleFieldIndex> indexes, @Nullable Instant updateTime) {
    // Each given index must already use its mode's fixed id and the database ref, or create
    // throws.
    return create(
        SingleFieldRef.ofDatabase(),
        DATABASE_RULE_ID,
        SchemaChangeState.of(WorkflowState.SERVING),
        updateTime,
        ImmutableMap.copyOf(indexes));
  }

  /**
   * Creates a {@link SingleFieldIndexingRule}.
   *
   * @param ref The property path this indexing rule refers to.
   * @param id The ID of the rule.
   * @param state The state of the entirety of the indexing rule.
   * @param updateTime The time of the last update on this indexing rule.
   * @param indexes Optional indexes for this indexing rule.
   * @return A valid SingleFieldIndexingRule with invariants enforced.
   */
  public static SingleFieldIndexingRule create(
      SingleFieldRef ref,
      @Nullable Long id,
      SchemaChangeState state,
      @Nullable Instant updateTime,
      ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes) {
    // A database rule needs id exactly 0 and SERVING state, and every index must have its mode's
    // fixed id. A null id throws NullPointerException rather than IllegalArgumentException.
    if (ref.referenceType().isDatabase()) {
      Preconditions.checkArgument(
          Preconditions.checkNotNull(id) == DATABASE_RULE_ID,
          "database-level indexing rule must have id set to 0");
      Preconditions.checkArgument(
          state.workflowState().equals(WorkflowState.SERVING),
          "database-level indexing rule must be in SERVING state");
      for (var index : indexes.values()) {
        Preconditions.checkArgument(
            Preconditions.checkNotNull(index.id()) == index.mode().idWhenDatabaseDefault,
            "database-level indexing rule must use fixed IDs for indexes");
      }
    }
    // These checks apply to rules of every level: each key must be its index's mode, and each
    // index must share the rule's ref.
    for (var entry : indexes.entrySet()) {
      Preconditions.checkArgument(entry.getKey() == entry.getValue().mode(), "incorrect index map key");
      Preconditions.checkArgument(entry.getValue().ref().equals(ref), "incorrect index field ref");
    }
    return builder().ref(ref).id(id).state(state).updateTime(updateTime).indexes(indexes).build();
  }

  public SingleFieldIndexingRule withIndexes(
      ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes) {
    // The replacement map goes through create, so every invariant is checked again.
    return create(ref(), id(), state(), updateTime(), indexes);
  }

  @Nullable
  @Memoized
  public Instant lastUpdated() {
    // Returns null if the rule's update time or any index's update time is null. Otherwise it
    // returns the latest of them, but never earlier than EPOCH. For example, a rule at 10:00 with
    // indexes at 09:00 and 11:00 gives 11:00.
    Instant maxUpdateTime = Instant.EPOCH;
    if (updateTime() == null) {
      return null;
    } else if (updateTime().isAfter(maxUpdateTime)) {
      maxUpdateTime = updateTime();
    }
    for (SingleFieldIndex index : indexes().values()) {
      if (index.updateTime() == null) {
        return null;
      } else if (index.updateTime().isAfter(maxUpdateTime)) {
        maxUpdateTime = index.updateTime();
      }
    }
    return maxUpdateTime;
  }

  public static Builder builder() {
    return new $AutoValue_SingleFieldIndexingRule.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder
      implements SchemaElement.Builder<SingleFieldIndexingRule, Builder> {
    public abstract Builder ref(SingleFieldRef ref);

    public abstract Builder id(@Nullable Long id);

    public abstract Builder indexes(ImmutableMap<SingleFieldIndex.Mode, SingleFieldIndex> indexes);

    @Override
    public abstract SingleFieldIndexingRule build();
  }
}
