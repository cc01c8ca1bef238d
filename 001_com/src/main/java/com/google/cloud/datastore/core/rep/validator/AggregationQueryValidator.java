/*
 * Validates an aggregation query by running a fixed sequence of checks, each of which throws
 * ValidationException when its rule is broken. The entry point runs them in this order:
 * aggregations must exist, then the group-by list, then the order-by list against the group-by
 * list, then each aggregation, then the paging fields, and last the base query underneath. The
 * checks share no state, and each one builds the sets it needs from the query. Limit, offset and
 * cursors are accepted only when the query groups by at least one property.
 */
package com.google.cloud.datastore.core.rep.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;
import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Aggregation;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.Query;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Optional;

/**
 * Implements AggregationQuery-specific validation rules.
 */
public final class AggregationQueryValidator {

  /**
   * The first failing check decides the reported message, so reordering these calls changes which
   * error a query with several problems gets.
   */
  public static void validateAggregationQuery(AggregationQuery query) throws ValidationException {
    validateAssertion(!query.aggregations().isEmpty(), "Aggregations can not be empty.");
    validateGroupBys(query);
    validateOrderBys(query);
    validateAggregations(query);
    // Each paging check passes when its field is unset (null, or zero for offset) or when group-by
    // is non-empty; for example, offset 5 with an empty group-by fails.
    validateAssertion(
        query.limit() == null || !query.groupBy().isEmpty(),
        "Limit can not be set when group by is empty.");
    validateAssertion(
        query.offset() == 0 || !query.groupBy().isEmpty(),
        "Offset can not be non-zero when group by is empty.");
    validateAssertion(
        query.startCursor() == null || !query.groupBy().isEmpty(),
        "Start cursor can not be set when group by is empty.");
    validateAssertion(
        query.endCursor() == null || !query.groupBy().isEmpty(),
        "End cursor can not be set when group by is empty.");
    validateBaseQuery(query);
  }

  /**
   * HashSet.add returns false for an alias already seen, so two aggregations sharing one alias
   * fail when the second is reached.
   */
  private static void validateAggregations(AggregationQuery query) throws ValidationException {
    HashSet<PropertyPath> aggregateAliases = new HashSet<>();
    for (Aggregation aggregation : query.aggregations()) {
      boolean succeeded = aggregateAliases.add(aggregation.alias());
      validateAssertion(succeeded, "Aggregation aliases contain duplicate alias: %s.", aggregation.alias());
      // Only FIRST and COUNT_UP_TO carry per-type rules; every other type falls through to default
      // unchecked.
      switch (aggregation.aggregationSpec().type()) {
        case FIRST:
          Aggregation.FirstAggregation firstAgg = aggregation.aggregationSpec().first();
          // A FIRST aggregation's property may not also appear anywhere in the group-by list;
          // paths are compared with equals.
          validateAssertion(
              query.groupBy().stream().noneMatch(p -> p.equals(firstAgg.propertyPath())),
              "Queries can not group by the result of an aggregation. Aggregate %s over field %s "
                  + "is in the group by clause.",
              aggregation.alias(),
              firstAgg.propertyPath());
          break;
        case COUNT_UP_TO:
          // Zero and negatives are rejected, so 1 is the smallest accepted maxValue.
          validateAssertion(
              aggregation.aggregationSpec().countUpTo().maxValue() > 0,
              "The maximum value of COUNT_UP_TO must be a positive number.");
          break;
        default:
          break;
      }
    }
  }

  /**
   * The set holds the paths seen so far, so a repeated group-by path fails at its second
   * occurrence; array-element and key paths are rejected outright.
   */
  private static void validateGroupBys(AggregationQuery query) throws ValidationException {
    HashSet<PropertyPath> groupByPaths = new HashSet<>();
    for (PropertyPath path : query.groupBy()) {
      validateAssertion(
          !groupByPaths.contains(path), "Group by clause contains duplicate field: %s.", path);
      validateAssertion(
          !path.isArrayElements(), "Group by field can not be array element: %s.", path);
      validateAssertion(
          !path.isKey(), "Queries can not group by the key of the entities: %s.", path);
      groupByPaths.add(path);
    }
  }

  /**
   * Order-by must be a prefix of group-by: entry i must equal group-by entry i, and order-by may
   * not be longer; direction is ignored. For group-by [a, b], order-by [a] or [a, b] passes, [b]
   * fails at index 0 and [a, b, c] fails the size check after the loop.
   */
  private static void validateOrderBys(AggregationQuery query) throws ValidationException {
    ImmutableList<PropertyPath> groupBy = query.groupBy();
    ImmutableList<PropertyPathWithDirection> orderBy = query.orderBy();

    HashSet<PropertyPath> orderByPaths = new HashSet<>();
    for (int i = 0; i < orderBy.size(); i++) {
      PropertyPath path = orderBy.get(i).propertyPath();
      validateAssertion(
          !orderByPaths.contains(path),
          "Order by clause contains duplicate field: %s.", path);
      validateAssertion(
          !path.isArrayElements(),
          "Order by field can not be array element field: %s.", path);
      validateAssertion(
          !path.isKey(),
          "Order by field can not be the key of the entities: %s.", path);
      // Positions past the end of group-by have nothing to compare against; those extra entries
      // are rejected by the size check below.
      if (i < groupBy.size()) {
        validateAssertion(
            path.equals(groupBy.get(i)),
            "Order by clause in aggregation query is not a valid prefix of group by. "
                + "Found conflicting field of %s in order by and %s in group by.",
            path,
            groupBy.get(i));
      }
      orderByPaths.add(path);
    }
    validateAssertion(
        orderBy.size() <= groupBy.size(),
        "Order by clause in aggregation query is not a valid prefix of group by.");
  }

  private static void validateBaseQuery(AggregationQuery query) throws ValidationException {
    Query baseQuery = query.from();
    validateAssertion(
        baseQuery.resumeCursor() == null,
        "Resume cursor in the base query can not be set in an Aggregation query.");
    validateAssertion(
        baseQuery.distinctOn().isEmpty(),
        "Distinct on predicate must not be set in the base query of an aggregation query.");
    // Collects the distinct properties read by aggregations; counts contribute nothing, so a
    // count-only query yields an empty set and passes the checks below.
    ImmutableSet<PropertyPath> aggregateProperties =
        query.aggregations().stream()
            .map(Aggregation::aggregationSpec)
            .map(AggregationQueryValidator::getAggregateProperty)
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(toImmutableSet());
    // An empty property mask is treated like keys-only.
    if (baseQuery.selectOnlyKeys() || baseQuery.propertyMask().equals(PropertyMask.EMPTY)) {
      // A base query that only returns keys can only be aggregated over the key itself.
      validateAssertion(
          aggregateProperties.isEmpty()
              || (aggregateProperties.size() == 1 && aggregateProperties.contains(PropertyPath.KEY)),
          "Aggregation over non-key properties is not supported for base query that only returns "
              + "keys.");
    }

    // The key path is exempt from the mask and projection checks; every other aggregated property
    // must be in the property mask.
    ImmutableSet<PropertyPath> aggregatePropertiesWithoutKey =
        aggregateProperties.stream().filter(p -> !p.isKey()).collect(toImmutableSet());
    for (PropertyPath path : aggregatePropertiesWithoutKey) {
      validateAssertion(
          baseQuery.propertyMask().contains(path),
          "The aggregation property %s is not present in the base query's property mask.",
          path.toString());
    }
    // An empty projection adds no limit; otherwise each aggregated non-key property needs some
    // projection entry that reports itself as a prefix of it.
    if (!baseQuery.projection().isEmpty()) {
      for (PropertyPath path : aggregatePropertiesWithoutKey) {
        validateAssertion(
            baseQuery.projection().stream().anyMatch(p -> p.isPrefix(path)),
            "The aggregation property %s is not present in the base query's projection.",
            path.toString());
      }
    }
  }

  private static Optional<PropertyPath> getAggregateProperty(
      Aggregation.AggregationSpec aggregationSpec) {
    switch (aggregationSpec.type()) {
      case FIRST:
        return Optional.of(aggregationSpec.first().propertyPath());
      case COUNT_ALL:
      case COUNT_UP_TO:
        return Optional.empty();
    }
    // Reached only if type() returns a value none of the cases above handle.
    throw new AssertionError("unreachable");
  }

  private AggregationQueryValidator() {}
}
