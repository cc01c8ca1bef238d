/*
 * Immutable value holding a list of EntityRef keys and a force flag, with value-based equals,
 * hashCode and toString. The constructor rejects a null list.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_Touch extends Touch {

  private final ImmutableList<EntityRef> keys;

  private final boolean force;

  AutoValue_Touch(
      ImmutableList<EntityRef> keys,
      boolean force) {
    if (keys == null) {
      throw new NullPointerException("Null keys");
    }
    this.keys = keys;
    this.force = force;
  }

  @Override
  public ImmutableList<EntityRef> keys() {
    return keys;
  }

  @Override
  public boolean force() {
    return force;
  }

  @Override
  public String toString() {
    return "Touch{"
        + "keys=" + keys + ", "
        + "force=" + force
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Touch) {
      Touch that = (Touch) o;
      // List equality goes element by element in order, so the same keys in a different order are
      // not equal.
      return this.keys.equals(that.keys())
          && this.force == that.force();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= keys.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
    h$ ^= force ? 1231 : 1237;
    return h$;
  }

}
