/*
 * Models one query result as empty, an entity result or an aggregation result. Empty is a single
 * shared instance; the other two are immutable wrappers created by their factories. A common
 * parent makes every accessor except the form's own throw UnsupportedOperationException naming
 * type(). Callers therefore dispatch on type(). Equality is identity for empty, and matching type
 * plus an equal payload otherwise.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_QueryResult_Result {
  private AutoOneOf_QueryResult_Result() {}

  /**
   * Always returns the same INSTANCE, so no allocation happens and identity comparison identifies
   * the empty form.
   */
  static QueryResult.Result empty() {
    return Impl_empty.INSTANCE;
  }

  static QueryResult.Result entity(QueryResult.EntityResult entity) {
    // Rejects null because Impl_entity uses the field in equals and hashCode without a check.
    if (entity == null) throw new NullPointerException();
    return new Impl_entity(entity);
  }

  static QueryResult.Result aggregation(QueryResult.AggregationResult aggregation) {
    if (aggregation == null) throw new NullPointerException();
    return new Impl_aggregation(aggregation);
  }

  /**
   * Failing defaults. empty() here is package-private and void; it only signals by throwing when
   * the form is not empty.
   */
  private abstract static class Parent_ extends QueryResult.Result {
    @Override
    void empty() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public QueryResult.EntityResult entity() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public QueryResult.AggregationResult aggregation() {
      throw new UnsupportedOperationException(type().toString());
    }
  }

  private static final class Impl_empty extends Parent_ {
    /**
     * The private constructor means this is the only empty instance that can exist.
     */
    static final Impl_empty INSTANCE = new Impl_empty();

    private Impl_empty() {
      super();
    }

    /**
     * A no-op that returns normally, so calling empty() succeeds only on this form.
     */
    @Override
    public void empty() {}

    @Override
    public String toString() {
      return "Result{" + "empty" + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Identity is enough because INSTANCE is the sole empty object. Any other object, including
      // a non-empty Result, compares unequal.
      return x == this;
    }

    @Override
    public int hashCode() {
      // Consistent with identity equals, since the one instance always yields the same identity
      // hash.
      return System.identityHashCode(this);
    }

    @Override
    public QueryResult.Result.Type type() {
      return QueryResult.Result.Type.EMPTY;
    }
  }

  private static final class Impl_entity extends Parent_ {
    private final QueryResult.EntityResult entity;

    Impl_entity(QueryResult.EntityResult entity) {
      super();
      this.entity = entity;
    }

    @Override
    public QueryResult.EntityResult entity() {
      return entity;
    }

    @Override
    public String toString() {
      return "Result{" + "entity=" + entity + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof QueryResult.Result) {
        QueryResult.Result that = (QueryResult.Result) x;
        // Matching type() is checked before that.entity() so the call cannot hit the parent's
        // throwing default.
        return this.type() == that.type() && this.entity.equals(that.entity());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return entity.hashCode();
    }

    @Override
    public QueryResult.Result.Type type() {
      return QueryResult.Result.Type.ENTITY;
    }
  }

  private static final class Impl_aggregation extends Parent_ {
    private final QueryResult.AggregationResult aggregation;

    Impl_aggregation(QueryResult.AggregationResult aggregation) {
      super();
      this.aggregation = aggregation;
    }

    @Override
    public QueryResult.AggregationResult aggregation() {
      return aggregation;
    }

    @Override
    public String toString() {
      return "Result{" + "aggregation=" + aggregation + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof QueryResult.Result) {
        QueryResult.Result that = (QueryResult.Result) x;
        // The same order: a differing type stops the check before that.aggregation() is called.
        return this.type() == that.type() && this.aggregation.equals(that.aggregation());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return aggregation.hashCode();
    }

    @Override
    public QueryResult.Result.Type type() {
      return QueryResult.Result.Type.AGGREGATION;
    }
  }
}
