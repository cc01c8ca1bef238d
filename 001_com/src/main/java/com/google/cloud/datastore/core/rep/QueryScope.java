package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/**
 * The starting point for building a query, narrowing down the range of entities that will be
 * queried.
 */
@Immutable
@AutoValue
public abstract class QueryScope {

  /** Namespace being queried. */
  public abstract String namespace();

  /** Optional set of replica names where the query should run. */
  @Nullable
  public abstract ImmutableList<String> safeReplicaNames();

  /** Desired time at which to run the query, if any. */
  @Nullable
  public abstract ReadTime readTime();

  /** Whether the query uses stronger consistency than Auto. */
  public abstract boolean isStrong();

  /** Whether the query uses less consistency than Strong. */
  public abstract boolean isVeryInconsistent();

  /**
   * Null means no batch size was requested.
   */
  @Nullable
  public abstract Integer batchSize();

  /**
   * Both consistency flags default to false, which gives Auto consistency. The namespace has no
   * default, so build() throws until it is set.
   */
  public static Builder builder() {
    return new AutoValue_QueryScope.Builder().isStrong(false).isVeryInconsistent(false);
  }

  public abstract Builder toBuilder();

  /** Builder for {@link QueryScope}. */
  @AutoValue.Builder
  public abstract static class Builder {

    /** Sets the namespace that the query will run in. */
    public abstract Builder namespace(String namespace);

    /** Sets the replicas to be used for the query. */
    public abstract Builder safeReplicaNames(@Nullable Iterable<String> safeReplicaNames);

    /** Sets the read time for this query (null for none). */
    public abstract Builder readTime(@Nullable ReadTime readTime);

    /** Sets query strong consistency. */
    public abstract Builder isStrong(boolean isStrong);

    /** Sets query very inconsistent consistency. */
    public abstract Builder isVeryInconsistent(boolean isVeryInconsistent);

    /** Sets the batch size (null for none). */
    public abstract Builder batchSize(@Nullable Integer batchSize);

    /**
     * Fails if the namespace was never set. The nullable fields may stay unset.
     */
    public abstract QueryScope build();
  }
}
