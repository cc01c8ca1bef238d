/*
 * Wraps a query request that is either an entity query or an aggregation query, one per instance,
 * chosen by the factory used. Both forms share a parent whose accessors throw
 * UnsupportedOperationException with type(), so only the accessor matching type() may be called.
 * Values are immutable and compare equal only with the same type and an equal wrapped query.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_QueryRequest {
  private AutoOneOf_QueryRequest() {}

  /**
   * Null is refused here, since neither constructor checks it, and equals and hashCode dereference
   * the field.
   */
  static QueryRequest entityQuery(Query entityQuery) {
    if (entityQuery == null) throw new NullPointerException();
    return new Impl_entityQuery(entityQuery);
  }

  static QueryRequest aggregateQuery(AggregationQuery aggregateQuery) {
    if (aggregateQuery == null) throw new NullPointerException();
    return new Impl_aggregateQuery(aggregateQuery);
  }

  /**
   * Supplies throwing versions of both accessors. Each form overrides just its own.
   */
  private abstract static class Parent_ extends QueryRequest {
    @Override
    public Query entityQuery() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public AggregationQuery aggregateQuery() {
      throw new UnsupportedOperationException(type().toString());
    }
  }

  private static final class Impl_entityQuery extends Parent_ {
    private final Query entityQuery;

    Impl_entityQuery(Query entityQuery) {
      super();
      this.entityQuery = entityQuery;
    }

    @Override
    public Query entityQuery() {
      return entityQuery;
    }

    @Override
    public String toString() {
      return "QueryRequest{" + "entityQuery=" + entityQuery + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof QueryRequest) {
        QueryRequest that = (QueryRequest) x;
        // The type test comes first, so that.entityQuery() is never called on an aggregation form,
        // where it would throw.
        return this.type() == that.type() && this.entityQuery.equals(that.entityQuery());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is the wrapped query's hash alone, without type(). Equals separates the forms.
      return entityQuery.hashCode();
    }

    @Override
    public QueryRequest.Type type() {
      return QueryRequest.Type.ENTITY_QUERY;
    }
  }

  private static final class Impl_aggregateQuery extends Parent_ {
    private final AggregationQuery aggregateQuery;

    Impl_aggregateQuery(AggregationQuery aggregateQuery) {
      super();
      this.aggregateQuery = aggregateQuery;
    }

    @Override
    public AggregationQuery aggregateQuery() {
      return aggregateQuery;
    }

    @Override
    public String toString() {
      return "QueryRequest{" + "aggregateQuery=" + aggregateQuery + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof QueryRequest) {
        QueryRequest that = (QueryRequest) x;
        // The same guard order: types must match before that.aggregateQuery() is called.
        return this.type() == that.type() && this.aggregateQuery.equals(that.aggregateQuery());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return aggregateQuery.hashCode();
    }

    @Override
    public QueryRequest.Type type() {
      return QueryRequest.Type.AGGREGATE_QUERY;
    }
  }
}
