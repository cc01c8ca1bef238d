package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.common.collect.ImmutableList;

/** View of the locks held by all users of Datastore. */
public interface LockManager {
  /** Acquire all of the owner request or throw an exception. */
  public void acquireLocks(long txid, ImmutableList<OwnerRequest> ownerRequests) throws DatastoreException;
  /**
   * Takes no arguments and is left to the implementation to define.
   */
  public void tick();
}
