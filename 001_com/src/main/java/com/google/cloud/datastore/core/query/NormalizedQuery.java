/*
 * Splits a condition already in the shape ConditionNormalizer produces into its top-level OR
 * terms, without normalizing it again.
 */
package com.google.cloud.datastore.core.query;

import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.common.collect.ImmutableList;

/** Reads the disjunctions of a query that {@link ConditionNormalizer} normalized. */
public final class NormalizedQuery {

  private NormalizedQuery() {}

  /**
   * The terms of the query's OR, each a conjunction or a single condition; a query without a
   * condition has one empty conjunction.
   */
  public static ImmutableList<Condition> disjunctions(Query query) {
    Condition condition = query.condition();
    if (condition == null) {
      // An empty AND stands in for a missing condition, so callers always get at least one term.
      return ImmutableList.of(LogicalCondition.create(Condition.Op.AND, ImmutableList.of()));
    }
    if (condition.op() == Condition.Op.OR) {
      // Only a top-level OR is split; its terms are returned as they stand.
      return ((LogicalCondition) condition).subConditions();
    }
    return ImmutableList.of(condition);
  }
}
