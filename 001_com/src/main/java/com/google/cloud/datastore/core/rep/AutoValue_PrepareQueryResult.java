/*
 * Immutable result holding a list of serving indexes and a long handle. A null list is rejected at
 * construction. equals compares the list and the handle of any PrepareQueryResult, and toString
 * prints both fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_PrepareQueryResult extends PrepareQueryResult {

  private final ImmutableList<ServingIndex> indexes;

  private final long handle;

  AutoValue_PrepareQueryResult(
      ImmutableList<ServingIndex> indexes,
      long handle) {
    if (indexes == null) {
      throw new NullPointerException("Null indexes");
    }
    this.indexes = indexes;
    this.handle = handle;
  }

  @Override
  public ImmutableList<ServingIndex> indexes() {
    return indexes;
  }

  @Override
  public long handle() {
    return handle;
  }

  @Override
  public String toString() {
    return "PrepareQueryResult{"
        + "indexes=" + indexes + ", "
        + "handle=" + handle
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PrepareQueryResult) {
      PrepareQueryResult that = (PrepareQueryResult) o;
      return this.indexes.equals(that.indexes())
          && this.handle == that.handle();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= indexes.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit handle into 32 bits by XOR-ing its high and low halves; for example, handle
    // 0x100000002 gives high 1 XOR low 2, so 3 is mixed in.
    h$ ^= (int) ((handle >>> 32) ^ handle);
    return h$;
  }

}
