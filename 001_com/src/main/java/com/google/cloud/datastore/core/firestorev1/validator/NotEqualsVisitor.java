/*
 * Caps negation-style filters across a query: NOT_EQUAL and NOT_IN field filters and IS_NOT_NAN
 * and IS_NOT_NULL unary filters all feed one seen counter. The base class hands every filter in
 * the tree to the overriding visit, which routes unary and field filters to private overloads.
 * Composite filters are ignored here because the base class visits their children separately.
 */
package com.google.cloud.datastore.core.firestorev1.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.firestore.v1.StructuredQuery;

final class NotEqualsVisitor extends StructuredQueryVisitor {
  private final int limit;
  private int seen;

  NotEqualsVisitor(int limit) {
    this.limit = limit;
    seen = 0;
  }

  @Override
  protected void visit(StructuredQuery.Filter filter) throws ValidationException {
    switch (filter.getFilterTypeCase()) {
      case UNARY_FILTER:
        visit(filter.getUnaryFilter());
        break;

      case FIELD_FILTER:
        visit(filter.getFieldFilter());
        break;

      case COMPOSITE_FILTER:
      case FILTERTYPE_NOT_SET:
      default:
        break;
    }
  }

  private void visit(StructuredQuery.UnaryFilter unaryFilter) throws ValidationException {
    switch (unaryFilter.getOp()) {
      case IS_NOT_NAN:
      case IS_NOT_NULL:
        // Unary filters share the counter with field filters, so one NOT_EQUAL plus one
        // IS_NOT_NULL already exceeds a limit of 1.
        validateAssertion(
            ++seen <= limit,
            "Only a single 'NOT_EQUAL', 'NOT_IN', 'IS_NOT_NAN', or 'IS_NOT_NULL' "
                + "filter allowed per query.");
        break;

      default:
        break;
    }
  }

  private void visit(StructuredQuery.FieldFilter fieldFilter) throws ValidationException {
    switch (fieldFilter.getOp()) {
      case NOT_EQUAL:
      case NOT_IN:
        validateAssertion(
            ++seen <= limit,
            "Only a single 'NOT_EQUAL', 'NOT_IN', 'IS_NOT_NAN', or 'IS_NOT_NULL' "
                + "filter allowed per query.");
        break;

      default:
        break;
    }
  }
}
