/*
 * Holds an immutable map from property names to per-property differences and rejects a null map at
 * construction. Equality and hash depend only on that map. Equality accepts any EntityDiff whose
 * propertyDiffs() holds the same entries, not only instances of this class.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityDiff extends EntityDiff {

  private final ImmutableMap<String, EntityDiff.PropertyDiff> propertyDiffs;

  AutoValue_EntityDiff(
      ImmutableMap<String, EntityDiff.PropertyDiff> propertyDiffs) {
    if (propertyDiffs == null) {
      throw new NullPointerException("Null propertyDiffs");
    }
    this.propertyDiffs = propertyDiffs;
  }

  @Override
  public ImmutableMap<String, EntityDiff.PropertyDiff> propertyDiffs() {
    return propertyDiffs;
  }

  @Override
  public String toString() {
    return "EntityDiff{"
        + "propertyDiffs=" + propertyDiffs
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityDiff) {
      EntityDiff that = (EntityDiff) o;
      return this.propertyDiffs.equals(that.propertyDiffs());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is (1 * 1000003) XOR the map's hash; for an empty map, whose hash is 0, the result
    // is 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.propertyDiffs.hashCode();
    return h$;
  }

}
