/*
 * Accepts a sharded query only when its inner query is a plain full scan: no shallow selection,
 * ancestor, projection, partial property mask, offset, limit or cursors of its own. The only
 * position allowed is the ShardedQuery's own resume cursor. That cursor must hold just an entity
 * key, and the key's collection id must match the query kind when one is set. create() returns a
 * single shared instance.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ShardedQuery;

public final class ShardedQueryValidator {

  /**
   * Holds no state, so one instance is shared by every create() call.
   */
  private static final ShardedQueryValidator INSTANCE = new ShardedQueryValidator();

  private ShardedQueryValidator() {}

  public static ShardedQueryValidator create() {
    return INSTANCE;
  }

  public void validate(ShardedQuery shardedQuery) throws ValidationException {
    Query query = shardedQuery.query();
    ValidationException.validateAssertion(
        !query.isShallow(), "Query must select all descendant collections.");
    ValidationException.validateAssertion(query.ancestor() == null, "Ancestor queries are not supported.");
    ValidationException.validateAssertion(query.projection().isEmpty(), "Projection queries are not supported.");
    ValidationException.validateAssertion(
        query.propertyMask().equals(PropertyMask.FULL), "Property masks are not supported.");
    ValidationException.validateAssertion(query.offset() == 0, "Query offset is not supported.");
    ValidationException.validateAssertion(query.limit() == null, "Query limit is not supported.");
    ValidationException.validateAssertion(query.startCursor() == null, "Query start cursors are not supported.");
    ValidationException.validateAssertion(query.endCursor() == null, "Query end cursors are not supported.");
    ValidationException.validateAssertion(query.resumeCursor() == null, "Query resume cursors are not supported.");

    Cursor cursor = shardedQuery.resumeCursor();

    // With no resume cursor, only the query checks above apply.
    if (cursor != null) {
      EntityRef ref = cursor.key();
      ValidationException.validateAssertion(ref != null, "Resume cursor must contain reference.");
      ValidationException.validateAssertion(cursor.indexValues().isEmpty(), "Resume cursor cannot contain index values.");
      ValidationException.validateAssertion(
          cursor.propertyPaths() == null || cursor.propertyPaths().isEmpty(),
          "Resume cursor cannot specify property paths.");
      // A null query kind accepts any key. Otherwise, for a query of kind Task, a cursor key with
      // collection id Task passes and one with Note fails.
      ValidationException.validateAssertion(
          query.kind() == null || query.kind().equals(ref.collectionId()),
          "Resume cursor must match query kind.");
    }
  }
}
