/*
 * Immutable result of a sharded query: a list of cursors, the number of shards still remaining,
 * and an optional resume cursor. The package-private constructor rejects null cursors but accepts
 * an empty list and any int count. equals and hashCode cover all three fields, with resumeCursor
 * compared null-safely.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

final class AutoValue_ShardQueryResult extends ShardQueryResult {

  private final ImmutableList<Cursor> cursors;

  private final int remainingShardCount;

  private final @Nullable Cursor resumeCursor;

  /**
   * There is no builder; this constructor is the only entry point and checks only cursors.
   */
  AutoValue_ShardQueryResult(
      ImmutableList<Cursor> cursors,
      int remainingShardCount,
      @Nullable Cursor resumeCursor) {
    if (cursors == null) {
      throw new NullPointerException("Null cursors");
    }
    this.cursors = cursors;
    this.remainingShardCount = remainingShardCount;
    this.resumeCursor = resumeCursor;
  }

  @Override
  public ImmutableList<Cursor> cursors() {
    return cursors;
  }

  @Override
  public int remainingShardCount() {
    return remainingShardCount;
  }

  @Override
  public @Nullable Cursor resumeCursor() {
    return resumeCursor;
  }

  @Override
  public String toString() {
    return "ShardQueryResult{"
        + "cursors=" + cursors + ", "
        + "remainingShardCount=" + remainingShardCount + ", "
        + "resumeCursor=" + resumeCursor
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ShardQueryResult) {
      ShardQueryResult that = (ShardQueryResult) o;
      return this.cursors.equals(that.cursors())
          && this.remainingShardCount == that.remainingShardCount()
          && (this.resumeCursor == null ? that.resumeCursor() == null : this.resumeCursor.equals(that.resumeCursor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.cursors.hashCode();
    h *= 1000003;
    // The int count is XORed in directly; for example, a count of 3 flips the two lowest bits of
    // (1000003 XOR cursors hash) * 1000003.
    h ^= this.remainingShardCount;
    h *= 1000003;
    h ^= (this.resumeCursor == null) ? 0 : this.resumeCursor.hashCode();
    return h;
  }

}
