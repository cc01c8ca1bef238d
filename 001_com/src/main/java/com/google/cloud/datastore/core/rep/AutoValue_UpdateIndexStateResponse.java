/*
 * Immutable response holding a required CompositeIndex and an optional minimum initialize Instant;
 * only the index is checked for null, and equals and hashCode treat a missing Instant as its own
 * value.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

@SuppressWarnings({"unchecked", "GuardedBy", "nullness"})
final class AutoValue_UpdateIndexStateResponse extends UpdateIndexStateResponse {

  private final CompositeIndex index;

  @SuppressWarnings("Immutable")
  private final @Nullable Instant minInitializeTime;

  AutoValue_UpdateIndexStateResponse(
      CompositeIndex index,
      @Nullable Instant minInitializeTime) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    this.minInitializeTime = minInitializeTime;
  }

  @Override
  public CompositeIndex index() {
    return index;
  }

  @Override
  public @Nullable Instant minInitializeTime() {
    return minInitializeTime;
  }

  @Override
  public String toString() {
    return "UpdateIndexStateResponse{"
         + "index=" + index + ", "
         + "minInitializeTime=" + minInitializeTime
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateIndexStateResponse) {
      UpdateIndexStateResponse that = (UpdateIndexStateResponse) o;
      // Two responses are equal only when both lack minInitializeTime or both hold equal Instants;
      // a null on one side and a value on the other compares unequal.
      return this.index.equals(that.index())
          && (this.minInitializeTime == null ? that.minInitializeTime() == null : this.minInitializeTime.equals(that.minInitializeTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    // A null Instant adds 0, matching equals, which treats two nulls as equal.
    h$ ^= (minInitializeTime == null) ? 0 : minInitializeTime.hashCode();
    return h$;
  }

}
