package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;

public enum EntityLockType implements LockType {
  READ,
  WRITE;

  /**
   * Upgrade table rules for entity locks: READ->WRITE=WRITE. The table is looked up in both
   * orders.
   */
  private static final ImmutableTable<LockType, LockType, LockType> ENTITY_UPGRADE =
      new ImmutableTable.Builder<LockType, LockType, LockType>()
          .put(READ, WRITE, WRITE)
          .buildOrThrow();

  /** Conflict rules for entity locks: reads and writes conflict with writes. */
  private static final ImmutableMap<LockType, ImmutableSet<LockType>> HAS_CONFLICT = ImmutableMap.of(
      READ, ImmutableSet.of(WRITE),
      WRITE, ImmutableSet.of(READ, WRITE));

  /**
   * Every constant has an entry, so the AssertionError is reached only if a constant is added
   * without updating HAS_CONFLICT.
   */
  @Override
  public ImmutableSet<LockType> conflictsWith() {
    if (!HAS_CONFLICT.containsKey(this)) {
      throw new AssertionError(String.format("Illegal EntityLockType '%s'", this));
    }
    return HAS_CONFLICT.get(this);
  }

  @Override
  public LockType upgradeLock(LockType additionalLock) {
    if (this.equals(additionalLock)) {
      return this;
    }
    // The table holds only (READ, WRITE), so both key orders are tried: READ with WRITE gives
    // WRITE in either order.
    LockType upgraded = ENTITY_UPGRADE.get(additionalLock, this);
    if (upgraded != null) {
      return upgraded;
    }

    // Try the reverse order.
    upgraded = ENTITY_UPGRADE.get(this, additionalLock);
    if (upgraded != null) {
      return upgraded;
    }

    // Unreachable while there are only READ and WRITE, because equal types return early.
    throw new AssertionError(String.format("No upgrade with '%s' and '%s'", this, additionalLock));
  }
}
