/*
 * Pairs a composite index with a protobuf Timestamp of the minimum initialize time as an immutable
 * value. The constructor rejects null for either, so the accessors, equals and hashCode use both
 * fields without null checks.
 */
package com.google.cloud.datastore.core.rep;

import com.google.protobuf.Timestamp;

import org.jspecify.nullness.Nullable;

final class AutoValue_BackendUpdateIndexResponse extends BackendUpdateIndexResponse {

  private final CompositeIndex index;

  private final Timestamp minInitializeTime;

  AutoValue_BackendUpdateIndexResponse(
      CompositeIndex index,
      Timestamp minInitializeTime) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    if (minInitializeTime == null) {
      throw new NullPointerException("Null minInitializeTime");
    }
    this.minInitializeTime = minInitializeTime;
  }

  @Override
  public CompositeIndex index() {
    return index;
  }

  @Override
  public Timestamp minInitializeTime() {
    return minInitializeTime;
  }

  @Override
  public String toString() {
    return "BackendUpdateIndexResponse{"
        + "index=" + index + ", "
        + "minInitializeTime=" + minInitializeTime
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendUpdateIndexResponse) {
      BackendUpdateIndexResponse that = (BackendUpdateIndexResponse) o;
      // Compares through the other object's accessors, so any BackendUpdateIndexResponse
      // implementation with an equal index and timestamp is equal.
      return this.index.equals(that.index())
          && this.minInitializeTime.equals(that.minInitializeTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme over index and then timestamp, in step
    // with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= minInitializeTime.hashCode();
    return h$;
  }

}
