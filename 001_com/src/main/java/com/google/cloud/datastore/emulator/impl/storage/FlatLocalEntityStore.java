/*
 * Keeps every entity's history in one concurrent in-memory map and builds a new view object for
 * each read or commit. Snapshot views read each history at a fixed instant, without locks or
 * transaction state. Transaction views register their handle with the StateManager, take read or
 * write locks from the LockManager before touching rows, and read the latest state. A transaction
 * view must be closed after use: plain reads return the handle to idle, while read-write views
 * finish it and call lockManager.tick(). Commits may write only the keys named in the write hint
 * given when the view opened.
 */
package com.google.cloud.datastore.emulator.impl.storage;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.emulator.impl.transactions.CollectionLockType;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager;
import com.google.cloud.datastore.emulator.impl.transactions.EntityLockType;
import com.google.cloud.datastore.emulator.impl.transactions.LockManager;
import com.google.cloud.datastore.emulator.impl.transactions.OwnerRequest;
import com.google.cloud.datastore.emulator.impl.transactions.StateManager;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.time.TimeSource;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 * Stores data in memory and computes views for each read request.
 */
public final class FlatLocalEntityStore extends LocalEntityStore {
  /**
   * Keyed by entity reference. An entry appears the first time historyFor sees a key, and a commit
   * replaces the value with the History returned by withNewState.
   */
  private final ConcurrentMap<EntityRef, StoredEntity.History> rows = Maps.newConcurrentMap();

  private final LockManager lockManager;

  private final TimeSource clock;

  private final Duration historyThreshold;

  private final StateManager stateManager;

  public FlatLocalEntityStore(
      TimeSource clock, Duration historyThreshold, LockManager lockManager,
      StateManager stateManager) {
    this.clock = clock;
    this.historyThreshold = historyThreshold;
    this.lockManager = lockManager;
    this.stateManager = stateManager;
  }

  @Override
  public ReadView snapshot(Instant time) {
    return new HistoricalSnapshotReadView(time);
  }

  @Override
  public ReadView read(EmulatorTransactionManager.EmulatorTransaction txn) throws DatastoreException {
    return new StronglyConsistentReadView(txn);
  }

  @Override
  public ReadWriteView readWrite(EmulatorTransactionManager.EmulatorTransaction txn,
      ImmutableSet<EntityRef> writeHint)
      throws DatastoreException {
    return new StronglyConsistentReadWriteView(txn, writeHint);
  }

  private class StronglyConsistentReadView implements ReadView  {

    /**
     * Transaction handle used for every lock and state call. It is protected so the read-write
     * subclass's commit can use it.
     */
    protected final long handle;

    /**
     * Marks the handle active on construction, so the view must be closed to leave that state.
     */
    private StronglyConsistentReadView(long handle) throws DatastoreException {
      this.handle = handle;
      stateManager.toActive(handle);
    }

    StronglyConsistentReadView(EmulatorTransactionManager.EmulatorTransaction txn)
        throws DatastoreException {
      this(txn.handle());
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> get(Set<EntityRef> keys)
        throws DatastoreException {
      // Read locks are taken before the clock is sampled and the rows are read. A single instant
      // is shared as readAt for all keys.
      lockManager.acquireLocks(
          handle,
          keys.stream()
              .map(key -> OwnerRequest.entity(key, EntityLockType.READ))
              .collect(ImmutableList.toImmutableList()));

      Instant now = clock.now();
      return keys.stream().collect(
          ImmutableMap.toImmutableMap(
              key -> key,
              key -> readResult(key, historyFor(key).latest(), now)
      ));
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> get(String kind) throws DatastoreException {
      // A single kind-level read lock covers the whole scan instead of one lock per entity.
      lockManager.acquireLocks(handle, ImmutableList.of(OwnerRequest.kind(kind, CollectionLockType.READ)));
      Instant now = clock.now();
      // Scans every stored row and keeps those whose collection id equals the kind. Only keys
      // already present in rows can appear.
      return rows.entrySet().stream()
          .filter(e -> e.getKey().collectionId().equals(kind))
          .collect(
              ImmutableMap.toImmutableMap(
                  Map.Entry::getKey,
                  e -> readResult(e.getKey(), e.getValue().latest(), now)));
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> all() {
      // Strong views read only named keys or one kind; listing everything is available only from
      // snapshot views.
      throw new UnsupportedOperationException();
    }

    @Override
    public void close() throws DatastoreException {
      // Only moves the handle back to idle; this method releases none of the locks taken by get.
      stateManager.toIdle(handle);
    }
  }

  private final class StronglyConsistentReadWriteView extends StronglyConsistentReadView
      implements ReadWriteView{

    private final ImmutableSet<EntityRef> writeHints;

    StronglyConsistentReadWriteView(
        EmulatorTransactionManager.EmulatorTransaction txn, ImmutableSet<EntityRef> writeHints)
        throws DatastoreException {
      // The parent constructor marks the handle active before write locks are requested, so
      // close() in the catch below finishes an active handle.
      super(txn.handle());
      try {
        lockManager.acquireLocks(txn.handle(), computeLocksForCommit(writeHints));
      } catch (DatastoreException e) {
        // A commit that can't take its locks ends the transaction, so its locks go to the waiters.
        close();
        throw e;
      }
      // Assigned only after the locks are held, so a failed constructor never yields a usable
      // view.
      this.writeHints = writeHints;
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> commit(
        ImmutableMap<EntityRef, EntityMutation> entitiesToPut)
        throws DatastoreException {
      // Keys outside the hint are not covered by the write locks taken at open, so writing them is
      // rejected with IllegalArgumentException.
      Preconditions.checkArgument(writeHints.containsAll(entitiesToPut.keySet()));
      stateManager.toCommit(handle);
      // Uses one instant for every key, so all rows written by this commit share a commit
      // timestamp.
      Instant now = clock.now();
      return entitiesToPut.entrySet().stream().collect(
          ImmutableMap.toImmutableMap(
              Map.Entry::getKey,
              e -> updateRow(e.getKey(), e.getValue(), now)
          )
      );
    }

    @Override
    public void close() throws DatastoreException {
      // Replaces the idle transition of plain reads, because closing a read-write view ends the
      // transaction.
      stateManager.finish(handle);
      lockManager.tick();
    }
  }

  /**
   * Produces two requests per reference: the entity lock, then the kind lock. For refs A and B,
   * both in kind "users", this gives four requests, with the "users" kind lock listed twice.
   */
  private static ImmutableList<OwnerRequest> computeLocksForCommit(
      Set<EntityRef> refs) {
    ImmutableList.Builder<OwnerRequest> resources = ImmutableList.builder();
    // Request write locks for all the collections and entities that will be written to.
    for (EntityRef ref : refs) {
      resources.add(OwnerRequest.entity(ref, EntityLockType.WRITE));
      resources.add(OwnerRequest.kind(ref.collectionId(), CollectionLockType.WRITE));
    }
    return resources.build();
  }

  private final class HistoricalSnapshotReadView implements ReadView {
    private final Instant timestamp;

    /**
     * Takes no handle, no locks and no state transitions, so close has nothing to undo.
     */
    HistoricalSnapshotReadView(Instant timestamp) {
      this.timestamp = timestamp;
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> get(Set<EntityRef> keys) {
      return keys.stream().collect(ImmutableMap.toImmutableMap(
          key -> key,
          key -> {
            // Reads the state visible at the snapshot instant. readAt is that instant, not the
            // clock.
            StoredEntity row = historyFor(key).atInstant(timestamp);
            return readResult(key, row, timestamp);
          }));
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> get(String kind) {
      return rows.entrySet().stream()
          .filter(e -> e.getKey().collectionId().equals(kind))
          .collect(
              ImmutableMap.toImmutableMap(
                  Map.Entry::getKey,
                  e -> readResult(e.getKey(), e.getValue().atInstant(timestamp), timestamp)));
    }

    @Override
    public ImmutableMap<EntityRef, EntityReadResult> all() {
      // Returns every key in rows, including keys whose history exists only because a read called
      // historyFor.
      return rows.entrySet().stream()
          .collect(
              ImmutableMap.toImmutableMap(
                  Map.Entry::getKey, e -> readResult(e.getKey(), e.getValue().atInstant(timestamp),
                      timestamp)));
    }

    @Override
    public void close() { }
  }

  /**
   * Reads the latest state and writes a new one only when the entity differs or resetCreateTime is
   * set. Putting an identical entity without reset leaves history untouched: the result reports
   * the old commit timestamp as updatedAt but now as readAt.
   */
  private EntityReadResult updateRow(EntityRef ref, EntityMutation entityToPut, Instant now) {
    StoredEntity.History history = historyFor(ref);
    StoredEntity cur = history.latest();
    // The history is only written when the entity changes or its create time must be reset.
    if (!cur.entity().equals(entityToPut.entity()) || entityToPut.resetCreateTime()) {
      cur = cur.updated(entityToPut, now);
      // Replaces the map entry as a whole; views read through the map, so the new state is visible
      // to them once put.
      rows.put(ref, history.withNewState(cur));
    }
    return readResult(ref, cur, now);
  }

  private StoredEntity.History historyFor(EntityRef ref) {
    // computeIfAbsent creates the entry atomically, so concurrent first reads of one key share a
    // single History.
    return rows.computeIfAbsent(ref, x -> new StoredEntity.History(historyThreshold));
  }

  private static EntityReadResult readResult(
      EntityRef ref, StoredEntity row, Instant now) {
    // updatedAt comes from the stored state's commit time; readAt is the instant the caller passes
    // in.
    return EntityReadResult.builder()
        .ref(ref)
        .entity(row.entity())
        .createdAt(row.createdAt())
        .updatedAt(row.commitTimestamp())
        .readAt(now)
        .build();
  }
}
