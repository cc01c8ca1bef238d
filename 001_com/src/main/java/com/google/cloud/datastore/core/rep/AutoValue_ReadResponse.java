/*
 * Holds an immutable read outcome: an optional read time, a required list of results and a flag
 * for whether the results are in order. The constructor rejects a null results list, and equals
 * and hashCode cover all three fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_ReadResponse extends ReadResponse {

  private final @Nullable Instant readTime;

  private final ImmutableList<ReadResult> results;

  private final boolean inOrder;

  AutoValue_ReadResponse(
      @Nullable Instant readTime,
      ImmutableList<ReadResult> results,
      boolean inOrder) {
    // Read time is stored without a check because it is allowed to be absent.
    this.readTime = readTime;
    // The null check on results happens after readTime is stored but before the object can escape,
    // so a failing call leaves no usable instance.
    if (results == null) {
      throw new NullPointerException("Null results");
    }
    this.results = results;
    this.inOrder = inOrder;
  }

  @Override
  public @Nullable Instant readTime() {
    return readTime;
  }

  @Override
  public ImmutableList<ReadResult> results() {
    return results;
  }

  @Override
  public boolean inOrder() {
    return inOrder;
  }

  @Override
  public String toString() {
    return "ReadResponse{"
        + "readTime=" + readTime + ", "
        + "results=" + results + ", "
        + "inOrder=" + inOrder
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReadResponse) {
      ReadResponse that = (ReadResponse) o;
      // A null readTime equals only another null; results are compared element by element, so the
      // same results in a different order are not equal.
      return (this.readTime == null ? that.readTime() == null : this.readTime.equals(that.readTime()))
          && this.results.equals(that.results())
          && this.inOrder == that.inOrder();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (readTime == null) ? 0 : this.readTime.hashCode();
    h$ *= 1000003;
    h$ ^= this.results.hashCode();
    h$ *= 1000003;
    // The flag contributes 1231 for true and 1237 for false, matching Boolean.hashCode.
    h$ ^= this.inOrder ? 1231 : 1237;
    return h$;
  }

}
