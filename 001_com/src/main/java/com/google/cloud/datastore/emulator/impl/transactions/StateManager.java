package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.core.exception.DatastoreException;

/**
 * Moves a transaction through its states (IDLE, ACTIVE, COMMIT, CLOSED); each call fails when the
 * transaction is not in a state that may make that move.
 */
public interface StateManager {
  /** ACTIVE to CLOSED. */
  void close(long handle) throws DatastoreException;

  /** ACTIVE to IDLE, at the end of a request; a closed transaction stays closed. */
  void toIdle(long handle) throws DatastoreException;

  /** IDLE to ACTIVE, at the start of a request. */
  void toActive(long handle) throws DatastoreException;

  /** ACTIVE to COMMIT, when the writes are applied. */
  void toCommit(long handle) throws DatastoreException;

  /** ACTIVE or COMMIT to CLOSED, when the commit or rollback is done. */
  void finish(long handle) throws DatastoreException;
}
