/*
 * Converts App Engine v3 datastore protocol buffers into rep model objects: queries, get, touch,
 * put, delete and begin-transaction requests, and compiled cursors. Three injected converters do
 * part of the work: one turns v3 references into entity refs, one converts filter values, and one
 * converts postfix index values. This class builds the Query, Read, Touch, Write,
 * TransactionOptions and Cursor results from their output. Problems with the input are reported as
 * InvalidConversionException. The enableReadTime setting controls whether read_time_epoch_micros
 * is accepted. The byte threshold controls which raw properties are moved to the end of
 * side-channel entities. Write conversions return builders, so callers can finish them.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.EntityStorageConversions;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.GeoRegion;
import com.google.cloud.datastore.core.rep.IdAllocationPolicy;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.PropertyCondition;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathWithDirection;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryScope;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadTime;
import com.google.cloud.datastore.core.rep.Touch;
import com.google.cloud.datastore.core.rep.TransactionOptions;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.time.Instants;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Converts v3 datastore requests to Datastore rep requests.
 *
 * <p>Implementations of v3 API methods need to convert a v3 request PB to rep requests. This
 * class implements most of this conversion logic.
 *
 * <p>Validation code checks validity of the supplied v3 PB. Consequently the code that implements a
 * v3 API doesn't need to perform v3 PB validation.
 */
public class AppEngV3ToRepConverter {

  /**
   * Resolves v3 references for query ancestors, read and touch keys, and postfix cursor keys.
   */
  private final AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter;
  /**
   * Used only to convert filter values in convertCondition.
   */
  private final AppEngV3EntityToRepConverter entityToRepConverter;
  /**
   * Used only by convertPostfixCursor to turn postfix index values into rep index values.
   */
  private final AppEngV3IndexValueToRepConverter indexValueToRepConverter;
  /**
   * When false, toRead and convertQueryScope reject any request that carries
   * read_time_epoch_micros. The older read_time_us query field does not depend on this flag.
   */
  private final boolean enableReadTime;
  /**
   * Byte length above which a movable raw property goes to the end of a side-channel entity's raw
   * property list. The comparison is strict, so a property of exactly this length stays where it
   * is.
   */
  private final long largeRawPropertyThresholdBytes;

  public AppEngV3ToRepConverter(
      AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter,
      AppEngV3EntityToRepConverter entityToRepConverter,
      AppEngV3IndexValueToRepConverter indexValueToRepConverter,
      long largeRawPropertyThresholdBytes,
      boolean enableReadTime) {
    this.appEngV3ResourceRefToRepConverter = appEngV3ResourceRefToRepConverter;
    this.entityToRepConverter = entityToRepConverter;
    this.indexValueToRepConverter = indexValueToRepConverter;
    this.largeRawPropertyThresholdBytes = largeRawPropertyThresholdBytes;
    this.enableReadTime = enableReadTime;
  }

  /** Converts a v3 query to a rep query. */
  public Query convertQueryNoIndexes(
      DatastoreV3Pb.Query v3Query,
      PropertyMask propertyMask,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Work on a copy so that modernizing the cursors leaves the caller's query untouched.
    v3Query = v3Query.clone();
    // Cursors are modernized before anything else is read, because the start and end cursors below
    // are taken from this same copy. A failure is rethrown with an "Invalid cursor" prefix and
    // keeps the original exception as its cause.
    try {
      CursorModernizer.modernizeQueryCursors(v3Query);
    } catch (InvalidConversionException exception) {
      throw new InvalidConversionException("Invalid cursor: " + exception.getMessage(), exception);
    }

    // The chained conversions run in order, so a bad scope, filter, order or property path throws
    // before the optional fields below are examined. Group-by property names become distinctOn,
    // and plain property names become the projection.
    Query.Builder builder =
        Query.builder()
            .scope(convertQueryScope(v3Query))
            .isShallow(v3Query.isShallow())
            .condition(convertConditions(v3Query.filters(), configOverrides))
            .orderBy(convertOrderBy(v3Query.orders()))
            .distinctOn(convertPropertyPaths(v3Query.groupByPropertyNamesAsBytes()))
            .projection(convertPropertyPaths(v3Query.propertyNamesAsBytes()))
            .selectOnlyKeys(v3Query.isKeysOnly())
            .offset(v3Query.getOffset())
            .propertyMask(propertyMask);

    if (v3Query.hasKind()) {
      builder.kind(v3Query.getKind());
    }

    if (v3Query.hasAncestor()) {
      builder.ancestor(
          appEngV3ResourceRefToRepConverter.convertEntityRef(v3Query.getAncestor(), null,
              configOverrides));
    }

    // An explicit distinct flag wins. Without one, duplicates are allowed exactly when there is a
    // projection. For example, a query that projects "a" with no distinct flag gets
    // allowDuplicateResults(true). The same query with distinct=true gets false.
    if (v3Query.hasDistinct()) {
      builder.allowDuplicateResults(!v3Query.isDistinct());
    } else {
      builder.allowDuplicateResults(!v3Query.propertyNames().isEmpty());
    }

    // Both cursors go through toCursor. A cursor with a legacy position, or with both postfix and
    // absolute positions, fails the whole query conversion.
    if (v3Query.hasCompiledCursor()) {
      builder.startCursor(toCursor(v3Query.getCompiledCursor(), configOverrides));
    }
    if (v3Query.hasEndCompiledCursor()) {
      builder.endCursor(toCursor(v3Query.getEndCompiledCursor(), configOverrides));
    }
    // The limit is set only when present, so an absent limit leaves the builder default. Offset,
    // by contrast, is always copied.
    if (v3Query.hasLimit()) {
      builder.limit(v3Query.getLimit());
    }

    return builder.build();
  }

  /** Converts v3 get keys to rep entity refs. */
  public Read toRead(
      DatastoreV3Pb.GetRequest request,
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // A read is strong when it runs in a transaction, when the strong field is absent, or when
    // strong is true. Only a non-transactional request with strong explicitly false becomes
    // eventually consistent. For example, strong=false together with a transaction still gives
    // isStrong(true).
    Read.Builder builder =
        Read.builder()
            .keys(toReadKeys(request.keys(), configOverrides))
            .allowDefer(request.isAllowDeferred())
            .isStrong(request.hasTransaction() || !request.hasStrong() || request.isStrong());

    // read_time_epoch_micros is accepted only when enableReadTime is set, and it becomes a
    // restricted read time. Get requests have no unrestricted read-time path here.
    if (request.hasReadTimeEpochMicros()) {
      if (!enableReadTime) {
        throw new InvalidConversionException(
            "read_time_epoch_micros is not supported in the GetRequest.");
      }
      builder.readTime(ReadTime.restricted(Instants.ofEpochMicros(
          request.getReadTimeEpochMicros())));
    }

    return builder.build();
  }

  /**
   * Keeps the request's key order and duplicates. Each key is converted with a null second
   * argument and the config overrides, and the first key that fails stops the whole list.
   */
  private ImmutableList<EntityRef> toReadKeys(
      Collection<OnestoreEntity.Reference> v3Keys,
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    ImmutableList.Builder<EntityRef> results = ImmutableList.builderWithExpectedSize(v3Keys.size());
    for (OnestoreEntity.Reference v3Key : v3Keys) {
      results.add(appEngV3ResourceRefToRepConverter.convertEntityRef(v3Key, null, configOverrides));
    }
    return results.build();
  }

  /** Converts a v3 touch request to a rep touch request. */
  public Touch toTouch(
      DatastoreV3Pb.TouchRequest request,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Converts keys the same way as toReadKeys, written inline. The force flag is passed through
    // unchanged.
    ImmutableList.Builder<EntityRef> keys =
        ImmutableList.builderWithExpectedSize(request.keySize());
    for (OnestoreEntity.Reference v3key : request.keys()) {
      keys.add(appEngV3ResourceRefToRepConverter.convertEntityRef(v3key, null, configOverrides));
    }
    return Touch.create(keys.build(), request.isForce());
  }

  /** Converts each entity from a v3 put request into a rep mutation. */
  public ImmutableList<Mutation> toMutations(DatastoreV3Pb.PutRequest request) {
    // Every mutation from one request shares the request's sequence number. The toWriteNoIndexes
    // callers check that number for negativity before calling this.
    ImmutableList.Builder<Mutation> mutations =
        ImmutableList.builderWithExpectedSize(request.entitySize());
    for (OnestoreEntity.EntityProto entity : request.entitys()) {
      mutations.add(Mutation.upsert(entity).sequenceNumber(request.getSequenceNumber()).build());
    }
    return mutations.build();
  }

  /** Converts each key from a v3 delete request into a rep mutation. */
  public ImmutableList<Mutation> toMutations(DatastoreV3Pb.DeleteRequest request) {
    // Like the put variant, each delete mutation carries the request's sequence number, which
    // toWriteNoIndexes checks first.
    ImmutableList.Builder<Mutation> mutations =
        ImmutableList.builderWithExpectedSize(request.keySize());
    for (OnestoreEntity.Reference reference : request.keys()) {
      mutations.add(Mutation.delete(reference).sequenceNumber(request.getSequenceNumber()).build());
    }
    return mutations.build();
  }

  /**
   * Converts each entity from a v3 put request into a rep mutation with a side-channel value.
   */
  public ImmutableList<Mutation> toMutationsWithSideChannel(DatastoreV3Pb.PutRequest request) {
    // The request's entity stays the primary value. prepareSideChannelEntity edits its argument in
    // place, which is why it is given a clone.
    ImmutableList.Builder<Mutation> mutations = ImmutableList.builder();
    for (OnestoreEntity.EntityProto entity : request.entitys()) {
      OnestoreEntity.EntityProto sideChannel = entity.clone();
      prepareSideChannelEntity(sideChannel);
      mutations.add(
          Mutation.upsertWithSideChannel(entity, sideChannel)
              .sequenceNumber(request.getSequenceNumber())
              .build());
    }
    return mutations.build();
  }

  /**
   * Transforms an entity proto into its "side channel" form.
   */
  private void prepareSideChannelEntity(OnestoreEntity.EntityProto entity) {
    // Defaults are filled first, so the entity group is derived from the key before empty database
    // id and namespace fields are cleared. Removing computed properties touches only the regular
    // property list, and the move step touches only raw properties.
    setDefaultsIfNotSetOrMissing(entity);
    removeStoredComputedProperties(entity);
    moveLargeRawPropertiesToEndOfProperties(entity);
  }

  /**
   * Remove any properties which are going to be computed on read but still exist in storage.
   */
  public static void removeStoredComputedProperties(OnestoreEntity.EntityProto entity) {
    // Each property name is parsed through PropertyName and dropped when its special kind reports
    // stored-computed. Raw properties are not examined.
    entity
        .mutablePropertys()
        .removeIf(property -> PropertyName.create(property.getName()).special().isStoredComputed());
  }

  /**
   * Fills in default values for fields the entity proto may omit, and clears empty database id
   * and namespace fields.
   */
  private void setDefaultsIfNotSetOrMissing(OnestoreEntity.EntityProto entityProto) {
    // An entity group with zero elements counts as missing and is rebuilt from the entity key
    // through V3Paths.
    if (entityProto.getEntityGroup().elementSize() == 0) {
      entityProto.setEntityGroup(V3Paths.entityGroup(entityProto.getKey()));
    }

    // An owner without a gaia id gets 0, so whenever an owner is present, the side channel carries
    // that field.
    if (entityProto.hasOwner() && !entityProto.getOwner().hasGaiaid()) {
      entityProto.getOwner().setGaiaid(0);
    }

    OnestoreEntity.Reference reference = entityProto.getKey();

    if (reference.hasDatabaseId() && reference.getDatabaseId().isEmpty()) {
      // An empty database id is treated as not set.
      reference.clearDatabaseId();
    }

    if (reference.hasNameSpace() && reference.getNameSpace().isEmpty()) {
      // An empty namespace is treated as not set.
      reference.clearNameSpace();
    }
  }

  /**
   * Makes a single pass, using the iterator's remove so qualifying properties leave their
   * positions, then appends them in the order they were found. The remaining properties keep their
   * relative order. For example, with a threshold of 100 and movable raw properties a(50), b(200),
   * c(10), d(300), the result is a, c, b, d.
   */
  private void moveLargeRawPropertiesToEndOfProperties(OnestoreEntity.EntityProto entity) {
    Iterator<OnestoreEntity.Property> rawPropertyIterator = entity.mutableRawPropertys().iterator();
    List<OnestoreEntity.Property> largeProperties = new ArrayList<>();
    while (rawPropertyIterator.hasNext()) {
      OnestoreEntity.Property rawProperty = rawPropertyIterator.next();
      if (EntityStorageConversions.propertyMovableToLargeRawProperties(rawProperty)
          && EntityStorageConversions.rawPropertyLength(rawProperty)
              > largeRawPropertyThresholdBytes) {
        rawPropertyIterator.remove();
        largeProperties.add(rawProperty);
      }
    }
    entity.mutableRawPropertys().addAll(largeProperties);
  }

  /**
   * Converts a v3 put request into a rep write request, without index-related mutations.
   */
  public Write.Builder toWriteNoIndexes(DatastoreV3Pb.PutRequest request)
      throws InvalidConversionException {
    // Validation runs before any mutation is built, so a negative sequence number stops the
    // conversion early.
    validateSequenceNumber(request.getSequenceNumber());
    return toWrite(request, toMutations(request));
  }

  /**
   * Converts a v3 transaction to a rep write request.
   */
  public Write.Builder toWriteNoIndexes(DatastoreV3Pb.Transaction request) {
    // A transaction write starts with an empty mutation list and copies only markChanges.
    // isTrusted and the id policy keep the builder defaults.
    Write.Builder builder = Write.builder();
    builder.mutations(ImmutableList.of());
    builder.markChanges(request.isMarkChanges());
    return builder;
  }

  /**
   * Converts a v3 delete request into a rep write, without index-related mutations.
   */
  public Write.Builder toWriteNoIndexes(DatastoreV3Pb.DeleteRequest request)
      throws InvalidConversionException {
    // markChanges is copied only outside a transaction; inside one, the builder default stays.
    // toWrite applies the same rule to puts by combining the flag with !hasTransaction.
    Write.Builder builder = Write.builder();
    if (!request.hasTransaction()) {
      builder.markChanges(request.isMarkChanges());
    }

    validateSequenceNumber(request.getSequenceNumber());
    ImmutableList<Mutation> internalMutationList = toMutations(request);
    builder.mutations(internalMutationList);
    builder.isTrusted(request.isTrusted());
    return builder;
  }

  /**
   * Converts a v3 put request into a rep write request with a side-channel value, without
   * index-related mutations.
   */
  public Write.Builder toWriteNoIndexesWithSideChannel(DatastoreV3Pb.PutRequest request)
      throws InvalidConversionException {
    // Same sequence-number check as the plain put path, done before any entity is cloned.
    validateSequenceNumber(request.getSequenceNumber());
    return toWrite(request, toMutationsWithSideChannel(request));
  }

  private Write.Builder toWrite(DatastoreV3Pb.PutRequest request,
      ImmutableList<Mutation> mutations) {
    // markChanges is true only for a non-transactional request that asks for it.
    Write.Builder builder = Write.builder()
        .mutations(mutations)
        .markChanges(!request.hasTransaction() && request.isMarkChanges())
        .isTrusted(request.isTrusted());
    // Only the SEQUENTIAL auto id policy is mapped. Any other value sets the policy to null
    // explicitly.
    builder.idPolicy(
        request.getAutoIdPolicyEnum() == DatastoreV3Pb.PutRequest.AutoIdPolicy.SEQUENTIAL
            ? IdAllocationPolicy.SEQUENTIAL : null);
    return builder;
  }

  /**
   * Zero is accepted. Only negative values throw, and the message includes the value.
   */
  private void validateSequenceNumber(long sequenceNumber) throws InvalidConversionException {
    if (sequenceNumber < 0) {
      throw new InvalidConversionException(
          String.format("Sequence number cannot be negative. Input sequence number is %d.",
          sequenceNumber));
    }
  }

  /** Converts a v3 begin transaction request into a rep transaction options. */
  public TransactionOptions toTransactionOptions(
      DatastoreV3Pb.BeginTransactionRequest request) throws InvalidConversionException {
    // previousTransactionHandle is set only when the request names a previous transaction.
    TransactionOptions.Builder builder = TransactionOptions.builder()
        .allowMultipleEg(request.isAllowMultipleEg())
        .mode(toTransactionOptionsMode(request.getModeEnum()));
    if (request.hasPreviousTransaction()) {
      builder.previousTransactionHandle(request.getPreviousTransaction().getHandle());
    }
    return builder.build();
  }

  private TransactionOptions.Mode toTransactionOptionsMode(
      DatastoreV3Pb.BeginTransactionRequest.TransactionMode transactionMode)
      throws InvalidConversionException {
    // UNKNOWN maps to UNSPECIFIED rather than failing. Any constant not listed here throws an
    // unrecognized-value error.
    switch (transactionMode) {
      case UNKNOWN:
        return TransactionOptions.Mode.UNSPECIFIED;
      case READ_ONLY:
        return TransactionOptions.Mode.READ_ONLY;
      case READ_WRITE:
        return TransactionOptions.Mode.READ_WRITE;
      default:
        throw InvalidConversionException.unrecognizedEnumValue("transaction mode",
            transactionMode);
    }
  }

  @VisibleForTesting
  public QueryScope convertQueryScope(DatastoreV3Pb.Query v3Query)
      throws InvalidConversionException {
    // Safe replica names are copied only when a minimum safe time is present. Otherwise null is
    // passed, even if names were supplied.
    ImmutableList<String> safeReplicaNames =
        v3Query.hasMinSafeTimeSeconds() ? ImmutableList.copyOf(v3Query.safeReplicaNames()) : null;

    // A query with a transaction whose handle is non-zero is strong. Otherwise an explicit strong
    // flag decides, and without one, ancestor queries are strong and others are not. For example,
    // a non-transactional ancestor query without a strong field is strong, but with strong=false
    // it is not. Any failover_ms value, even zero, marks the scope very inconsistent.
    QueryScope.Builder scopeBuilder =
        QueryScope.builder()
            .namespace(v3Query.getNameSpace())
            .safeReplicaNames(safeReplicaNames)
            .isStrong(
                (v3Query.hasTransaction() && v3Query.getTransaction().getHandle() != 0)
                    || (v3Query.hasStrong() ? v3Query.isStrong() : v3Query.hasAncestor()))
            .isVeryInconsistent(v3Query.hasFailoverMs());
    // batchSize comes from the count field and stays unset when count is absent.
    if (v3Query.hasCount()) {
      scopeBuilder.batchSize(v3Query.getCount());
    }
    // read_time_us gives an unrestricted read time and is not gated by enableReadTime.
    if (v3Query.hasReadTimeUs()) {
      scopeBuilder.readTime(ReadTime.unrestricted(Instants.ofEpochMicros(v3Query.getReadTimeUs())));
    }

    // Checked after read_time_us, so when both fields are present, the restricted read time is the
    // last one given to the builder.
    if (v3Query.hasReadTimeEpochMicros()) {
      InvalidConversionException.checkConversion(
          enableReadTime,
          "read_time_epoch_micros is not supported in the Query request.");
      scopeBuilder.readTime(ReadTime.restricted(Instants.ofEpochMicros(
          v3Query.getReadTimeEpochMicros())));
    }

    return scopeBuilder.build();
  }

  /** A null result means the query has no conditions. */
  @VisibleForTesting
  @Nullable
  Condition convertConditions(
      List<DatastoreV3Pb.Query.Filter> filters,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // A single filter is returned as is, not wrapped in a one-element AND. Two or more filters
    // become an AND of their conversions, in request order.
    if (filters.isEmpty()) {
      return null;
    } else if (filters.size() == 1) {
      return convertCondition(filters.get(0), configOverrides);
    }

    ImmutableList.Builder<Condition> subConditionsBuilder = ImmutableList.builder();
    for (DatastoreV3Pb.Query.Filter filter : filters) {
      subConditionsBuilder.add(convertCondition(filter, configOverrides));
    }
    return LogicalCondition.create(Condition.Op.AND, subConditionsBuilder.build());
  }

  @VisibleForTesting
  Condition convertCondition(DatastoreV3Pb.Query.Filter v3Filter,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // The defaults describe a value comparison. EXISTS clears expectV3Value, and
    // CONTAINED_IN_REGION swaps the value for a geo region.
    boolean expectV3Value = true;
    boolean expectV3GeoRegion = false;
    Condition.Op op = null;

    InvalidConversionException.checkConversion(v3Filter.hasOp(),
          "missing filter operator");
    switch (v3Filter.getOpEnum()) {
      case LESS_THAN:
        op = Condition.Op.LT;
        break;
      case LESS_THAN_OR_EQUAL:
        op = Condition.Op.LE;
        break;
      case GREATER_THAN:
        op = Condition.Op.GT;
        break;
      case GREATER_THAN_OR_EQUAL:
        op = Condition.Op.GE;
        break;
      // IN shares EQ here. The check after the loop allows only one property for it, so IN is
      // accepted only as an equality on that property.
      case IN:
      case EQUAL:
        op = Condition.Op.EQ;
        break;
      // NOT_IN and NOT_EQUAL are rejected before any property is read.
      case NOT_IN:
        throw new InvalidConversionException("NOT_IN property filter "
            + "is not supported.");
      case NOT_EQUAL:
        throw new InvalidConversionException("NOT_EQUAL property filter "
            + "is not supported.");
      case EXISTS:
        expectV3Value = false;
        op = Condition.Op.EXISTS;
        break;
      case CONTAINED_IN_REGION:
        expectV3Value = false;
        expectV3GeoRegion = true;
        op = Condition.Op.GEO_IN;
        break;
      default:
        break;
    }

    List<Condition> conditions = new ArrayList<>();
    // Every property is validated and converted, even though the checks after the loop accept
    // exactly one. An invalid later property is therefore reported by its own check first.
    for (OnestoreEntity.Property v3Property : v3Filter.propertys()) {
      PropertyPath propertyPath = convertPropertyPath(v3Property.getNameAsBytes());

      OnestoreEntity.PropertyValue v3Value = v3Property.getValue();

      InvalidConversionException.checkConversion(!v3Property.hasStashed(),
          "Property \"%s\" has field stashed", propertyPath.asStringLossy());
      InvalidConversionException.checkConversion(!v3Property.hasComputed(),
          "Property \"%s\" has field computed", propertyPath.asStringLossy());
      // For EXISTS and region filters, the property value must equal the immutable default
      // instance.
      InvalidConversionException.checkConversion(
          expectV3Value || v3Value.equals(OnestoreEntity.PropertyValue.IMMUTABLE_DEFAULT_INSTANCE),
          "Filter property \"%s\" has unexpected value", propertyPath.asStringLossy());

      // A geo region must be present exactly for CONTAINED_IN_REGION and absent for every other
      // operator. This is checked per property, and the message says "missing" or "has unexpected"
      // to match the case.
      InvalidConversionException.checkConversion(
          expectV3GeoRegion == v3Filter.hasGeoRegion(),
          "Filter property \"%s\" %s geo region", propertyPath.asStringLossy(),
          expectV3GeoRegion ? "missing" : "has unexpected");

      Value value;
      // For EXISTS both flags are false, so value is null and only a PropertyCondition is built.
      // Every other operator builds a PropertyValueCondition.
      if (expectV3Value) {
        value =
            entityToRepConverter.convertValueForQueryCondition(
                v3Property.getValue(), null, configOverrides);
      } else if (expectV3GeoRegion) {
        value = Value.createGeoRegion(toGeoRegion(v3Filter.getGeoRegion()));
      } else {
        value = null;
      }

      if (op.equals(Condition.Op.EXISTS)) {
        conditions.add(PropertyCondition.create(op, propertyPath));
      } else {
        conditions.add(PropertyValueCondition.create(op, propertyPath, value));
      }
    }

    // Rejects an IN filter with several properties, before the general count checks below.
    if (v3Filter.getOpEnum().equals(DatastoreV3Pb.Query.Filter.Operator.IN)) {
      InvalidConversionException.checkConversion(conditions.size() == 1,
          "IN property filter is not supported.");
    }

    // A filter with no properties fails here, and one with several fails on the next check, so
    // getOnlyElement below always finds exactly one condition.
    InvalidConversionException
        .checkConversion(!conditions.isEmpty(), "filter.property required");
    InvalidConversionException.checkConversion(conditions.size() == 1,
        "multiple filter.property");

    return Iterables.getOnlyElement(conditions);
  }

  private GeoRegion toGeoRegion(DatastoreV3Pb.GeoRegion geoRegion)
      throws InvalidConversionException {
    // The XOR rejects a region that has both a circle and a rectangle, and one that has neither.
    InvalidConversionException.checkConversion(geoRegion.hasCircle() ^ geoRegion.hasRectangle(),
        "GeoRegion must have either Circle or Rectangle");

    // Rectangle corners are passed southwest first, then northeast.
    if (geoRegion.hasRectangle()) {
      return GeoRegion.rectangle(
          GeoRegion.Rectangle.of(
              toLatLng(geoRegion.getRectangle().getSouthwest()),
              toLatLng(geoRegion.getRectangle().getNortheast())));
    } else {
      // The circle's radius in meters is passed through unchanged.
      return GeoRegion.circle(
          GeoRegion.Circle.of(
              toLatLng(geoRegion.getCircle().getCenter()),
              geoRegion.getCircle().getRadiusMeters()));
    }
  }

  /**
   * Copies latitude and longitude unchanged into a LatLng.
   */
  private LatLng toLatLng(DatastoreV3Pb.RegionPoint regionPoint) {
    return LatLng.newBuilder()
        .setLatitude(regionPoint.getLatitude())
        .setLongitude(regionPoint.getLongitude()).build();
  }

  @VisibleForTesting
  public ImmutableList<PropertyPathWithDirection> convertOrderBy(
      List<DatastoreV3Pb.Query.Order> v3OrderBy) throws InvalidConversionException {
    ImmutableList.Builder<PropertyPathWithDirection> orderByBuilder = ImmutableList.builder();
    for (DatastoreV3Pb.Query.Order v3Order : v3OrderBy) {
      PropertyPath propertyPath = convertPropertyPath(v3Order.getPropertyAsBytes());

      // Any direction other than DESCENDING becomes ASCENDING.
      Direction direction =
          v3Order.getDirectionEnum() == DatastoreV3Pb.Query.Order.Direction.DESCENDING
              ? Direction.DESCENDING
              : Direction.ASCENDING;

      PropertyPathWithDirection propertyPathWithDirection =
          PropertyPathWithDirection.create(propertyPath, direction);
      orderByBuilder.add(propertyPathWithDirection);
    }
    return orderByBuilder.build();
  }

  @VisibleForTesting
  public ImmutableList<PropertyPath> convertPropertyPaths(
      List<byte[]> propertyPathByteArrays) throws InvalidConversionException {
    // Order is kept, and the first path that fails conversion stops the whole list.
    ImmutableList.Builder<PropertyPath> propertyPathsBuilder = ImmutableList.builder();
    for (byte[] propertyPathByteArray : propertyPathByteArrays) {
      propertyPathsBuilder.add(convertPropertyPath(propertyPathByteArray));
    }
    return propertyPathsBuilder.build();
  }

  private PropertyPath convertPropertyPath(byte[] v3PropertyPathBytes)
      throws InvalidConversionException {
    // The bytes are decoded as UTF-8 through ConverterHelper, with "Property path" as the label,
    // and then parsed as an ambiguous path string.
    String v3PropertyPathString =
        ConverterHelper.convertUtf8("Property path", "", v3PropertyPathBytes);
    return PropertyPath.createFromAmbiguousPathString(v3PropertyPathString);
  }

  /**
   * Converts {@code DatastoreV3Pb.CompiledCursor} to a {@code Cursor}.
   */
  public Cursor toCursor(DatastoreV3Pb.CompiledCursor v3Cursor,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Legacy position cursors are refused, and a cursor may carry at most one of postfix and
    // absolute positions.
    InvalidConversionException.checkConversion(
        !v3Cursor.hasPosition(), "Cannot convert a non-normalized cursor.");
    InvalidConversionException.checkConversion(
        !v3Cursor.hasPostfixPosition() || !v3Cursor.hasAbsolutePosition(),
        "Cursors cannot specify both postfix and absolute positions.");

    // An absolute position becomes a raw index cursor. Without a key it maps to
    // RAW_INDEX_KEY_FIRST; otherwise the key bytes and the before flag are kept. A cursor with
    // neither position becomes Cursor.EMPTY.
    if (v3Cursor.hasAbsolutePosition()) {
      OnestoreEntity.IndexPosition v3Position = v3Cursor.getAbsolutePosition();

      if (!v3Position.hasKey()) {
        return Cursor.RAW_INDEX_KEY_FIRST;
      }

      return Cursor.createRawIndex(v3Position.getKeyAsBytes(), v3Position.isBefore());

    } else if (v3Cursor.hasPostfixPosition()) {
      return convertPostfixCursor(v3Cursor, configOverrides);

    } else {
      return Cursor.EMPTY;
    }
  }

  public Cursor convertPostfixCursor(DatastoreV3Pb.CompiledCursor v3Cursor,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // The postfix key is optional, and null is passed when it is absent.
    OnestoreEntity.IndexPostfix v3Postfix = v3Cursor.getPostfixPosition();
    EntityRef key =
        v3Postfix.hasKey() ? appEngV3ResourceRefToRepConverter.convertEntityRef(v3Postfix.getKey(),
            null, configOverrides)
            : null;

    ImmutableList.Builder<PropertyPath> propertyPathsBuilder = ImmutableList.builder();
    ImmutableList.Builder<IndexValue> indexValuesBuilder = ImmutableList.builder();
    // Paths and index values go into two parallel lists in the same order, so the i-th path
    // belongs to the i-th value. The same property name string feeds both the path parser and the
    // index value converter.
    for (OnestoreEntity.IndexPostfix_IndexValue v3IndexValue : v3Postfix.indexValues()) {
      PropertyPath propertyPath = PropertyPath.createFromAmbiguousPathString(
          v3IndexValue.getPropertyName());
      IndexValue indexValue = indexValueToRepConverter.convertIndexValue(
          v3IndexValue.getPropertyName(), v3IndexValue.getValue());
      propertyPathsBuilder.add(propertyPath);
      indexValuesBuilder.add(indexValue);
    }

    // The postfix's before flag is passed straight through.
    return Cursor.create(
        key, propertyPathsBuilder.build(), indexValuesBuilder.build(), v3Postfix.isBefore());
  }
}
