/*
 * Interface for reads fixed at one instant: fetch a set of entity refs, or run a query. Both take
 * the request context and readTime, and both may throw DatastoreException.
 */
package com.google.cloud.datastore.emulator.impl.watch;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.time.Instant;

/** Executes snapshot reads and queries at a given read time. */
public interface FirestoreSyncManager {
  /**
   * Refs come as a set, so duplicates collapse before the call. The mask limits the returned
   * properties, and all results come back in one ReadResponse.
   */
  ReadResponse snapshotRead(
      FirestoreEmulatorRequestContext context,
      ImmutableSet<EntityRef> toRead,
      PropertyMask mask,
      Instant readTime)
      throws DatastoreException;

  /**
   * Unlike snapshotRead, this returns query results as an immutable list of ReadResult values
   * rather than one combined response.
   */
  ImmutableList<ReadResult> snapshotQuery(
      FirestoreEmulatorRequestContext context, Query query, Instant readTime)
      throws DatastoreException;
}
