/*
 * Rewrites a query's condition as an OR of ANDs by expanding it recursively into a list of
 * conjunctions, each a list of leaf conditions, and then rebuilding the tree from that list. The
 * configured maximum is checked while the expansion grows, both as OR branches are appended and
 * before each AND cross-product is built. An oversized query therefore fails before its full
 * expansion is held in memory. The instance keeps no state beyond that limit.
 */
package com.google.cloud.datastore.core.query;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewrites a query's condition in disjunctive normal form: an OR of conjunctions (ANDs) of leaf
 * conditions, or a single conjunction. {@link NormalizedQuery} reads the disjunctions back.
 */
public class ConditionNormalizer {

  /**
   * Upper bound on the number of conjunctions; the checks compare against it as a long.
   */
  private final int maxDisjunctions;

  public ConditionNormalizer(int maxDisjunctions) {
    this.maxDisjunctions = maxDisjunctions;
  }

  /** The query with its condition normalized; fails if that takes more than the maximum ORs. */
  public Query normalize(Query query) throws ValidationException {
    Condition condition = query.condition();
    // With no condition there is nothing to expand, so the query comes back unchanged and no check
    // runs.
    if (condition == null) {
      return query;
    }
    List<List<Condition>> disjunctions = disjunctions(condition);
    ImmutableList.Builder<Condition> terms = ImmutableList.builder();
    for (List<Condition> conjunction : disjunctions) {
      // A one-leaf conjunction is kept as the bare leaf instead of being wrapped in an AND of one.
      terms.add(conjunction.size() == 1 ? conjunction.get(0) : LogicalCondition.create(Condition.Op.AND, conjunction));
    }
    ImmutableList<Condition> normalized = terms.build();
    return query.toBuilder()
        .condition(
            normalized.size() == 1 ? normalized.get(0) : LogicalCondition.create(Condition.Op.OR, normalized))
        .build();
  }

  /** The condition as a list of conjunctions, each a list of leaf conditions. */
  private List<List<Condition>> disjunctions(Condition condition) throws ValidationException {
    List<List<Condition>> result = new ArrayList<>();
    // An OR just concatenates its children's conjunction lists, checking the running total after
    // each child.
    if (condition.op() == Condition.Op.OR) {
      for (Condition subCondition : ((LogicalCondition) condition).subConditions()) {
        result.addAll(disjunctions(subCondition));
        checkSize(result.size());
      }
    } else if (condition.op() == Condition.Op.AND) {
      // The product starts from one empty conjunction. For (a OR b) AND c, [[]] × [[a],[b]] gives
      // [[a],[b]], then × [[c]] gives [[a,c],[b,c]].
      result.add(new ArrayList<>());
      for (Condition subCondition : ((LogicalCondition) condition).subConditions()) {
        List<List<Condition>> factor = disjunctions(subCondition);
        // Checks the product size before building it; widening to long keeps a large count from
        // overflowing int.
        checkSize((long) result.size() * factor.size());
        List<List<Condition>> product = new ArrayList<>();
        for (List<Condition> left : result) {
          for (List<Condition> right : factor) {
            List<Condition> conjunction = new ArrayList<>(left);
            conjunction.addAll(right);
            product.add(conjunction);
          }
        }
        result = product;
      }
    } else {
      // Any other op is treated as an indivisible leaf.
      result.add(List.of(condition));
    }
    return result;
  }

  private void checkSize(long disjunctionCount) throws ValidationException {
    ValidationException.validateAssertion(
        disjunctionCount <= maxDisjunctions,
        "The query has more than %s disjunctions in disjunctive normal form.",
        maxDisjunctions);
  }
}
