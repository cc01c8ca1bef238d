package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

/**
 * The output of a single shard query execution: the lookup {@link Cursor cursors}, the remaining
 * shard count and an optional resume cursor.
 *
 * <p>The resume cursor may only be set when the remaining shard count is greater than zero.
 */
@AutoValue
public abstract class ShardQueryResult {
  /**
   * No cursors, zero remaining shards and no resume cursor, which passes the check in create.
   */
  public static final ShardQueryResult EMPTY = create(ImmutableList.of(), 0, null);

  public static ShardQueryResult create(
      ImmutableList<Cursor> cursors, int remainingShardCount, @Nullable Cursor resumeCursor) {
    // A resume cursor with a zero or negative remaining count is rejected with AssertionError, not
    // IllegalArgumentException.
    if (resumeCursor != null && remainingShardCount <= 0) {
      throw new AssertionError(
          "ShardQueryResult resume cursor should not be set unless the remaining shard count is"
              + " greater than zero");
    }
    return new AutoValue_ShardQueryResult(cursors, remainingShardCount, resumeCursor);
  }

  public abstract ImmutableList<Cursor> cursors();

  public abstract int remainingShardCount();

  @Nullable
  public abstract Cursor resumeCursor();
}
