/*
 * Counts field filters using IN, NOT_IN or ARRAY_CONTAINS_ANY across a query's whole filter tree
 * and fails once the count passes the limit given at construction. The base class calls visit for
 * every nested filter, so the count accumulates over the query. The count is never reset, so it
 * carries over if one instance visits a second query.
 */
package com.google.cloud.datastore.core.firestorev1.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.firestore.v1.StructuredQuery;

final class InFilterVisitor extends StructuredQueryVisitor {
  private final int limit;
  private int seen;

  InFilterVisitor(int limit) {
    this.limit = limit;
    seen = 0;
  }

  @Override
  protected void visit(StructuredQuery.Filter filter) throws ValidationException {
    if (!filter.getFilterTypeCase().equals(StructuredQuery.Filter.FilterTypeCase.FIELD_FILTER)) {
      return;
    }
    StructuredQuery.FieldFilter fieldFilter = filter.getFieldFilter();
    switch (fieldFilter.getOp()) {
      case NOT_IN:
      case IN:
      case ARRAY_CONTAINS_ANY:
        // The increment happens before the comparison: with limit 1 the first match makes seen 1
        // and passes, and the second makes it 2 and fails.
        validateAssertion(
            ++seen <= limit,
            "Only a single 'IN', 'NOT_IN', or 'ARRAY_CONTAINS_ANY' filter allowed per query.");
        break;

      default:
        break;
    }
  }
}
