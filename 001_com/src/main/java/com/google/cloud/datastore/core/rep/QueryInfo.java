/*
 * Read-only view of how a query ran: its optional compiled form, plan label, index scan type,
 * snapshot version and first sort direction.
 */
package com.google.cloud.datastore.core.rep;

import com.google.apphosting.datastore.DatastoreV3Pb;

import javax.annotation.Nullable;

/** Query statistics and metadata. */
public interface QueryInfo {

  @Nullable
  DatastoreV3Pb.CompiledQuery compiledQuery();

  String planLabel();

  IndexScanType indexScanType();

  boolean hasOnlyKeys();

  boolean isIndexOnly();

  boolean isSmallOps();

  long snapshotVersion();

  @Nullable
  Direction firstSortDirection();
}
