/*
 * Serves Firestore V1 document, query, transaction, streaming and emulator admin requests for one
 * database, keeping all documents in a local in-memory entity store. Each request method validates
 * its proto and converts it to internal rep types. It then obtains a transaction from the
 * transaction manager and either reads (a snapshot at a read time, or through a read-write
 * transaction) or commits through internalCommit and commitHelper, before converting the result
 * back to V1 protos. The current security rules sit in an atomic reference that setSecurityRules
 * swaps whole, and they are asked to authorize lookups, queries, metadata listings and commits.
 * Commits apply each document's sub-mutations, check rules, preconditions and limits, then write
 * to the store and push the committed rows to listen streams and to the event manager with the
 * currently registered triggers.
 */
package com.google.cloud.datastore.emulator.impl;

import static com.google.cloud.datastore.core.exception.DatastoreExceptionHelper.badRequest;
import static com.google.cloud.datastore.core.exception.DatastoreExceptionHelper.checkRequest;
import static com.google.cloud.datastore.core.exception.DatastoreExceptionHelper.failedPrecondition;
import static com.google.cloud.datastore.emulator.impl.transactions.TransactionUtils.isNewTransaction;
import static com.google.cloud.datastore.emulator.impl.util.EmulatorComparators.ENTITY_REF_COMPARATOR;
import static com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters.toDocumentPageToken;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.collect.ImmutableMap.toImmutableMap;
import static com.google.common.collect.Maps.transformEntries;
import static com.google.common.collect.Maps.transformValues;

import com.google.apphosting.client.adminjobsv3.EntitySetSpec;
import com.google.apphosting.datastore.DatastoreV3Pb.Error.ErrorCode;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.firestorev1.FirestoreV1AutoIdGenerator;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1EntityFromRepConverter;
import com.google.cloud.datastore.core.firestorev1.validator.FirestoreV1ServiceValidator;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRef.Path;
import com.google.cloud.datastore.core.rep.EntityRef.PathElement;
import com.google.cloud.datastore.core.rep.EntityTransformation.TransformationResult;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.MutationResult;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResponse;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.emulator.impl.context.EmulatorAuthorization;
import com.google.cloud.datastore.emulator.impl.context.EmulatorAuthorization.AdminRole;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.events.EventManager;
import com.google.cloud.datastore.emulator.impl.proto.ListCollectionIdsPageToken;
import com.google.cloud.datastore.emulator.impl.proto.ListDocumentsPageToken;
import com.google.cloud.datastore.emulator.impl.queries.FirestoreEmulatorIndexNormalizer;
import com.google.cloud.datastore.emulator.impl.queries.FirestoreEmulatorQuerySemantics;
import com.google.cloud.datastore.emulator.impl.rules.EmulatorRulesCompiler;
import com.google.cloud.datastore.emulator.impl.rules.EmulatorRulesCompiler.EmulatorCompilationResult;
import com.google.cloud.datastore.emulator.impl.storage.FlatLocalEntityStore;
import com.google.cloud.datastore.emulator.impl.storage.LocalEntityStore;
import com.google.cloud.datastore.emulator.impl.storage.LocalEntityStore.EntityMutation;
import com.google.cloud.datastore.emulator.impl.storage.LocalEntityStore.ReadView;
import com.google.cloud.datastore.emulator.impl.storage.LocalEntityStore.ReadWriteView;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.EmulatorTransaction;
import com.google.cloud.datastore.emulator.impl.transactions.EmulatorTransactionManager.ReadOnlyTransaction;
import com.google.cloud.datastore.emulator.impl.transactions.ReactiveLockManager;
import com.google.cloud.datastore.emulator.impl.util.EmulatorPageTokens;
import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorLimits;
import com.google.cloud.datastore.emulator.impl.watch.FirestoreSyncManager;
import com.google.cloud.datastore.emulator.impl.watch.ListenStreamManager;
import com.google.cloud.datastore.emulator.impl.watch.StreamId;
import com.google.cloud.datastore.util.leveldb.ExportImportUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.labs.collect.BiStream;
import com.google.common.time.TimeSource;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.utils.ResourceNameUtils.ReleaseReference;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.ClearDataRequest;
import com.google.firestore.emulator.v1.CreateTriggerRequest;
import com.google.firestore.emulator.v1.CreateTriggerResponse;
import com.google.firestore.emulator.v1.EventTrigger;
import com.google.firestore.emulator.v1.ExportDataRequest;
import com.google.firestore.emulator.v1.GetIndexUsageRequest;
import com.google.firestore.emulator.v1.GetIndexUsageResponse;
import com.google.firestore.emulator.v1.GetIndexUsageResponse.IndexUsageReport;
import com.google.firestore.emulator.v1.GetRuleCoverageRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesResponse;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.firestore.emulator.v1.SetSecurityRulesRequest;
import com.google.firestore.emulator.v1.SetSecurityRulesResponse;
import com.google.firestore.v1.AggregationResult;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BatchWriteResponse;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.BeginTransactionResponse;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CommitResponse;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListCollectionIdsResponse;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.ListDocumentsResponse;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunAggregationQueryResponse;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.RunQueryResponse;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.Value;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JavaTimeConversions;
import com.google.storage.onestore.v3.OnestoreEntity.Path.Element;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto;

import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * A raw interface to the Cloud Firestore V1 APIs.
 *
 * The methods in this class are used to implement the Firestore V1 APIs.
 * Implementing these methods is done in three stages:
 *
 * <ol>
 *   <li>Requests are first converted from their google/firestore/v1 representation to the
 *       internal rep representation.
 *   <li>The rep representation is handled by this class's method implementation
 *   <li>The result is converted back into a google/firestore/v1 representation
 * </ol>
 */
public class CloudFirestoreV1 implements FirestoreSyncManager {

  /**
   * Handed to EmulatorTransactionManager as its first duration, next to the idle expiry below;
   * both are fixed for the life of this instance.
   */
  private static final Duration TRANSACTION_TIMEOUT = Duration.ofSeconds(270);

  private static final Duration TRANSACTION_IDLE_EXP = Duration.ofSeconds(60);

  /**
   * Given to the ReactiveLockManager that the entity store uses when read-write views take locks
   * on documents.
   */
  private static final Duration LOCK_ACQUIRE_TIMEOUT = Duration.ofSeconds(2);

  /**
   * Single entity-set key under which exportData files every exported entity, so an export holds
   * all kinds and namespaces in one set.
   */
  private static final EntitySetSpec ALL_KINDS_ALL_NAMESPACES_SPEC =
      EntitySetSpec.newBuilder()
          .setKindType(EntitySetSpec.KindType.ALL_KINDS)
          .setNamespaceType(EntitySetSpec.NamespaceType.ALL_NAMESPACES)
          .build();

  /**
   * The only database this instance serves; most request methods checkArgument that the context's
   * database equals it, so a mismatch throws IllegalArgumentException before any data is touched.
   */
  private final DatabaseRef databaseRef;

  private final TimeSource timeSource;

  private final FirestoreEmulatorLimits limits;

  private final EmulatorTransactionManager transactionManager;

  /**
   * Holds every document; reads go through snapshot(readTime) or read(txn), and writes go through
   * readWrite(txn, keys) or commit(txn, mutations).
   */
  private final LocalEntityStore localEntityStore;

  private final FirestoreV1ServiceValidator validator;

  private final FirestoreEmulatorConverters converters;

  private final CloudFirestoreEmulatorInternalValidator internalValidator;

  /**
   * Constructed with this instance as its FirestoreSyncManager, so listen streams read back
   * through snapshotRead and snapshotQuery; commitHelper feeds it every committed row.
   */
  private final ListenStreamManager<ListenRequest> listenStreamManager;

  /**
   * Replaced as a whole by setSecurityRules; each check calls get() once, so a single check uses
   * one consistent compilation result even if the rules change concurrently.
   */
  private final AtomicReference<EmulatorCompilationResult> rules;

  /**
   * Copy-on-write map keyed by trigger name: createTrigger installs a new immutable map, and
   * commitHelper reads whichever map is current when it reports events.
   */
  private final AtomicReference<ImmutableMap<String, EventTrigger>> triggers;

  private final EventManager eventManager;

  /**
   * Runs queries and aggregations over in-memory entity lists and keeps the per-index counts that
   * getIndexUsage reports.
   */
  private final FirestoreEmulatorQuerySemantics queryManager;

  /**
   * One counter shared by write and listen streams, so ids stay distinct across both kinds of
   * stream.
   */
  private final AtomicLong nextStreamId = new AtomicLong();

  /**
   * Taken from the config and used only by allocateAutoIds to generate document ids.
   */
  private final Random random;

  /**
   * Convenience constructor that runs without a requests listener, so no rules-update
   * notifications are sent.
   */
  public CloudFirestoreV1(FirestoreEmulatorConfig config, DatabaseRef databaseRef)
      throws DatastoreException {
    this(config, databaseRef, null);
  }

  /**
   * Wiring order matters: requestsListener is assigned before the default rules are compiled with
   * it, and the transaction manager exists before the store and lock manager that take it.
   * seedData runs last, because it needs the converters, store and transaction manager.
   */
  public CloudFirestoreV1(
      FirestoreEmulatorConfig config,
      DatabaseRef databaseRef,
      @Nullable EmulatorRequestsListener requestsListener)
      throws DatastoreException {
    this.databaseRef = databaseRef;
    timeSource = config.timeSource();

    this.requestsListener = requestsListener;
    transactionManager =
        new EmulatorTransactionManager(timeSource, TRANSACTION_TIMEOUT, TRANSACTION_IDLE_EXP);

    limits = FirestoreEmulatorLimits.create(config.datastoreConfig());
    // The store and its ReactiveLockManager are built with the same transaction manager instance
    // that the request methods use to create transactions.
    localEntityStore =
        new FlatLocalEntityStore(
            timeSource,
            Duration.ofMinutes(5),
            new ReactiveLockManager(transactionManager, LOCK_ACQUIRE_TIMEOUT),
            transactionManager);

    validator = new FirestoreV1ServiceValidator(false);
    converters =
        new FirestoreEmulatorConverters(
            databaseRef.partitionId(), checkNotNull(config).datastoreConfig());
    internalValidator =
        new CloudFirestoreEmulatorInternalValidator(config.datastoreConfig(), converters);

    // The default rules are compiled and installed without calling checkCompilationSucceeded,
    // unlike setSecurityRules when it is not told to ignore errors.
    Source defaultRules = config.defaultRules();
    EmulatorCompilationResult compilationResult =
        EmulatorRulesCompiler.makeAuthorizer(defaultRules, converters, requestsListener);
    rules = new AtomicReference<>(compilationResult);
    listenStreamManager = new ListenStreamManager<>(this, timeSource);
    eventManager = new EventManager(databaseRef.projectId(), config.eventPublisher(), converters);
    triggers = new AtomicReference<>(ImmutableMap.of());
    queryManager = new FirestoreEmulatorQuerySemantics(config.datastoreConfig());

    this.random = config.random();

    // The listener hears about the default rules before any seed data is committed.
    notifyRequestsListener(defaultRules, compilationResult);
    // Seed entities are committed directly to the store, so they skip rules, request validation,
    // listen notifications and events.
    seedData(config.seedData());
  }

  /**
   * Reads one document by name, either in the transaction named by the request or in a snapshot;
   * the try block closes the transaction handle when the read finishes or throws.
   */
  public Document getDocument(FirestoreEmulatorRequestContext context, GetDocumentRequest request)
      throws DatastoreException {
    validator.validateGetDocumentRequest(request);
    Read read = converters.toRead(request);

    try (EmulatorTransactionManager.EmulatorTransaction txn =
        transactionManager.create(request); ) {
      ReadResponse response = read(context, read.distinctKeys(), read.propertyMask(), txn);
      // A GetDocument request names exactly one document, so there is exactly one result;
      // getOnlyElement would throw if the read returned any other count.
      ReadResult readResult = Iterables.getOnlyElement(response.results());
      // A document that does not exist yields a result with exists() false, not an exception, so
      // the NOT_FOUND error is raised here instead.
      if (!readResult.exists()) {
        throw new DatastoreException(
            String.format("Document (%s) not found.", request.getName()),
            ErrorCode.NOT_FOUND,
            /* cause= */ null);
      }
      return converters.toDocument(readResult);
    }
  }

  /**
   * Lists one page of a collection's documents. With show_missing it scans the store directly;
   * otherwise it runs the converted list query. A next-page token is issued only when the page is
   * full.
   */
  public ListDocumentsResponse listDocuments(
      FirestoreEmulatorRequestContext context, ListDocumentsRequest request)
      throws DatastoreException {
    validator.validateListDocumentsRequest(request);

    try (EmulatorTransactionManager.EmulatorTransaction txn =
        transactionManager.create(request); ) {

      Query listDocumentsQuery = converters.toListDocumentsQuery(context.databaseRef(), request);
      // Appending an incomplete element for the collection id yields the path prefix that
      // showMissingListDocuments uses to pick out refs inside this collection.
      EntityRef parent =
          converters
              .parseParent(request.getParent())
              .append(EntityRef.PathElement.createIncomplete(request.getCollectionId()));
      // The page token stores the last returned document name; an empty token means start from the
      // first document.
      Optional<EntityRef> lastRef =
          request.getPageToken().isEmpty()
              ? Optional.empty()
              : Optional.of(
                  converters.toEntityRef(
                      EmulatorPageTokens.ListDocuments.deserialize(request.getPageToken())
                          .getDocumentName()));

      ImmutableList<ReadResult> documents;
      if (request.getShowMissing()) {
        documents =
            showMissingListDocuments(
                context, parent, lastRef, listDocumentsQuery.limit(), txn);
      } else {
        documents = query(context, listDocumentsQuery, txn);
      }

      ListDocumentsResponse.Builder builder = ListDocumentsResponse.newBuilder();
      // A full page is taken to mean more may follow. With limit 3, three results produce a token
      // built from the last cursor and two produce none. If exactly three documents exist, the
      // client gets a token and the next page comes back empty.
      if (documents.size() == listDocumentsQuery.limit().intValue()) {
        ListDocumentsPageToken pageToken =
            toDocumentPageToken(Iterables.getLast(documents).cursor());
        builder.setNextPageToken(EmulatorPageTokens.ListDocuments.serialize(pageToken));
      }

      documents.stream().map(converters::toDocument).forEach(builder::addDocuments);

      return builder.build();
    }
  }

  /**
   * Also lists documents that do not exist themselves but have stored descendants. It reads every
   * row, keeps present entities under the collection prefix, and cuts each ref down to the
   * document directly inside the collection. It then applies the page token and limit, and builds
   * a placeholder entity for refs that have no row of their own.
   */
  private ImmutableList<ReadResult> showMissingListDocuments(
      FirestoreEmulatorRequestContext context,
      EntityRef parent,
      Optional<EntityRef> lastRef,
      int limit,
      EmulatorTransaction txn)
      throws DatastoreException {
    // Read-only transactions report their snapshot time; read-write ones use the request time.
    // This value stamps the placeholder rows built below.
    Instant readTime =
        txn.fold(
            ReadOnlyTransaction::snapshotReadTime, rw -> context.requestTime());
    final ImmutableMap<EntityRef, EntityReadResult> rows;
    // The view is taken at the snapshot time for read-only transactions and through the
    // transaction otherwise. Authorization runs inside the view before any rows are read.
    try (ReadView readView =
        txn.fold(
            ro -> localEntityStore.snapshot(ro.snapshotReadTime()),
            localEntityStore::read)) {
      rules.get().getAuthorizer().checkMetadataOperation(context);
      rows = readView.all();
    }

    // Only rows with a present entity count, so deleted documents leave no trace unless another
    // stored document lies under them.
    return rows.values().stream()
        .map(EntityReadResult::entity)
        .filter(Optional::isPresent)
        .map(Optional::get)
        .map(Entity::ref)
        .filter(ref -> parent.path().isPrefixOf(ref.path()))
        .map(ref -> ref.truncate(parent.path().size()))
        .filter(
            ref ->
                lastRef
                    .map(lr -> ENTITY_REF_COMPARATOR.compare(lr, ref) < 0)
                    .orElse(true))
        .sorted(ENTITY_REF_COMPARATOR)
        .distinct()
        .limit(limit)
        .map(
            ref -> {
              // A truncated ref that is not itself a stored row gets an empty read result at
              // readTime. It is then given an entity created from its ref, so every listed entry
              // carries an entity.
              EntityReadResult readResult =
                  rows.getOrDefault(
                      ref, EntityReadResult.builder().ref(ref).readAt(readTime).build());
              if (!readResult.entity().isPresent()) {
                readResult =
                    readResult.toBuilder().entity(Optional.of(Entity.createFromRef(ref))).build();
              }
              return converters.rowToReadResult(readResult);
            })
        .collect(ImmutableList.toImmutableList());
  }

  /**
   * Create, update and delete each become a single write committed in a fresh read-write
   * transaction through the two-argument internalCommit.
   */
  public Document createDocument(
      FirestoreEmulatorRequestContext context, CreateDocumentRequest request)
      throws DatastoreException {
    validator.validateCreateDocumentRequest(request);
    return converters.toCreateResponse(internalCommit(context, converters.toWrite(request)));
  }

  public Document updateDocument(
      FirestoreEmulatorRequestContext context, UpdateDocumentRequest request)
      throws DatastoreException {
    validator.validateUpdateDocumentRequest(request);
    return converters.toUpdateResponse(internalCommit(context, converters.toWrite(request)));
  }

  public void deleteDocument(
      FirestoreEmulatorRequestContext context, DeleteDocumentRequest request)
      throws DatastoreException {
    validator.validateDeleteDocumentRequest(request);
    internalCommit(context, converters.toWrite(request));
  }

  /**
   * If the request starts a new transaction, the first response carries only the transaction
   * bytes. After it comes one response per read result, each stamped with the read response's read
   * time.
   */
  public ImmutableList<BatchGetDocumentsResponse> batchGetDocuments(
      FirestoreEmulatorRequestContext context, BatchGetDocumentsRequest request)
      throws DatastoreException {
    validator.validateBatchGetDocumentsRequest(request);
    Read read = converters.toRead(request);
    try (EmulatorTransactionManager.EmulatorTransaction transactionHandle =
        transactionManager.create(request)) {
      List<BatchGetDocumentsResponse> batchGetDocumentsResponses = new ArrayList<>();
      ReadResponse response =
          read(context, read.distinctKeys(), read.propertyMask(), transactionHandle);
      if (isNewTransaction(request.getConsistencySelectorCase())) {
        batchGetDocumentsResponses.add(
            BatchGetDocumentsResponse.newBuilder()
                .setTransaction(converters.toTransactionBytes(transactionHandle.handle()))
                .build());
      }
      batchGetDocumentsResponses.addAll(
          response.results().stream()
              .map(r -> converters.toBatchGetDocumentResponse(response.readTime(), r))
              .collect(ImmutableList.toImmutableList()));
      return ImmutableList.copyOf(batchGetDocumentsResponses);
    }
  }

  /**
   * Creates a transaction from the request options and returns its handle as bytes for later
   * requests to name.
   */
  public BeginTransactionResponse beginTransaction(
      FirestoreEmulatorRequestContext context, BeginTransactionRequest request)
      throws DatastoreException {
    validator.validateBeginTransactionRequest(request);
    try (EmulatorTransactionManager.EmulatorTransaction txn =
        transactionManager.create(request.getOptions())) {
      return BeginTransactionResponse.newBuilder()
          .setTransaction(converters.toTransactionBytes(txn.handle()))
          .build();
    }
  }

  /**
   * Commits the request's writes in the transaction it names or creates, using the request time as
   * the proto timestamp for the converted write.
   */
  public CommitResponse commit(FirestoreEmulatorRequestContext context, CommitRequest request)
      throws DatastoreException {
    validator.validateCommitRequest(request);

    try (EmulatorTransactionManager.EmulatorTransaction txn =
        transactionManager.create(request)) {
      // With no writes, the transaction still goes through an empty commit, and the response is
      // the default instance, which has no commit time or write results.
      if (request.getWritesCount() == 0) {
        commitWithoutMutations(txn);
        return CommitResponse.getDefaultInstance();
      }
      return converters.toCommitResponse(
          internalCommit(
              context,
              converters.toWrite(
                  request, JavaTimeConversions.toProtoTimestamp(context.requestTime())),
              txn));
    }
  }

  /**
   * Rollback is carried out as an empty commit on the named transaction, so nothing is written. If
   * create returns no transaction, the call does nothing.
   */
  public void rollback(FirestoreEmulatorRequestContext context, RollbackRequest request)
      throws DatastoreException {
    validator.validateRollbackRequest(request);
    Optional<EmulatorTransaction> optionalTxn = transactionManager.create(request);
    if (optionalTxn.isPresent()) {
      try (var txn = optionalTxn.get()) {
        commitWithoutMutations(txn);
      }
    }
  }

  /**
   * Builds the streamed query reply as a list. An optional transaction entry comes first, then one
   * entry per document with the read time, and the last document entry has done set.
   */
  public ImmutableList<RunQueryResponse> runQuery(
      FirestoreEmulatorRequestContext context, RunQueryRequest request) throws DatastoreException {
    validator.validateRunQueryRequest(request);
    try (EmulatorTransactionManager.EmulatorTransaction transactionHandle =
        transactionManager.create(request)) {
      Query query =
          converters.toQuery(
              request, isNewTransaction(request.getConsistencySelectorCase()));
      ImmutableList.Builder<RunQueryResponse> runQueryResponses = new ImmutableList.Builder<>();
      if (isNewTransaction(request.getConsistencySelectorCase())) {
        runQueryResponses.add(
            RunQueryResponse.newBuilder()
                .setTransaction(converters.toTransactionBytes(transactionHandle.handle()))
                .build());
      }
      ImmutableList<ReadResult> readResults = query(context, query, transactionHandle);
      // The read time is the snapshot time for read-only transactions and the request time for
      // read-write ones, matching how query() chose its view.
      Timestamp timestamp =
          JavaTimeConversions.toProtoTimestamp(
              transactionHandle.fold(ReadOnlyTransaction::snapshotReadTime, rw -> context.requestTime()));

      // With no results, a single entry carrying only the read time and done=true still tells the
      // client the stream is complete.
      if (readResults.isEmpty()) {
        runQueryResponses.add(
            RunQueryResponse.newBuilder().setReadTime(timestamp).setDone(true).build());
        return runQueryResponses.build();
      }

      // Every result except the last is emitted without done. Three results give doc0, doc1, then
      // doc2 with done=true after the loop.
      for (int i = 0; i < readResults.size() - 1; i++) {
        runQueryResponses.add(
            RunQueryResponse.newBuilder()
                .setDocument(converters.toDocument(readResults.get(i)))
                .setReadTime(timestamp)
                .build());
      }
      runQueryResponses.add(
          RunQueryResponse.newBuilder()
              .setDocument(converters.toDocument(Iterables.getLast(readResults)))
              .setReadTime(timestamp)
              .setDone(true)
              .build());
      return runQueryResponses.build();
    }
  }

  /**
   * Runs an aggregation query and returns an optional transaction entry, then one response per
   * query result, each holding aggregate values keyed by alias and the transaction read time.
   */
  public ImmutableList<RunAggregationQueryResponse> runAggregationQuery(
      FirestoreEmulatorRequestContext context, RunAggregationQueryRequest request)
      throws DatastoreException {
    validator.validateRunAggregationQueryRequest(request);
    try (EmulatorTransactionManager.EmulatorTransaction transactionHandle =
        transactionManager.create(request)) {
      AggregationQuery query =
          converters.toAggregationQuery(
              request, isNewTransaction(request.getConsistencySelectorCase()));
      ImmutableList.Builder<RunAggregationQueryResponse> builder = ImmutableList.builder();

      if (isNewTransaction(request.getConsistencySelectorCase())) {
        builder.add(
            RunAggregationQueryResponse.newBuilder()
                .setTransaction(converters.toTransactionBytes(transactionHandle.handle()))
                .build());
      }

      ImmutableList<QueryResult> queryResponses =
          aggregationQuery(context, query, transactionHandle);
      Timestamp transactionTimestamp =
          JavaTimeConversions.toProtoTimestamp(
              transactionHandle.fold(ReadOnlyTransaction::snapshotReadTime, rw -> context.requestTime()));

      for (QueryResult response : queryResponses) {
        // Only aggregation results are expected here; a plain entity result fails checkState with
        // IllegalStateException.
        checkState(response.result().isAggregation());

        ImmutableMap.Builder<String, Value> aggregates = ImmutableMap.builder();
        // Aliases and values are zipped by position, so the i-th alias names the i-th aggregate
        // value; each alias path's toString becomes the response field name.
        for (Entry<PropertyPath, com.google.cloud.datastore.core.rep.Value> aggregate :
            BiStream.zip(
                    response.result().aggregation().aliases(),
                    response.result().aggregation().aggregateValues())
                .toMap()
                .entrySet()) {
          aggregates.put(
              aggregate.getKey().toString(),
              FirestoreV1EntityFromRepConverter.INSTANCE.convertValue(aggregate.getValue()));
        }

        // buildOrThrow fails if two aliases produce the same field-name string.
        builder.add(
            RunAggregationQueryResponse.newBuilder()
                .setReadTime(transactionTimestamp)
                .setResult(
                    AggregationResult.newBuilder()
                        .putAllAggregateFields(aggregates.buildOrThrow())
                        .build())
                .build());
      }

      return builder.build();
    }
  }

  /**
   * Write streams receive their id as the decimal string of the shared counter.
   */
  public CloudFirestoreV1WriteStream writeStream(
      FirestoreEmulatorRequestContext context, StreamObserver<WriteResponse> responseObserver) {
    return CloudFirestoreV1WriteStream.create(
        this, timeSource, responseObserver, Long.toString(nextStreamId.getAndIncrement()), context);
  }

  /**
   * Listen streams take their id from the same counter and register through the shared listen
   * stream manager.
   */
  public CloudFirestoreV1ListenStream listenStream(
      FirestoreEmulatorRequestContext context, StreamObserver<ListenResponse> responseObserver) {
    return CloudFirestoreV1ListenStream.create(
        context,
        StreamId.of(nextStreamId.getAndIncrement()),
        converters,
        listenStreamManager,
        responseObserver);
  }

  /**
   * Lists the distinct, sorted collection ids found directly under the parent, with string-compare
   * paging and an optional page size.
   */
  public ListCollectionIdsResponse listCollectionIds(
      FirestoreEmulatorRequestContext context, ListCollectionIdsRequest request)
      throws DatastoreException {
    validator.validateListCollectionIdsRequest(request);
    EntityRef parent = converters.parseParent(request.getParent());
    ListCollectionIdsResponse.Builder builder = ListCollectionIdsResponse.newBuilder();
    // The token is decoded even when empty, but it is used only when the request actually has a
    // page token.
    ListCollectionIdsPageToken pageToken =
        EmulatorPageTokens.ListCollectionIds.deserialize(request.getPageToken());
    // The metadata rule check runs before the store is read, so a denied caller never reaches the
    // scan.
    rules.get().getAuthorizer().checkMetadataOperation(context);

    final ImmutableList<String> collectionIds;
    try (ReadView readView = localEntityStore.snapshot(context.requestTime())) {
      // Each present entity under the parent contributes the collection id of the path element at
      // the parent's depth. With an empty parent, users/a and users/a/posts/p both give element 0,
      // users, which distinct keeps once.
      Stream<String> collectionIdStream =
          readView.all().entrySet().stream()
              .filter(
                  entry ->
                      parent.path().isPrefixOf(entry.getKey().path().parent())
                          && entry.getValue().entity().isPresent())
              .map(entry -> entry.getKey().pathElements().get(parent.path().size()).collectionId())
              .distinct()
              .sorted();

      if (!request.getPageToken().isEmpty()) {
        // The comparison is strict, so the last collection id of the previous page is not
        // repeated.
        collectionIdStream =
            collectionIdStream.filter(
                collectionId -> collectionId.compareTo(pageToken.getCollectionId()) > 0);
      }
      // A page size of zero or less means no limit and so never yields a next-page token.
      if (request.getPageSize() > 0) {
        collectionIdStream = collectionIdStream.limit(request.getPageSize());
      }
      collectionIds = collectionIdStream.collect(ImmutableList.toImmutableList());
    }

    // As with documents, a page exactly as large as the page size gets a token even if nothing
    // follows.
    if (request.getPageSize() > 0 && collectionIds.size() == request.getPageSize()) {
      ListCollectionIdsPageToken nextPageToken =
          EmulatorPageTokens.ListCollectionIds.create(Iterables.getLast(collectionIds));
      builder.setNextPageToken(EmulatorPageTokens.ListCollectionIds.serialize(nextPageToken));
    }

    collectionIds.forEach(builder::addCollectionIds);

    return builder.build();
  }

  /**
   * Batch writes are not atomic: internalBatchWrite commits each mutation separately and reports
   * failures per mutation.
   */
  public BatchWriteResponse batchWrite(
      FirestoreEmulatorRequestContext context, BatchWriteRequest request)
      throws DatastoreException {
    validator.validateBatchWriteRequest(request);
    return converters.toBatchWriteResponse(
        internalBatchWrite(
            context,
            converters.toWrite(request, JavaTimeConversions.toProtoTimestamp(context.requestTime()))));
  }

  /**
   * Compiles and installs new rules. When errors are not ignored, checkCompilationSucceeded runs
   * before rules.set, so a failure there leaves the previous rules active.
   */
  public SetSecurityRulesResponse setSecurityRules(
      FirestoreEmulatorRequestContext context, SetSecurityRulesRequest request)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    Source source = request.getRules();
    EmulatorCompilationResult result =
        EmulatorRulesCompiler.makeAuthorizer(source, converters, requestsListener);
    if (!request.getIgnoreErrors()) {
      result.checkCompilationSucceeded();
    }
    rules.set(result);
    notifyRequestsListener(source, result);

    // Compilation issues are returned even when the rules were installed, for example when errors
    // were ignored.
    return SetSecurityRulesResponse.newBuilder().addAllIssues(result.issues()).build();
  }

  /**
   * Returns the source and issues of whichever compilation result is currently installed.
   */
  public GetSecurityRulesResponse getSecurityRules(
      FirestoreEmulatorRequestContext context, GetSecurityRulesRequest request) {
    checkArgument(context.databaseRef().equals(databaseRef));
    EmulatorCompilationResult result = rules.get();
    return GetSecurityRulesResponse.newBuilder()
        .setRules(result.source())
        .addAllIssues(result.issues())
        .build();
  }

  /**
   * Deletes every present document, or those under a parent, optionally limited to one collection
   * directly below it. The rows are taken from a snapshot at the request time and deleted in
   * separate commits.
   */
  public void clearData(FirestoreEmulatorRequestContext context, ClearDataRequest request)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    Path parentPath;
    Optional<String> collectionId;

    // An empty name clears the whole database; the empty path is treated as the prefix of every
    // document.
    if (request.getName().isEmpty()) {
      parentPath = Path.EMPTY;
      collectionId = Optional.empty();
    } else {
      Pair<EntityRef, Optional<String>> pair =
          converters.parseParentAndOptionalCollectionId(request.getName());
      parentPath = pair.first.path();
      collectionId = pair.second;
    }

    ImmutableMap<EntityRef, EntityReadResult> rows;
    try (ReadView readView = localEntityStore.snapshot(context.requestTime())) {
      rows = readView.all();
    }

    ImmutableList<EntityRef> entitiesToDelete =
        rows.entrySet().stream()
            .filter(
                entry -> {
                  if (!entry.getValue().entity().isPresent()) {
                    return false;
                  }
                  if (!parentPath.isPrefixOf(entry.getKey().path())) {
                    return false;
                  }
                  if (!collectionId.isPresent()) {
                    return true;
                  }

                  ImmutableList<PathElement> elements = entry.getKey().pathElements();
                  // A ref no longer than the parent path has no collection segment below the
                  // parent, so it cannot belong to the named collection.
                  if (elements.size() <= parentPath.size()) {
                    return false;
                  }

                  return elements.get(parentPath.size()).collectionId().equals(collectionId.get());
                })
            .map(Map.Entry::getKey)
            .collect(ImmutableList.toImmutableList());

    // Deletes are committed in chunks with owner privileges, bypassing security rules.
    for (List<EntityRef> chunk : Lists.partition(entitiesToDelete, 500)) {
      // Chunks of 500 match the per-commit mutation cap in internalCommit. With 1,200 documents
      // there are three commits of 500, 500 and 200, and if a later chunk fails, earlier chunks
      // stay deleted.
      ImmutableList<Mutation> mutations =
          chunk.stream()
              .map(ref -> Mutation.delete(FirestoreEmulatorConverters.toReference(ref)).build())
              .collect(ImmutableList.toImmutableList());
      Write write = Write.builder().mutations(mutations).build();
      // The owner role is set on the context so the delete is committed with owner privileges, as
      // the comment above states.
      FirestoreEmulatorRequestContext elevatedContext =
          context.toBuilder()
              .auth(Optional.of(EmulatorAuthorization.ofAdmin(AdminRole.OWNER)))
              .build();
      internalCommit(elevatedContext, write);
    }
  }

  /**
   * Writes every present document to an export under the given directory, which must already exist
   * as a directory.
   */
  public void exportData(FirestoreEmulatorRequestContext context, ExportDataRequest request)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    File rootDir = new File(request.getExportDirectory());
    ValidationException.validatePrecondition(rootDir.isDirectory(), "export_directory must be a directory");
    String exportName = request.getExportName();
    // With no export name, one is formed from the current epoch seconds, such as firestore_export_
    // followed by that number.
    if (exportName.isEmpty()) {
      exportName = String.format("firestore_export_%d", timeSource.now().getEpochSecond());
    }
    // getAllEntities performs no rules check, and all entities go under the single all-kinds,
    // all-namespaces spec.
    ImmutableMultimap<EntitySetSpec, EntityProto> allEntities =
        ImmutableMultimap.<EntitySetSpec, EntityProto>builder()
            .putAll(
                ALL_KINDS_ALL_NAMESPACES_SPEC,
                getAllEntities().stream()
                    .map(rr -> converters.entityToProto2(rr.repEntity()))
                    .collect(ImmutableList.toImmutableList()))
            .build();
    try {
      ExportImportUtil.exportEntities(rootDir, exportName, allEntities);
    } catch (IOException e) {
      // I/O failures are reported as an INTERNAL_ERROR DatastoreException that keeps the original
      // exception as its cause.
      throw new DatastoreException(
          "failed to write export", ErrorCode.INTERNAL_ERROR, e);
    }
  }

  /**
   * Reports how many queries used each index. Each index is normalized first, and only those that
   * then count as user-defined are included.
   */
  public GetIndexUsageResponse getIndexUsage(
      FirestoreEmulatorRequestContext context, GetIndexUsageRequest request)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    GetIndexUsageResponse.Builder builder = GetIndexUsageResponse.newBuilder();
    for (Entry<IndexDef, Long> entry : queryManager.indexUsage().entrySet()) {
      IndexDef index = FirestoreEmulatorIndexNormalizer.normalize(entry.getKey());
      if (index.isUserDefined()) {
        builder.addReports(
            IndexUsageReport.newBuilder()
                .setIndex(converters.toRecommendedIndexProto(databaseRef, index))
                .setNumQueries(entry.getValue()));
      }
    }

    return builder.build();
  }

  /**
   * The coverage report comes from the currently installed authorizer, so replacing the rules
   * replaces the coverage data too.
   */
  public RuleCoverageReport ruleCoverageReport(
      FirestoreEmulatorRequestContext context, GetRuleCoverageRequest request)
      throws DatastoreException {
    return rules.get().getAuthorizer().ruleCoverageReport();
  }

  /**
   * Registers an event trigger under the request name after checking its service and event type; a
   * trigger registered under an existing name replaces the earlier one.
   */
  public CreateTriggerResponse createTrigger(
      FirestoreEmulatorRequestContext context, CreateTriggerRequest request)
      throws DatastoreException {
    EventTrigger eventTrigger = request.getEventTrigger();
    String eventType = eventTrigger.getEventType();
    Preconditions.checkArgument(
        eventTrigger.getService().equals("firestore.googleapis.com"),
        "EventTrigger service must be: %s",
        "firestore.googleapis.com");
    Preconditions.checkArgument(
        EventManager.SUPPORTED_EVENT_TYPES.contains(eventType),
        "Unsupported eventType: %s",
        eventType);
    // updateAndGet may rerun the lambda if another thread swaps the map first. The lambda only
    // copies and adds, so a rerun is harmless, and readers always see a complete immutable map.
    triggers.updateAndGet(
        (current) -> {
          HashMap<String, EventTrigger> map = new HashMap<>(current);
          map.put(request.getName(), eventTrigger);
          return ImmutableMap.copyOf(map);
        });
    return CreateTriggerResponse.getDefaultInstance();
  }

  /**
   * Handles one write-stream request. No request validator runs here; the write is checked by
   * internalCommit's internal validation and committed in its own read-write transaction.
   */
  public WriteResponse write(FirestoreEmulatorRequestContext context, WriteRequest request)
      throws DatastoreException {
    Timestamp requestTime = JavaTimeConversions.toProtoTimestamp(context.requestTime());
    return converters.toWriteResponse(
        internalCommit(context, converters.toWrite(request, requestTime)));
  }

  /**
   * Committing an empty mutation map ends the transaction without writing anything; commit and
   * rollback both use this.
   */
  private void commitWithoutMutations(EmulatorTransactionManager.EmulatorTransaction txn)
      throws DatastoreException {
    localEntityStore.commit(txn, ImmutableMap.of());
  }

  /**
   * Used for writes that name no transaction: a new read-write transaction is opened for this one
   * commit and closed when it returns or throws.
   */
  private com.google.cloud.datastore.core.rep.WriteResponse internalCommit(
      FirestoreEmulatorRequestContext context, Write write) throws DatastoreException {
    // Start and commit transaction for non transaction writes.
    try (EmulatorTransactionManager.EmulatorTransaction txn =
        transactionManager.nextReadWrite()) {
      return internalCommit(context, write, txn);
    }
  }

  /**
   * Shared commit path. It validates the write, caps it at 500 mutations, assigns auto ids,
   * indexes mutations by document, runs commitHelper, then lays the results out in the write's
   * mutation order.
   */
  private com.google.cloud.datastore.core.rep.WriteResponse internalCommit(
      FirestoreEmulatorRequestContext context,
      Write write,
      EmulatorTransactionManager.EmulatorTransaction txn)
      throws DatastoreException {
    internalValidator.validateWrite(context, new SuppressedValidationFailures(), write);

    checkRequest(
        write.mutations().size() <= 500,
        "cannot write more than %d entities in a single call",
        500);

    // Ids must be assigned before the keys are indexed below, so the index keys and the committed
    // refs carry the generated names.
    allocateAutoIds(write);

    // uniqueIndex throws IllegalArgumentException if two mutations target the same document.
    ImmutableMap<EntityRef, Mutation> mutationsByRef =
        Maps.uniqueIndex(
            write.mutations(), m -> FirestoreEmulatorConverters.toEntityRef(m.key()));
    CommitResult result = commitHelper(context, write, txn, mutationsByRef);
    // Map the mutation result in original mutations list
    return com.google.cloud.datastore.core.rep.WriteResponse.builder()
        .commitTime(result.commitTime())
        .originalMutationInfos(write.originalMutationInfos())
        .collapsedMutationResults(
            write.mutations().stream()
                .map(
                    m ->
                        result
                            .mutationResults()
                            .get(FirestoreEmulatorConverters.toEntityRef(m.key())))
                .collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * Validates and assigns ids once for the whole batch, then commits each mutation in its own
   * read-write transaction. With three mutations where the second fails a precondition, the first
   * and third are committed and the second's result carries the exception.
   */
  private com.google.cloud.datastore.core.rep.WriteResponse internalBatchWrite(
      FirestoreEmulatorRequestContext context, Write write) throws DatastoreException {
    internalValidator.validateWrite(context, new SuppressedValidationFailures(), write);

    checkRequest(
        write.mutations().size() <= 500,
        "cannot write more than %d entities in a single call",
        500);

    allocateAutoIds(write);

    ImmutableMap<EntityRef, Mutation> mutationsByRef =
        Maps.uniqueIndex(
            write.mutations(), m -> FirestoreEmulatorConverters.toEntityRef(m.key()));

    // The batch-level rule check runs once before any mutation is committed; per-document rules
    // still run inside each commitHelper call.
    rules.get().getAuthorizer().checkBatchWrite(context);

    Map<EntityRef, MutationResult> results = new HashMap<>();
    // The index preserves the write's mutation order, so mutations are committed in the order they
    // were given.
    for (Entry<EntityRef, Mutation> entry : mutationsByRef.entrySet()) {
      try (EmulatorTransactionManager.EmulatorTransaction txn =
          transactionManager.nextReadWrite()) {
        CommitResult result =
            commitHelper(context, write, txn, ImmutableMap.of(entry.getKey(), entry.getValue()));
        // Each call commits exactly one document, so exactly one mutation result is expected back.
        checkState(result.mutationResults().size() == 1);
        results.putAll(result.mutationResults());
      } catch (DatastoreException e) {
        results.put(
            entry.getKey(),
            MutationResult.builder()
                .key(FirestoreEmulatorConverters.toReference(entry.getKey()))
                .exception(e)
                .build());
      }
    }
    return com.google.cloud.datastore.core.rep.WriteResponse.builder()
        .originalMutationInfos(write.originalMutationInfos())
        .collapsedMutationResults(
            write.mutations().stream()
                .map(m -> results.get(FirestoreEmulatorConverters.toEntityRef(m.key())))
                .collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * Core of a commit. It reads the current rows for the mutated keys, computes each new entity,
   * checks rules, preconditions and limits against those rows, then commits. After committing it
   * notifies listeners and the event manager and builds per-document results.
   */
  private CommitResult commitHelper(
      FirestoreEmulatorRequestContext context,
      Write write,
      EmulatorTransactionManager.EmulatorTransaction txn,
      ImmutableMap<EntityRef, Mutation> mutationsByRef)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));

    // The read-write view covers exactly the mutated keys and is closed when the commit finishes
    // or throws.
    try (ReadWriteView rw = localEntityStore.readWrite(txn, mutationsByRef.keySet())) {
      // Make a first pass through all of the mutations gathering the responses.
      // This allows us to have all the data we would need to do rules checks etc.
      ImmutableMap<EntityRef, EntityReadResult> rows =
          rw.get(mutationsByRef.keySet());
      // transformEntries returns a lazy view; copying it runs computeNewEntityViaSubMutations once
      // per document instead of on every lookup.
      ImmutableMap<EntityRef, EntityMutationResult> mutationResults =
            ImmutableMap.copyOf(transformEntries(
                rows,
                (ref, row) -> computeNewEntityViaSubMutations(row, mutationsByRef.get(ref))));
      ImmutableMap<EntityRef, Optional<Entity>> newEntities = ImmutableMap.copyOf(transformValues(
          mutationResults,
          EntityMutationResult::newEntity));

      // Each store mutation pairs the computed entity, where empty means delete, with the
      // mutation's recreate flag.
      ImmutableMap<EntityRef, EntityMutation> mutationToCommit =
          ImmutableMap.copyOf(
              transformEntries(
                  mutationsByRef,
                  (ref, mutation) ->
                      EntityMutation.create(
                          mutationResults.get(ref).newEntity(), mutation.recreateEntity())));

      // Rules are checked against the proposed new entities before any precondition check, so a
      // denied write reports the permission error even if its precondition would also fail.
      rules.get().getAuthorizer().checkCommit(context, txn.handle(), write, rw, newEntities);

      for (Map.Entry<EntityRef, EntityReadResult> entry : rows.entrySet()) {
        EntityReadResult row = entry.getValue();
        // Existence and last-update version drive the precondition check; a row never updated
        // passes -1 as its version.
        FirestoreEmulatorConverters.checkMutation(
            mutationsByRef.get(entry.getKey()),
            row.entity().isPresent(),
            row.updatedAt().map(FirestoreEmulatorConverters::toMicroseconds).orElse(-1L));
        // Limits are checked on the entity each document would have after the write.
        limits.checkMutationLimits(newEntities.get(entry.getKey()));
      }

      // The commit and listener notification happen before returning.
      ImmutableMap<EntityRef, EntityReadResult> results = rw.commit(mutationToCommit);

      // Listeners and the event manager are told about committed rows before the method returns;
      // events receive both the pre-commit rows and the committed results.
      listenStreamManager.notifyListeners(
          ImmutableMap.copyOf(transformValues(results, converters::rowToReadResult)));
      eventManager.reportEvents(triggers.get(), rows, results);
      // The commit time is the readAt of any committed row; if no rows came back it falls back to
      // the request time.
      return CommitResult.create(
          results.values().stream()
              .map(EntityReadResult::readAt)
              .findAny()
              .orElse(context.requestTime()),
          mutationsByRef.entrySet().stream()
              .collect(
                  toImmutableMap(
                      Map.Entry::getKey,
                      e ->
                          constructMutationResult(
                              e.getValue(),
                              results.get(e.getKey()),
                              mutationResults.get(e.getKey())))));
    }
  }

  /**
   * Builds one mutation's reply. The entity is masked by the mutation's read mask, transform
   * results are attached, and create and update versions are in microseconds, or -1 when absent.
   */
  private static MutationResult constructMutationResult(
      Mutation m, EntityReadResult readResult, EntityMutationResult mutationResult) {
    return MutationResult.builder()
        .key(m.key())
        .transformedValues(mutationResult.transformedValues())
        .entity(readResult.masked(m.readPropertyMask()).entity().orElse(null))
        .isDelete(m.isDelete())
        .createVersion(
            readResult.createdAt().map(FirestoreEmulatorConverters::toMicroseconds).orElse(-1L))
        .updateVersion(
            readResult.updatedAt().map(FirestoreEmulatorConverters::toMicroseconds).orElse(-1L))
        .build();
  }

  /**
   * Read-only transactions read a snapshot at their read time; read-write ones read through the
   * transaction.
   */
  private ReadResponse read(
      FirestoreEmulatorRequestContext context,
      ImmutableSet<EntityRef> keys,
      PropertyMask mask,
      EmulatorTransactionManager.EmulatorTransaction transactionHandle)
      throws DatastoreException {
    return transactionHandle.fold(
        ro -> snapshotRead(context, keys, mask, ro.snapshotReadTime()),
        rw -> transactionalRead(context, keys, mask, rw));
  }

  /**
   * Reads keys inside a read-write transaction and reports the latest readAt among the rows as the
   * read time. The key set must be non-empty, since get() on an empty max throws
   * NoSuchElementException.
   */
  private ReadResponse transactionalRead(
      FirestoreEmulatorRequestContext context,
      ImmutableSet<EntityRef> keys,
      PropertyMask mask,
      EmulatorTransactionManager.EmulatorTransaction txn)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    try (ReadView readView = localEntityStore.read(txn)) {
      rules.get().getAuthorizer().checkLookup(context, txn.handle(), keys, readView);
      ImmutableCollection<EntityReadResult> entities = readView.get(keys).values();
      Instant readTime = entities.stream().map(r -> r.readAt()).max(Comparator.naturalOrder()).get();
      ImmutableList<ReadResult> results =
          entities.stream()
              .map(converters::rowToReadResult)
              .map(r -> r.exists() ? r.withMask(mask) : r)
              .collect(ImmutableList.toImmutableList());
      return ReadResponse.create(readTime, results);
    }
  }

  /**
   * Rejects snapshot times outside the allowed window: one older than now minus MAX_READ_STALENESS
   * fails as a failed precondition, and one later than now plus MAX_FUTURE_SNAPSHOT_READ_SKEW is a
   * bad request.
   */
  private void checkValidReadTime(Instant readTime) throws DatastoreException {
    Instant now = timeSource.now();

    if (readTime.plus(FirestoreEmulatorLimits.MAX_READ_STALENESS).isBefore(now)) {
      throw failedPrecondition("The requested snapshot version is too old.");
    }

    if (readTime.minus(FirestoreEmulatorLimits.MAX_FUTURE_SNAPSHOT_READ_SKEW).isAfter(now)) {
      throw badRequest("The 'read_time' cannot be in the future.");
    }
  }

  /**
   * Generates a name for the last key element of each mutation that asks for key allocation,
   * changing that mutation's key in place; other mutations are left alone.
   */
  private void allocateAutoIds(Write write) {
    for (Mutation mutation : write.mutations()) {
      if (!mutation.allocateKey()) {
        continue;
      }
      Element lastElement = V3Paths.lastElement(mutation.key());
      lastElement.setName(FirestoreV1AutoIdGenerator.generate(random));
    }
  }

  /**
   * Also reached by listen streams through FirestoreSyncManager. The read time is validated, rules
   * are checked with no transaction handle, and the requested time is echoed back as the read
   * time.
   */
  @Override
  public ReadResponse snapshotRead(
      FirestoreEmulatorRequestContext context,
      ImmutableSet<EntityRef> keys,
      PropertyMask mask,
      Instant readTime)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    checkValidReadTime(readTime);
    try (ReadView readView = localEntityStore.snapshot(readTime)) {
      rules.get().getAuthorizer().checkLookup(context, null, keys, readView);
      ImmutableCollection<EntityReadResult> entities = readView.get(keys).values();
      ImmutableList<ReadResult> results =
          entities.stream()
              .map(converters::rowToReadResult)
              .map(r -> r.exists() ? r.withMask(mask) : r)
              .collect(ImmutableList.toImmutableList());
      return ReadResponse.create(readTime, results);
    }
  }

  /**
   * Picks a snapshot query at the transaction's read time or a transactional query, following the
   * same split as read().
   */
  public ImmutableList<ReadResult> query(
      FirestoreEmulatorRequestContext context,
      Query query,
      EmulatorTransactionManager.EmulatorTransaction transactionHandle)
      throws DatastoreException {
    return transactionHandle.fold(
        read -> snapshotQuery(context, query, read.snapshotReadTime()),
        write -> transactionalQuery(context, query, write));
  }

  /**
   * Validates the read time, authorizes the query and takes rows inside the snapshot view, then
   * runs the query after the view is closed.
   */
  @Override
  public ImmutableList<ReadResult> snapshotQuery(
      FirestoreEmulatorRequestContext context, Query query, Instant readTime)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    checkValidReadTime(readTime);
    final ImmutableMap<EntityRef, EntityReadResult> rows;
    try (ReadView readView = localEntityStore.snapshot(readTime)) {
      rows = ruleAuthorizeAndReadEntities(context, readView, query);
    }
    return performQueryOnRows(context.databaseRef(), rows, query);
  }

  /**
   * Kindless queries are rejected inside read-write transactions: checkNotNull throws
   * NullPointerException with that message.
   */
  public ImmutableList<ReadResult> transactionalQuery(
      FirestoreEmulatorRequestContext context,
      Query query,
      EmulatorTransaction txn)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));

    checkNotNull(query.kind(), "transactional kindless queries are unimplemented");
    final ImmutableMap<EntityRef, EntityReadResult> rows;
    try (ReadView readView = localEntityStore.read(txn)) {
      rows = ruleAuthorizeAndReadEntities(context, readView, query);
    }
    return performQueryOnRows(context.databaseRef(), rows, query);
  }

  /**
   * Aggregation counterpart of query(); rules and row selection use the aggregation's inner query.
   */
  public ImmutableList<QueryResult> aggregationQuery(
      FirestoreEmulatorRequestContext context,
      AggregationQuery query,
      EmulatorTransaction transactionHandle)
      throws DatastoreException {
    return transactionHandle.fold(
        read -> snapshotAggregationQuery(context, query, read.snapshotReadTime()),
        write -> transactionalAggregationQuery(context, query, write));
  }

  /**
   * Same checks as snapshotQuery, except that authorization and row selection use query.from().
   */
  public ImmutableList<QueryResult> snapshotAggregationQuery(
      FirestoreEmulatorRequestContext context, AggregationQuery query, Instant readTime)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));
    checkValidReadTime(readTime);
    final ImmutableMap<EntityRef, EntityReadResult> rows;
    try (ReadView readView = localEntityStore.snapshot(readTime)) {
      rows = ruleAuthorizeAndReadEntities(context, readView, query.from());
    }
    return performQueryOnRows(context.databaseRef(), rows, query);
  }

  /**
   * Like transactionalQuery, this requires the inner query to name a kind.
   */
  public ImmutableList<QueryResult> transactionalAggregationQuery(
      FirestoreEmulatorRequestContext context, AggregationQuery query, EmulatorTransaction txn)
      throws DatastoreException {
    checkArgument(context.databaseRef().equals(databaseRef));

    checkNotNull(query.from().kind(), "transactional kindless queries are unimplemented");
    final ImmutableMap<EntityRef, EntityReadResult> rows;
    try (ReadView readView = localEntityStore.read(txn)) {
      rows = ruleAuthorizeAndReadEntities(context, readView, query.from());
    }
    return performQueryOnRows(context.databaseRef(), rows, query);
  }

  /**
   * Rules are checked before any rows are taken from the view; a kindless query reads every row,
   * otherwise only rows of the query's kind.
   */
  private ImmutableMap<EntityRef, EntityReadResult> ruleAuthorizeAndReadEntities(
      FirestoreEmulatorRequestContext context, ReadView readView, Query query)
      throws DatastoreException {
    rules.get().getAuthorizer().checkQuery(context, query, readView);
    return query.kind() == null ? readView.all() : readView.get(query.kind());
  }

  /**
   * Hands only present entities to the query engine, then maps each returned ref back to its row
   * masked by the query's projection.
   */
  private ImmutableList<ReadResult> performQueryOnRows(
      DatabaseRef databaseRef, ImmutableMap<EntityRef, EntityReadResult> rows, Query query)
      throws ValidationException {
    ImmutableList<Entity> presentRows =
        rows.values().stream()
            .map(row -> row.entity())
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(ImmutableList.toImmutableList());

    return queryManager.runQuery(databaseRef, presentRows, query).stream()
        .map(ref -> converters.rowToReadResult(rows.get(ref).masked(query.propertyMask())))
        .collect(ImmutableList.toImmutableList());
  }

  /**
   * Aggregation variant: present entities go to the query engine, which returns aggregation
   * results directly.
   */
  private ImmutableList<QueryResult> performQueryOnRows(
      DatabaseRef databaseRef, ImmutableMap<EntityRef, EntityReadResult> rows, AggregationQuery query)
      throws ValidationException {
    ImmutableList<Entity> presentRows =
        rows.values().stream()
            .map(row -> row.entity())
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(ImmutableList.toImmutableList());

    return queryManager.runAggregationQuery(databaseRef, presentRows, query);
  }

  /**
   * Commits seed entities in batches of 500, each in its own read-write transaction, after
   * rewriting their app id to this database's. A batch with two entities of the same ref fails in
   * toImmutableMap.
   */
  private final void seedData(List<EntityProto> unsanitizedProtos) throws DatastoreException {
    for (List<EntityProto> batch : Lists.partition(unsanitizedProtos, 500)) {
      try (EmulatorTransaction txn = transactionManager.nextReadWrite()) {
        Stream<Entity> sanitized =
            batch.stream()
                .map(
                    unsanitized ->
                        converters.proto2ToEntity(
                            ExportImportUtil.updateAppId(unsanitized, databaseRef.appId())));
        localEntityStore.commit(
            txn,
            sanitized.collect(
                ImmutableMap.toImmutableMap(Entity::ref, EntityMutation::of)));
      }
    }
  }

  /**
   * Optional; when null, rules updates are not reported anywhere.
   */
  @Nullable
  private final EmulatorRequestsListener requestsListener;

  /**
   * Reports a rules update under a release name built from the project id and the compilation's
   * release id, and passes the AST as well when compilation produced one.
   */
  private void notifyRequestsListener(
      Source source, EmulatorCompilationResult compilationResult) {
    if (requestsListener != null) {
      Optional<RulesetAst> rulesetAst = compilationResult.rulesetAst();
      String releaseName =
          ReleaseReference.formatName(databaseRef.projectId(), compilationResult.releaseId());
      if (rulesetAst.isPresent()) {
        requestsListener.afterRulesUpdate(
            releaseName, source, rulesetAst.get(), compilationResult.issues());
      } else {
        requestsListener.afterRulesUpdate(releaseName, source, compilationResult.issues());
      }
    }
  }

  // Returns all currently present entities; also used by exportData.
  @VisibleForTesting
  ImmutableList<ReadResult> getAllEntities() throws DatastoreException {
    // Snapshot at the current time with no rules check; rows whose entity is absent are skipped.
    Instant now = timeSource.now();
    try (ReadView readView = localEntityStore.snapshot(now)) {
      Map<EntityRef, EntityReadResult> rows = readView.all();

      return rows.values().stream()
          .filter(row -> row.entity().isPresent())
          .map(converters::rowToReadResult)
          .collect(ImmutableList.toImmutableList());
    }
  }

  @VisibleForTesting
  ListenStreamManager<ListenRequest> getListenStreamManager() {
    return listenStreamManager;
  }

  @VisibleForTesting
  FirestoreEmulatorConverters getConverters() {
    return converters;
  }

  @VisibleForTesting
  ImmutableMap<String, EventTrigger> getTriggers() {
    return triggers.get();
  }

  /**
   * Given the existing {@code row} and a Firestore mutation {@code m}, computes the entity that
   * should be committed after applying the mutation.
   */
  private EntityMutationResult computeNewEntityViaSubMutations(
      EntityReadResult row, Mutation m) {
    // Applies sub-mutations in order to the current entity. Verify steps are skipped and a delete
    // clears the entity, so a delete followed by a write yields just the masked write, while a
    // write followed by a delete yields an empty result. A transform runs right after its write,
    // and its values are collected in order.
    Entity currentEntity = row.entity().orElse(null);
    ImmutableList.Builder<com.google.cloud.datastore.core.rep.Value> transformationValuesBuilder =
        ImmutableList.builder();
    for (Mutation subMutation : m.subMutations()) {
      if (subMutation.isVerify()) {
        continue;
      }
      if (subMutation.isDelete()) {
        currentEntity = null;
        continue;
      }
      Entity subMutationEntity = converters.protoToEntity(subMutation.entity());
      PropertyMask writeMask = subMutation.writePropertyMask();
      // With no current entity the write mask is applied to the new entity alone; otherwise the
      // masked fields are merged into the existing entity.
      if (currentEntity == null) {
        currentEntity = writeMask.mask(subMutationEntity);
      } else {
        currentEntity = writeMask.maskInto(subMutationEntity, currentEntity);
      }
      if (subMutation.transformation() != null) {
        TransformationResult result = subMutation.transformation().transform(currentEntity);
        transformationValuesBuilder.addAll(result.transformedValues());
        currentEntity = result.transformedEntity();
      }
    }
    return EntityMutationResult.create(
        Optional.ofNullable(currentEntity), transformationValuesBuilder.build());
  }

  /**
   * Result of applying one document's sub-mutations: the new entity, empty when the document ends
   * up deleted, and the values produced by its transforms.
   */
  @AutoValue
  abstract static class EntityMutationResult {
    public abstract Optional<Entity> newEntity();

    public abstract ImmutableList<com.google.cloud.datastore.core.rep.Value> transformedValues();

    public static EntityMutationResult create(
        Optional<Entity> newEntity, ImmutableList<com.google.cloud.datastore.core.rep.Value> values) {
      return new AutoValue_CloudFirestoreV1_EntityMutationResult(newEntity, values);
    }
  }

  /**
   * Commit time plus each document's mutation result, keyed by ref so callers can restore the
   * original mutation order.
   */
  @AutoValue
  abstract static class CommitResult {
    public abstract Instant commitTime();

    public abstract ImmutableMap<EntityRef, MutationResult> mutationResults();

    public static CommitResult create(
        Instant commitTime, ImmutableMap<EntityRef, MutationResult> mutationResults) {
      return new AutoValue_CloudFirestoreV1_CommitResult(commitTime, mutationResults);
    }
  }
}
