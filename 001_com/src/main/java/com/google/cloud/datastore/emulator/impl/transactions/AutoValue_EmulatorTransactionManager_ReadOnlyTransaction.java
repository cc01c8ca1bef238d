/*
 * Immutable value for a read-only transaction, made of its creation instant and a numeric handle,
 * with equality and hashing over both.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.ReadOnlyTransaction;

import java.time.Instant;

import org.jspecify.nullness.Nullable;

final class AutoValue_EmulatorTransactionManager_ReadOnlyTransaction extends ReadOnlyTransaction {

  private final Instant creationTime;

  private final long handle;

  AutoValue_EmulatorTransactionManager_ReadOnlyTransaction(
      Instant creationTime,
      long handle) {
    // A null creationTime is rejected here because equals, hashCode and toString use it without a
    // null check.
    if (creationTime == null) {
      throw new NullPointerException("Null creationTime");
    }
    this.creationTime = creationTime;
    this.handle = handle;
  }

  @Override
  public Instant creationTime() {
    return creationTime;
  }

  @Override
  public long handle() {
    return handle;
  }

  @Override
  public String toString() {
    return "ReadOnlyTransaction{"
        + "creationTime=" + creationTime + ", "
        + "handle=" + handle
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReadOnlyTransaction) {
      ReadOnlyTransaction that = (ReadOnlyTransaction) o;
      return this.creationTime.equals(that.creationTime())
          && this.handle == that.handle();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= creationTime.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit handle into an int by XORing its high and low halves; for example, a handle
    // of (1L << 32) | 1 gives 1 ^ 1 = 0.
    h$ ^= (int) ((handle >>> 32) ^ handle);
    return h$;
  }

}
