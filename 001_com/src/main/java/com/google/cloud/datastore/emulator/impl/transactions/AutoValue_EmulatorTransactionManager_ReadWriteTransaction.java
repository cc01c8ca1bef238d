/*
 * Immutable value for a read-write transaction, made of its creation instant, a numeric handle and
 * the Lock it carries, compared and hashed over all three fields.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.ReadWriteTransaction;

import java.time.Instant;
import java.util.concurrent.locks.Lock;

import org.jspecify.nullness.Nullable;

final class AutoValue_EmulatorTransactionManager_ReadWriteTransaction extends ReadWriteTransaction {

  private final Instant creationTime;

  private final long handle;

  private final Lock lock;

  AutoValue_EmulatorTransactionManager_ReadWriteTransaction(
      Instant creationTime,
      long handle,
      Lock lock) {
    // Both object fields are null-checked because equals and hashCode dereference them; the handle
    // is a primitive and needs no check.
    if (creationTime == null) {
      throw new NullPointerException("Null creationTime");
    }
    this.creationTime = creationTime;
    this.handle = handle;
    if (lock == null) {
      throw new NullPointerException("Null lock");
    }
    this.lock = lock;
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
  Lock lock() {
    return lock;
  }

  @Override
  public String toString() {
    return "ReadWriteTransaction{"
        + "creationTime=" + creationTime + ", "
        + "handle=" + handle + ", "
        + "lock=" + lock
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReadWriteTransaction) {
      ReadWriteTransaction that = (ReadWriteTransaction) o;
      return this.creationTime.equals(that.creationTime())
          && this.handle == that.handle()
          && this.lock.equals(that.lock());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= creationTime.hashCode();
    h$ *= 1000003;
    // Folds the handle the same way as Long.hashCode, by XORing the high half with the low half
    // and casting to int.
    h$ ^= (int) ((handle >>> 32) ^ handle);
    h$ *= 1000003;
    h$ ^= lock.hashCode();
    return h$;
  }

}
