/*
 * Checks incoming onestore_v3 and admin requests before they are served. Each public method covers
 * one request type and throws ValidationException through ValidationException.validateAssertion at
 * the first condition that fails, so later checks run only when earlier ones pass. Most methods
 * start with validateRequestInitialized, which asks the protocol message itself whether any
 * required fields are missing. Transactional reads and writes share validateTransactionInRequest,
 * which rejects the mark_changes flag on the embedded transaction. The index-admin methods that
 * take a DatabaseRef skip the initialization check and instead compare the request's project and
 * database IDs with that reference.
 */
package com.google.cloud.datastore.core.appengv3.validator;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.admininternal.FinalizeIndexingRequest;
import com.google.cloud.datastore.admininternal.GetPropagationTimeRequest;
import com.google.cloud.datastore.admininternal.InitializeIndexingViaUpdateIndexRequest;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.validator.BaseDatastoreValidator;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.io.protocol.ProtocolMessage;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * Validates Datastore API onestore_v3 protocol messages that are read from the wire. The
 * purpose of this is to do general sanity checking of the messages, e.g. initialization checks,
 * project ID validation, and other simple validations. This is not intended to validate entity
 * data.
 *
 * <p>If a request fails validation, a {@link ValidationException} is thrown.
 */
public class DatastoreV3ServiceValidator extends BaseDatastoreValidator {
  /**
   * The config is handed to BaseDatastoreValidator; nothing in this class reads it directly.
   */
  public DatastoreV3ServiceValidator(Config.DatastoreConfig config) {
    super(config);
  }

  public void validateBeginTransactionRequest(DatastoreV3Pb.BeginTransactionRequest req)
      throws ValidationException {
    validateRequestInitialized(req);
    // Unlike the other request checks here, this one also validates the app ID, using the base
    // class with the LOOKUP constraint.
    validateAppId(ValidationConstraint.LOOKUP, req.getApp());
  }

  public void validateGetRequest(DatastoreV3Pb.GetRequest req) throws ValidationException {
    validateRequestInitialized(req);
    // A transactional read may not also set failover_ms; a non-transactional Get is accepted with
    // or without it.
    if (req.hasTransaction()) {
      validateTransactionInRequest(req.getTransaction());
      ValidationException.validateAssertion(
          !req.hasFailoverMs(), "read operations inside transactions can't allow failover");
    }
  }

  public void validateRunQueryRequest(DatastoreV3Pb.Query req) throws ValidationException {
    validateRequestInitialized(req);
    // Same rule as Get: a query that runs inside a transaction may not set failover_ms.
    if (req.hasTransaction()) {
      validateTransactionInRequest(req.getTransaction());
      ValidationException.validateAssertion(
          !req.hasFailoverMs(), "read operations inside transactions can't allow failover");
    }
  }

  public void validatePutRequest(DatastoreV3Pb.PutRequest req) throws ValidationException {
    validateRequestInitialized(req);
    // Inside a transaction, mark_changes is rejected in two places, on the embedded Transaction
    // and on the Put itself; a non-transactional Put may set it.
    if (req.hasTransaction()) {
      validateTransactionInRequest(req.getTransaction());
      ValidationException.validateAssertion(
          !req.hasMarkChanges(),
          "'mark_changes' flag is allowed in Commit, and non-transactional Put and Delete only.");
    }
  }

  public void validateDeleteRequest(DatastoreV3Pb.DeleteRequest req) throws ValidationException {
    validateRequestInitialized(req);
    // Same two-level mark_changes rule as Put, applied to the embedded transaction and to the
    // Delete itself.
    if (req.hasTransaction()) {
      validateTransactionInRequest(req.getTransaction());
      ValidationException.validateAssertion(
          !req.hasMarkChanges(),
          "'mark_changes' flag is allowed in Commit, and non-transactional Put and Delete only.");
    }
  }

  public void validateRollbackTransactionRequest(DatastoreV3Pb.Transaction req) throws ValidationException {
    validateRequestInitialized(req);
    // A rollback may never carry mark_changes, while validateCommitRequest accepts the same
    // Transaction type with only the initialization check.
    ValidationException.validateAssertion(
        !req.hasMarkChanges(),
        "'mark_changes' flag is allowed in Commit, and non-transactional Put and Delete only.");
  }

  public void validateAddActionsRequest(DatastoreV3Pb.AddActionsRequest req) throws ValidationException {
    validateRequestInitialized(req);
    // The transaction is read unconditionally here, unlike Get, Put and Delete, which check
    // hasTransaction first.
    validateTransactionInRequest(req.getTransaction());
  }

  ///
  /// Simple Validations
  ///

  public void validateTouchRequest(DatastoreV3Pb.TouchRequest req) throws ValidationException {
    validateRequestInitialized(req);
  }

  public void validateNextRequest(DatastoreV3Pb.NextRequest req) throws ValidationException {
    validateRequestInitialized(req);
  }

  public void validateDeleteCursorRequest(DatastoreV3Pb.Cursor req) throws ValidationException {
    validateRequestInitialized(req);
  }

  public void validateCommitRequest(DatastoreV3Pb.Transaction req) throws ValidationException {
    validateRequestInitialized(req);
  }

  ///
  /// Validation methods for intercepting certain admin-specific requests.
  ///

  public void validateAllocateIdsRequest(DatastoreV3Pb.AllocateIdsRequest req) throws ValidationException {
    // The three assertions run in order. With a model key and reserveSize 5, the first fails. With
    // no model key, reserveSize 5 and a size of 10, the second fails. With a model key and both
    // max and size set, the XOR fails, and it also fails when neither is set.
    validateRequestInitialized(req);
    ValidationException.validateAssertion(
        !req.hasModelKey() || req.reserveSize() == 0, "request cannot both allocate and reserve ids");
    if (req.reserveSize() > 0) {
      ValidationException.validateAssertion(!req.hasSize(), "cannot specify size when reserving ids");
      ValidationException.validateAssertion(!req.hasMax(), "cannot specify max when reserving ids");
    }
    if (req.hasModelKey()) {
      ValidationException.validateAssertion(req.hasMax() ^ req.hasSize(), "request must contain either a max or a size");
    }
  }

  public void validateCreateIndexRequest(OnestoreEntity.CompositeIndex req) throws ValidationException {
    validateRequestInitialized(req);
    // A new index must arrive as id 0 in state WRITE_ONLY, with onlyUseIfRequired and
    // disabledIndex both false and no version in its definition; the first failing assertion
    // decides the message.
    ValidationException.validateAssertion(
        req.getId() == 0 && req.getStateEnum().equals(OnestoreEntity.CompositeIndex.State.WRITE_ONLY),
        "new index must have id 0 and state WRITE_ONLY");
    ValidationException.validateAssertion(
        !req.isOnlyUseIfRequired(), "onlyUsedIfRequired must be false during index creation");
    ValidationException.validateAssertion(
        !req.isDisabledIndex(), "disabledIndex must be false during index creation");
    ValidationException.validateAssertion(
        !req.getDefinition().hasVersion(), "Cannot create index with version");
  }

  public void validateUpdateIndexRequest(OnestoreEntity.CompositeIndex req) throws ValidationException {
    validateRequestInitialized(req);
    // Only a V3 definition is refused; any other version value passes.
    ValidationException.validateAssertion(
        !req.getDefinition().getVersionEnum().equals(OnestoreEntity.Index.Version.V3),
        "V3 index definitions are not supported by UpdateIndex.");
  }

  public void validateInitializeIndexingViaUpdateIndexRequest(
      DatabaseRef databaseRef, InitializeIndexingViaUpdateIndexRequest request)
      throws ValidationException {
    // The IDs come from the nested InitializeIndexingRequest, while min_initialize_time may sit on
    // either the outer request or the nested one.
    validateProjectIdAndDatabaseId(
        databaseRef, request.getInitializeIndexingRequest().getProjectId(),
        request.getInitializeIndexingRequest().getDatabaseId());
    ValidationException.validateAssertion(
        request.hasMinInitializeTime()
            || request.getInitializeIndexingRequest().hasMinInitializeTime(),
        "shimmed UpdateIndex call is missing min_initialize_time.");
  }

  public void validateFinalizeIndexingRequest(
      DatabaseRef databaseRef, FinalizeIndexingRequest request) throws ValidationException {
    // Same project and database check as above, after which min_start_time must be present.
    validateProjectIdAndDatabaseId(databaseRef, request.getProjectId(), request.getDatabaseId());
    ValidationException.validateAssertion(
        request.hasMinStartTime(), "shimmed UpdateIndex call is missing min_start_time.");
  }

  public void validateGetPropagationTimeRequest(
      DatabaseRef databaseRef, GetPropagationTimeRequest request) throws ValidationException {
    validateProjectIdAndDatabaseId(databaseRef, request.getProjectId(), request.getDatabaseId());
    // Only V1 or VERSION_UNSPECIFIED is accepted. This is the only assertion in the class that
    // names a problem code. The enum comes from the proto2api package, not from the OnestoreEntity
    // imported above.
    ValidationException.validateAssertion(
        request.getIndexDefinition().getVersion().equals(
            com.google.storage.onestore.v3.proto2api.OnestoreEntity.Index.Version.V1)
        || request.getIndexDefinition().getVersion().equals(
            com.google.storage.onestore.v3.proto2api.OnestoreEntity.Index.Version.VERSION_UNSPECIFIED),
        ProblemCode.UNSUPPORTED_FIELD_VALUE,
        "GetPropagationTime only supports Datastore indexes.");
  }

  private void validateProjectIdAndDatabaseId(
      DatabaseRef expectedDatabaseRef, String actualProjectId, String actualDatabaseId)
      throws ValidationException {
    // equals is called on the expected reference's IDs, so a null actual ID is reported as a
    // mismatch. The project ID is compared before the database ID.
    ValidationException.validateAssertion(
        expectedDatabaseRef.projectId().equals(actualProjectId),
        "request project ID does not match context");
    ValidationException.validateAssertion(
        expectedDatabaseRef.databaseId().equals(actualDatabaseId),
        "request database ID does not match context");
  }

  public void validateGetIndicesRequest(DatastoreV3Pb.GetIndicesRequest request) throws ValidationException {
    validateRequestInitialized(request);
  }

  public void validateDeleteIndexRequest(OnestoreEntity.CompositeIndex req) throws ValidationException {
    validateRequestInitialized(req);
  }

  private void validateTransactionInRequest(DatastoreV3Pb.Transaction tx) throws ValidationException {
    // Shared by the transactional Get, RunQuery, Put and Delete checks and by AddActions.
    ValidationException.validateAssertion(
        !tx.hasMarkChanges(),
        "'mark_changes' flag is allowed in Commit, and non-transactional Put and Delete only.");
  }

  void validateRequestInitialized(ProtocolMessage<?> pb) throws ValidationException {
    // findInitializationError returns null once every required field is set; otherwise its
    // description is formatted into the "not initialized" message. The method is package-private,
    // so other classes in this package can reuse it.
    String error = pb.findInitializationError();
    ValidationException.validateAssertion(error == null, "not initialized: %s", error);
  }
}
