/*
 * Walks the where clause of a StructuredQuery depth-first in pre-order, handing each filter to the
 * subclass's visit before descending into a composite filter's children. Composites and everything
 * nested inside them are therefore all visited. A query without a where clause visits nothing.
 */
package com.google.cloud.datastore.core.firestorev1.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.firestore.v1.StructuredQuery;

public abstract class StructuredQueryVisitor {

  protected abstract void visit(StructuredQuery.Filter filter) throws ValidationException;

  public final void visit(StructuredQuery query) throws ValidationException {
    if (!query.hasWhere()) {
      return;
    }
    visitFilters(query.getWhere());
  }

  private void visitFilters(StructuredQuery.Filter filter) throws ValidationException {
    visit(filter);
    if (filter.getFilterTypeCase().equals(StructuredQuery.Filter.FilterTypeCase.COMPOSITE_FILTER)) {
      for (StructuredQuery.Filter subFilter : filter.getCompositeFilter().getFiltersList()) {
        visitFilters(subFilter);
      }
    }
  }
}
