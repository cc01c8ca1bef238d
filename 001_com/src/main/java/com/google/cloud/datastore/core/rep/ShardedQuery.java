package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

/** A run-able shard of a query. */
@AutoValue
public abstract class ShardedQuery {

  /**
   * A fresh shard starts with its remaining count equal to maxShardCount and no resume cursor;
   * currentShardCount is stored as given.
   */
  public static ShardedQuery create(Query query, int maxShardCount, int currentShardCount) {
    return builder()
        .query(query)
        .maxShardCount(maxShardCount)
        .remainingShardCount(maxShardCount)
        .currentShardCount(currentShardCount)
        .build();
  }

  public abstract Query query();

  public abstract int maxShardCount();

  public abstract int remainingShardCount();

  public abstract int currentShardCount();

  /** The resume cursor from a previous execution of this query, if any. */
  @Nullable
  public abstract Cursor resumeCursor();

  public static ShardedQuery.Builder builder() {
    return new AutoValue_ShardedQuery.Builder();
  }

  public abstract ShardedQuery.Builder toBuilder();

  /** Builder class for {@link ShardedQuery}. */
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder query(Query query);

    public abstract Builder maxShardCount(int x);

    public abstract Builder remainingShardCount(int x);

    public abstract Builder currentShardCount(int x);

    /**
     * May be left unset when building; the field is nullable.
     */
    public abstract Builder resumeCursor(@Nullable Cursor resumeCursor);

    public abstract ShardedQuery build();
  }

  /**
   * Generate a new copy of this ShardedQuery that is resuming from a previous execution.
   *
   * @param remainingCount The new remaining shard count.
   * @param resumeCursor The cursor used to resume this ShardedQuery.
   * @return A cloned {@link ShardedQuery} but with the given {@code remainingCount} and {@code
   *     resumeCursor}.
   */
  public ShardedQuery withResumeState(int remainingCount, Cursor resumeCursor) {
    // Only the remaining count and resume cursor change; the query, the max count and the current
    // count carry over unchanged.
    return toBuilder().remainingShardCount(remainingCount).resumeCursor(resumeCursor).build();
  }
}
