/*
 * Converts Cloud Datastore v1 request messages into the internal representation: RunQuery into
 * Query, RunAggregationQuery into AggregationQuery, Lookup into Read, and a list of v1 mutations
 * into internal Mutations. Query and aggregation conversion are handed to injected converters, and
 * a request's property mask is converted separately against a ValidationConstraint chosen per
 * request kind. Keys and entities are first turned into v3 references or entity protos by
 * EntityV3V1Converter, using the caller's ProjectIdAppIdResolver. Every request method first
 * demands that newTxnBytes be present exactly when the read options ask for a new transaction. Two
 * flags set at construction gate read_time in lookups and update_time in mutations.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;
import static com.google.common.base.Preconditions.checkArgument;

import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadTime;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.common.collect.ImmutableList;
import com.google.common.time.Instants;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.LookupRequestOrBuilder;
import com.google.datastore.v1.Mutation;
import com.google.datastore.v1.QueryOrBuilder;
import com.google.datastore.v1.ReadOptions;
import com.google.datastore.v1.ReadOptions.ConsistencyTypeCase;
import com.google.datastore.v1.RunAggregationQueryRequest;
import com.google.datastore.v1.RunAggregationQueryRequestOrBuilder;
import com.google.datastore.v1.RunQueryRequestOrBuilder;
import com.google.protobuf.ByteString;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * CloudDatastoreV1Service related request to internal representation converter.
 */
public class CloudDatastoreV1RequestToRepConverter {
  /**
   * Shared by queries, lookups and mutations; each caller passes its own ValidationConstraint so
   * the same mask can be checked differently per operation.
   */
  private final CloudDatastoreV1PropertyMaskToRepConverter propertyMaskToRepConverter;
  private final AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter;
  private final CloudDatastoreV1QueryToRepConverter queryToRepConverter;
  private final CloudDatastoreV1AggregationQueryToRepConverter aggregationQueryToRepConverter;
  /**
   * When false, any mutation using update_time as its conflict detection strategy fails conversion
   * in toMutationList.
   */
  protected final boolean useVersionsReplacementsInCloudDatastoreV1;
  /**
   * When false, a Lookup whose read options carry read_time fails conversion in toRead.
   */
  protected final boolean enableReadTime;

  public CloudDatastoreV1RequestToRepConverter(
      CloudDatastoreV1PropertyMaskToRepConverter propertyMaskToRepConverter,
      AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter,
      CloudDatastoreV1QueryToRepConverter queryToRepConverter,
      boolean enableReadTime,
      boolean useVersionsReplacementsInCloudDatastoreV1) {
    this.propertyMaskToRepConverter = propertyMaskToRepConverter;
    this.appEngV3ResourceRefToRepConverter = appEngV3ResourceRefToRepConverter;
    this.queryToRepConverter = queryToRepConverter;
    this.enableReadTime = enableReadTime;
    this.useVersionsReplacementsInCloudDatastoreV1 = useVersionsReplacementsInCloudDatastoreV1;
    // Built here around the same query converter that was passed in, so plain and aggregation
    // queries share one query conversion path.
    this.aggregationQueryToRepConverter =
        new CloudDatastoreV1AggregationQueryToRepConverter(queryToRepConverter);
  }

  /** Converts cloud v1 RunQuery request to internal representation. */
  public Query toQuery(
      ProjectIdAppIdResolver resolver,
      RunQueryRequestOrBuilder request,
      @Nullable ByteString newTxnBytes,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverride)
      throws InvalidConversionException {
    // checkArgument throws IllegalArgumentException, not InvalidConversionException, so a mismatch
    // surfaces as a caller error rather than a conversion failure.
    ConsistencyTypeCase consistencyType = request.getReadOptions().getConsistencyTypeCase();
    // newTxnBytes is given if and only if a new transaction is requested.
    checkArgument(
        (newTxnBytes != null) == (consistencyType == ConsistencyTypeCase.NEW_TRANSACTION));

    QueryOrBuilder query = request.getQuery();

    // The namespace comes from the request's partition id. The result is reopened as a builder
    // only so a request-level property mask can be laid over it.
    Query.Builder builder =
        queryToRepConverter
            .convertQuery(
                resolver,
                query,
                request.getPartitionId().getNamespaceId(),
                request.getReadOptions(),
                configOverride)
            .toBuilder();
    // Without a mask on the request, the builder keeps whatever mask the query converter produced.
    if (request.hasPropertyMask()) {
      builder.propertyMask(
          propertyMaskToRepConverter.convertPropertyMask(
              request.getPropertyMask(), ValidationConstraint.QUERY));
    }
    return builder.build();
  }

  /** Converts cloud v1 RunAggregationQuery request to internal representation. */
  public AggregationQuery toAggregationQuery(
      ProjectIdAppIdResolver resolver,
      RunAggregationQueryRequestOrBuilder request,
      @Nullable ByteString newTxnBytes,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverride)
      throws InvalidConversionException {
    ConsistencyTypeCase consistencyType = request.getReadOptions().getConsistencyTypeCase();
    // newTxnBytes is given if and only if a new transaction is requested.
    checkArgument(
        (newTxnBytes != null) == (consistencyType == ConsistencyTypeCase.NEW_TRANSACTION));

    // Only the AGGREGATION_QUERY case is accepted; a request with no query set fails here with
    // InvalidConversionException before any conversion runs.
    checkConversion(
        request.getQueryTypeCase().equals(RunAggregationQueryRequest.QueryTypeCase.AGGREGATION_QUERY),
        "Only structured aggregation queries are supported.");

    // Read options and the config override pass straight through; no request-level property mask
    // is applied on this path.
    return aggregationQueryToRepConverter.convertAggregationQuery(
        resolver,
        request.getAggregationQuery(),
        request.getPartitionId().getNamespaceId(),
        request.getReadOptions(),
        configOverride);
  }

  /** Converts cloud v1 LookUp request to internal representation. */
  public Read toRead(
      ProjectIdAppIdResolver resolver,
      LookupRequestOrBuilder req,
      @Nullable ByteString newTxnBytes,
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {

    ReadOptions.ConsistencyTypeCase consistencyType = req.getReadOptions().getConsistencyTypeCase();
    // newTxnBytes is given if and only if a new transaction is requested.
    checkArgument(
        (newTxnBytes != null) == (consistencyType == ReadOptions.ConsistencyTypeCase.NEW_TRANSACTION));

    // Deferral is always allowed for lookups; consistency is only changed below for an eventual
    // read.
    Read.Builder builder = Read.builder().allowDefer(true);

    // Only READ_TIME and READ_CONSISTENCY alter the builder; transaction, new transaction and
    // unset consistency leave its defaults.
    switch (consistencyType) {
      case READ_TIME:
        checkConversion(enableReadTime,
            "read_time is not supported, please do not set this field in the LookupRequest.");
        // The converted value must be strictly positive, so a zero result is rejected along with
        // negative ones.
        long micros = ConverterHelper.timestampsToMicroseconds(req.getReadOptionsOrBuilder().getReadTime());
        checkConversion(micros > 0, "Only timestamps past epoch are supported.");
        builder.readTime(ReadTime.restricted(Instants.ofEpochMicros(micros)));
        break;
      case READ_CONSISTENCY:
        ReadOptions.ReadConsistency readConsistency =
            req.getReadOptionsOrBuilder().getReadConsistency();

        // Only EVENTUAL sets isStrong(false); STRONG and the unspecified value fall out of the
        // switch and keep the builder's default. UNRECOGNIZED throws IllegalArgumentException
        // rather than InvalidConversionException.
        switch (readConsistency) {
          case EVENTUAL:
            builder.isStrong(false);
            break;

          case UNRECOGNIZED:
            throw new IllegalArgumentException(
                String.format("Unhandled read consistency: %s", readConsistency.name()));
        }
        break;
      default:
        break;
    }

    ImmutableList.Builder<EntityRef> keys = ImmutableList.builder();
    // Keys keep request order and duplicates are kept as given; an empty key list gives a Read
    // with an empty key list.
    for (Key v1Key : req.getKeysList()) {
      OnestoreEntity.Reference v3Key = EntityV3V1Converter.INSTANCE.toV3Reference(resolver, v1Key);
      EntityRef key =
          appEngV3ResourceRefToRepConverter.convertEntityRef(v3Key, null, configOverrides);
      keys.add(key);
    }
    builder.keys(keys.build());

    // Lookup masks are validated under the LOOKUP constraint, unlike the QUERY constraint used in
    // toQuery.
    if (req.hasPropertyMask()) {
      builder.propertyMask(
          propertyMaskToRepConverter.convertPropertyMask(
              req.getPropertyMask(), ValidationConstraint.LOOKUP));
    }

    return builder.build();
  }

  /**
   * Converts mutations one by one in input order. Any invalid mutation throws, so the caller gets
   * the whole list or nothing.
   */
  public ImmutableList<com.google.cloud.datastore.core.rep.Mutation> toMutationList(
      ProjectIdAppIdResolver resolver,
      List<Mutation> cloudv1Mutations) throws InvalidConversionException {
    ImmutableList.Builder<com.google.cloud.datastore.core.rep.Mutation> internalMutations =
        ImmutableList.builder();

    for (Mutation cloudv1Mutation : cloudv1Mutations) {
      // Stays null when no conflict detection strategy is set; a null base version also leaves the
      // resolution strategy null below.
      Long baseVersion = null;
      switch (cloudv1Mutation.getConflictDetectionStrategyCase()) {
        case CONFLICTDETECTIONSTRATEGY_NOT_SET:
          // A resolution strategy is meaningless without detection, so setting one alone is
          // rejected.
          checkConversion(
              cloudv1Mutation.getConflictResolutionStrategy()
                  == Mutation.ConflictResolutionStrategy.STRATEGY_UNSPECIFIED,
              "cannot set a conflict resolution strategy if no detection strategy was set");
          break;
        case BASE_VERSION:
          baseVersion = cloudv1Mutation.getBaseVersion();
          // Zero is accepted and only negatives fail; for example base_version -1 is rejected with
          // its value in the message.
          checkConversion(baseVersion >= 0,
              "Invalid base_version: %d, it should be >= 0", baseVersion);
          break;
        case UPDATE_TIME:
          checkConversion(useVersionsReplacementsInCloudDatastoreV1,
              "update_time in Mutation is not supported, please do not set this field.");
          // update_time reuses the base version slot as microseconds. Unlike base_version, no sign
          // check is made on this value.
          baseVersion = ConverterHelper.timestampsToMicroseconds(cloudv1Mutation.getUpdateTime());
          break;
      }

      com.google.cloud.datastore.core.rep.Mutation.ConflictResolutionStrategy resolutionStrategy = null;
      // STRATEGY_UNSPECIFIED maps to SERVER_VALUE, so setting a detection strategy alone still
      // yields a concrete resolution strategy.
      if (baseVersion != null) {
        switch (cloudv1Mutation.getConflictResolutionStrategy()) {
          case STRATEGY_UNSPECIFIED:
          case SERVER_VALUE:
            resolutionStrategy =
                com.google.cloud.datastore.core.rep.Mutation.ConflictResolutionStrategy.SERVER_VALUE;
            break;
          case CLIENT_VALUE:
            resolutionStrategy =
                com.google.cloud.datastore.core.rep.Mutation.ConflictResolutionStrategy.CLIENT_VALUE;
            break;
          case FAIL:
            resolutionStrategy =
                com.google.cloud.datastore.core.rep.Mutation.ConflictResolutionStrategy.FAIL;
            break;
          case UNRECOGNIZED:
            throw new InvalidConversionException("Unknown conflict resolution strategy.");
        }
      }

      // Computed before the operation switch, so a mutation that has a mask but no operation
      // throws IllegalArgumentException from getValidationConstraint rather than the
      // InvalidConversionException below. Without a mask, all properties are written (FULL).
      PropertyMask mask = cloudv1Mutation.hasPropertyMask() ?
          propertyMaskToRepConverter.convertPropertyMask(
              cloudv1Mutation.getPropertyMask(),
              getValidationConstraint(cloudv1Mutation)) : PropertyMask.FULL;

      // Insert, update and upsert convert the full entity to a v3 entity proto and carry the write
      // mask, base version and resolution strategy.
      switch (cloudv1Mutation.getOperationCase()) {
        case INSERT:
          OnestoreEntity.EntityProto insertEntity =
              EntityV3V1Converter.INSTANCE.toV3Entity(resolver, cloudv1Mutation.getInsert());
          internalMutations.add(com.google.cloud.datastore.core.rep.Mutation.insert(insertEntity)
              .writePropertyMask(mask)
              .baseVersion(baseVersion).conflictResolutionStrategy(resolutionStrategy).build());
          break;
        case UPDATE:
          OnestoreEntity.EntityProto updateEntity =
              EntityV3V1Converter.INSTANCE.toV3Entity(resolver, cloudv1Mutation.getUpdate());
          internalMutations.add(com.google.cloud.datastore.core.rep.Mutation.update(updateEntity)
              .writePropertyMask(mask)
              .baseVersion(baseVersion).conflictResolutionStrategy(resolutionStrategy).build());
          break;
        case UPSERT:
          OnestoreEntity.EntityProto upsertEntity =
              EntityV3V1Converter.INSTANCE.toV3Entity(resolver, cloudv1Mutation.getUpsert());
          internalMutations.add(com.google.cloud.datastore.core.rep.Mutation.upsert(upsertEntity)
              .writePropertyMask(mask)
              .baseVersion(baseVersion).conflictResolutionStrategy(resolutionStrategy).build());
          break;
        // Delete converts only the key to a v3 reference; the mask computed above is validated
        // under DELETE but not attached.
        case DELETE:
          internalMutations.add(
              com.google.cloud.datastore.core.rep.Mutation
                  .delete(EntityV3V1Converter.INSTANCE.toV3Reference(
                      resolver, cloudv1Mutation.getDelete()))
                  .baseVersion(baseVersion)
                  .conflictResolutionStrategy(resolutionStrategy).build());
          break;
        // A mutation without an operation fails here whenever it has no property mask to trip the
        // earlier check.
        case OPERATION_NOT_SET:
        default:
          throw new InvalidConversionException("Mutation is missing operation.");
      }
    }

    return internalMutations.build();
  }

  /**
   * Maps the mutation's operation to the constraint used to validate its property mask; only
   * reached when a mask is present.
   */
  private ValidationConstraint getValidationConstraint(Mutation cloudv1Mutation)
      throws InvalidConversionException {
    switch (cloudv1Mutation.getOperationCase()) {
      case INSERT:
        return ValidationConstraint.INSERT;
      case UPDATE:
        return ValidationConstraint.UPDATE;
      case UPSERT:
        return ValidationConstraint.UPSERT;
      case DELETE:
        return ValidationConstraint.DELETE;
      case OPERATION_NOT_SET:
      default:
        throw new IllegalArgumentException("invalid mutation case");
    }
  }
}
