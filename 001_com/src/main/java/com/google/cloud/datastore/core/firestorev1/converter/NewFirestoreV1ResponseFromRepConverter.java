/*
 * Turns internal read, write, query, aggregation and partition results into Firestore v1 response
 * protos. Documents and values are converted by the injected entity converter, and collection ids
 * by the resource-ref converter. Page tokens are built as QueryResumeToken messages, encrypted by
 * the keystore client and then base64url-encoded. Write conversions share a per-key map that hands
 * each mutation result its own slice of that key's transformed values, so mutation results must be
 * walked in their original order. Query conversions take the read time from the query's snapshot
 * version and, when logical termination is on, mark the final response done once moreResults says
 * the query is finished.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static com.google.cloud.datastore.core.rep.converter.ConverterHelper.microsecondsToTimestamp;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.protobuf.util.JavaTimeConversions.toProtoTimestamp;

import com.google.apphosting.datastore.DatastoreV3Pb.CompiledCursor;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3QueryFromRepConverter;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.MutationResult;
import com.google.cloud.datastore.core.rep.QueryResponse;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.ReadResult.MissingEntityReason;
import com.google.cloud.datastore.core.rep.ShardQueryResult;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.WriteResponse;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.common.collect.ImmutableList;
import com.google.common.io.BaseEncoding;
import com.google.datastore.v1.QueryResultBatch.MoreResultsType;
import com.google.firestore.v1.AggregationResult;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteResponse;
import com.google.firestore.v1.CommitResponse;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.ListCollectionIdsResponse;
import com.google.firestore.v1.ListDocumentsResponse;
import com.google.firestore.v1.PartitionQueryResponse;
import com.google.firestore.v1.RunAggregationQueryResponse;
import com.google.firestore.v1.RunQueryResponse;
import com.google.firestore.v1.WriteResult;
import com.google.protobuf.Empty;
import com.google.protobuf.Timestamp;
import com.google.rpc.Code;
import com.google.rpc.Status;
import com.google.storage.onestore.v3.OnestoreEntity.Reference;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.IndexPostfix;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

/** Responsible for converting response internal representation to Firestore v1 protos. */
public class NewFirestoreV1ResponseFromRepConverter {

  /**
   * Built from the proto2 IndexPostfix parser; turns the proto1 postfix position of a legacy
   * cursor into the proto2 form that QueryResumeToken stores, and is used only when building
   * list-collection-ids page tokens.
   */
  private static final Function<
          com.google.storage.onestore.v3.OnestoreEntity.IndexPostfix, IndexPostfix>
      INDEX_POSTFIX_PROTO_1_TO_2_CONVERTER =
          EquivalentMessageConverter.create(IndexPostfix.parser());

  /**
   * Converts entities, read results and single values; nearly every method here depends on it for
   * document and value content.
   */
  private final FirestoreV1EntityFromRepConverter entityFromRepConverter;
  private final FirestoreV1ResourceRefFromRepConverter resourceRefFromRepConverter;

  /**
   * Encrypts every page token before it is encoded, so tokens are only usable by code that can
   * decrypt them.
   */
  private final FirestoreV1KeystoreClient firestoreV1KeystoreClient;

  public NewFirestoreV1ResponseFromRepConverter(
      FirestoreV1EntityFromRepConverter entityFromRepConverter,
      FirestoreV1ResourceRefFromRepConverter resourceRefFromRepConverter,
      FirestoreV1KeystoreClient firestoreV1KeystoreClient) {
    // All three collaborators are required; a null argument fails here with NullPointerException
    // rather than later during a conversion.
    this.entityFromRepConverter = checkNotNull(entityFromRepConverter);
    this.resourceRefFromRepConverter = checkNotNull(resourceRefFromRepConverter);
    this.firestoreV1KeystoreClient = checkNotNull(firestoreV1KeystoreClient);
  }

  /** Converts from Datastore ReadResult to Firestore v1 BatchGetDocumentsResponse proto. */
  public BatchGetDocumentsResponse toBatchGetDocumentsResponse(
      Instant startTime,
      ReadResult readResult,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    // A found entity becomes the found document. Only the MISSING reason becomes a missing name,
    // and each response carries the request start time as its read time.
    if (readResult.exists()) {
      return BatchGetDocumentsResponse.newBuilder()
          .setFound(entityFromRepConverter.convertReadResultToDocument(readResult, configOverrides))
          .setReadTime(toProtoTimestamp(startTime))
          .build();
    } else if (readResult.missingEntityReason() == MissingEntityReason.MISSING) {
      // The missing entry is the entity ref as a service-relative document name, converted through
      // the shared static instance.
      return BatchGetDocumentsResponse.newBuilder()
          .setMissing(
              FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertEntityRefServiceRelative(
                  readResult.entityRef()))
          .setReadTime(toProtoTimestamp(startTime))
          .build();
    }
    // Reached for any result that does not exist and has a missing reason other than MISSING.
    throw DatastoreExceptionHelper.internalError("unexpected read result", null);
  }

  /** Converts from Datastore WriteResponse to Firestore v1 CommitResponse proto. */
  public CommitResponse toCommitResponse(WriteResponse writeResponse)
      throws InvalidConversionException {
    CommitResponse.Builder builder = CommitResponse.newBuilder();
    // An epoch commit time is treated as "no commit time", so the field is left unset rather than
    // sent as 1970-01-01.
    if (!writeResponse.commitTime().equals(Instant.EPOCH)) {
      builder.setCommitTime(toProtoTimestamp(writeResponse.commitTime()));
    }
    // Tracks, per key, how many transformed values earlier mutation results have consumed.
    Map<Reference, Integer> transformStartIndexByKey = new HashMap<>();
    // Results are converted in order because transformed values for a key are consumed
    // sequentially through the shared map.
    for (int i = 0; i < writeResponse.mutationResults().size(); i++) {
      MutationResult mutationResult = writeResponse.mutationResults().get(i);
      // The transformation size comes from the original mutation at the same index, which tells
      // how many transformed values this result owns.
      builder.addWriteResults(
          toWriteResult(
              mutationResult,
              transformStartIndexByKey,
              toTransformationSize(writeResponse, /* originalIndex= */ i)));
    }
    return builder.build();
  }

  /**
   * Converts from QueryResults to Firestore v1 RunQueryResponse proto for non-document query
   * response.
   */
  public RunQueryResponse toNonDocumentRunQueryResponse(
      QueryResponse queryResponse, boolean isLogicalTerminationEnabled)
      throws InvalidConversionException {
    // Skipped-result count and a read time derived from the snapshot version in microseconds; no
    // document is set.
    RunQueryResponse.Builder runQueryResponse =
        RunQueryResponse.newBuilder()
            .setSkippedResults(queryResponse.skippedResults())
            .setReadTime(microsecondsToTimestamp(queryResponse.query().snapshotVersion()));
    // Done is set only when the caller enables logical termination and moreResults marks the query
    // as finished.
    if (isLogicalTerminationEnabled && isQueryFinished(queryResponse)) {
      runQueryResponse = runQueryResponse.setDone(true);
    }
    return runQueryResponse.build();
  }

  /**
   * Converts from QueryResults to Firestore v1 RunQueryResponse protos stream for document query
   * response.
   */
  public Collection<RunQueryResponse> toRunQueryResponse(
      QueryResponse queryResponse,
      @Nullable DatastoreCustomizableConfig configOverrides,
      boolean isLogicalTerminationEnabled)
      throws InvalidConversionException {
    // Pre-sized for one response per result; the optional skipped-results response may add one
    // more.
    List<RunQueryResponse> buffer = new ArrayList<>(queryResponse.queryResults().size());
    // Skipped results are reported in a separate leading response with no document. Done is forced
    // off there so that only the last response in the stream can carry it.
    if (queryResponse.skippedResults() > 0) {
      buffer.add(toNonDocumentRunQueryResponse(queryResponse, /* isLogicalTerminationEnabled= */
          false));
    }

    if (!queryResponse.queryResults().isEmpty()) {
      buffer.addAll(toDocumentRunQueryResponses(queryResponse, configOverrides));
    }
    // With no skipped results and no query results the buffer is empty, so nothing is returned and
    // no done flag is sent.
    if (isLogicalTerminationEnabled && isQueryFinished(queryResponse) && !buffer.isEmpty()) {
      // Set 'done' == true for the last RunQueryResponse.
      int lastIndex = buffer.size() - 1;
      // Protos are immutable, so the last response is rebuilt with done set and swapped into
      // place.
      RunQueryResponse lastResponse = buffer.get(lastIndex).toBuilder().setDone(true).build();
      buffer.set(lastIndex, lastResponse);
    }
    return buffer;
  }

  /**
   * Builds one response per query result, holding its entity as a document and the read time
   * supplied by the caller.
   */
  public RunQueryResponse toRunQueryResponse(
      Timestamp readTimestamp,
      QueryResult queryResult,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    return RunQueryResponse.newBuilder()
        .setReadTime(readTimestamp)
        .setDocument(
            entityFromRepConverter.convertEntityResultToDocument(
                queryResult.result().entity(), configOverrides))
        .build();
  }

  /**
   * Carries only the read time; no aggregation result is set.
   */
  public RunAggregationQueryResponse toEmptyRunAggregationQueryResponse(
      QueryResponse queryResponse) throws InvalidConversionException {
    Timestamp readTimestamp = microsecondsToTimestamp(queryResponse.query().snapshotVersion());
    return RunAggregationQueryResponse.newBuilder().setReadTime(readTimestamp).build();
  }

  public ImmutableList<RunAggregationQueryResponse> toRunAggregationQueryResponse(
      QueryResponse queryResponse) throws InvalidConversionException {
    ImmutableList.Builder<RunAggregationQueryResponse> buffer =
        ImmutableList.builderWithExpectedSize(queryResponse.queryResults().size());
    // An empty result list yields an empty list, not a read-time-only response; callers needing
    // that use the empty-response method.
    if (!queryResponse.queryResults().isEmpty()) {
      Timestamp readTimestamp = microsecondsToTimestamp(queryResponse.query().snapshotVersion());

      for (QueryResult queryResult : queryResponse.queryResults()) {
        buffer.add(toRunAggregationQueryResponse(readTimestamp, queryResult));
      }
    }
    return buffer.build();
  }

  private RunAggregationQueryResponse toRunAggregationQueryResponse(
      Timestamp readTimestamp, QueryResult queryResult) throws InvalidConversionException {
    // Aliases and aggregate values are parallel lists matched by index.
    QueryResult.AggregationResult result = queryResult.result().aggregation();

    // A null alias list fails with NullPointerException before any output is built.
    checkNotNull(result.aliases());
    AggregationResult.Builder builder = AggregationResult.newBuilder();
    // Iterates over the value count, so every value needs an alias at the same index or get throws
    // IndexOutOfBoundsException. A repeated alias overwrites the earlier entry in the proto map.
    for (int i = 0; i < result.aggregateValues().size(); i++) {
      builder.putAggregateFields(
          result.aliases().get(i).asStringLossy(),
          entityFromRepConverter.convertValue(result.aggregateValues().get(i)));
    }
    return RunAggregationQueryResponse.newBuilder()
        .setReadTime(readTimestamp)
        .setResult(builder.build())
        .build();
  }

  /**
   * Converts from Datastore WriteResponse to Firestore v1 Document.
   *
   * <p>Uses only the first mutation result.
   */
  public Document toCreateResponse(WriteResponse writeResponse) throws DatastoreException {
    // Throws IndexOutOfBoundsException when there are no mutation results; any results after the
    // first are ignored.
    return toWrittenDocument(writeResponse.mutationResults().get(0));
  }

  public Collection<RunQueryResponse> toDocumentRunQueryResponses(
      QueryResponse queryResponse, @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Every response in this batch shares one read timestamp computed from the query's snapshot
    // version.
    Timestamp readTimestamp = microsecondsToTimestamp(queryResponse.query().snapshotVersion());
    List<RunQueryResponse> responses = new ArrayList<>(queryResponse.queryResults().size());
    for (QueryResult queryResult : queryResponse.queryResults()) {
      responses.add(toRunQueryResponse(readTimestamp, queryResult, configOverrides));
    }
    return responses;
  }

  /**
   * Converts from Datastore WriteResponse to Firestore v1 Document.
   *
   * <p>Uses only the first mutation result.
   */
  public Document toUpdateResponse(WriteResponse writeResponse) throws DatastoreException {
    // Same behaviour as the create conversion: only the first mutation result is used, and an
    // empty list throws.
    return toWrittenDocument(writeResponse.mutationResults().get(0));
  }

  /** Converts from Datastore ReadResponse to Firestore v1 Document. */
  public Optional<Document> toGetResponse(
      ReadResponse readResponse, @Nullable DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    List<ReadResult> results = readResponse.results();
    // An empty result list gives an empty Optional, and ofNullable also maps a null document from
    // the converter to empty.
    return results.isEmpty()
        ? Optional.empty()
        : Optional.ofNullable(
            entityFromRepConverter.convertReadResultToDocument(results.get(0), configOverrides));
  }

  /** Converts Datastore WriteResponse to Firestore v1 Empty proto. */
  public Empty toDeleteResponse(WriteResponse response) {
    // The write response is not read; a successful delete always answers with the default Empty
    // message.
    return Empty.getDefaultInstance();
  }

  public ListDocumentsResponse toListDocumentsResponse(
      long queryFingerprint,
      QueryResponse queryResponse,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    ListDocumentsResponse.Builder builder = ListDocumentsResponse.newBuilder();
    // Documents are appended in the same order as the query results.
    for (QueryResult queryResult : queryResponse.queryResults()) {
      builder.addDocuments(
          entityFromRepConverter.convertEntityResultToDocument(
              queryResult.result().entity(), configOverrides));
    }

    // A next page token is produced only for NOT_FINISHED or MORE_RESULTS_AFTER_LIMIT.
    // NO_MORE_RESULTS and MORE_RESULTS_AFTER_CURSOR leave it unset, which ends paging.
    if (queryResponse.moreResults().equals(MoreResultsType.NOT_FINISHED)
        || queryResponse.moreResults().equals(MoreResultsType.MORE_RESULTS_AFTER_LIMIT)) {
      // Resumes from the result-set cursor with no skip to consume. A remaining shard count of -1
      // is passed because listing is not partitioned.
      QueryResumeToken queryResumeToken =
          FirestoreV1QueryFromRepConverter.INSTANCE.convertQueryResumeState(
              queryFingerprint,
              queryResponse.resultSetCursor(),
              /* consumeSkipCnt= */ 0,
              /* remainingShardCount= */ -1);
      builder.setNextPageToken(convertQueryResumeTokenToString(queryResumeToken));
    }
    return builder.build();
  }

  public ListCollectionIdsResponse toListCollectionIdsResponse(
      QueryResponse queryResponse, @Nullable DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    ListCollectionIdsResponse.Builder builder = ListCollectionIdsResponse.newBuilder();

    // Uses the same more-results rule as document listing, but the token is built from the end
    // cursor and the query's first sort direction.
    if (queryResponse.moreResults().equals(MoreResultsType.NOT_FINISHED)
        || queryResponse.moreResults().equals(MoreResultsType.MORE_RESULTS_AFTER_LIMIT)) {
      QueryResumeToken queryResumeToken =
          toQueryResumeTokenForListCollectionIds(
              queryResponse.endCursor(), queryResponse.query().firstSortDirection());
      builder.setNextPageToken(convertQueryResumeTokenToString(queryResumeToken));
    }

    for (QueryResult queryResult : queryResponse.queryResults()) {
      // Each result's entity ref resource id string is the collection id, converted for the
      // response.
      String collectionId = queryResult.result().entity().entityRef().resourceId().string();
      builder.addCollectionIds(
          resourceRefFromRepConverter.convertEntityCollectionId(collectionId));
    }

    return builder.build();
  }

  public PartitionQueryResponse toPartitionQueryResponse(
      long requestFingerprint,
      ShardQueryResult result,
      @Nullable DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    PartitionQueryResponse.Builder builder = PartitionQueryResponse.newBuilder();

    // A null resume cursor means there are no more partitions, so no token is set. Otherwise the
    // token also records the remaining shard count for the next page.
    if (result.resumeCursor() != null) {
      QueryResumeToken queryResumeToken =
          FirestoreV1QueryFromRepConverter.INSTANCE.convertQueryResumeState(
              requestFingerprint,
              result.resumeCursor(),
              /* consumeSkipCnt= */ 0,
              result.remainingShardCount());
      builder.setNextPageToken(convertQueryResumeTokenToString(queryResumeToken));
    }

    // One partition cursor is added for each result cursor, in the same order.
    for (Cursor cursor : result.cursors()) {
      builder.addPartitions(convertCursorForPartitionQuery(cursor));
    }

    return builder.build();
  }

  public BatchWriteResponse toBatchWriteResponse(
      WriteResponse writeResponse, Function<DatastoreException, Status> statusTranslator)
      throws InvalidConversionException {
    BatchWriteResponse.Builder builder = BatchWriteResponse.newBuilder();
    // Tracks, per key, how many transformed values earlier mutation results have consumed.
    Map<Reference, Integer> transformStartIndexByKey = new HashMap<>();
    for (int i = 0; i < writeResponse.mutationResults().size(); i++) {
      MutationResult mutationResult = writeResponse.mutationResults().get(i);
      // A failed mutation gets a translated status and an empty WriteResult placeholder, keeping
      // status and write_results aligned by index. Its transformed values are not consumed from
      // the per-key map.
      if (mutationResult.exception() != null) {
        builder.addStatus(statusTranslator.apply(mutationResult.exception()));
        builder.addWriteResults(WriteResult.getDefaultInstance());
      } else {
        // Successful mutations get an explicit OK code, set through its numeric value.
        builder.addStatus(Status.newBuilder().setCode(Code.OK_VALUE));
        builder.addWriteResults(
            toWriteResult(
                mutationResult,
                transformStartIndexByKey,
                toTransformationSize(writeResponse, /* originalIndex= */ i)));
      }
    }
    return builder.build();
  }

  /**
   * Instance form that supplies the injected entity converter to the static conversion.
   */
  private WriteResult toWriteResult(
      MutationResult mutationResult,
      Map<Reference, Integer> transformStartIndexByKey,
      int transformationSize)
      throws InvalidConversionException {
    return toWriteResult(
        mutationResult, transformStartIndexByKey, transformationSize, entityFromRepConverter);
  }

  private static WriteResult toWriteResult(
      MutationResult mutationResult,
      Map<Reference, Integer> transformStartIndexByKey,
      int transformationSize,
      FirestoreV1EntityFromRepConverter entityFromRepConverter)
      throws InvalidConversionException {
    WriteResult.Builder result = WriteResult.newBuilder();
    // Deletes carry no update time; every other mutation gets one from its update version in
    // microseconds.
    if (!mutationResult.isDelete()) {
      result.setUpdateTime(microsecondsToTimestamp(mutationResult.updateVersion()));
    }
    if (mutationResult.transformedValues() != null) {
      // Transform results are filled only when transformed values exist and this write owns at
      // least one of them.
      if (transformationSize > 0) {
        // Each write takes the next transformationSize values from its key's transformed values.
        int startIndex = transformStartIndexByKey.getOrDefault(mutationResult.key(), 0);
        int endIndex = startIndex + transformationSize;
        transformStartIndexByKey.put(mutationResult.key(), endIndex);

        // subList throws IndexOutOfBoundsException if the stored index plus the size runs past the
        // end of the key's transformed values.
        for (Value value : mutationResult.transformedValues().subList(startIndex, endIndex)) {
          result.addTransformResults(entityFromRepConverter.convertValue(value));
        }
      }
    }
    return result.build();
  }

  /**
   * Static entry point for callers without an instance. It starts a fresh per-key map, so
   * transform slicing is local to this one response.
   */
  public static ImmutableList<WriteResult> toWriteResults(
      WriteResponse writeResponse, FirestoreV1EntityFromRepConverter entityFromRepConverter)
      throws InvalidConversionException {
    Map<Reference, Integer> transformStartIndexByKey = new HashMap<>();
    ImmutableList.Builder<WriteResult> res = ImmutableList.builder();
    for (int i = 0; i < writeResponse.mutationResults().size(); i++) {
      MutationResult mutationResult = writeResponse.mutationResults().get(i);
      res.add(
          toWriteResult(
              mutationResult,
              transformStartIndexByKey,
              toTransformationSize(writeResponse, /* originalIndex= */ i),
              entityFromRepConverter));
    }
    return res.build();
  }

  private static int toTransformationSize(WriteResponse writeResponse, int originalIndex) {
    // A result whose index has no original mutation info owns no transformed values. For example,
    // with three results and two infos, the third gets size 0.
    return originalIndex < writeResponse.originalMutationInfos().size()
        ? writeResponse.originalMutationInfos().get(originalIndex).transformationSize()
        : 0;
  }

  private String convertQueryResumeTokenToString(QueryResumeToken queryResumeToken)
      throws DatastoreException {
    // Encrypted token bytes become URL-safe base64 with the trailing '=' padding dropped.
    return BaseEncoding.base64Url()
        .omitPadding()
        .encode(firestoreV1KeystoreClient.encrypt(queryResumeToken));
  }

  private QueryResumeToken toQueryResumeTokenForListCollectionIds(
      Cursor endCursor, @Nullable Direction direction) throws DatastoreException {
    // The end cursor is converted to a legacy App Engine v3 compiled cursor to reach its postfix
    // position; the direction may be null.
    CompiledCursor v3EndCursor =
        AppEngV3QueryFromRepConverter.INSTANCE.convertCursor(endCursor, direction);
    // Throws IllegalStateException when the compiled cursor has no postfix position, since the
    // token cannot be built without it.
    checkState(v3EndCursor.hasPostfixPosition());

    return QueryResumeToken.newBuilder()
        .setDatastoreLegacyCursor(
            INDEX_POSTFIX_PROTO_1_TO_2_CONVERTER.apply(v3EndCursor.getPostfixPosition()))
        .build();
  }

  private Document toWrittenDocument(MutationResult mutationResult) throws DatastoreException {
    // Passes the written entity together with its create and update versions to the entity
    // converter.
    return entityFromRepConverter.convertEntityToDocument(
        mutationResult.entity(), mutationResult.createVersion(), mutationResult.updateVersion());
  }

  private com.google.firestore.v1.Cursor convertCursorForPartitionQuery(Cursor cursor)
      throws DatastoreException {
    com.google.firestore.v1.Cursor.Builder builder = com.google.firestore.v1.Cursor.newBuilder();
    // Copies the cursor's before flag and sets the cursor key, wrapped as an entity-ref value, as
    // its only value.
    builder.setBefore(cursor.before());
    builder.addValues(
        entityFromRepConverter.convertValue(
            Value.createEntityRef(cursor.key())));
    return builder.build();
  }

  private boolean isQueryFinished(QueryResponse queryResponse) {
    // Maps moreResults to finished or not; the query-response methods use this to decide on the
    // done flag.
    switch (queryResponse.moreResults()) {
      // Each of these three values means no further batch is coming, so the query counts as
      // finished.
      case NO_MORE_RESULTS:
      // fallthrough is intended here
      case MORE_RESULTS_AFTER_LIMIT:
      // fallthrough is intended here
      case MORE_RESULTS_AFTER_CURSOR:
        return true;
      case NOT_FINISHED:
        return false;
      // Unspecified or unrecognized values throw IllegalStateException, and the error propagates
      // out of the calling conversion.
      case UNRECOGNIZED:
      case MORE_RESULTS_TYPE_UNSPECIFIED:
        throw new IllegalStateException(
            "Not expected the MoreResultsType: " + queryResponse.moreResults());
      // Reached only by an enum constant not listed above.
      default:
        throw new AssertionError("Invalid MoreResultsType : " + queryResponse.moreResults());
    }
  }
}
