/*
 * Grants locks on kinds and entities to transactions, each identified by a long handle, and keeps
 * a single table under this object's monitor. acquireLocks works out what the caller needs, checks
 * it against every other owner, and then either takes all of it or waits on the monitor. tick is
 * the periodic step that purges owners whose transactions StateChecker reports dead and wakes the
 * waiters so they retry.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Lock table keyed by resource: each owner (a transaction handle) holds at most one lock type per
 * resource, upgraded when it asks for more. A request takes all of its locks at once or none:
 * while any conflicts with a live owner it waits, and it fails with a contention error once the
 * acquire timeout has passed. Locks of owners that are no longer alive are dropped on each
 * attempt and on {@link #tick()}, which also wakes the waiters.
 */
@ThreadSafe
public final class ReactiveLockManager implements LockManager {
  /**
   * Queried for each lock owner during every purge.
   */
  private final StateChecker stateChecker;
  /**
   * The total time one acquireLocks call may spend across all of its retries.
   */
  private final Duration acquireTimeout;

  /** Resource to the lock type each owner holds on it. */
  private final Map<Resource, Map<Long, LockType>> locks = new HashMap<>();

  public ReactiveLockManager(StateChecker stateChecker, Duration acquireTimeout) {
    this.stateChecker = stateChecker;
    this.acquireTimeout = acquireTimeout;
  }

  @Override
  public synchronized void acquireLocks(long txid, ImmutableList<OwnerRequest> ownerRequests)
      throws DatastoreException {
    // The deadline is fixed once, so all retries share it: with a 5 s timeout, a call that wakes
    // after 3 s waits at most 2 s more.
    long deadline = System.nanoTime() + acquireTimeout.toNanos();
    while (true) {
      // Purged on every attempt, so a holder that died since the last tick cannot block this one.
      releaseDeadOwners();
      Map<Resource, LockType> wanted = wantedLocks(txid, ownerRequests);
      // All-or-nothing: the table changes only when no wanted type conflicts. Each resource then
      // gets the joined type, which replaces any entry the caller already held there.
      if (wanted.entrySet().stream().noneMatch(e -> conflicts(txid, e.getKey(), e.getValue()))) {
        wanted.forEach((resource, type) -> locks.computeIfAbsent(resource, r -> new HashMap<>()).put(txid, type));
        return;
      }
      // Time is checked only after a failed check, so a request that can be granted on wake-up is
      // granted even past the deadline.
      long remaining = deadline - System.nanoTime();
      if (remaining <= 0) {
        throw new DatastoreException(
            "Aborted due to cross-transaction contention. This occurs when multiple transactions"
                + " attempt to access the same data, please try again.",
            DatastoreV3Pb.Error.ErrorCode.CONCURRENT_TRANSACTION,
            /* cause= */ null);
      }
      try {
        // timedWait releases this monitor while waiting, letting tick and other acquireLocks calls
        // run; any wake-up just loops back to recheck.
        TimeUnit.NANOSECONDS.timedWait(this, remaining);
      } catch (InterruptedException e) {
        // The interrupt flag is restored before the failure is reported as TIMEOUT.
        Thread.currentThread().interrupt();
        throw new DatastoreException(
            "interrupted while waiting for a lock", DatastoreV3Pb.Error.ErrorCode.TIMEOUT, e);
      }
    }
  }

  /** Drops the locks of finished or expired owners and wakes the waiting requests. */
  @Override
  public synchronized void tick() {
    releaseDeadOwners();
    // Waiters are woken even when nothing was released; each one rechecks and waits again.
    notifyAll();
  }

  /** The lock type the owner needs on each resource: what it holds joined with what it asks. */
  private Map<Resource, LockType> wantedLocks(long txid, ImmutableList<OwnerRequest> requests) {
    // Keeps request order, and a resource requested twice in one call ends up as one entry.
    Map<Resource, LockType> wanted = new LinkedHashMap<>();
    for (OwnerRequest request : requests) {
      LockType held = wanted.get(request.resource());
      if (held == null) {
        // A resource not yet seen in this call starts from what the owner holds in the table, and
        // upgradeLock joins that with the requested type.
        held = locks.getOrDefault(request.resource(), Map.of()).get(txid);
      }
      wanted.put(
          request.resource(),
          held == null ? request.lockType() : held.upgradeLock(request.lockType()));
    }
    return wanted;
  }

  /**
   * Checked both ways, so a conflict declared by either LockType counts. The caller's own entry is
   * ignored, which lets it upgrade its own lock.
   */
  private boolean conflicts(long txid, Resource resource, LockType type) {
    return locks.getOrDefault(resource, Map.of()).entrySet().stream()
        .anyMatch(
            e ->
                e.getKey() != txid
                    && (type.conflictsWith().contains(e.getValue())
                        || e.getValue().conflictsWith().contains(type)));
  }

  private void releaseDeadOwners() {
    // Caches isAlive per owner for this pass, so an owner holding many resources is checked only
    // once.
    Map<Long, Boolean> alive = new HashMap<>();
    locks.values().forEach(owners -> owners.keySet().removeIf(
        owner -> !alive.computeIfAbsent(owner, stateChecker::isAlive)));
    // Drops resources left with no owners.
    locks.values().removeIf(Map::isEmpty);
  }
}
