/*
 * Adds a cached lastUpdated to the kind index group: the superclass computes it once and later
 * calls reuse it. The constructor forwards its four arguments unchanged.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultiset;
import com.google.errorprone.annotations.concurrent.LazyInit;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_KindIndexGroup extends $AutoValue_KindIndexGroup {

  @LazyInit private transient volatile Instant lastUpdated;
  /**
   * A separate flag is needed because the cached Instant may be null, so null cannot mean "not yet
   * computed".
   */
  @LazyInit private transient volatile boolean lastUpdated$Memoized;

  AutoValue_KindIndexGroup(
      String kind,
      ImmutableMultiset<CompositeIndex> allCompositeIndexes,
      IndexConfiguration indexConfiguration,
      ImmutableMap<KindIndexGroup.IndexSubsetSpec, KindIndexGroupSubset> subsets) {
    super(
        kind,
        allCompositeIndexes,
        indexConfiguration,
        subsets);
  }

  @Override
  public @Nullable Instant lastUpdated() {
    // The flag is read without the lock and rechecked under it, so only one thread computes the
    // value, and it is set only after the value is stored.
    if (!lastUpdated$Memoized) {
      synchronized (this) {
        if (!lastUpdated$Memoized) {
          lastUpdated = super.lastUpdated();
          lastUpdated$Memoized = true;
        }
      }
    }
    return lastUpdated;
  }

}
