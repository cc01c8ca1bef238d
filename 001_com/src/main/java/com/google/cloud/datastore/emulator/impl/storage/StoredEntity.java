package com.google.cloud.datastore.emulator.impl.storage;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSortedSet;
import com.google.errorprone.annotations.CheckReturnValue;

import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.Optional;

/** An entity with the metadata necessary to implement an entity store with transactions. */
@AutoValue
abstract class StoredEntity {
  /** The timestamp when this mutation was committed persistent state. */
  abstract Instant commitTimestamp();

  /**
   * Empty when the entity was deleted or never existed at this timestamp.
   */
  abstract Optional<Entity> entity();

  /** If entity is present, when the entity was created. */
  abstract Optional<Instant> createdAt();

  private static StoredEntity createPresent(Instant commitTime, Entity entity, Instant createdAt) {
    return new AutoValue_StoredEntity(commitTime, Optional.of(entity), Optional.of(createdAt));
  }

  private static StoredEntity missing(Instant commitTime) {
    return new AutoValue_StoredEntity(commitTime, Optional.empty(), Optional.empty());
  }

  /**
   * Returns a new {@link StoredEntity} with the provided time replacing {@link #commitTimestamp()}.
   */
  final StoredEntity updated(LocalEntityStore.EntityMutation newEntity, Instant time) {
    // A present entity keeps its earlier creation time unless the mutation asks to reset it; if
    // there was none, the commit time becomes the creation time. A mutation without an entity
    // records a deletion.
    return newEntity.entity()
        .map(entity -> createPresent(
            time,
            entity,
            newEntity.resetCreateTime() ? time : createdAt().orElse(time)))
        .orElseGet(() -> missing(time));
  }

  /**
   * Immutable, timestamp-ordered list of snapshots for one entity; every change returns a new
   * History.
   */
  static final class History {
    /**
     * Snapshots compare only by commit time, so two states with the same timestamp count as
     * duplicates in the sorted set.
     */
    private static final Comparator<StoredEntity> BY_TIMESTAMP =
        Comparator.comparing(StoredEntity::commitTimestamp);

    private final ImmutableSortedSet<StoredEntity> snapshots;

    private final Duration historyThreshold;

    History(Duration historyThreshold) {
      this.historyThreshold = historyThreshold;
      // Seeds the history with a "missing" state at the epoch, so every lookup at or after the
      // epoch finds a state until older entries are pruned.
      this.snapshots = ImmutableSortedSet.orderedBy(BY_TIMESTAMP)
          .add(missing(Instant.EPOCH))
          .build();
    }

    private History(Duration historyThreshold, ImmutableSortedSet<StoredEntity> snapshots) {
      // latest() and atInstant() rely on at least one snapshot being present.
      Preconditions.checkArgument(!snapshots.isEmpty());
      this.historyThreshold = historyThreshold;
      this.snapshots = snapshots;
    }

    /** Returns the most recently committed state for an entity. */
    final StoredEntity latest() {
      return snapshots.last();
    }

    /**
     * Returns the state of an entity at the given instant.
     *
     * @throws GarbageCollectedException if the state is too old to be in memory.
     */
    final StoredEntity atInstant(Instant t) {
      // A missing probe at time t works as a search key because ordering uses only the timestamp;
      // floor returns the newest state committed at or before t.
      StoredEntity storedEntity = snapshots.floor(missing(t));
      // Null means every state at or before t has been pruned by withNewState.
      if (storedEntity == null) {
        throw new GarbageCollectedException();
      }
      return storedEntity;
    }

    /***
     * Creates a new history object as if {@param storedEntity} was added to the history.
     *
     * The new history object can cause older versions of an entity to become garbage collected.
     */
    @CheckReturnValue
    final History withNewState(StoredEntity storedEntity) {
      // Commits must be strictly increasing; an equal timestamp would be dropped as a duplicate by
      // the sorted set.
      Preconditions.checkArgument(storedEntity.commitTimestamp().isAfter(latest().commitTimestamp()));
      // Keeps the state visible at (new commit - threshold) and everything after it. Example:
      // threshold 10s, snapshots at 0s, 5s, 20s, new commit at 30s: the state at 20s is visible at
      // 20s, so 0s and 5s are dropped.
      ImmutableSortedSet<StoredEntity> recentHistory =
          snapshots.tailSet(
              atInstant(storedEntity.commitTimestamp().minus(historyThreshold)));

      // recentHistory is never empty, since atInstant returns an element of the set, which keeps
      // the constructor's precondition true.
      return new History(
          historyThreshold,
          ImmutableSortedSet.orderedBy(BY_TIMESTAMP)
              .addAll(recentHistory)
              .add(storedEntity)
              .build());
    }

    static class GarbageCollectedException extends RuntimeException {
    }
  }
}
