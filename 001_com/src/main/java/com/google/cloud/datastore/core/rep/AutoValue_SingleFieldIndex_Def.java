/*
 * Immutable value pairing a SingleFieldRef with a SingleFieldIndex.Mode, both checked non-null in
 * the constructor, with value-based equals, hashCode and toString.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_SingleFieldIndex_Def extends SingleFieldIndex.Def {

  private final SingleFieldRef ref;

  private final SingleFieldIndex.Mode mode;

  AutoValue_SingleFieldIndex_Def(
      SingleFieldRef ref,
      SingleFieldIndex.Mode mode) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (mode == null) {
      throw new NullPointerException("Null mode");
    }
    this.mode = mode;
  }

  @Override
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public SingleFieldIndex.Mode mode() {
    return mode;
  }

  @Override
  public String toString() {
    return "Def{"
        + "ref=" + ref + ", "
        + "mode=" + mode
        + "}";
  }

  /**
   * Any SingleFieldIndex.Def with an equal ref and mode is equal. Both fields are known to be
   * non-null, so no null branches are needed.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SingleFieldIndex.Def) {
      SingleFieldIndex.Def that = (SingleFieldIndex.Def) o;
      return this.ref.equals(that.ref())
          && this.mode.equals(that.mode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example of the fold: the result is ((1 * 1000003) ^ ref.hashCode()) * 1000003 ^
    // mode.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= mode.hashCode();
    return h$;
  }

}
