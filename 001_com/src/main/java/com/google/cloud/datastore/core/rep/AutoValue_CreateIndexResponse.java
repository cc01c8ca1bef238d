/*
 * Pairs a composite index with an optional Instant of the minimum initialize time as an immutable
 * value. The constructor rejects a null index but accepts a null time, and equals and hashCode
 * treat two null times as equal.
 */
package com.google.cloud.datastore.core.rep;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_CreateIndexResponse extends CreateIndexResponse {

  private final CompositeIndex index;

  private final Instant minInitializeTime;

  AutoValue_CreateIndexResponse(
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

  @Nullable
  @Override
  public Instant minInitializeTime() {
    return minInitializeTime;
  }

  @Override
  public String toString() {
    return "CreateIndexResponse{"
        + "index=" + index + ", "
        + "minInitializeTime=" + minInitializeTime
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CreateIndexResponse) {
      CreateIndexResponse that = (CreateIndexResponse) o;
      // A null time matches only another null time; otherwise Instant.equals compares the two
      // instants.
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
    // A missing time contributes 0 to the hash.
    h$ ^= (minInitializeTime == null) ? 0 : minInitializeTime.hashCode();
    return h$;
  }

}
