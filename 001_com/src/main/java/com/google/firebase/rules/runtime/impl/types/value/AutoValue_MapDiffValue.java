/*
 * Holds an immutable map from key to KeyStatus describing a map difference. The constructor
 * rejects null, and equality and hashing depend only on that map, so any MapDiffValue with an
 * equal map compares equal.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

final class AutoValue_MapDiffValue extends MapDiffValue {

  private final ImmutableMap<String, KeyStatus> keyStatuses;

  AutoValue_MapDiffValue(
      ImmutableMap<String, KeyStatus> keyStatuses) {
    if (keyStatuses == null) {
      throw new NullPointerException("Null keyStatuses");
    }
    this.keyStatuses = keyStatuses;
  }

  @Override
  public ImmutableMap<String, KeyStatus> keyStatuses() {
    return keyStatuses;
  }

  @Override
  public String toString() {
    return "MapDiffValue{"
        + "keyStatuses=" + keyStatuses
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MapDiffValue) {
      MapDiffValue that = (MapDiffValue) o;
      return this.keyStatuses.equals(that.keyStatuses());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seeding with 1 then multiplying by 1000003 before xoring yields 1000003 ^
    // keyStatuses.hashCode() for this single property.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= keyStatuses.hashCode();
    return h$;
  }

}
