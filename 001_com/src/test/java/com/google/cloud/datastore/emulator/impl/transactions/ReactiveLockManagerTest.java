/*
 * Exercises ReactiveLockManager's collection locks on the kind "users", with owner liveness
 * decided by a shared set. A conflicting request waits up to the configured duration and then
 * fails with CONCURRENT_TRANSACTION. Owners removed from the set lose their locks, and tick wakes
 * a waiter whose blocker has ended.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ReactiveLockManagerTest {
  /**
   * The liveness check given to the manager; removing an id marks that owner as ended.
   */
  private final Set<Long> alive = ConcurrentHashMap.newKeySet();

  /**
   * The owner is marked alive before asking, so the manager treats it as live while it holds or
   * waits for the lock.
   */
  private void acquire(ReactiveLockManager locks, long owner, CollectionLockType type)
      throws DatastoreException {
    alive.add(owner);
    locks.acquireLocks(owner, ImmutableList.of(OwnerRequest.kind("users", type)));
  }

  @Test
  void conflictingLockWaitsThenFailsWithContention() throws Exception {
    ReactiveLockManager locks = new ReactiveLockManager(alive::contains, Duration.ofMillis(300));
    acquire(locks, 1, CollectionLockType.READ);
    acquire(locks, 2, CollectionLockType.READ);
    long start = System.nanoTime();
    // Two readers hold the kind, so the writer waits the full 300 ms and then fails.
    DatastoreException e =
        assertThrows(DatastoreException.class, () -> acquire(locks, 3, CollectionLockType.WRITE));
    assertEquals(DatastoreV3Pb.Error.ErrorCode.CONCURRENT_TRANSACTION, e.getErrorCode());
    assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
    // Owner 1 upgrades its read lock once the other reader has ended; the upgrade then excludes
    // new readers.
    alive.remove(2L);
    // With owner 2 ended, owner 1 is the only reader left and can take the write lock.
    acquire(locks, 1, CollectionLockType.WRITE);
    assertThrows(DatastoreException.class, () -> acquire(locks, 4, CollectionLockType.READ));
  }

  @Test
  void endedOwnersLoseTheirLocksAndTickWakesTheWaiters() throws Exception {
    // The 30-second wait is far beyond the 5-second get below, so the waiter can only finish
    // because tick wakes it.
    ReactiveLockManager locks = new ReactiveLockManager(alive::contains, Duration.ofSeconds(30));
    acquire(locks, 1, CollectionLockType.WRITE);
    alive.remove(1L);
    // Owner 1 has ended, so its write lock no longer blocks owner 2.
    acquire(locks, 2, CollectionLockType.WRITE);

    // The reader blocks behind owner 2's write lock on another thread.
    CompletableFuture<Void> waiter = CompletableFuture.runAsync(() -> {
      try {
        acquire(locks, 3, CollectionLockType.READ);
      } catch (DatastoreException e) {
        throw new IllegalStateException(e);
      }
    });
    // The pause gives the waiter time to start waiting before its blocker ends.
    Thread.sleep(200);
    alive.remove(2L);
    locks.tick();
    waiter.get(5, TimeUnit.SECONDS);
  }
}
