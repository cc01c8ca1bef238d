/*
 * Converts internal rep results for get, commit, put, delete and query calls into the
 * DatastoreV3Pb response protos. Two flags fixed at construction shape every response: one adds
 * read times, the other copies each update version into the matching epoch-microsecond time field.
 * Write responses share toV3Cost for their cost block. Both query entry points first build the
 * result through toV3QueryResultBatch and then add their own cursor; the run-query path also adds
 * the compiled query and serving indexes. Entity, key, cursor and index conversion is handed off
 * to the singleton converters.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.BufferedWriteResponse;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.MutationResult;
import com.google.cloud.datastore.core.rep.PrepareQueryResult;
import com.google.cloud.datastore.core.rep.QueryResponse;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.ServingIndex;
import com.google.cloud.datastore.core.rep.WriteResponse;
import com.google.cloud.datastore.core.rep.WriteStats;
import com.google.common.time.Instants;
import com.google.datastore.v1.QueryResultBatch;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.time.Instant;
import java.util.Iterator;

public class AppEngV3FromRepConverter {
  /**
   * When true, get and query results carry a read time, but only if the source response has one.
   */
  private final boolean enableReadTime;
  /**
   * When true, each update version is also written as the epoch-microsecond time field for that
   * entry, so the version number itself is reused as the timestamp.
   */
  private final boolean fillVersionReplacementsInResponses;

  public AppEngV3FromRepConverter(
      boolean enableReadTime, boolean fillVersionReplacementsInResponses) {
    this.enableReadTime = enableReadTime;
    this.fillVersionReplacementsInResponses = fillVersionReplacementsInResponses;
  }

  /**
   * Walks the read results in order. Each one becomes either a deferred key or an Entity slot, so
   * the entity list can be shorter than the results when some are deferred.
   */
  public DatastoreV3Pb.GetResponse toV3GetResponse(ReadResponse readResponse) {
    DatastoreV3Pb.GetResponse getResponse = new DatastoreV3Pb.GetResponse();
    getResponse.setInOrder(readResponse.inOrder());
    for (ReadResult readResult : readResponse.results()) {
      if (readResult.missingEntityReason() == ReadResult.MissingEntityReason.DEFERRED) {
        getResponse.addDeferred(
            AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRefUnchecked(
                readResult.entityRef()));
      } else {
        DatastoreV3Pb.GetResponse.Entity entity = getResponse.addEntity();
        if (readResult.exists()) {
          // A side-channel proto, when present, is used as it is and rep-to-v3 conversion is
          // skipped.
          if (readResult.sideChannelEntityProto() != null) {
            entity.setEntity(readResult.sideChannelEntityProto());
          } else {
            entity.setEntity(
                AppEngV3EntityFromRepConverter.INSTANCE.convertEntityUnchecked(
                    readResult.repEntity()));
          }
        } else {
          // A missing entity is sent back with only its key, which is how the caller tells found
          // from not found.
          entity.setKey(
              AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRefUnchecked(
                  readResult.entityRef()));
        }
        // A version of -1 means none is known, and then neither version nor update time is set.
        // The update time also needs the entity to exist, so a missing entity with a version gets
        // the version but no update time.
        if (readResult.updateVersion() != -1) {
          entity.setVersion(readResult.updateVersion());
          if (fillVersionReplacementsInResponses && readResult.exists()) {
            entity.setUpdateTimeEpochMicros(readResult.updateVersion());
          }
        }
      }
    }
    // A null read time is skipped even when the flag is on.
    if (enableReadTime && readResponse.readTime() != null) {
      getResponse.setReadTimeEpochMicros(Instants.toEpochMicros(readResponse.readTime()));
    }
    return getResponse;
  }

  /**
   * Adds one Version entry per collapsed mutation result, and the cost includes the commit-cost
   * block.
   */
  public DatastoreV3Pb.CommitResponse toV3CommitResponse(WriteResponse response) {
    DatastoreV3Pb.CommitResponse res =
        new DatastoreV3Pb.CommitResponse().setCost(toV3Cost(response.stats(), true));
    for (MutationResult m : response.collapsedMutationResults()) {
      DatastoreV3Pb.CommitResponse.Version v = res.addVersion();
      v.setRootEntityKey(m.key());
      v.setVersion(m.updateVersion());
      // Deletes get a version but never an update time.
      if (fillVersionReplacementsInResponses && !m.isDelete()) {
        v.setUpdateTimeEpochMicros(m.updateVersion());
      }
    }
    // Instant.EPOCH is read as "no commit time" and leaves the field unset. commitTime must be
    // non-null, because equals is called on it.
    if (fillVersionReplacementsInResponses && !response.commitTime().equals(Instant.EPOCH)) {
      res.setCommitTimeEpochMicros(Instants.toEpochMicros(response.commitTime()));
    }
    return res;
  }

  /**
   * Keys, versions and, when the flag is on, update times are appended together per mutation, so
   * index i in each list refers to the same mutation. Cost leaves out the commit block.
   */
  public DatastoreV3Pb.PutResponse toV3PutResponse(WriteResponse writeResponse) {
    DatastoreV3Pb.PutResponse response = new DatastoreV3Pb.PutResponse();
    for (MutationResult m : writeResponse.mutationResults()) {
      response.mutableKeys().add(m.key());
      response.addVersion(m.updateVersion());
      if (fillVersionReplacementsInResponses) {
        response.addUpdateTimeEpochMicros(m.updateVersion());
      }
    }
    response.setCost(toV3Cost(writeResponse.stats(), false));
    return response;
  }

  /**
   * A buffered write carries only its keys, with no versions or cost.
   */
  public DatastoreV3Pb.PutResponse toV3PutResponse(BufferedWriteResponse bufferedWriteResponse) {
    DatastoreV3Pb.PutResponse response = new DatastoreV3Pb.PutResponse();
    response.mutableKeys().addAll(bufferedWriteResponse.keys());
    return response;
  }

  /**
   * One version per mutation result, in order. Delete times run parallel to the versions when the
   * flag is on.
   */
  public DatastoreV3Pb.DeleteResponse toV3DeleteResponse(WriteResponse writeResponse) {
    DatastoreV3Pb.DeleteResponse response = new DatastoreV3Pb.DeleteResponse();
    response.setCost(toV3Cost(writeResponse.stats(), false));
    for (MutationResult m : writeResponse.mutationResults()) {
      response.addVersion(m.updateVersion());
      if (fillVersionReplacementsInResponses) {
        response.addDeleteTimeEpochMicros(m.updateVersion());
      }
    }
    return response;
  }

  /**
   * Commit responses pass true and put and delete responses pass false, so only commits get the
   * requested put and delete counts.
   */
  public DatastoreV3Pb.Cost toV3Cost(WriteStats stats, boolean includeCommitCost) {
    DatastoreV3Pb.Cost cost = new DatastoreV3Pb.Cost();
    cost.setIndexWrites(stats.indexWrites());
    cost.setIndexWriteBytes(stats.indexWriteBytes());
    cost.setEntityWrites(stats.entityWrites());
    cost.setEntityWriteBytes(stats.entityWriteBytes());
    if (includeCommitCost) {
      DatastoreV3Pb.Cost.CommitCost commitCost = cost.getMutableCommitCost();
      commitCost.setRequestedEntityPuts(stats.requestedPuts());
      commitCost.setRequestedEntityDeletes(stats.requestedDeletes());
    }
    // The cast keeps only the low 32 bits of the storage delta.
    cost.setApproximateStorageDelta((int) stats.approximateStorageDelta());
    cost.setIdSequenceUpdates(stats.idSequenceUpdates());
    return cost;
  }

  /**
   * Clones first, so the compiled query held by the query response is left as it was. The limit is
   * cleared, then keysOnly, offset and limit are taken from the caller's original query. With no
   * limit on the original the result has none, and with no offset it keeps the compiled query's
   * own offset.
   */
  private DatastoreV3Pb.CompiledQuery correctCompiledQuery(
      DatastoreV3Pb.Query original, DatastoreV3Pb.CompiledQuery cq) {
    cq = cq.clone().clearLimit();
    cq.setKeysOnly(original.isKeysOnly());
    if (original.hasOffset()) {
      cq.setOffset(original.getOffset());
    }
    if (original.hasLimit()) {
      cq.setLimit(original.getLimit());
    }
    return cq;
  }

  /**
   * The cursor from the next request is echoed back only while more results remain. Otherwise the
   * result has no cursor.
   */
  public DatastoreV3Pb.QueryResult toV3NextResult(
      DatastoreV3Pb.NextRequest original, QueryResponse queryResponse)
      throws InvalidConversionException {
    DatastoreV3Pb.QueryResult queryResult = toV3QueryResultBatch(queryResponse);
    if (queryResult.isMoreResults()) {
      queryResult.setCursor(original.getCursor());
    }
    return queryResult;
  }

  /**
   * Takes a query response coming from our service and makes it a v3 query result.
   */
  private DatastoreV3Pb.QueryResult toV3QueryResultBatch(QueryResponse queryResponse)
      throws InvalidConversionException {
    DatastoreV3Pb.QueryResult queryResult = new DatastoreV3Pb.QueryResult();
    queryResult.setSkippedResults(queryResponse.skippedResults());
    // The skipped cursor, the cursor for each result and the end cursor are all converted with the
    // query's first sort direction.
    if (queryResponse.skippedCursor() != null) {
      queryResult.setSkippedResultsCompiledCursor(
          AppEngV3QueryFromRepConverter.INSTANCE.convertCursor(
              queryResponse.skippedCursor(), queryResponse.query().firstSortDirection()));
    }
    for (com.google.cloud.datastore.core.rep.QueryResult result : queryResponse.queryResults()) {
      QueryResult.EntityResult entityResult = result.result().entity();
      OnestoreEntity.EntityProto v3Entity;
      if (entityResult.sideChannelEntityProto() != null) {
        v3Entity = entityResult.sideChannelEntityProto();
      } else {
        v3Entity =
            AppEngV3EntityFromRepConverter.INSTANCE.convertEntityUnchecked(
                entityResult.repEntity());
      }
      // Keys-only and index-only results get an empty Path as entity group. When a side-channel
      // proto was taken, that same object is changed in place.
      if (queryResponse.query().hasOnlyKeys() || queryResponse.query().isIndexOnly()) {
        v3Entity.setEntityGroup(new OnestoreEntity.Path());
      }
      queryResult.addResult(v3Entity);
      // Versions are added only for results with a known version, so the version list can have
      // fewer entries than the results.
      if (entityResult.updateVersion() != -1) {
        queryResult.addVersion(entityResult.updateVersion());
        if (fillVersionReplacementsInResponses) {
          queryResult.addUpdateTimeEpochMicros(entityResult.updateVersion());
        }
      }

      // Every result gets its own compiled cursor, aligned one-to-one with the results.
      queryResult.addResultCompiledCursor(
          AppEngV3QueryFromRepConverter.INSTANCE.convertCursor(
              result.cursor(), queryResponse.query().firstSortDirection()));
    }
    // The snapshot version is used directly as the read time in microseconds, and -1 means none.
    if (enableReadTime && queryResponse.query().snapshotVersion() != -1) {
      queryResult.setReadTimeEpochMicros(queryResponse.query().snapshotVersion());
    }
    // Write end query cursor.
    if (queryResponse.endCursor() != null) {
      queryResult.setCompiledCursor(
          AppEngV3QueryFromRepConverter.INSTANCE.convertCursor(
              queryResponse.endCursor(), queryResponse.query().firstSortDirection()));
    }
    // Only NOT_FINISHED counts as more results. Every other type, such as
    // MORE_RESULTS_AFTER_LIMIT, gives false.
    queryResult.setMoreResults(
        queryResponse.moreResults() == QueryResultBatch.MoreResultsType.NOT_FINISHED);
    queryResult.setKeysOnly(queryResponse.query().hasOnlyKeys());
    queryResult.setIndexOnly(queryResponse.query().isIndexOnly());
    queryResult.setSmallOps(queryResponse.query().isSmallOps());
    return queryResult;
  }

  /**
   * Builds the batch, then adds the corrected compiled query when it is asked for and present,
   * then the serving indexes.
   */
  public DatastoreV3Pb.QueryResult toV3RunQueryResult(
      DatabaseRef databaseRef,
      DatastoreV3Pb.Query original,
      PrepareQueryResult prepareQueryResult,
      QueryResponse queryResponse,
      boolean includeCompiledQuery)
      throws InvalidConversionException {
    DatastoreV3Pb.QueryResult queryResult = toV3QueryResultBatch(queryResponse);
    if (includeCompiledQuery && queryResponse.query().compiledQuery() != null) {
      queryResult.setCompiledQuery(correctCompiledQuery(original, queryResponse.query()
          .compiledQuery()));
    }
    // Add the serving indexes
    for (ServingIndex servingIndex : prepareQueryResult.indexes()) {
      queryResult.addIndex(
          IndexAppEngV3FromRepConverter.INSTANCE.convertIndex(databaseRef, servingIndex));
    }
    // A continuation cursor is written only when more results remain. It holds the database ref
    // and the prepared query's handle, which a later next request carries back.
    if (queryResult.isMoreResults()) {
      AppEngV3DatabaseRefExtractor.set(queryResult.getMutableCursor(), databaseRef)
          .setCursor(prepareQueryResult.handle());
    }
    return queryResult;
  }
}
