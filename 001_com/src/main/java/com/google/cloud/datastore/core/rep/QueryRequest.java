/*
 * Holds exactly one of an entity query or an aggregation query, tagged by Type. It forwards common
 * questions such as kind, cursors, limit and scope to whichever query is present. Aggregations
 * answer some of these themselves and others through the entity query they run over. The accessor
 * for the absent kind throws, so callers check type() first.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;

import javax.annotation.Nullable;

/** Contains either an entity query or an aggregation query. */
@AutoOneOf(QueryRequest.Type.class)
public abstract class QueryRequest {

  public enum Type {
    ENTITY_QUERY,
    AGGREGATE_QUERY
  }

  public abstract Type type();

  public final boolean isEntityQuery() {
    return type().equals(Type.ENTITY_QUERY);
  }

  public final boolean isAggregateQuery() {
    return type().equals(Type.AGGREGATE_QUERY);
  }

  public abstract Query entityQuery();

  public abstract AggregationQuery aggregateQuery();

  public static QueryRequest ofEntityQuery(Query entityQuery) {
    return AutoOneOf_QueryRequest.entityQuery(entityQuery);
  }

  public static QueryRequest ofAggregateQuery(AggregationQuery aggregateQuery) {
    return AutoOneOf_QueryRequest.aggregateQuery(aggregateQuery);
  }

  /**
   * For an aggregation this is the inner query returned by from(), so kind and ancestor always
   * come from the entity query being scanned.
   */
  public final Query baseQuery() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery();
      case AGGREGATE_QUERY:
        return aggregateQuery().from();
    }
    // The switch covers every Type constant, but Java still needs a terminating statement after
    // it; a new constant without a case ends up here.
    throw new AssertionError("unreachable.");
  }

  @Nullable
  public final String kind() {
    return baseQuery().kind();
  }

  @Nullable
  public final EntityRef ancestor() {
    return baseQuery().ancestor();
  }

  /**
   * Offset and limit are read from the aggregation itself, not from its inner query, unlike kind
   * and ancestor.
   */
  public final int offset() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().offset();
      case AGGREGATE_QUERY:
        return aggregateQuery().offset();
    }
    throw new AssertionError("unreachable.");
  }

  @Nullable
  public final Integer limit() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().limit();
      case AGGREGATE_QUERY:
        return aggregateQuery().limit();
    }
    throw new AssertionError("unreachable.");
  }

  public final Cursor startCursor() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().startCursor();
      case AGGREGATE_QUERY:
        return aggregateQuery().startCursor();
    }
    throw new AssertionError("unreachable.");
  }

  public final Cursor endCursor() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().endCursor();
      case AGGREGATE_QUERY:
        return aggregateQuery().endCursor();
    }
    throw new AssertionError("unreachable.");
  }

  public final PropertyMask propertyMask() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().propertyMask();
      case AGGREGATE_QUERY:
        // Aggregate query has no support for property mask
        return PropertyMask.FULL;
    }
    throw new AssertionError("unreachable.");
  }

  /**
   * Entity queries get offset plus limit plus one peek row; aggregations are never capped here.
   */
  public int maxResults() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().queryMaxResultsWithOffsetLimitAndPeek();
      case AGGREGATE_QUERY:
        return Integer.MAX_VALUE;
    }
    throw new AssertionError("unreachable.");
  }

  public QueryScope scope() {
    switch (type()) {
      case ENTITY_QUERY:
        return entityQuery().scope();
      case AGGREGATE_QUERY:
        return aggregateQuery().from().scope();
    }
    throw new AssertionError("unreachable.");
  }
}
