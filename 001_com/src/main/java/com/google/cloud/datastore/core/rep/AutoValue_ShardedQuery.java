/*
 * Immutable value holding a Query together with three int shard counts and an optional resume
 * Cursor, with value-based equals, hashCode and toString. Instances come only from the nested
 * Builder, either fresh or through toBuilder copying an existing value. build checks that the
 * query and all three counts were supplied before it calls the private constructor. The resume
 * cursor is the only property allowed to stay null.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_ShardedQuery extends ShardedQuery {

  private final Query query;

  private final int maxShardCount;

  private final int remainingShardCount;

  private final int currentShardCount;

  /**
   * Null when there is no cursor; equals, hashCode and toString all handle that case.
   */
  private final @Nullable Cursor resumeCursor;

  private AutoValue_ShardedQuery(
      Query query,
      int maxShardCount,
      int remainingShardCount,
      int currentShardCount,
      @Nullable Cursor resumeCursor) {
    this.query = query;
    this.maxShardCount = maxShardCount;
    this.remainingShardCount = remainingShardCount;
    this.currentShardCount = currentShardCount;
    this.resumeCursor = resumeCursor;
  }

  @Override
  public Query query() {
    return query;
  }

  @Override
  public int maxShardCount() {
    return maxShardCount;
  }

  @Override
  public int remainingShardCount() {
    return remainingShardCount;
  }

  @Override
  public int currentShardCount() {
    return currentShardCount;
  }

  @Override
  public @Nullable Cursor resumeCursor() {
    return resumeCursor;
  }

  @Override
  public String toString() {
    return "ShardedQuery{"
        + "query=" + query + ", "
        + "maxShardCount=" + maxShardCount + ", "
        + "remainingShardCount=" + remainingShardCount + ", "
        + "currentShardCount=" + currentShardCount + ", "
        + "resumeCursor=" + resumeCursor
        + "}";
  }

  /**
   * Compares through the accessors of any ShardedQuery, so an instance of another subclass with
   * the same five properties is equal. The nullable cursor matches only when both sides are null
   * or both are equal.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ShardedQuery) {
      ShardedQuery that = (ShardedQuery) o;
      return this.query.equals(that.query())
          && this.maxShardCount == that.maxShardCount()
          && this.remainingShardCount == that.remainingShardCount()
          && this.currentShardCount == that.currentShardCount()
          && (this.resumeCursor == null ? that.resumeCursor() == null : this.resumeCursor.equals(that.resumeCursor()));
    }
    return false;
  }

  /**
   * Folds each property in turn by multiplying the running value by 1000003 and XOR-ing in the
   * property's hash. Ints are used as they are and a null cursor contributes 0, so the hash covers
   * exactly the fields that equals compares.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= query.hashCode();
    h$ *= 1000003;
    h$ ^= maxShardCount;
    h$ *= 1000003;
    h$ ^= remainingShardCount;
    h$ *= 1000003;
    h$ ^= currentShardCount;
    h$ *= 1000003;
    h$ ^= (resumeCursor == null) ? 0 : resumeCursor.hashCode();
    return h$;
  }

  @Override
  public ShardedQuery.Builder toBuilder() {
    return new AutoValue_ShardedQuery.Builder(this);
  }

  static final class Builder extends ShardedQuery.Builder {
    private Query query;
    private int maxShardCount;
    private int remainingShardCount;
    private int currentShardCount;
    private @Nullable Cursor resumeCursor;
    /**
     * Bit mask of which primitive counts were set, since an int field cannot show absence by being
     * null: 1 for maxShardCount, 2 for remainingShardCount, 4 for currentShardCount.
     */
    private byte set;
    Builder() {
    }
    private Builder(ShardedQuery source) {
      this.query = source.query();
      this.maxShardCount = source.maxShardCount();
      this.remainingShardCount = source.remainingShardCount();
      this.currentShardCount = source.currentShardCount();
      this.resumeCursor = source.resumeCursor();
      // A copied source already had every count, so all three bits are marked set.
      set = (byte) 7;
    }
    @Override
    public ShardedQuery.Builder query(Query query) {
      if (query == null) {
        throw new NullPointerException("Null query");
      }
      this.query = query;
      return this;
    }
    @Override
    public ShardedQuery.Builder maxShardCount(int maxShardCount) {
      this.maxShardCount = maxShardCount;
      set |= (byte) 1;
      return this;
    }
    @Override
    public ShardedQuery.Builder remainingShardCount(int remainingShardCount) {
      this.remainingShardCount = remainingShardCount;
      set |= (byte) 2;
      return this;
    }
    @Override
    public ShardedQuery.Builder currentShardCount(int currentShardCount) {
      this.currentShardCount = currentShardCount;
      set |= (byte) 4;
      return this;
    }
    @Override
    public ShardedQuery.Builder resumeCursor(@Nullable Cursor resumeCursor) {
      this.resumeCursor = resumeCursor;
      return this;
    }
    @Override
    public ShardedQuery build() {
      // Example: after setting only query, maxShardCount and currentShardCount, set is 1|4 = 5.
      // The check fails and the message reads "Missing required properties: remainingShardCount".
      if (set != 7
          || this.query == null) {
        StringBuilder missing = new StringBuilder();
        if (this.query == null) {
          missing.append(" query");
        }
        if ((set & 1) == 0) {
          missing.append(" maxShardCount");
        }
        if ((set & 2) == 0) {
          missing.append(" remainingShardCount");
        }
        if ((set & 4) == 0) {
          missing.append(" currentShardCount");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ShardedQuery(
          this.query,
          this.maxShardCount,
          this.remainingShardCount,
          this.currentShardCount,
          this.resumeCursor);
    }
  }

}
