package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;

public enum CollectionLockType implements LockType {
  /** Prevents insertion to a collection **/
  READ,
  /**
   * Prevents insertion, or deletion from a collection.
   **/
  WRITE,
  /**
   * Prevents conflicting read and write locks.
   * **/
  READ_WRITE;

  /**
   * For each pair of conflicting locks (A, B), only one of the two orderings appear in this table.
   */
  private static final ImmutableTable<LockType, LockType, LockType> COLLECTION_UPGRADE;

  static {
    // Each of the three pairs maps to READ_WRITE, which conflicts with every lock.
    COLLECTION_UPGRADE =
        new ImmutableTable.Builder<LockType, LockType, LockType>()
            .put(READ, WRITE, READ_WRITE)
            .put(READ, READ_WRITE, READ_WRITE)
            .put(WRITE, READ_WRITE, READ_WRITE)
            .buildOrThrow();
  }

  @Override
  public ImmutableSet<LockType> conflictsWith() {
    // An entry is missing only if a new constant is added without also adding it to HAS_CONFLICT.
    if (!HAS_CONFLICT.containsKey(this)) {
      throw new AssertionError(String.format("Illegal CollectionLockType '%s'", this));
    }
    return HAS_CONFLICT.get(this);
  }

  @Override
  public LockType upgradeLock(LockType additionalLock) {
    // Upgrading a lock with itself returns it unchanged; this case is not stored in the table.
    if (this.equals(additionalLock)) {
      return this;
    }
    // Both key orders are tried because the table stores only one order for each pair.
    LockType upgraded = COLLECTION_UPGRADE.get(additionalLock, this);
    if (upgraded != null) {
      return upgraded;
    }
    upgraded = COLLECTION_UPGRADE.get(this, additionalLock);
    if (upgraded != null) {
      return upgraded;
    }
    // Reached only for a lock from another LockType family, such as EntityLockType.
    throw new AssertionError(
        String.format("No upgrade with '%s' and '%s'", this, additionalLock));
  }

  /**
   * Declared after the static block but used only by instance methods, so it is set before any
   * lookup. READ_WRITE conflicts with itself; READ and WRITE do not.
   */
  private static final ImmutableMap<LockType, ImmutableSet<LockType>> HAS_CONFLICT =
      ImmutableMap.of(
          READ, ImmutableSet.of(WRITE, READ_WRITE),
          WRITE, ImmutableSet.of(READ, READ_WRITE),
          READ_WRITE, ImmutableSet.of(READ, WRITE, READ_WRITE));
}
