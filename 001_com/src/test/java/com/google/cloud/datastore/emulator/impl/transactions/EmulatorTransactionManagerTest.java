/*
 * Checks EmulatorTransactionManager against a hand-moved clock: an idle transaction expires after
 * 60 seconds and is then refused, and state changes follow a fixed order. The manager reads the
 * time through a supplier of the now field, so each test decides exactly when time passes.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.LocalTransactionConverter;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.TransactionOptions;

import java.time.Duration;
import java.time.Instant;

import org.junit.jupiter.api.Test;

class EmulatorTransactionManagerTest {
  private Instant now = Instant.EPOCH;
  /**
   * The third argument is the idle limit the first test probes: a transaction is still alive 59
   * seconds in and dead at 61.
   */
  private final EmulatorTransactionManager manager =
      new EmulatorTransactionManager(() -> now, Duration.ofSeconds(270), Duration.ofSeconds(60));

  /**
   * Closing the try block ends only the local transaction object; the returned handle stays alive
   * until the idle limit.
   */
  private long begin() {
    try (EmulatorTransactionManager.EmulatorTransaction txn =
        manager.create(TransactionOptions.getDefaultInstance())) {
      return txn.handle();
    }
  }

  @Test
  void idleTransactionExpiresAndIsThenRefused() {
    long handle = begin();
    now = now.plusSeconds(59);
    assertTrue(manager.isAlive(handle));
    now = now.plusSeconds(2);
    assertFalse(manager.isAlive(handle));
    // The commit points at the expired handle through its byte form, and the manager rejects it
    // with BAD_REQUEST.
    CommitRequest commit =
        CommitRequest.newBuilder()
            .setTransaction(new LocalTransactionConverter().toTransactionBytes(handle))
            .build();
    DatastoreException e = assertThrows(DatastoreException.class, () -> manager.create(commit));
    assertEquals(DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST, e.getErrorCode());
  }

  @Test
  void stateMovesOnlyAlongItsFlow() throws Exception {
    long handle = begin();
    // A new transaction must become active before it can commit, and becoming active twice is
    // refused.
    assertThrows(DatastoreException.class, () -> manager.toCommit(handle));
    manager.toActive(handle);
    assertThrows(DatastoreException.class, () -> manager.toActive(handle));
    manager.toCommit(handle);
    // A commit under way never expires.
    now = now.plusSeconds(1000);
    assertTrue(manager.isAlive(handle));
    // After finish the handle stays dead, even if it is moved back to idle.
    manager.finish(handle);
    assertFalse(manager.isAlive(handle));
    manager.toIdle(handle);
    assertFalse(manager.isAlive(handle));
  }
}
