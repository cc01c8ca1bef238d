package com.google.cloud.datastore.emulator.impl.transactions;

/** Tells whether a transaction handle still belongs to an open transaction. */
public interface StateChecker {
  /** False once the transaction is closed or has expired; an expired one is closed by the call. */
  boolean isAlive(long handle);
}
