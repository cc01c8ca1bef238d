package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3EntityFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ToRepConverter;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.internal.Transactions;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityTransformation;
import com.google.cloud.datastore.core.rep.IdAllocationPolicy;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryScope;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadTime;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.cloud.datastore.core.rep.ShardedQuery;
import com.google.cloud.datastore.core.rep.TransactionOptions;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.WriteHelper;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.WriteStreamContextConverter;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.cloud.datastore.core.rep.proto.WriteStreamContext;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.cloud.datastore.internal.InternalHeader;
import com.google.cloud.datastore.internal.PollDocumentTargetRequest;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.time.Instants;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.DocumentMask;
import com.google.firestore.v1.DocumentTransform;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.PartitionQueryRequest;
import com.google.firestore.v1.Precondition;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.StructuredQuery;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.Write;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Converts from Firestore v1 wire format requests to the internal representation.
 */
public class FirestoreV1RequestToRepConverter {
  /**
   * Property names of the __document__ pseudo-kind, used to build the show-missing property mask.
   */
  private static final PropertyName DOCUMENT_KIND_DOCUMENT_KEY_PROPERTY_NAME =
      PropertyName.create("document_key");
  private static final PropertyName DOCUMENT_KIND_DOCUMENT_FIELDS_PROPERTY_NAME =
      PropertyName.create("document");
  private static final PropertyName DOCUMENT_KIND_CREATED_VERSION_PROPERTY_NAME =
      PropertyName.create("created");
  private static final PropertyName DOCUMENT_KIND_UPDATED_VERSION_PROPERTY_NAME =
      PropertyName.create("updated");
  /**
   * Converts the proto2 IndexPostfix held in resume tokens into the proto1 message expected by
   * CompiledCursor.
   */
  private static final Function<
          com.google.storage.onestore.v3.proto2api.OnestoreEntity.IndexPostfix,
          OnestoreEntity.IndexPostfix>
      INDEX_POSTFIX_PROTO_2_TO_1_CONVERTER =
          EquivalentMessageConverter.create(OnestoreEntity.IndexPostfix.parser());
  private final AppEngV3EntityFromRepConverter v3EntityFromRepConverter;
  private final AppEngV3ToRepConverter v3ToRepConverter;
  private final FirestoreV1EntityToRepConverter entityToRepConverter;
  private final FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter;
  private final FirestoreV1ResourceRefToRepConverter resourceRefToRepConverter;
  private final FirestoreV1QueryToRepConverter queryToRepConverter;
  private final FirestoreV1AggregationQueryToRepConverter aggregationQueryToRepConverter;
  private final FirestoreV1TransformationToRepConverter transformationToRepConverter;
  private final FirestoreV1KeystoreClient firestoreV1KeystoreClient;
  private final boolean supportReadTimeInListCollectionIds;
  private final boolean supportReadTimeInPartitionQuery;

  /**
   * Creates a {@code FirestoreV1RequestToRepConverter}.
   *
   * @param entityToRepConverter a converter from document to internal entity.
   * @param resourceRefToRepConverter a resource reference converter.
   * @param propertyPathToRepConverter a property mask converter.
   * @param transformationToRepConverter a transformation converter.
   * @param v3EntityFromRepConverter an entity to proto1 converter
   * @param v3ToRepConverter a converter from proto1 to the internal representation
   * @param queryToRepConverter a query converter.
   * @param aggregationQueryToRepConverter an aggregation query converter
   * @param firestoreV1KeystoreClient a client used to decrypt page tokens.
   * @param supportReadTimeInListCollectionIds if readTime is supported in
   *     ListCollectionIdsRequest.
   * @param supportReadTimeInPartitionQuery if readTime is supported in PartitionQueryRequest
   */
  public FirestoreV1RequestToRepConverter(
      FirestoreV1EntityToRepConverter entityToRepConverter,
      FirestoreV1ResourceRefToRepConverter resourceRefToRepConverter,
      FirestoreV1PropertyPathToRepConverter propertyPathToRepConverter,
      FirestoreV1TransformationToRepConverter transformationToRepConverter,
      AppEngV3EntityFromRepConverter v3EntityFromRepConverter,
      AppEngV3ToRepConverter v3ToRepConverter,
      FirestoreV1QueryToRepConverter queryToRepConverter,
      FirestoreV1AggregationQueryToRepConverter aggregationQueryToRepConverter,
      FirestoreV1KeystoreClient firestoreV1KeystoreClient,
      boolean supportReadTimeInListCollectionIds,
      boolean supportReadTimeInPartitionQuery) {
    this.entityToRepConverter = Preconditions.checkNotNull(entityToRepConverter);
    this.resourceRefToRepConverter = Preconditions.checkNotNull(resourceRefToRepConverter);
    this.propertyPathToRepConverter = Preconditions.checkNotNull(propertyPathToRepConverter);
    this.transformationToRepConverter = Preconditions.checkNotNull(transformationToRepConverter);
    this.v3EntityFromRepConverter = Preconditions.checkNotNull(v3EntityFromRepConverter);
    this.v3ToRepConverter = Preconditions.checkNotNull(v3ToRepConverter);
    this.queryToRepConverter = Preconditions.checkNotNull(queryToRepConverter);
    this.aggregationQueryToRepConverter =
        Preconditions.checkNotNull(aggregationQueryToRepConverter);
    this.firestoreV1KeystoreClient = Preconditions.checkNotNull(firestoreV1KeystoreClient);
    this.supportReadTimeInListCollectionIds = supportReadTimeInListCollectionIds;
    this.supportReadTimeInPartitionQuery = supportReadTimeInPartitionQuery;
  }

  /**
   * Converts a sequence of wire format document writes to a list of internal mutations.
   *
   * @param apiVersion the request api version. If FIRESTORE_V1BETA1, a verify mutation will be
   *     rejected.
   * @param resolver an application identity resolver
   * @param writes the retrieve raw request write operations
   * @param requestTime the request time that is used as the default time for resolving timestamps
   *     in field transformations.
   * @return all mutations in the commit request
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  public ImmutableList<Mutation> toMutations(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      Iterable<Write> writes,
      Timestamp requestTime)
      throws InvalidConversionException {
    // Mutations keep the order of the writes. The first invalid write aborts the whole conversion,
    // and no writes give an empty list.
    ImmutableList.Builder<Mutation> mutations = ImmutableList.builder();

    for (Write write : writes) {
      Mutation mutation = toMutation(apiVersion, resolver, write, requestTime);
      mutations.add(mutation);
    }

    return mutations.build();
  }

  /**
   * Converts a mutation create to a single Rep write.
   *
   * @param apiVersion the request api version.
   * @param resolver an application identity resolver
   * @param request a create document request
   * @return a Rep write for the request
   * @throws DatastoreException on any converter errors.
   */
  public com.google.cloud.datastore.core.rep.Write toWrite(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      CreateDocumentRequest request)
      throws DatastoreException {
    // An empty document id leaves the new element's id unset. The FIRESTORE_V1_AUTO policy below
    // is set for such writes.
    EntityRef ref = constructNewEntityRef(apiVersion, resolver, request);
    ImmutableMap<String, Value> fields =
        entityToRepConverter.convertDocumentFields(resolver, request.getDocument());
    Entity entity = Entity.create(ref, fields);
    // The mutation carries both the rep entity and its proto1 form.
    OnestoreEntity.EntityProto entityProto = v3EntityFromRepConverter.convertEntity(entity);

    // The create mask controls only which fields are read back after the insert. Without it, the
    // whole document is returned.
    PropertyMask readMask =
        request.hasMask()
            ? propertyPathToRepConverter.convertPropertyMask(
                apiVersion,
                request.getMask(),
                ValidationConstraint.LOOKUP.withContext(ValidationConstraint.Context.FIRESTORE))
            : PropertyMask.FULL;

    return com.google.cloud.datastore.core.rep.Write.builder()
        .idPolicy(IdAllocationPolicy.FIRESTORE_V1_AUTO)
        .mutations(
            Collections.singleton(
                Mutation.insert(entity, entityProto).readPropertyMask(readMask).build()))
        .build();
  }

  /**
   * Converts a mutation delete to a single Rep write.
   *
   * @param resolver an application identity resolver
   * @param request a delete document request
   * @return a Rep write for the request
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  public com.google.cloud.datastore.core.rep.Write toWrite(
      ProjectIdAppIdResolver resolver, DeleteDocumentRequest request)
      throws InvalidConversionException {
    Mutation mutation = toDeleteMutation(resolver, request.getName(), request.getCurrentDocument());
    return com.google.cloud.datastore.core.rep.Write.builder()
        .mutations(Collections.singleton(mutation))
        .build();
  }

  /**
   * Converts an mutation update to a single Rep write.
   *
   * @param apiVersion the request api version.
   * @param resolver an application identity resolver
   * @param request update document request
   * @return a Rep write for the request
   * @throws DatastoreException on any converter errors.
   */
  public com.google.cloud.datastore.core.rep.Write toWrite(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      UpdateDocumentRequest request)
      throws DatastoreException {

    // UpdateDocument has no field transforms and no request time. An absent update mask becomes
    // null here, so the whole document is replaced.
    Entity entity = entityToRepConverter.convertEntity(resolver, request.getDocument());
    Mutation mutation =
        toUpdateMutation(
            apiVersion,
            resolver,
            entity,
            request.hasUpdateMask() ? request.getUpdateMask() : null,
            request.hasMask() ? request.getMask() : null,
            ImmutableList.of(),
            null,
            request.getCurrentDocument());
    return com.google.cloud.datastore.core.rep.Write.builder()
        .mutations(Collections.singleton(mutation))
        .build();
  }

  /**
   * Collapses a list of mutations into a single Rep write.
   *
   * @param mutations a list of mutations
   * @param writeStreamContext an optional write stream context to attach to the write
   * @return {@link com.google.cloud.datastore.core.rep.Write}
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  public com.google.cloud.datastore.core.rep.Write toWrite(
      ImmutableList<Mutation> mutations, @Nullable WriteStreamContext writeStreamContext)
      throws InvalidConversionException {
    com.google.cloud.datastore.core.rep.Write write =
        WriteHelper.toWriteWithCollapsing(mutations).build();

    // The stream context is attached only when one is given. The collapsed write is otherwise
    // returned as is.
    return writeStreamContext == null
        ? write
        : write
            .toBuilder()
            .writeStreamContext(WriteStreamContextConverter.toRep(writeStreamContext))
            .build();
  }

  /**
   * Converts a single wire format document to internal representation.
   *
   * @param apiVersion the request api version.
   * @param resolver an application identity resolver
   * @param request get document request
   * @return a read that corresponds to the get document request
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  public Read toRead(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      GetDocumentRequest request)
      throws InvalidConversionException {

    String name = request.getName();
    EntityRef key = resourceRefToRepConverter.convertEntityRefServiceRelative(resolver, name);
    Read.Builder read = Read.builder().keys(ImmutableList.of(key));

    switch (request.getConsistencySelectorCase()) {
      case READ_TIME:
        // Transaction selectors fall to the default branch and leave the read time unset. A read
        // time must be past the epoch.
        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        read.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
      default:
        // Otherwise the read time is left unset.
        break;
    }

    if (request.hasMask()) {
      read.propertyMask(
          propertyPathToRepConverter.convertPropertyMask(
              apiVersion,
              request.getMask(),
              ValidationConstraint.LOOKUP.withContext(ValidationConstraint.Context.FIRESTORE)));
    }

    return read.build();
  }

  /**
   * Converts a wire format write to internal representation.
   *
   * @param apiVersion the request api version. If FIRESTORE_V1BETA1, a verify mutation will be
   *     rejected.
   * @param resolver an application identity resolver
   * @return a mutation that corresponds to the write operation
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  public Mutation toMutation(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      Write write,
      Timestamp requestTime)
      throws InvalidConversionException {
    // Only UPDATE accepts an update mask or update transforms. DELETE, TRANSFORM and VERIFY reject
    // both.
    switch (write.getOperationCase()) {
      case OPERATION_NOT_SET:
        throw new InvalidConversionException("empty write operation");
      case DELETE:
        InvalidConversionException.checkConversion(
            !write.hasUpdateMask(), "a delete must not specify a document mask.");
        InvalidConversionException.checkConversion(
            write.getUpdateTransformsCount() == 0,
            "a delete must not specify a update transform.");
        return toDeleteMutation(resolver, write.getDelete(), write.getCurrentDocument());
      case UPDATE:
        Entity entity = entityToRepConverter.convertEntity(resolver, write.getUpdate());
        return toUpdateMutation(
            apiVersion,
            resolver,
            entity,
            write.hasUpdateMask() ? write.getUpdateMask() : null,
            null /* no mask for read back after write */,
            write.getUpdateTransformsList(),
            requestTime,
            write.getCurrentDocument());
      case TRANSFORM:
        InvalidConversionException.checkConversion(
            !write.hasUpdateMask(), "a transform must not specify a document mask.");
        InvalidConversionException.checkConversion(
            write.getUpdateTransformsCount() == 0,
            "a transform must not specify a update transform.");
        EntityRef ref =
            resourceRefToRepConverter.convertEntityRefServiceRelative(
                resolver, write.getTransform().getDocument());
        // The document name is converted before this check, so a malformed name is reported ahead
        // of an empty transform list.
        InvalidConversionException.checkConversion(
            write.getTransform().getFieldTransformsCount() > 0,
            "The list of FieldTransform must not be empty.");

        // Treat a transform as an update with transformation only.
        return toUpdateMutation(
            apiVersion,
            resolver,
            Entity.create(ref, ImmutableMap.<String, Value>of()),
            DocumentMask.getDefaultInstance() /* no write */,
            null /* no mask for read back after write */,
            write.getTransform().getFieldTransformsList(),
            requestTime,
            write.getCurrentDocument());
      case VERIFY:
        // The api version check runs first, so a v1beta1 verify fails on version before any other
        // validation.
        InvalidConversionException.checkConversion(
            apiVersion != InternalHeader.ApiVersion.FIRESTORE_V1BETA1,
            "verify is not supported in Firestore v1beta1, please upgrade to v1. %s",
            apiVersion);
        InvalidConversionException.checkConversion(
            !write.hasUpdateMask(), "a verify must not specify a document mask.");
        InvalidConversionException.checkConversion(
            write.getUpdateTransformsCount() == 0, "a verify must not specify a update transform.");
        return toVerifyMutation(resolver, write.getVerify(), write.getCurrentDocument());
    }
    // Reached only for an operation case not handled by the switch above.
    throw new IllegalArgumentException("invalid operation type " + write.getOperationCase());
  }

  /**
   * Converts an Update and UpdateTransform document to a single Rep Mutation.
   *
   * @param apiVersion the request api version.
   * @param resolver an application identity resolver.
   * @param entity the entity to write.
   * @param writeDocumentMask document mask for write.
   * @param readDocumentMask document mask for read transform.
   * @param fieldTransforms the fieldTransforms.
   * @param requestTime request time used to resolve server_timestamp.
   * @param precondition the option on precondition fields.
   * @return a Mutation that corresponds to both Update and Transform documents
   * @throws InvalidConversionException on any malformed or invalid inputs.
   */
  private Mutation toUpdateMutation(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      Entity entity,
      @Nullable DocumentMask writeDocumentMask,
      @Nullable DocumentMask readDocumentMask,
      List<DocumentTransform.FieldTransform> fieldTransforms,
      @Nullable Timestamp requestTime,
      Precondition precondition)
      throws InvalidConversionException {

    OnestoreEntity.EntityProto v3Entity = v3EntityFromRepConverter.convertEntity(entity);

    // A null mask replaces the whole document. The empty default mask used for TRANSFORM converts
    // to a mask that writes no fields, leaving only the transformation to act.
    PropertyMask writeMask =
        writeDocumentMask == null
            ? PropertyMask.FULL
            : propertyPathToRepConverter.convertPropertyMask(
                apiVersion,
                writeDocumentMask,
                ValidationConstraint.UPSERT.withContext(ValidationConstraint.Context.FIRESTORE));

    PropertyMask readMask =
        readDocumentMask == null
            ? PropertyMask.FULL
            : propertyPathToRepConverter.convertPropertyMask(
                apiVersion,
                readDocumentMask,
                ValidationConstraint.LOOKUP.withContext(ValidationConstraint.Context.FIRESTORE));

    EntityTransformation entityTransformation =
        fieldTransforms.isEmpty()
            ? null
            : transformationToRepConverter.convertTransformation(
                resolver, apiVersion, fieldTransforms, requestTime);

    // True only when field transforms are present and the write mask is exactly the default, empty
    // DocumentMask. A TRANSFORM write always takes this path. An UPDATE with an explicit empty
    // update mask plus transforms does too. An UPDATE with no update mask at all passes null here,
    // so it stays false even when it carries transforms.
    boolean transformationOnly =
        !fieldTransforms.isEmpty() && Objects.equal(writeDocumentMask, DocumentMask.getDefaultInstance());

    Mutation.Builder mutationBuilder =
        Mutation.builder()
            .entityAndFullMask(entity, v3Entity)
            .writePropertyMask(writeMask)
            .readPropertyMask(readMask)
            .transformation(entityTransformation)
            .transformationOnly(transformationOnly);

    // With no precondition, the write is an upsert. exists=true requires the document to exist
    // (UPDATE), and exists=false requires it to be absent (INSERT).
    switch (precondition.getConditionTypeCase()) {
      case CONDITIONTYPE_NOT_SET:
        // A document mask without precondition is a request for upsert.
        return mutationBuilder.op(Mutation.Op.UPSERT).build();
      case EXISTS:
        Mutation.Op op = precondition.getExists() ? Mutation.Op.UPDATE : Mutation.Op.INSERT;
        return mutationBuilder.op(op).build();
      case UPDATE_TIME:
        implyExistencePreconditionFromUpdateTime(
            mutationBuilder, Mutation.Operation.WRITE, precondition.getUpdateTime());
        return mutationBuilder.build();
    }
    throw new AssertionError("unreachable");
  }

  /**
   * Converts a Delete document to a single Rep Mutation.
   *
   * @param resolver an application identity resolver
   * @param name the name of the document resource.
   * @param precondition the option on precondition fields.
   * @return a Mutation that corresponds to the Delete document
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  private Mutation toDeleteMutation(ProjectIdAppIdResolver resolver, String name, Precondition precondition)
      throws InvalidConversionException {
    EntityRef ref = resourceRefToRepConverter.convertEntityRefServiceRelative(resolver, name);
    OnestoreEntity.Reference v3Ref =
        AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(ref);
    switch (precondition.getConditionTypeCase()) {
      case CONDITIONTYPE_NOT_SET:
        return Mutation.delete(ref, v3Ref).build();
      case EXISTS:
        return precondition.getExists()
            ? Mutation.deleteMustExist(ref, v3Ref).build()
            : Mutation.deleteMustNotExist(ref, v3Ref).build();
      case UPDATE_TIME:
        // Unlike writes and verifies, a delete with an update time sets only the base version and
        // FAIL strategy. It does not go through implyExistencePreconditionFromUpdateTime, so no
        // existence precondition is derived from a zero version.
        return Mutation.delete(ref, v3Ref)
            .baseVersion(ConverterHelper.timestampsToMicroseconds(precondition.getUpdateTime()))
            .conflictResolutionStrategy(Mutation.ConflictResolutionStrategy.FAIL)
            .build();
    }
    throw new AssertionError("unreachable");
  }

  /**
   * Converts a Verify document to a single Rep Mutation.
   *
   * @param resolver an application identity resolver
   * @param name the name of the document resource.
   * @param precondition the option on precondition fields.
   * @return a Mutation that corresponds to the Verify document
   * @throws InvalidConversionException on any malformed or invalid inputs
   */
  private Mutation toVerifyMutation(ProjectIdAppIdResolver resolver, String name, Precondition precondition)
      throws InvalidConversionException {
    EntityRef ref = resourceRefToRepConverter.convertEntityRefServiceRelative(resolver, name);
    OnestoreEntity.Reference v3Ref =
        AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(ref);

    switch (precondition.getConditionTypeCase()) {
      case CONDITIONTYPE_NOT_SET:
        // We don't allow Verify document without precondition.
        throw new InvalidConversionException("a verify must contain a precondition");
      case EXISTS:
        Mutation.Op op =
            precondition.getExists()
                ? Mutation.Op.VERIFY_MUST_EXIST
                : Mutation.Op.VERIFY_MUST_NOT_EXIST;
        // A verify mutation carries only the key and no entity or masks.
        return Mutation.builder().op(op).key(v3Ref).repKey(ref).build();
      case UPDATE_TIME:
        Mutation.Builder mutationBuilder = Mutation.builder().key(v3Ref).repKey(ref);
        implyExistencePreconditionFromUpdateTime(
            mutationBuilder, Mutation.Operation.VERIFY, precondition.getUpdateTime());
        return mutationBuilder.build();
    }
    throw new AssertionError("unreachable");
  }

  private static void implyExistencePreconditionFromUpdateTime(
      Mutation.Builder builder,
      Mutation.Operation operation,
      Timestamp timestamp)
      throws InvalidConversionException {
    long baseVersion = ConverterHelper.timestampsToMicroseconds(timestamp);
    // Version 0 means the document does not exist
    Mutation.ExistencePrecondition impliedExistencePrecondition =
        baseVersion == 0L
            ? Mutation.ExistencePrecondition.MUST_NOT_EXIST
            : Mutation.ExistencePrecondition.MUST_EXIST;
    builder
        .baseVersion(baseVersion)
        .conflictResolutionStrategy(Mutation.ConflictResolutionStrategy.FAIL)
        .op(Mutation.Op.from(operation, impliedExistencePrecondition));
  }

  /**
   * Constructs a new document EntityRef from a CreateDocumentRequest.
   *
   * <p>The conversion is responsible for resolving the relative parent reference to an absolute
   * one.
   *
   * @param apiVersion the request api version.
   * @param resolver an application id resolver.
   * @param request a create document request.
   * @return the constructed entity ref, which is scoped to the project/database.
   * @throws DatastoreException on any errors in constructing the reference.
   */
  public EntityRef constructNewEntityRef(
      InternalHeader.ApiVersion apiVersion, ProjectIdAppIdResolver resolver, CreateDocumentRequest request)
      throws DatastoreException {

    String collectionId =
        FirestoreV1ResourceRefToRepConverter.convertEntityCollectionId(
            request.getCollectionId());
    String documentId = request.getDocumentId();
    // e.g., `projects/{project_id}/databases/{database_id}/documents/{document_path}`
    // document_path  => collection_id/[document_id]
    ResourceRef resourceRef =
        resourceRefToRepConverter.convertEntityParentRefAllowFirestoreRelative(
            apiVersion, resolver, request.getParent());

    // Parse parent ref to database ref or entity ref, the returned value will be used as base
    // to construct new EntityRef.
    final PartitionRef partitionRef;
    final ImmutableList.Builder<EntityRef.PathElement> newEntityRefPathBuilder =
        ImmutableList.builder();
    // A document parent nests the new document under its path. A database parent uses
    // PartitionRef.create on that database, and a partition parent is used directly.
    if (resourceRef instanceof EntityRef) {
      // parent refers to a document
      EntityRef entityRef = (EntityRef) resourceRef;
      partitionRef = entityRef.partitionRef();
      newEntityRefPathBuilder.addAll(entityRef.pathElements());
    } else if (resourceRef instanceof DatabaseRef) {
      // parent refers to the database root
      DatabaseRef databaseRef = (DatabaseRef) resourceRef;
      partitionRef = PartitionRef.create(databaseRef);
    } else if (resourceRef instanceof PartitionRef) {
      // parent refers to the partition root
      partitionRef = (PartitionRef) resourceRef;
    } else {
      throw new InvalidConversionException("invalid parent");
    }

    // An empty document id leaves the id of the new element unset.
    newEntityRefPathBuilder.add(
        EntityRef.PathElement.create(
            collectionId,
            documentId.isEmpty()
                ? null
                : resourceRefToRepConverter.convertEntityResourceId(documentId)));
    return EntityRef.create(partitionRef, newEntityRefPathBuilder.build());
  }

  /**
   * Converts a structured Firestore v1 query to the internal representation.
   *
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param request the query request.
   * @param isNewTransaction denotes if the query is starting a new transaction.
   * @return the converted query request.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public Query toQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      RunQueryRequest request,
      boolean isNewTransaction)
      throws DatastoreException {
    // A consistency selector of NEW_TRANSACTION and isNewTransaction must agree, in either
    // direction. A mismatch is a caller bug and throws IllegalArgumentException, not
    // InvalidConversionException.
    Preconditions.checkArgument(
        request.getConsistencySelectorCase() == RunQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION
            == isNewTransaction);
    InvalidConversionException.checkConversion(
        request.getQueryTypeCase().equals(RunQueryRequest.QueryTypeCase.STRUCTURED_QUERY),
        "only structured queries are supported");

    QueryScope.Builder queryScopeBuilder = QueryScope.builder();
    // With no read time, the query is strong, whether or not it runs in a transaction. A read time
    // must convert to a positive number of micros, so the epoch itself and earlier times are
    // rejected.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // fall through
      case NEW_TRANSACTION:
        // fall through
      case TRANSACTION:
        queryScopeBuilder.isStrong(true);
        break;
      case READ_TIME:
        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        queryScopeBuilder.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
    }

    EntityRef parent = parseParent(apiVersion, resolver, request.getParent());
    queryScopeBuilder.namespace(parent.partitionRef().namespace());

    return queryToRepConverter.convertStructuredQuery(
        apiVersion,
        resolver,
        queryScopeBuilder.build(),
        parent.pathElements().isEmpty() ? null : parent,
        request.getStructuredQuery());
  }

  /**
   * Converts a structured Firestore v1 query to the internal representation.
   *
   * <p>The simplified version doesn't consider transaction and sets no read time.
   *
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param parent a resolvable provider for project/database/namespace.
   * @param structuredQuery the non-null structured query.
   * @return the converted query request.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public Query toQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      String parent,
      StructuredQuery structuredQuery)
      throws DatastoreException {
    return toQuery(apiVersion, resolver, parent, structuredQuery, null /* read time */);
  }

  /**
   * Converts a structured Firestore v1 query to the internal representation.
   *
   * <p>The simplified version doesn't consider transaction; the read time is only set on the query
   * scope if it is not null.
   *
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param parent a resolvable provider for project/database/namespace.
   * @param structuredQuery the non-null structured query.
   * @param maybeReadTime optional read time for the query.
   * @return the converted query request.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public Query toQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      String parent,
      StructuredQuery structuredQuery,
      @Nullable Timestamp maybeReadTime)
      throws DatastoreException {
    // This overload sets no consistency. Strength and transactions are left to the caller, and
    // only a non-null read time is applied.
    EntityRef parentRef = parseParent(apiVersion, resolver, parent);
    QueryScope.Builder queryScopeBuilder =
        QueryScope.builder().namespace(parentRef.partitionRef().namespace());

    if (maybeReadTime != null) {
      long readTimeMicros = ConverterHelper.timestampsToMicroseconds(maybeReadTime);
      // A non-null read time must be past the epoch.
      InvalidConversionException.checkConversion(
          readTimeMicros > 0, "Only timestamps past epoch are supported.");
      queryScopeBuilder.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
    }

    return queryToRepConverter.convertStructuredQuery(
        apiVersion,
        resolver,
        queryScopeBuilder.build(),
        parentRef.pathElements().isEmpty() ? null : parentRef,
        structuredQuery);
  }

  /**
   * Converts a Firestore v1 aggregation query to the internal representation.
   *
   * @param apiVersion the api version.
   * @param resolver a ProjectIdAppId resolver.
   * @param request the aggregation query request.
   * @param isNewTransaction if the aggregation query is part of a new transaction.
   * @return the converted aggregation query.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public AggregationQuery toAggregationQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      RunAggregationQueryRequest request,
      boolean isNewTransaction) throws DatastoreException {
    Preconditions.checkArgument(
        request.getConsistencySelectorCase()
                == RunAggregationQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION
            == isNewTransaction);
    InvalidConversionException.checkConversion(
        request
            .getQueryTypeCase()
            .equals(RunAggregationQueryRequest.QueryTypeCase.STRUCTURED_AGGREGATION_QUERY),
        "Only structured aggregation queries are supported.");

    QueryScope.Builder queryScopeBuilder = QueryScope.builder();
    // Same consistency rules as toQuery. No read time means strong, and a read time must be past
    // the epoch.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // fall through
      case NEW_TRANSACTION:
        // fall through
      case TRANSACTION:
        queryScopeBuilder.isStrong(true);
        break;
      case READ_TIME:
        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        queryScopeBuilder.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
    }

    EntityRef parent = parseParent(apiVersion, resolver, request.getParent());
    queryScopeBuilder.namespace(parent.partitionRef().namespace());

    return aggregationQueryToRepConverter.convertStructuredAggregationQuery(
        apiVersion,
        resolver,
        queryScopeBuilder.build(),
        parent.pathElements().isEmpty() ? null : parent,
        request.getStructuredAggregationQuery());
  }

  /**
   * Parse {@link String} parent to {@link EntityRef} with support for both partial and fully
   * qualified parents.
   *
   * <p>This function will return empty {@link EntityRef} if the string parent names a root
   * collection.
   *
   * <p>Note: this method will not and cannot validate if the constructed {@link EntityRef} is
   * representing a root collection or not.
   *
   * @param apiVersion the Firestore client's api version.
   * @param resolver a resolver of parent project id, database id and namespace.
   * @param parentName the String parent to parse.
   * @return parsed {@link EntityRef}. Note: this could be an empty {@link EntityRef}.
   * @throws DatastoreException on conversion errors.
   */
  public EntityRef parseParent(
      InternalHeader.ApiVersion apiVersion, ProjectIdAppIdResolver resolver, String parentName)
      throws DatastoreException {
    ResourceRef resourceRef =
        resourceRefToRepConverter.convertEntityParentRefAllowFirestoreRelative(
            apiVersion, resolver, parentName);
    // Unlike constructNewEntityRef, a bare DatabaseRef is not accepted here and ends in "invalid
    // parent".
    if (resourceRef instanceof EntityRef) {
      // parent refers to a document
      return ((EntityRef) resourceRef);
    } else if (resourceRef instanceof PartitionRef) {
      // parent refers to the partition root
      return EntityRef.createEmpty((PartitionRef) resourceRef);
    }
    throw new InvalidConversionException("invalid parent");
  }

  private QueryResumeToken toQueryResumeToken(String pageToken) throws DatastoreException {
    final byte[] encrypted;
    try {
      // Page tokens use the URL-safe Base64 alphabet. Malformed Base64 is reported as a bad
      // request before any decryption is attempted.
      encrypted = Base64.getUrlDecoder().decode(pageToken);
    } catch (IllegalArgumentException e) {
      throw DatastoreExceptionHelper.badRequest(e, "invalid page token");
    }

    // Decryption and token validation are left to the keystore client.
    return firestoreV1KeystoreClient.decryptQueryResumeToken(encrypted);
  }

  private Query.Builder toBaseListDocumentsQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      ListDocumentsRequest request)
      throws DatastoreException {
    String parentResourceName = request.getParent();
    String apiCollectionId = request.getCollectionId();
    String orderBy = request.getOrderBy();
    @Nullable
    DocumentMask mask = request.hasMask() ? request.getMask() : null;

    Query.Builder baseQueryBuilder =
        toBaseQueryBuilder(apiVersion, resolver, parentResourceName, null, request.getPageSize());
    // An empty collection id sets no kind, so the listing is not restricted to one collection. A
    // non-empty id must not be a reserved name.
    if (!apiCollectionId.isEmpty()) {
      String collectionId =
          FirestoreV1ResourceRefToRepConverter.convertEntityCollectionId(apiCollectionId);
      InvalidConversionException.checkConversion(
          !Names.isNameReserved(collectionId), "a collection id cannot be a reserved name.");
      baseQueryBuilder.kind(collectionId);
    }

    if (mask != null) {
      baseQueryBuilder.propertyMask(
          propertyPathToRepConverter.convertPropertyMask(
              apiVersion,
              mask,
              ValidationConstraint.QUERY.withContext(ValidationConstraint.Context.FIRESTORE)));
    }

    if (!orderBy.isEmpty()) {
      baseQueryBuilder.orderBy(propertyPathToRepConverter.convertOrderBy(apiVersion, orderBy));
    }

    return baseQueryBuilder;
  }

  private Query.Builder toBaseQueryBuilder(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      String parentName,
      @Nullable Cursor startCursor,
      int pageSize)
      throws DatastoreException {
    EntityRef parent = parseParent(apiVersion, resolver, parentName);
    Query.Builder queryBuilder = Query.builder();
    // Strong by default. A read time set later by the caller is added to this scope.
    queryBuilder.scopeBuilder().isStrong(true).namespace(parent.partitionRef().namespace());
    // Ordinary listings use FIRESTORE semantics, while the show-missing and collection id queries
    // use DATASTORE semantics.
    queryBuilder.semantics(Query.Semantics.FIRESTORE);
    queryBuilder.isShallow(true);
    if (!parent.pathElements().isEmpty()) {
      // A partition-root parent sets no ancestor.
      queryBuilder.ancestor(parent);
    }
    if (startCursor != null) {
      queryBuilder.startCursor(startCursor);
    }
    // A page size of zero means no limit. Any non-zero value, including a negative one, is passed
    // on as the limit.
    if (pageSize != 0) { // a page size of zero sets no limit
      queryBuilder.limit(pageSize);
    }

    return queryBuilder;
  }

  private Query.Builder toBaseShowMissingListDocumentsQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      ListDocumentsRequest request)
      throws DatastoreException {

    // The collection id is converted before the emptiness check, so the check applies to the
    // converted id.
    String collectionId =
        FirestoreV1ResourceRefToRepConverter.convertEntityCollectionId(request.getCollectionId());
    InvalidConversionException.checkConversion(
        !collectionId.isEmpty(), "collection id must be set when show_missing is true");
    InvalidConversionException.checkConversion(
        !Names.isNameReserved(collectionId), "a collection id cannot be a reserved name.");
    // An explicit order is rejected with show_missing.
    InvalidConversionException.checkConversion(
        request.getOrderBy().isEmpty(), "cannot specify an order when show_missing is true");

    EntityRef parent = parseParent(apiVersion, resolver, request.getParent());

    ImmutableList.Builder<EntityRef.PathElement> parentPath = ImmutableList.builder();
    parentPath.addAll(parent.pathElements());
    // Appends a __collection__ element named by the collection id to the parent path. The query
    // then finds __document__ entries directly under that collection, including ones with no
    // fields stored.
    parentPath.add(EntityRef.PathElement.createWithName("__collection__", collectionId));
    parent = EntityRef.create(parent.partitionRef(), parentPath.build());

    Query.Builder queryBuilder = Query.builder();

    // Consistency is not set here. toListDocumentsQuery sets it afterwards.
    queryBuilder.scopeBuilder().namespace(parent.partitionRef().namespace());
    queryBuilder.semantics(Query.Semantics.DATASTORE);
    queryBuilder.kind("__document__");
    queryBuilder.isShallow(true);
    queryBuilder.ancestor(parent);
    // Here only a positive page size sets a limit, so both zero and negative sizes mean no limit.
    if (request.getPageSize() > 0) {
      queryBuilder.limit(request.getPageSize());
    }
    if (request.hasMask()) {
      PropertyMask mask =
          propertyPathToRepConverter.convertPropertyMask(
              apiVersion,
              request.getMask(),
              ValidationConstraint.QUERY.withContext(ValidationConstraint.Context.FIRESTORE));
      // The caller's mask limits only the nested document fields. The created and updated versions
      // and the document key are always returned in full, whatever mask is given.
      queryBuilder.propertyMask(
          new PropertyMask(
              ImmutableMap.of(
                  DOCUMENT_KIND_CREATED_VERSION_PROPERTY_NAME,
                  PropertyMask.FULL,
                  DOCUMENT_KIND_UPDATED_VERSION_PROPERTY_NAME,
                  PropertyMask.FULL,
                  DOCUMENT_KIND_DOCUMENT_KEY_PROPERTY_NAME,
                  PropertyMask.FULL,
                  DOCUMENT_KIND_DOCUMENT_FIELDS_PROPERTY_NAME,
                  mask)));
    }

    return queryBuilder;
  }

  @Nullable
  private Cursor toCursorForListCollectionIds(
      String pageToken,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    QueryResumeToken queryResumeToken = toQueryResumeToken(pageToken);
    // Only tokens carrying a legacy Datastore cursor are accepted here. A token of any other
    // version, for example one issued by a document listing, is rejected as a bad request.
    if (queryResumeToken.getVersionCase() != QueryResumeToken.VersionCase.DATASTORE_LEGACY_CURSOR) {
      throw DatastoreExceptionHelper.badRequest(
          "QueryResumeToken does not match ListCollectionIdsRequest");
    }

    // The token stores the postfix as a proto2 message. It is re-parsed into the proto1 equivalent
    // so it can sit in a proto1 CompiledCursor as its postfix position.
    OnestoreEntity.IndexPostfix indexPostfix =
        INDEX_POSTFIX_PROTO_2_TO_1_CONVERTER.apply(queryResumeToken.getDatastoreLegacyCursor());
    DatastoreV3Pb.CompiledCursor compiledCursor =
        new DatastoreV3Pb.CompiledCursor().setPostfixPosition(indexPostfix);
    return v3ToRepConverter.convertPostfixCursor(compiledCursor, configOverrides);
  }

  /**
   * Converts a list collection ids request to a rep query.
   *
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param request the list collection ids request.
   * @param configOverrides overridable configs.
   * @return the converted query request.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public Query toListCollectionIdsQuery(
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      ListCollectionIdsRequest request,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {

    String pageToken = request.getPageToken();
    @Nullable
    Cursor startCursor =
        pageToken.isEmpty() ? null : toCursorForListCollectionIds(pageToken, configOverrides);
    Query.Builder query =
        toBaseQueryBuilder(
            apiVersion, resolver, request.getParent(), startCursor, request.getPageSize());

    // ListCollectionIds offers only a read time as a selector. It is accepted only when
    // supportReadTimeInListCollectionIds is set and must be past the epoch.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // Default to strong consistency.
        query.scopeBuilder().isStrong(true);
        break;
      case READ_TIME:
        InvalidConversionException.checkConversion(
            supportReadTimeInListCollectionIds,
            "ReadTime is not supported in ListCollectionIdsRequest, please do not set this field.");

        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        query.scopeBuilder().readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
    }

    // Collection ids are read from the __collection__ pseudo-kind, as keys only.
    return query
        .kind("__collection__")
        .selectOnlyKeys(true)
        .semantics(Query.Semantics.DATASTORE)
        .build();
  }

  /**
   * Converts a Firestore v1 ListDocuments request to the internal rep query representation using
   * base query.
   *
   * <p>With the show_missing flag set, the query runs over the document pseudo-kind under the
   * named collection.
   *
   * <p>Without the show_missing flag, the query runs over the named collection.
   *
   * @param databaseRef the name of the db from the request path
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param request the list documents request.
   * @param queryFingerprint request fingerprint fields to qualify a query resume token for reuse.
   * @return a Rep query for the request.
   * @throws DatastoreException on any converter errors.
   */
  public Query toListDocumentsQuery(
      DatabaseRef databaseRef,
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      ListDocumentsRequest request,
      long queryFingerprint)
      throws DatastoreException {
    // Generate the empty base query inferred from ListDocuments request.
    Query.Builder baseQuery;
    // show_missing queries the document pseudo-kind, while a plain listing queries the collection
    // kind itself.
    if (request.getShowMissing()) {
      baseQuery = toBaseShowMissingListDocumentsQuery(apiVersion, resolver, request);
    } else {
      baseQuery = toBaseListDocumentsQuery(apiVersion, resolver, request);
    }

    // Specify subsequent query options in the base query.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // Default to strong consistency.
        baseQuery.scopeBuilder().isStrong(true);
        break;
      case READ_TIME:
        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        baseQuery.scopeBuilder().readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
      case TRANSACTION:
        baseQuery.scopeBuilder().isStrong(true);
        break;
    }

    // Transform base query according to the page token.
    String pageToken = request.getPageToken();
    if (pageToken.isEmpty()) {
      return baseQuery.build();
    }

    // The base query is built first so the token can be matched against it and the fingerprint
    // before resuming.
    QueryResumeToken queryResumeToken = toQueryResumeToken(pageToken);
    return queryToRepConverter.convertQueryResumeState(
        databaseRef, baseQuery.build(), queryFingerprint, queryResumeToken);
  }

  /**
   * Converts a partition query request and its query to an internal query.
   *
   * @param databaseRef the name of the db from the request path
   * @param apiVersion the api version.
   * @param resolver an application id resolver.
   * @param request the request.
   * @param requestFingerprint request fingerprint fields to qualify a query resume token for reuse.
   * @param configOverrides overridable configs
   * @return the converted query request.
   * @throws DatastoreException on malformed or invalid requests.
   */
  public ShardedQuery toPartitionQuery(
      DatabaseRef databaseRef,
      InternalHeader.ApiVersion apiVersion,
      ProjectIdAppIdResolver resolver,
      PartitionQueryRequest request,
      long requestFingerprint,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws DatastoreException {
    // The partition count, page size and limit are validated before the parent is parsed, so these
    // errors take precedence.
    InvalidConversionException.checkConversion(
        request.getPartitionCount() > 0, "Partition count must be greater than zero.");
    InvalidConversionException.checkConversion(
        request.getPageSize() >= 0, "Page size must be nonnegative.");
    // A limit on the structured query is rejected outright because partitioning does not take it
    // into account.
    InvalidConversionException.checkConversion(
        !request.getStructuredQuery().hasLimit(), "Query limit is not supported.");

    EntityRef parentRef = parseParent(apiVersion, resolver, request.getParent());
    QueryScope.Builder scope = QueryScope.builder().namespace(parentRef.partitionRef().namespace());
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // Default to strong consistency.
        scope.isStrong(true);
        break;
      case READ_TIME:
        // A read time is rejected unless supportReadTimeInPartitionQuery is set. It must also be
        // past the epoch.
        InvalidConversionException.checkConversion(
            supportReadTimeInPartitionQuery,
            "ReadTime is not supported in PartitionQueryRequest, please do not set this field.");

        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        scope.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
    }

    Query query =
        queryToRepConverter.convertStructuredQuery(
            apiVersion,
            resolver,
            scope.build(),
            parentRef.pathElements().isEmpty() ? null : parentRef,
            request.getStructuredQuery());

    // A positive page size bounds the shards produced by this call, while the partition count is
    // the overall maximum. For example, partition count 100 with page size 10 gives max 100 and
    // current 10. With page size 0, both are 100. A partition count beyond the int range makes
    // Math.toIntExact throw ArithmeticException rather than a conversion error.
    int currentRequestShardCount =
        request.getPageSize() > 0
            ? Math.toIntExact(Math.min(request.getPageSize(), request.getPartitionCount()))
            : Math.toIntExact(request.getPartitionCount());
    int maxShardCount = Math.toIntExact(request.getPartitionCount());
    ShardedQuery shardedQuery =
        ShardedQuery.create(query, maxShardCount, currentRequestShardCount);

    // An empty page token means the first page, so the sharded query is returned unchanged.
    if (request.getPageToken().isEmpty()) {
      return shardedQuery;
    }

    QueryResumeToken queryResumeToken = toQueryResumeToken(request.getPageToken());
    return queryToRepConverter.convertShardQueryResumeState(
        databaseRef, shardedQuery, requestFingerprint, queryResumeToken);
  }

  /**
   * Converts a wire format document to an internal read key.
   *
   * <p>Note that within a partition and database, there is only one namespace, which prefixes all
   * keys, so the caller must resolve the namespace and project for the read partition.
   *
   * @param resolver an application identity
   * @param request batch get request.
   * @return a list of keys to read for the request
   * @throws InvalidConversionException on any malformed or invalid inputs.
   */
  public ImmutableList<EntityRef> toReadKeys(
      ProjectIdAppIdResolver resolver, BatchGetDocumentsRequest request)
      throws InvalidConversionException {
    ImmutableList.Builder<EntityRef> keys = ImmutableList.builder();
    // Keys keep request order, and duplicates are kept, unlike the streaming read, which
    // deduplicates them.
    for (String name : request.getDocumentsList()) {
      keys.add(resourceRefToRepConverter.convertEntityRefServiceRelative(resolver, name));
    }
    return keys.build();
  }

  /**
   * Converts a wire format document to an internal read key for a poll document target request.
   *
   * <p>Note that within a partition and database, there is only one namespace, which prefixes all
   * keys, so the caller must resolve the namespace and project for the read partition.
   *
   * @param resolver an application identity
   * @param request poll document target request
   * @return a list of keys to read for the request
   * @throws InvalidConversionException on any malformed or invalid inputs.
   */
  public ImmutableList<EntityRef> toReadKeys(
      ProjectIdAppIdResolver resolver, PollDocumentTargetRequest request)
      throws InvalidConversionException {
    ImmutableList.Builder<EntityRef> keys = ImmutableList.builder();
    // Keys keep request order, and duplicates are kept.
    for (String name : request.getDocumentsList()) {
      keys.add(resourceRefToRepConverter.convertEntityRefServiceRelative(resolver, name));
    }
    return keys.build();
  }

  /**
   * Converts a wire format document to an internal read for a streaming batch get request.
   *
   * @param apiVersion the request api version.
   * @param request a streaming batch get request.
   * @param keys the resolved document keys.
   * @return the read for the request
   * @throws InvalidConversionException on any malformed or invalid inputs.
   */
  public Read toStreamingBatchGetRead(
      InternalHeader.ApiVersion apiVersion,
      BatchGetDocumentsRequest request,
      ImmutableList<EntityRef> keys)
      throws InvalidConversionException {
    // ImmutableSet drops duplicate keys and keeps the order of first occurrence. allowDefer lets
    // the read be split across several responses.
    Read.Builder read = Read.builder().allowDefer(true).keys(ImmutableSet.copyOf(keys));

    if (request.hasMask()) {
      read.propertyMask(
          propertyPathToRepConverter.convertPropertyMask(
              apiVersion,
              request.getMask(),
              ValidationConstraint.LOOKUP.withContext(ValidationConstraint.Context.FIRESTORE)));
    }

    // Transaction selectors leave the read time unset. Transaction handling is not done by this
    // read.
    switch (request.getConsistencySelectorCase()) {
      case CONSISTENCYSELECTOR_NOT_SET:
        // Fall through.
      case TRANSACTION:
        // Fall through.
      case NEW_TRANSACTION:
        // The read time is left unset.
        break;
      case READ_TIME:
        long readTimeMicros = ConverterHelper.timestampsToMicroseconds(request.getReadTime());
        InvalidConversionException.checkConversion(
            readTimeMicros > 0, "Only timestamps past epoch are supported.");
        read.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimeMicros)));
        break;
    }

    return read.build();
  }

  /**
   * Converts a wire format transaction settings to a transaction options.
   *
   * @param options a transaction options proto.
   * @param defaultMode a default mode if no mode is set.
   * @return the converted transaction options.
   */
  public TransactionOptions toTransactionOptions(
      com.google.firestore.v1.TransactionOptions options, TransactionOptions.Mode defaultMode)
      throws InvalidConversionException {
    TransactionOptions.Builder builder = TransactionOptions.builder();

    switch (options.getModeCase()) {
      case MODE_NOT_SET:
        // The default depends on the caller. New transactions begun inside reads and queries
        // default to READ_ONLY, while BeginTransaction defaults to READ_WRITE.
        builder.mode(defaultMode);
        break;
      case READ_ONLY:
        builder.mode(TransactionOptions.Mode.READ_ONLY);
        com.google.firestore.v1.TransactionOptions.ReadOnly readOnly = options.getReadOnly();
        switch (readOnly.getConsistencySelectorCase()) {
          case CONSISTENCYSELECTOR_NOT_SET:
            // No read time is set.
            break;
          case READ_TIME:
            long readTimestampMicros =
                ConverterHelper.timestampsToMicroseconds(readOnly.getReadTime());
            // A read-only transaction's read time must be past the epoch. With no read time, none
            // is set.
            InvalidConversionException.checkConversion(
                readTimestampMicros > 0, "Only timestamps past epoch are supported.");
            builder.readTime(ReadTime.restricted(Instants.ofEpochMicros(readTimestampMicros)));
            break;
        }
        break;
      case READ_WRITE:
        builder.mode(TransactionOptions.Mode.READ_WRITE);
        ByteString retryTxn = options.getReadWrite().getRetryTransaction();
        // Empty retry bytes mean this is not a retry, so no previous handle is recorded.
        if (!retryTxn.isEmpty()) {
          builder.previousTransactionHandle(Transactions.getTransactionHandle(retryTxn));
        }
        break;
    }

    return builder.build();
  }

  /**
   * Converts a wire format transaction settings of a new transaction to a transaction options.
   *
   * @param request batch get request.
   * @return the converted transaction options for a new transaction.
   */
  public TransactionOptions toTransactionOptions(BatchGetDocumentsRequest request)
      throws InvalidConversionException {
    // Only valid when the request begins a new transaction. Any other selector is a conversion
    // error.
    InvalidConversionException.checkConversion(
        request.getConsistencySelectorCase()
            == BatchGetDocumentsRequest.ConsistencySelectorCase.NEW_TRANSACTION,
        "expected new_transaction");
    return toTransactionOptions(
        request.getNewTransaction(), TransactionOptions.Mode.READ_ONLY);
  }

  /**
   * Converts a wire format transaction settings of a new transaction to a transaction options.
   *
   * @param request query request.
   * @return the converted transaction options for a new transaction.
   */
  public TransactionOptions toTransactionOptions(RunQueryRequest request)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        request.getConsistencySelectorCase()
            == RunQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION,
        "expected new_transaction");
    return toTransactionOptions(
        request.getNewTransaction(), TransactionOptions.Mode.READ_ONLY);
  }

  /**
   * Converts a wire format transaction settings of a new transaction to a transaction options.
   *
   * @param request aggregation query request.
   * @return the converted transaction options for a new transaction.
   */
  public TransactionOptions toTransactionOptions(RunAggregationQueryRequest request)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        request.getConsistencySelectorCase()
            == RunAggregationQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION,
        "expected new_transaction");
    return toTransactionOptions(
        request.getNewTransaction(), TransactionOptions.Mode.READ_ONLY);
  }

  /**
   * Converts a wire format transaction settings to a transaction options.
   *
   * @param request begin request.
   * @return the converted transaction options.
   */
  public TransactionOptions toTransactionOptions(BeginTransactionRequest request)
      throws InvalidConversionException {
    return toTransactionOptions(request.getOptions(), TransactionOptions.Mode.READ_WRITE);
  }
}
