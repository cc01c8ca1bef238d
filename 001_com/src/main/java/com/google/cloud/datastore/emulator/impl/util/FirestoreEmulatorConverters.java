/*
 * Converts between Firestore v1 API messages, App Engine v3 entity protos and the rep types the
 * emulator works with, and checks mutations against stored entity state. The constructor builds
 * one graph of converters from the config and partition id. Instance methods hand request-to-rep
 * work to reqToRepConverter and rep-to-response work to responseFromRepConverter, and both are
 * given the same projectIdAppIdResolver. Static helpers turn keys, timestamps and exceptions into
 * their other forms, and validate a mutation against whether the entity exists and its persisted
 * version. ListDocuments paging works by storing the last returned document name in a page token
 * and later turning it back into a start cursor.
 */
package com.google.cloud.datastore.emulator.impl.util;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.appengv3.LocalTransactionConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityToRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3IndexValueToRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ToRepConverter;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.CanonicalErrorCodeTranslator;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1AggregationQueryToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1EntityFromRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1EntityToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1KeystoreClient;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1PropertyPathToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1QueryToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1RecommendedIndexFormatter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1RequestToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1ResourceRefToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1TransformationToRepConverter;
import com.google.cloud.datastore.core.firestorev1.converter.NewFirestoreV1ResponseFromRepConverter;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.order.FirestoreValueOrder;
import com.google.cloud.datastore.core.query.ConditionNormalizer;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRefProblem;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.rep.WriteResponse;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathFromRepConverter;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.cloud.datastore.core.rep.validator.PropertyPathValidator;
import com.google.cloud.datastore.emulator.impl.proto.ListDocumentsPageToken;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.CharMatcher;
import com.google.common.base.Pair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.firestore.admin.v1.Index;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BatchWriteResponse;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CommitResponse;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.GetOrListDocumentsRequest;
import com.google.firestore.v1.GetOrListDocumentsResponse;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.ListDocumentsResponse;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.Target;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.WriteRequest;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JavaTimeConversions;
import com.google.rpc.Status;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.time.Instant;
import java.util.Optional;
import java.util.OptionalLong;

import javax.annotation.Nullable;

/**
 * Converts between Firestore proto and rep types.
 */
public final class FirestoreEmulatorConverters {
  /** The default number of results to return from a list documents call. */
  private static final int DEFAULT_QUERY_BATCH_SIZE = 30;

  /**
   * The maximum number of results to return from list documents call. This is not the same as batch
   * size.
   */
  private static final int MAX_QUERY_RESULTS = 150;

  /**
   * API version passed to those request converter calls that take one, so requests are parsed as
   * Firestore v1 requests.
   */
  private static final InternalHeader.ApiVersion EMULATOR_API_VERSION = InternalHeader.ApiVersion.FIRESTORE_V1;

  /** Converts a {@link DatastoreException} into a protobuf status. */
  public static Status toStatus(DatastoreException exception) {
    // The status code is the number of the canonical code mapped from the exception, and the
    // message is copied unchanged. toBatchWriteResponse uses this as its per-write status mapper.
    return Status.newBuilder()
        .setCode(CanonicalErrorCodeTranslator.getCanonicalCode(exception).getNumber())
        .setMessage(exception.getMessage())
        .build();
  }

  /**
   * Passed as the customizable-config argument to the v3 converters; it is null, so no customized
   * config is supplied to them.
   */
  private static final DatastoreCustomizableConfigPb.DatastoreCustomizableConfig CUSTOMIZABLE_CONFIG = null;

  /**
   * Throws a DatastoreException when the mutation may not run against the stored entity, and
   * returns normally otherwise. Base-version rules run before the existence rules. For example, an
   * INSERT with base version 5 fails as a bad request before existence is looked at.
   * persistedVersion is read in the base-version checks even when entityExists is false.
   */
  public static void checkMutation(Mutation mutation, boolean entityExists, long persistedVersion)
      throws DatastoreException {

    OnestoreEntity.Reference key = mutation.key();

    // Base-version rules apply only when the caller set a base version.
    if (mutation.baseVersion() != null) {
      long baseVersion = mutation.baseVersion();
      // A zero base version rules out UPDATE, and any other base version rules out INSERT.
      if (baseVersion == 0) {
        DatastoreExceptionHelper.checkRequest(
            mutation.op() != Mutation.Op.UPDATE,
            "Cannot update an entity with a base version set to zero: %s",
            key);
      } else {
        DatastoreExceptionHelper.checkRequest(
            mutation.op() != Mutation.Op.INSERT,
            "Cannot insert an entity with a base version greater than zero: %s",
            key);
      }
      // Base version can match the requested version or be ignored.
      // If the base version is greater than the persisted version, then always fail the operation.
      if (entityExists && baseVersion > persistedVersion) {
        // Example: stored version 10 and base version 12 fail here with the future-base-version
        // problem. When the entity is missing this check is skipped.
        EntityRef ref =
            AppEngV3ResourceRefToRepConverter.convertValidEntityRef(key, null, CUSTOMIZABLE_CONFIG);
        throw DatastoreExceptionHelper.badRequest("Invalid base version, it is greater than the stored version: %s", key)
            .withProblem(
                EntityRefProblem.create(
                    ProblemCode.WRITE_PRECONDITION_FAILED_FUTURE_BASE_VERSION,
                    ref));
      }
      // Only the FAIL strategy turns a version conflict into a failed precondition; with any other
      // strategy a conflicting version falls through to the existence checks.
      if (mutation.conflictResolutionStrategy() == Mutation.ConflictResolutionStrategy.FAIL
          && mutation.conflictsWith(persistedVersion)) {
        throw DatastoreExceptionHelper.failedPrecondition(
                "the stored version (%d) does not match the required base version (%d)",
                persistedVersion, baseVersion)
            .withProblemCode(ProblemCode.WRITE_PRECONDITION_FAILED_PAST_BASE_VERSION);
      }
    }
    // Check for operation errors.
    if (!entityExists) {
      // For a missing entity, these three ops fail as not found, and every other op passes.
      if (mutation.op() == Mutation.Op.UPDATE
          || mutation.op() == Mutation.Op.DELETE_MUST_EXIST
          || mutation.op() == Mutation.Op.VERIFY_MUST_EXIST) {
        EntityRef ref =
            AppEngV3ResourceRefToRepConverter.convertValidEntityRef(key, null, CUSTOMIZABLE_CONFIG);
        throw DatastoreExceptionHelper.notFound("no entity to update: %s", key)
            .withProblem(EntityRefProblem.create(ProblemCode.WRITE_PRECONDITION_FAILED_NOT_FOUND, ref));
      }
    } else {
      // For an existing entity, the must-not-exist ops fail as already existing.
      if (mutation.op() == Mutation.Op.DELETE_MUST_NOT_EXIST
          || mutation.op() == Mutation.Op.VERIFY_MUST_NOT_EXIST) {
        throw alreadyExists(key);
      } else if (mutation.op() == Mutation.Op.INSERT) {
        // Every INSERT on an existing entity throws. Without key allocation it is reported as
        // already existing; with an allocated key it is reported as an id collision.
        if (!mutation.allocateKey()) {
          throw alreadyExists(key);
        }
        // Check that at least one id in the path was automatically allocated.
        if (!mutation.autoIdInserted()) {
          // When no id in the path was auto-inserted, the collision is blamed on the request
          // (BAD_REQUEST). Otherwise the allocated id itself collided, which is reported as
          // INTERNAL_ERROR.
          throw insertAutoIdCollision(DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST, key);
        } else {
          throw insertAutoIdCollision(DatastoreV3Pb.Error.ErrorCode.INTERNAL_ERROR, key);
        }
      }
    }
  }

  /**
   * Goes through a proto Timestamp to reach the microsecond value. Example: one second after the
   * epoch gives 1000000. rowToReadResult uses the result as create and update versions.
   */
  public static long toMicroseconds(Instant timestamp) {
    try {
      return ConverterHelper.timestampsToMicroseconds(JavaTimeConversions.toProtoTimestamp(timestamp));
    } catch (InvalidConversionException e) {
      // not feasible for a reasonable timestamp
      throw new RuntimeException(e);
    }
  }

  /**
   * No-op keystore client shared by the request and response converters.
   */
  private static final FirestoreV1KeystoreClient TRIVIAL_KEYSTORE_CLIENT =
      FirestoreV1KeystoreClient.NO_OP;
  private final FirestoreV1RequestToRepConverter reqToRepConverter;
  private final NewFirestoreV1ResponseFromRepConverter responseFromRepConverter;
  /**
   * Initialized with the field rather than in the constructor, so the constructor can hand it to
   * the entity and request converters. toEntityRef(String) and toDatabaseRef use it too.
   */
  private final FirestoreV1ResourceRefToRepConverter resourceRefToRepConverter =
      new FirestoreV1ResourceRefToRepConverter(false, true);

  /**
   * Entity converter used by protoToEntity and proto2ToEntity. It is built with its own resource
   * ref converter, separate from the one local to the constructor.
   */
  private final AppEngV3EntityToRepConverter v3EntityToRepConverter;
  private final ProjectIdAppIdResolver projectIdAppIdResolver;
  private final ConditionNormalizer conditionNormalizer;
  private final FirestoreV1RecommendedIndexFormatter indexFormatter;

  /**
   * config must not be null. partitionId is captured by the resolver and used only when mapping a
   * project id to an app id.
   */
  public FirestoreEmulatorConverters(String partitionId, Config.DatastoreConfig config) {
    AppEngV3ResourceRefToRepConverter v3ResourceRefToRepConverter =
        new AppEngV3ResourceRefToRepConverter(config);
    AppEngV3EntityToRepConverter appEngV3EntityToRepConverter =
        new AppEngV3EntityToRepConverter(
            config, UserIdObfuscator.IDENTITY, v3ResourceRefToRepConverter);
    FirestoreV1EntityToRepConverter entityToRepConverter =
        new FirestoreV1EntityToRepConverter(resourceRefToRepConverter, UserIdObfuscator.IDENTITY);
    AppEngV3ToRepConverter v3ToRepConverter =
        new AppEngV3ToRepConverter(
            v3ResourceRefToRepConverter,
            appEngV3EntityToRepConverter,
            new AppEngV3IndexValueToRepConverter(config, UserIdObfuscator.IDENTITY),
            Long.MAX_VALUE,
            false);
    PropertyPathValidator propertyPathValidator =
        new PropertyPathValidator(Preconditions.checkNotNull(config));
    FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter =
        new FirestoreV1PropertyPathToRepConverter(propertyPathValidator);
    FirestoreV1TransformationToRepConverter transformationToRepConverter =
        new FirestoreV1TransformationToRepConverter(
            FirestoreValueOrder.INSTANCE, propertyPathToRepConverter, entityToRepConverter);
    // The aggregation converter wraps this same query converter, so plain and aggregation queries
    // parse structured queries the same way.
    FirestoreV1QueryToRepConverter queryToRepConverter =
        new FirestoreV1QueryToRepConverter(
            propertyPathToRepConverter, entityToRepConverter, true);
    FirestoreV1AggregationQueryToRepConverter aggregationQueryToRepConverter =
        new FirestoreV1AggregationQueryToRepConverter(propertyPathToRepConverter, queryToRepConverter);
    // Receives every converter built above, so all request parsing shares one property-path
    // validator and one entity converter.
    this.reqToRepConverter =
        new FirestoreV1RequestToRepConverter(
            entityToRepConverter,
            resourceRefToRepConverter,
            propertyPathToRepConverter,
            transformationToRepConverter,
            AppEngV3EntityFromRepConverter.INSTANCE,
            v3ToRepConverter,
            queryToRepConverter,
            aggregationQueryToRepConverter,
            TRIVIAL_KEYSTORE_CLIENT,
            false,
            false);
    this.v3EntityToRepConverter =
        new AppEngV3EntityToRepConverter(
            Preconditions.checkNotNull(config),
            UserIdObfuscator.IDENTITY,
            new AppEngV3ResourceRefToRepConverter(Preconditions.checkNotNull(config)));
    this.responseFromRepConverter =
        new NewFirestoreV1ResponseFromRepConverter(
            FirestoreV1EntityFromRepConverter.INSTANCE,
            FirestoreV1ResourceRefFromRepConverter.INSTANCE,
            TRIVIAL_KEYSTORE_CLIENT);
    // toAppId needs partitionId, while toProjectId maps from the app id alone.
    this.projectIdAppIdResolver =
        new ProjectIdAppIdResolver() {
          @Override
          public String toAppId(String projectId) {
            return ProjectIds.projectIdToApp(partitionId, projectId);
          }

          @Override
          public String toProjectId(String appId) {
            return ProjectIds.appToProjectId(appId);
          }
        };
    // The disjunction limit from config bounds what toDisjunctiveNormalForm produces.
    this.conditionNormalizer = new ConditionNormalizer(config.getMaxQueryDisjunctions());
    this.indexFormatter =
        new FirestoreV1RecommendedIndexFormatter(
            config,
            FirestoreV1ResourceRefFromRepConverter.INSTANCE,
            GoogleSqlPropertyPathFromRepConverter.NAME_INSTANCE);
  }

  public OnestoreEntity.EntityProto entityToProto(Entity entity) {
    // Turns the rep entity into the mutable v3 EntityProto.
    return AppEngV3EntityFromRepConverter.INSTANCE.convertEntityUnchecked(entity);
  }

  public com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto entityToProto2(
      Entity entity) {
    // Builds the mutable proto first, then re-expresses it as the proto2 API type through an
    // equivalent-message converter created from that type's parser.
    return ENTITY_PROTO_MUTABLE_TO_IMMUTABLE.apply(entityToProto(entity));
  }

  public Entity protoToEntity(OnestoreEntity.EntityProto entityProto) {
    // The null argument and CUSTOMIZABLE_CONFIG are passed as-is to the unchecked v3 entity
    // conversion.
    return v3EntityToRepConverter.convertEntityUnchecked(entityProto, null, CUSTOMIZABLE_CONFIG);
  }

  public Entity proto2ToEntity(
      com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto proto2) {
    // Turns the proto2 message into the mutable type so the same v3 converter as protoToEntity can
    // be used.
    OnestoreEntity.EntityProto proto1 = ENTITY_PROTO_IMMUTABLE_TO_MUTABLE.apply(proto2);
    return v3EntityToRepConverter.convertEntityUnchecked(proto1, null, CUSTOMIZABLE_CONFIG);
  }

  public Write toWrite(CreateDocumentRequest request) throws DatastoreException {
    // The document name must be empty and the collection id non-empty before delegating. The two
    // failures raise different exception types: ValidationException and a BAD_REQUEST
    // DatastoreException.
    if (!request.getDocument().getName().isEmpty()) {
      throw new ValidationException("document.name must not be set");
    }
    if (request.getCollectionId().isEmpty()) {
      throw new DatastoreException("collectionId is the empty string.", DatastoreV3Pb.Error.ErrorCode.BAD_REQUEST, null);
    }
    return reqToRepConverter.toWrite(EMULATOR_API_VERSION, projectIdAppIdResolver, request);
  }

  public Write toWrite(UpdateDocumentRequest request) throws DatastoreException {
    return reqToRepConverter.toWrite(EMULATOR_API_VERSION, projectIdAppIdResolver, request);
  }

  public Write toWrite(DeleteDocumentRequest request)
      throws InvalidConversionException {
    // Delete conversion takes no API version argument.
    return reqToRepConverter.toWrite(projectIdAppIdResolver, request);
  }

  public Write toWrite(CommitRequest request, Timestamp requestTime)
      throws InvalidConversionException {
    // Each write becomes a mutation stamped with requestTime, and the mutations are then wrapped
    // in a single Write.
    ImmutableList<Mutation> mutations =
        reqToRepConverter.toMutations(
            EMULATOR_API_VERSION,
            projectIdAppIdResolver,
            request.getWritesList(),
            requestTime);
    return reqToRepConverter.toWrite(mutations, null);
  }

  public Write toWrite(BatchWriteRequest request, Timestamp requestTime)
      throws InvalidConversionException {
    // Follows the same path as a commit, taking writes from the batch request.
    ImmutableList<Mutation> mutations =
        reqToRepConverter.toMutations(
            EMULATOR_API_VERSION, projectIdAppIdResolver, request.getWritesList(), requestTime);
    return reqToRepConverter.toWrite(mutations, null);
  }

  public Write toWrite(WriteRequest writeRequest, Timestamp requestTime) throws InvalidConversionException {
    // Rebuilds the streaming request as a CommitRequest holding only its database and writes, so
    // it shares the commit path; other WriteRequest fields are not carried over.
    return toWrite(CommitRequest.newBuilder()
            .setDatabase(writeRequest.getDatabase())
            .addAllWrites(writeRequest.getWritesList())
            .build(),
        requestTime);
  }

  public Read toRead(GetDocumentRequest request) throws InvalidConversionException {
    return reqToRepConverter.toRead(EMULATOR_API_VERSION, projectIdAppIdResolver, request);
  }

  public Read toRead(BatchGetDocumentsRequest request) throws InvalidConversionException {
    // Document names are first resolved to entity refs, which are then passed alongside the
    // original request.
    ImmutableList<EntityRef> keys = reqToRepConverter.toReadKeys(projectIdAppIdResolver, request);
    return reqToRepConverter.toStreamingBatchGetRead(EMULATOR_API_VERSION, request, keys);
  }

  public static ListDocumentsPageToken toDocumentPageToken(Cursor cursor)
      throws InvalidConversionException {
    // The token holds only the document name of the cursor key; toListDocumentsQuery reverses this
    // through toEntityRef(ListDocumentsPageToken).
    String documentName = toDocumentName(cursor.key());
    return EmulatorPageTokens.ListDocuments.create(documentName);
  }

  public Query toListDocumentsQuery(DatabaseRef databaseRef, ListDocumentsRequest request)
      throws DatastoreException {

    // The page token is cleared before conversion and handled below as a start cursor, and the
    // converter's limit is replaced. Examples: pageSize 0 or negative gives 30, 500 is capped to
    // 150, and 20 stays 20.
    Query query =
        reqToRepConverter
            .toListDocumentsQuery(
                databaseRef,
                EMULATOR_API_VERSION,
                projectIdAppIdResolver,
                request.toBuilder().clearPageToken().build(),
                0L)
            .toBuilder()
            .limit(
                request.getPageSize() <= 0
                    ? DEFAULT_QUERY_BATCH_SIZE
                    : Math.min(request.getPageSize(), MAX_QUERY_RESULTS))
            .build();
    if (!request.getPageToken().isEmpty()) {
      // The token is deserialized before orderBy is checked, so a malformed token fails before the
      // unsupported-combination error.
      Cursor cursor =
          Cursor.after(
              toEntityRef(EmulatorPageTokens.ListDocuments.deserialize(request.getPageToken())), null, ImmutableList.of());
      if (!request.getOrderBy().isEmpty()) {
        throw new UnsupportedOperationException(
            "ListDocuments with a pageToken and an orderBy clause is not supported.");
      }
      // Listing resumes just after the document named in the token.
      query = query.toBuilder().startCursor(cursor).build();
    }
    return query;
  }

  public Query toQuery(RunQueryRequest request, boolean isNewTransaction)
      throws DatastoreException {
    // isNewTransaction is passed through to the request converter unchanged.
    return reqToRepConverter.toQuery(
        EMULATOR_API_VERSION, projectIdAppIdResolver, request, isNewTransaction);
  }

  public Query toQuery(Target.QueryTarget queryTarget) throws DatastoreException {
    // Listen targets carry only a parent and a structured query, so no transaction flag is passed.
    return reqToRepConverter.toQuery(
        EMULATOR_API_VERSION,
        projectIdAppIdResolver,
        queryTarget.getParent(),
        queryTarget.getStructuredQuery());
  }

  public AggregationQuery toAggregationQuery(RunAggregationQueryRequest request, boolean isNewTransaction)
      throws DatastoreException {
    return reqToRepConverter.toAggregationQuery(EMULATOR_API_VERSION, projectIdAppIdResolver, request, isNewTransaction);
  }

  public static EntityRef toEntityRef(OnestoreEntity.Reference key) {
    // Static counterpart of the document-name form, starting from a v3 Reference and using the
    // null customizable config.
    return AppEngV3ResourceRefToRepConverter.convertValidEntityRef(key, null, CUSTOMIZABLE_CONFIG);
  }

  public EntityRef toEntityRef(String documentName) throws InvalidConversionException {
    // The name is relative to the service and its project id is mapped through the resolver.
    return resourceRefToRepConverter.convertEntityRefServiceRelative(
        projectIdAppIdResolver, documentName);
  }

  public EntityRef toEntityRef(ListDocumentsPageToken pageToken) throws InvalidConversionException {
    return toEntityRef(pageToken.getDocumentName());
  }

  public EntityRef toEntityRef(CreateDocumentRequest request)
      throws DatastoreException {
    // The request converter builds the ref of the entity the create request will make.
    return reqToRepConverter.constructNewEntityRef(
        EMULATOR_API_VERSION, projectIdAppIdResolver, request);
  }

  public static OnestoreEntity.Reference toReference(EntityRef ref) {
    // Turns a rep ref back into a v3 Reference, the reverse of the static toEntityRef.
    return AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRefUnchecked(ref);
  }

  public static String toDocumentName(EntityRef ref) throws InvalidConversionException {
    return FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertEntityRefServiceRelative(ref);
  }

  public static String toParentName(EntityRef ref) throws InvalidConversionException {
    // Gives the service-relative name of the ref's parent; toListDocumentsRequest uses it to
    // re-render a parsed parent.
    return FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertEntityParentRefServiceRelative(ref);
  }

  public EntityRef parseParent(String parentName) throws DatastoreException {
    // The resolver maps the project id in the parent name.
    return reqToRepConverter.parseParent(EMULATOR_API_VERSION, projectIdAppIdResolver, parentName);
  }

  public Pair<EntityRef, Optional<String>> parseParentAndOptionalCollectionId(String name) throws DatastoreException {
    String parent;
    Optional<String> collectionId;
    // An even slash count means the whole name is a parent path; an odd count means the last
    // segment is a collection id. Example: "projects/p/databases/d/documents/users" has 5 slashes,
    // so the parent is "projects/p/databases/d/documents" and the collection id is "users". Adding
    // "/alice" gives 6 slashes, so the whole name becomes the parent.
    int numSlashes = CharMatcher.is('/').countIn(name);
    if (numSlashes % 2 == 0) {
      parent = name;
      collectionId = Optional.empty();
    } else {
      int lastSlashIdx = name.lastIndexOf('/');
      parent = name.substring(0, lastSlashIdx);
      collectionId = Optional.of(name.substring(lastSlashIdx + 1));
    }
    // Errors from parseParent propagate as DatastoreException.
    return Pair.of(parseParent(parent), collectionId);
  }

  public Document toDocument(ReadResult readResult) {
    try {
      // The read result's create and update versions become the document's timestamps. A
      // conversion failure is rethrown unchecked as IllegalStateException.
      return FirestoreV1EntityFromRepConverter.INSTANCE.convertEntityToDocument(
          readResult.repEntity(), readResult.createVersion(), readResult.updateVersion());
    } catch (InvalidConversionException e) {
      throw new IllegalStateException(e);
    }
  }

  @Nullable
  public Document toDocument(EntityReadResult entityReadResult) {
    // Returns null when the row holds no entity, rather than an empty document.
    ReadResult readResult = rowToReadResult(entityReadResult);
    if (!readResult.exists()) {
      return null;
    }
    return toDocument(readResult);
  }

  public DatabaseRef toDatabaseRef(String resourceName) throws InvalidConversionException {
    // Parses a service-relative database resource name through the resolver.
    return resourceRefToRepConverter.convertDatabaseRefServiceRelative(projectIdAppIdResolver, resourceName);
  }

  public ByteString toTransactionBytes(long handle) {
    // A new converter is built on each call to encode the local transaction handle.
    return new LocalTransactionConverter().toTransactionBytes(handle);
  }

  public Document toCreateResponse(WriteResponse response) throws DatastoreException {
    // Delegates to the response converter for the single created document.
    return responseFromRepConverter.toCreateResponse(response);
  }

  public Document toUpdateResponse(WriteResponse response) throws DatastoreException {
    return responseFromRepConverter.toUpdateResponse(response);
  }

  public CommitResponse toCommitResponse(WriteResponse response) throws InvalidConversionException {
    // toWriteResponse builds on this result.
    return responseFromRepConverter.toCommitResponse(response);
  }

  public BatchWriteResponse toBatchWriteResponse(WriteResponse response) throws InvalidConversionException {
    // Per-write failures are mapped to Status through toStatus.
    return responseFromRepConverter.toBatchWriteResponse(response, FirestoreEmulatorConverters::toStatus);
  }

  public com.google.firestore.v1.WriteResponse toWriteResponse(WriteResponse response) throws DatastoreException {
    // Reuses the commit response, copying its commit time and write results into the streaming
    // response.
    CommitResponse commitResponse = toCommitResponse(response);
    return com.google.firestore.v1.WriteResponse.newBuilder()
        .setCommitTime(commitResponse.getCommitTime())
        .addAllWriteResults(commitResponse.getWriteResultsList())
        .build();
  }

  public BatchGetDocumentsResponse toBatchGetDocumentResponse(Instant readTime, ReadResult readResult) {
    try {
      // Any DatastoreException is rethrown unchecked as IllegalStateException.
      return responseFromRepConverter.toBatchGetDocumentsResponse(readTime, readResult, CUSTOMIZABLE_CONFIG);
    } catch (DatastoreException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * A null key reads as "unknown key" in the message; the caller picks the error code.
   */
  private static DatastoreException insertAutoIdCollision(DatastoreV3Pb.Error.ErrorCode errorCode, @Nullable OnestoreEntity.Reference key) {
    String message =
        "the id allocated for a new entity was already in use, please try again: "
            + (key != null ? key : "unknown key");
    return new DatastoreException(message, errorCode, null);
  }

  private static DatastoreException alreadyExists(OnestoreEntity.Reference key) {
    // Attaches the entity ref as an already-exists problem so the response can name the
    // conflicting document.
    EntityRef ref = toEntityRef(key);
    return DatastoreExceptionHelper.alreadyExists("entity already exists: %s", key)
        .withProblem(EntityRefProblem.create(ProblemCode.WRITE_PRECONDITION_FAILED_ALREADY_EXISTS, ref));
  }

  public ReadResult rowToReadResult(EntityReadResult result) {
    // A missing updatedAt gives an update version of -1.
    long updateVersion = result.updatedAt().map(FirestoreEmulatorConverters::toMicroseconds).orElse(-1L);
    // When an entity is present, a missing createdAt gives a create version of -1, and the cursor
    // points just after the ref. When no entity is present, the result is a missing-entity result
    // that keeps the ref and the update version.
    return result.entity().map(e -> {
      long createVersion = result.createdAt().map(FirestoreEmulatorConverters::toMicroseconds).orElse(-1L);
      Cursor cursor = Cursor.after(
          result.ref(), null, ImmutableList.of());
      return ReadResult.create(e, cursor, createVersion, updateVersion);
    }).orElseGet(() -> ReadResult.createMissing(result.ref(), updateVersion));
  }

  /**
   * Converts a {@link GetOrListDocumentsRequest} to a {@link ListDocumentsRequest} if the
   * parent/collectionId parsing succeeds. Returns null otherwise.
   */
  @Nullable
  public ListDocumentsRequest toListDocumentsRequest(GetOrListDocumentsRequest request) {
    String parent;
    String collectionId;
    try {
      // A name with no collection id is treated as not a list request, and the method returns
      // null. A parse failure also returns null, so callers can fall back to toGetDocumentRequest.
      Pair<EntityRef, Optional<String>> pair = parseParentAndOptionalCollectionId(request.getName());
      if (!pair.second.isPresent()) {
        return null;
      }
      // The parent is re-rendered from the parsed ref rather than copied from the raw name.
      parent = toParentName(pair.first);
      collectionId = pair.second.get();
    } catch (DatastoreException e) {
      return null;
    }
    ListDocumentsRequest.Builder builder = ListDocumentsRequest.newBuilder();
    // Fields are copied by matching name first; parent and collection id are then set over
    // anything copied.
    fuzzyCopyProto(request, builder);
    return builder.setParent(parent).setCollectionId(collectionId).build();
  }

  /**
   * Converts a {@link GetOrListDocumentsRequest} to a {@link GetDocumentRequest} by copying the
   * matching fields.
   */
  public GetDocumentRequest toGetDocumentRequest(GetOrListDocumentsRequest request) {
    GetDocumentRequest.Builder builder = GetDocumentRequest.newBuilder();
    // Only fields whose names also exist on GetDocumentRequest are carried over.
    fuzzyCopyProto(request, builder);
    return builder.build();
  }

  public GetOrListDocumentsResponse toGetOrListDocumentsResponse(ListDocumentsResponse response) {
    // Only the documents are copied into the combined response; the next page token is not.
    return GetOrListDocumentsResponse.newBuilder()
        .addAllDocuments(response.getDocumentsList())
        .build();
  }

  public GetOrListDocumentsResponse toGetOrListDocumentsResponse(Document document) {
    // The single document's name, fields and timestamps are spread onto the combined response.
    return GetOrListDocumentsResponse.newBuilder()
        .setName(document.getName())
        .putAllFields(document.getFieldsMap())
        .setCreateTime(document.getCreateTime())
        .setUpdateTime(document.getUpdateTime())
        .build();
  }

  public Query toDisjunctiveNormalForm(Query query) throws ValidationException {
    // Rewrites the query's filters into disjunctive normal form within the disjunction limit set
    // at construction, and throws ValidationException when normalization rejects the query.
    return conditionNormalizer.normalize(query);
  }

  public Index toRecommendedIndexProto(DatabaseRef databaseRef, IndexDef index) {
    // The formatter produces a v1beta2 admin Index, which is re-expressed as the v1 type; an empty
    // OptionalLong is passed as the id argument.
    return ADMIN_INDEX_V1BETA2_TO_V1.apply(
        indexFormatter.convertToApiIndex(
            databaseRef, index, OptionalLong.empty()));
  }

  /**
   * Copies overlapping fields from one proto to another, matching the fields by name. Fields that
   * are unset in the source, or absent from it, are skipped.
   */
  private static void fuzzyCopyProto(Message sourceMessage, Message.Builder destBuilder) {
    // Loops over the destination's fields and looks each one up in the source by name only, so
    // same-named fields must have compatible types for setField to accept them.
    Descriptors.Descriptor sourceDescriptor = sourceMessage.getDescriptorForType();
    for (Descriptors.FieldDescriptor destFieldDescriptor :
        destBuilder.getDescriptorForType().getFields()) {
      Descriptors.FieldDescriptor sourceFieldDescriptor =
          sourceDescriptor.findFieldByName(destFieldDescriptor.getName());
      if (sourceFieldDescriptor == null) {
        continue;
      }
      // Copy entire list
      if (sourceFieldDescriptor.isRepeated()
          && sourceMessage.getRepeatedFieldCount(sourceFieldDescriptor) > 0) {
        destBuilder.setField(destFieldDescriptor, sourceMessage.getField(sourceFieldDescriptor));
      } else {
        // Copy unset (including unset submessage) should be skipped
        if (sourceMessage.hasField(sourceFieldDescriptor)) {
          destBuilder.setField(destFieldDescriptor, sourceMessage.getField(sourceFieldDescriptor));
        }
      }
    }
  }

  /**
   * Message converters between equivalent proto types, each created from the parser of its target
   * type; entityToProto2, proto2ToEntity and toRecommendedIndexProto use them.
   */
  private static final EquivalentMessageConverter<
          com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto, OnestoreEntity.EntityProto>
      ENTITY_PROTO_IMMUTABLE_TO_MUTABLE = EquivalentMessageConverter.create(OnestoreEntity.EntityProto.parser());
  private static final EquivalentMessageConverter<
          OnestoreEntity.EntityProto, com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto>
      ENTITY_PROTO_MUTABLE_TO_IMMUTABLE = EquivalentMessageConverter.create(
          com.google.storage.onestore.v3.proto2api.OnestoreEntity.EntityProto.parser());
  private static final EquivalentMessageConverter<com.google.firestore.admin.v1beta2.Index, Index>
      ADMIN_INDEX_V1BETA2_TO_V1 = EquivalentMessageConverter.create(Index.parser());
}
