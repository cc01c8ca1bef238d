/*
 * Rewrites the before flag of a query's start and end compiled cursors in place, deriving it from
 * before_ascending and the query's first sort direction. modernizeQueryCursors finds that
 * direction and hands each cursor to modernizeCursor.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.storage.onestore.v3.OnestoreEntity;
import javax.annotation.Nullable;

/**
 * Brings the compiled cursors of an AppEngV3 query into the form the converters read. A position
 * that carries before_ascending (written for the first sort order of the query that made it)
 * takes its before flag from it for the given first sort order, so a cursor keeps its place when
 * the query's order is reversed: before = before_ascending, flipped for DESCENDING.
 */
public final class CursorModernizer {

  private CursorModernizer() {}

  /** Modernizes the start and end cursors of the query against its first sort order. */
  public static void modernizeQueryCursors(DatastoreV3Pb.Query query)
      throws InvalidConversionException {
    // Only the first order matters; a query with no orders passes null, which modernizeCursor
    // treats as ascending.
    DatastoreV3Pb.Query.Order.Direction direction =
        query.orders().isEmpty() ? null : query.orders().get(0).getDirectionEnum();
    if (query.hasCompiledCursor()) {
      modernizeCursor(query.getCompiledCursor(), direction);
    }
    if (query.hasEndCompiledCursor()) {
      modernizeCursor(query.getEndCompiledCursor(), direction);
    }
  }

  /** A null direction counts as ascending. */
  public static void modernizeCursor(
      DatastoreV3Pb.CompiledCursor cursor, @Nullable DatastoreV3Pb.Query.Order.Direction direction)
      throws InvalidConversionException {
    // The legacy position group carries no fields that this server reads.
    InvalidConversionException.checkConversion(
        !cursor.hasPosition(), "cursor positions of the legacy form are not supported");
    // Any direction other than DESCENDING, including null, counts as ascending.
    boolean descending = direction == DatastoreV3Pb.Query.Order.Direction.DESCENDING;
    if (cursor.hasPostfixPosition()) {
      OnestoreEntity.IndexPostfix postfix = cursor.getPostfixPosition();
      if (postfix.hasBeforeAscending()) {
        // XOR flips the stored flag for descending queries: before_ascending true gives before
        // true under ASCENDING and false under DESCENDING. Positions without before_ascending keep
        // their before flag.
        postfix.setBefore(postfix.isBeforeAscending() ^ descending);
      }
    }
    if (cursor.hasAbsolutePosition()) {
      OnestoreEntity.IndexPosition position = cursor.getAbsolutePosition();
      // Absolute positions follow the same rule as postfix positions, and a cursor may carry both.
      if (position.hasBeforeAscending()) {
        position.setBefore(position.isBeforeAscending() ^ descending);
      }
    }
  }
}
