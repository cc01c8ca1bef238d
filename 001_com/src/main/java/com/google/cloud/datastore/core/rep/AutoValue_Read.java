/*
 * Extends the parent read with a cached set of distinct keys, computed by the parent's
 * distinctKeys on first use and reused afterward. The constructor only forwards its arguments to
 * the parent.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.concurrent.LazyInit;

final class AutoValue_Read extends $AutoValue_Read {

  @LazyInit
  private transient volatile ImmutableSet<EntityRef> distinctKeys;

  AutoValue_Read(
      ImmutableList<EntityRef> keys,
      PropertyMask propertyMask,
      ReadTime readTime,
      boolean isStrong,
      boolean allowDefer,
      boolean ignoreMigration,
      String debugTag) {
    super(keys, propertyMask, readTime, isStrong, allowDefer, ignoreMigration, debugTag);
  }

  @Override
  public ImmutableSet<EntityRef> distinctKeys() {
    // Checks once without the lock for the common cached case, then again under the lock so that
    // only the first caller computes the set.
    if (distinctKeys == null) {
      synchronized (this) {
        if (distinctKeys == null) {
          distinctKeys = super.distinctKeys();
          // A null from the parent would leave the cache empty and cause recomputation on every
          // call, so it is rejected at once.
          if (distinctKeys == null) {
            throw new NullPointerException("distinctKeys() cannot return null");
          }
        }
      }
    }
    return distinctKeys;
  }

}
