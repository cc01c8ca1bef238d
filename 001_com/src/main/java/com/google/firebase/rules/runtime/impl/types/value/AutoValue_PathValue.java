/*
 * Holds an immutable list of path segments as a value object. The constructor rejects a null list,
 * the accessor returns the same list it was given, and equality and hashing depend only on the
 * segments. Equality accepts any PathValue, not only this class, so any PathValue with equal
 * segments compares equal.
 */
package com.google.firebase.rules.runtime.impl.types.value;

import com.google.common.collect.ImmutableList;
import org.jspecify.nullness.Nullable;

final class AutoValue_PathValue extends PathValue {

  private final ImmutableList<PathSegmentValue> segments;

  AutoValue_PathValue(
      ImmutableList<PathSegmentValue> segments) {
    if (segments == null) {
      throw new NullPointerException("Null segments");
    }
    this.segments = segments;
  }

  @Override
  public ImmutableList<PathSegmentValue> segments() {
    return segments;
  }

  @Override
  public String toString() {
    return "PathValue{"
        + "segments=" + segments
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PathValue) {
      PathValue that = (PathValue) o;
      return this.segments.equals(that.segments());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Starting from 1 and multiplying by 1000003 leaves 1000003, so the result is 1000003 XOR the
    // list's hash.
    h$ ^= segments.hashCode();
    return h$;
  }

}
