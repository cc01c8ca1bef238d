/*
 * Immutable value pairing a WriteStreamRef with an ordered list of WriteResponse results; the
 * constructor throws NullPointerException naming whichever field is null, checking ref first.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_WriteStreamCommitHistory extends WriteStreamCommitHistory {

  private final WriteStreamRef ref;

  private final ImmutableList<WriteResponse> writeResults;

  AutoValue_WriteStreamCommitHistory(
      WriteStreamRef ref,
      ImmutableList<WriteResponse> writeResults) {
    if (ref == null) {
      throw new NullPointerException("Null ref");
    }
    this.ref = ref;
    if (writeResults == null) {
      throw new NullPointerException("Null writeResults");
    }
    this.writeResults = writeResults;
  }

  @Override
  public WriteStreamRef ref() {
    return ref;
  }

  @Override
  public ImmutableList<WriteResponse> writeResults() {
    return writeResults;
  }

  @Override
  public String toString() {
    return "WriteStreamCommitHistory{"
        + "ref=" + ref + ", "
        + "writeResults=" + writeResults
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WriteStreamCommitHistory) {
      WriteStreamCommitHistory that = (WriteStreamCommitHistory) o;
      // List equality is order-sensitive, so two histories holding the same results in a different
      // order are not equal; any WriteStreamCommitHistory implementation can match.
      return this.ref.equals(that.ref())
          && this.writeResults.equals(that.writeResults());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    // Mixes the ref hash and then the list hash with the multiply-by-1000003-then-XOR pattern, so
    // equal values hash alike.
    h$ ^= writeResults.hashCode();
    return h$;
  }

}
