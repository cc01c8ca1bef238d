package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.common.collect.ImmutableSet;

/**
 * <p>A LockType blueprint that allows locks to handle various set of lock behaviors.
 *
 * <p>Prefer to use {@link EntityLockType} and {@link CollectionLockType}.
 */
interface LockType {
  /** Mapping describing which lock types conflict with this one. */
  public abstract ImmutableSet<LockType> conflictsWith();

  /**
   * Return the new lock type that should be obtained by a transaction with this lock type that also
   * desires a lock of the supplied lock type.
   *
   * <p>Precondition: the lock is not held by another transaction. (i.e. it checks type only, not
   * owner.) Lock type {@link #equals(Object)} is a trivial upgrade to self.
   *
   * <p>This is the join operator on the lock type lattice where this type and the supplied type
   * form a partial order.
   *
   * @throws AssertionError if there is no upgrade.
   */
  public LockType upgradeLock(LockType additionalLock);

  /**
   * If the conflictsWith set contains this lock, then the Lock does not tolerate other locks of
   * this type.
   */
  public default boolean isSelfExclusive() {
    // Example: WRITE conflicts with WRITE, so it is self-exclusive, while READ is not.
    return conflictsWith().contains(this);
  }
}
