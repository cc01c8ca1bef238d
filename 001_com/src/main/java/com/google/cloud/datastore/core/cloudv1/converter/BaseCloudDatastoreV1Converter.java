/*
 * Converts Cloud Datastore v1 lookup and run-query requests into App Engine v3 get and query
 * requests, and v3 get responses back into v1 lookup responses. Read options become v3 consistency
 * settings: a new or existing transaction through LocalTransactionConverter, a read time in epoch
 * microseconds, or strong or eventual reads. The query body is converted by
 * CloudDatastoreV1ToAppEngV3Converter, and lookup results by AppEngV3ToCloudDatastoreV1Converter.
 * All three collaborators are set in the constructor and never replaced. Callers must pass encoded
 * transaction bytes exactly when the read options ask for a new transaction.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.LocalTransactionConverter;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Preconditions;
import com.google.datastore.v1.EntityResult;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.LookupRequestOrBuilder;
import com.google.datastore.v1.LookupResponse;
import com.google.datastore.v1.ReadOptions;
import com.google.datastore.v1.RunQueryRequestOrBuilder;
import com.google.protobuf.ByteString;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

public class BaseCloudDatastoreV1Converter {

  public static final String UNKNOWN_PROJECT_ID = "__unknown__";

  protected final LocalTransactionConverter transactionConverter;

  protected final CloudDatastoreV1ToAppEngV3Converter cloudDatastoreV1ToAppEngV3Converter;

  protected final AppEngV3ToCloudDatastoreV1Converter appEngV3ToCloudDatastoreV1Converter;

  public BaseCloudDatastoreV1Converter(
      LocalTransactionConverter transactionConverter,
      CloudDatastoreV1ToAppEngV3Converter cloudDatastoreV1ToAppEngV3Converter,
      AppEngV3ToCloudDatastoreV1Converter appEngV3ToCloudDatastoreV1Converter) {

    this.transactionConverter = transactionConverter;
    this.cloudDatastoreV1ToAppEngV3Converter = cloudDatastoreV1ToAppEngV3Converter;
    this.appEngV3ToCloudDatastoreV1Converter = appEngV3ToCloudDatastoreV1Converter;
  }

  /**
   * appId and databaseId are used only to build the v3 transaction. Keys are converted in request
   * order.
   */
  public DatastoreV3Pb.GetRequest toV3GetRequest(
      ProjectIdAppIdResolver resolver,
      LookupRequestOrBuilder req,
      @Nullable ByteString newTxnBytes,
      String appId,
      String databaseId)
      throws InvalidConversionException {

    // Verify that we only create a new transaction if a new transaction bytes was provided.
    ReadOptions.ConsistencyTypeCase consistencyType = req.getReadOptions().getConsistencyTypeCase();
    // newTxnBytes must be non-null exactly when the consistency is NEW_TRANSACTION. For example,
    // bytes passed with TRANSACTION, or null passed with NEW_TRANSACTION, throw
    // IllegalArgumentException.
    Preconditions.checkArgument(
        (newTxnBytes != null) == (consistencyType == ReadOptions.ConsistencyTypeCase.NEW_TRANSACTION));

    DatastoreV3Pb.GetRequest get = new DatastoreV3Pb.GetRequest();
    // Deferred keys in the v3 response are copied into the v1 deferred list by toV1LookupResponse.
    get.setAllowDeferred(true);
    switch (consistencyType) {
      case NEW_TRANSACTION:
        get.setTransaction(transactionConverter.toV3Transaction(newTxnBytes, appId, databaseId));
        break;
      case TRANSACTION:
        get.setTransaction(
            transactionConverter.toV3Transaction(
                req.getReadOptions().getTransaction(), appId, databaseId));
        break;
      // As for queries, only times after the epoch are accepted.
      case READ_TIME:
        long micros =
            ConverterHelper.timestampsToMicroseconds(req.getReadOptionsOrBuilder().getReadTime());
        // The check is strict, so a read time at the epoch itself converts to 0 and is rejected
        // along with earlier times.
        InvalidConversionException.checkConversion(micros > 0, "Only timestamps past epoch are supported.");
        get.setReadTimeEpochMicros(micros);
        break;
      case READ_CONSISTENCY:
        ReadOptions.ReadConsistency readConsistency = req.getReadOptionsOrBuilder().getReadConsistency();
        switch (readConsistency) {
          case STRONG:
            get.setStrong(true);
            break;
          case EVENTUAL:
            get.setStrong(false);
            get.setFailoverMs(-1);
            break;
          // An unrecognized enum raises IllegalArgumentException rather than
          // InvalidConversionException. Any other value falls to default, and the v3 consistency
          // fields are left unset.
          case UNRECOGNIZED:
            throw new IllegalArgumentException(
                String.format("Unhandled read consistency: %s", readConsistency.name()));
          default:
            break;
        }
      // The READ_CONSISTENCY case has no break and falls into this empty case, which adds nothing.
      case CONSISTENCYTYPE_NOT_SET:
    }
    for (Key key : req.getKeysList()) {
      get.addKey(EntityV3V1Converter.INSTANCE.toV3Reference(resolver, key));
    }
    return get;
  }

  /**
   * If adHocTxn is non-null it is returned as the response transaction. Each v3 entity goes to
   * found when it carries an entity and to missing when it carries a key. toV1EntityResult rejects
   * entities that have both, and an entity with neither lands in no list.
   */
  public LookupResponse.Builder toV1LookupResponse(
      ProjectIdAppIdResolver resolver, DatastoreV3Pb.GetResponse res, @Nullable ByteString adHocTxn)
      throws InvalidConversionException {
    LookupResponse.Builder builder = LookupResponse.newBuilder();
    if (adHocTxn != null) {
      builder.setTransaction(adHocTxn);
    }
    for (OnestoreEntity.Reference key : res.deferreds()) {
      builder.addDeferred(EntityV3V1Converter.INSTANCE.toV1Key(resolver, key));
    }
    for (DatastoreV3Pb.GetResponse.Entity entity : res.entitys()) {
      EntityResult.Builder entityResult =
          appEngV3ToCloudDatastoreV1Converter.toV1EntityResult(resolver, entity);
      if (entity.hasEntity()) {
        builder.addFound(entityResult);
      }
      if (entity.hasKey()) {
        builder.addMissing(entityResult);
      }
    }
    return builder;
  }

  /**
   * Convert the Datastore v1 Query and default namespace to a Datastore v3 Query.
   * @param resolver a resolver to convert project ids to app ids and namespaces
   * @param request the v1 RunQuery query
   * @param newTxnBytes the encoded new transaction ID to use for this query, or null if no new
   *          transaction is begun
   * @param allowInMemoryOperations false if all operations must be supported by indexes, true to
   * enable in-memory operations such as merge join and sorting.
   */
  public DatastoreV3Pb.Query toV3Query(
      ProjectIdAppIdResolver resolver,
      RunQueryRequestOrBuilder request,
      @Nullable ByteString newTxnBytes,
      boolean allowInMemoryOperations) throws InvalidConversionException {
    // Verify that we only create a new transaction if a new transaction bytes was provided.
    ReadOptions.ConsistencyTypeCase consistencyType = request.getReadOptions().getConsistencyTypeCase();
    // This is the same rule as in toV3GetRequest: transaction bytes must be present exactly for
    // NEW_TRANSACTION.
    Preconditions.checkArgument(
        (newTxnBytes != null) == (consistencyType == ReadOptions.ConsistencyTypeCase.NEW_TRANSACTION));

    // The query body is converted first, because the transaction cases below take the app and
    // database id from the converted query.
    DatastoreV3Pb.Query result = cloudDatastoreV1ToAppEngV3Converter.toV3Query(
        resolver, request.getPartitionIdOrBuilder(), request.getQuery());
    result.setCount(Integer.MAX_VALUE);
    // Requiring a perfect plan is the inverse of allowInMemoryOperations, so false restricts the
    // query to index-backed plans.
    result.setRequirePerfectPlan(!allowInMemoryOperations);

    switch (consistencyType) {
      case NEW_TRANSACTION:
        result.setTransaction(
            transactionConverter.toV3Transaction(
                newTxnBytes, result.getApp(), result.getDatabaseId()));
        break;

      case TRANSACTION:
        result.setTransaction(
            transactionConverter.toV3Transaction(
                request.getReadOptions().getTransaction(),
                result.getApp(), result.getDatabaseId()));
        break;

      case READ_TIME:
        long micros =
            ConverterHelper.timestampsToMicroseconds(request.getReadOptionsOrBuilder().getReadTime());
        // As for lookups, a read time that converts to zero or fewer microseconds is rejected.
        InvalidConversionException.checkConversion(micros > 0, "Only timestamps past epoch are supported.");
        result.setReadTimeUs(micros);
        break;

      case READ_CONSISTENCY:
        ReadOptions.ReadConsistency readConsistency = request.getReadOptionsOrBuilder().getReadConsistency();
        switch (readConsistency) {
          case STRONG:
            result.setStrong(true);
            break;
          case EVENTUAL:
            result.setStrong(false);
            result.setFailoverMs(-1);
            break;
          case UNRECOGNIZED:
            throw new IllegalArgumentException(
                String.format("Unhandled read consistency: %s", readConsistency.name()));
          default:
            break;
        }

      // The READ_CONSISTENCY case falls through to here, and this break ends both cases.
      case CONSISTENCYTYPE_NOT_SET:
        break;
    }

    return result;
  }
}
