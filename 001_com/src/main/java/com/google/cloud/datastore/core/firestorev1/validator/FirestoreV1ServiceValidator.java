/*
 * Checks incoming Firestore v1 requests and raises ValidationException through validateAssertion
 * when a rule fails. Each public method handles one request type, and several accept every request
 * unchecked. Commit and batch-write requests are capped at WRITES_COUNT_LIMIT writes and then
 * checked per document, using the shared documentName helper to find each write's target. The
 * commit checks depend on the flag fixed at construction. Query-bearing requests go to
 * validateStructedQuery, which runs fresh filter-counting visitors over the query's where clause.
 */
package com.google.cloud.datastore.core.firestorev1.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;

import com.google.api.client.util.Strings;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.PartitionQueryRequest;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.StructuredQuery;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.Write;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Firestore request validator.
 */
public class FirestoreV1ServiceValidator {

  /**
   * Shared by the commit and batch-write checks: a request with exactly 500 writes passes and one
   * with 501 fails.
   */
  public static final int WRITES_COUNT_LIMIT = 500;
  public static final String WRITES_EXCEED_LIMIT_ERROR =
      "maximum " + WRITES_COUNT_LIMIT + " writes allowed per request";

  /**
   * When true, a commit request is checked only against the write limit, and the per-document
   * verify and write conflict checks are skipped.
   */
  private final boolean enableVerifyMutationCollapse;

  public FirestoreV1ServiceValidator(boolean enableVerifyMutationCollapse) {
    this.enableVerifyMutationCollapse = enableVerifyMutationCollapse;
  }

  /**
   * Accepts every request without checks.
   */
  public void validateGetDocumentRequest(GetDocumentRequest request) {}

  public void validateListDocumentsRequest(ListDocumentsRequest request) {}

  public void validateCreateDocumentRequest(CreateDocumentRequest request)
      throws ValidationException {
    // Passes when the document name is null or empty; any non-empty name fails.
    validateAssertion(
        Strings.isNullOrEmpty(request.getDocument().getName()), "document.name must not be set");
  }

  public void validateUpdateDocumentRequest(UpdateDocumentRequest request) {}

  public void validateDeleteDocumentRequest(DeleteDocumentRequest request) {}

  public void validateBeginTransactionRequest(BeginTransactionRequest request) {}

  public void validateCommitRequest(CommitRequest request) throws ValidationException {
    // The count check runs before the flag is read, so it applies in both modes.
    validateAssertion(request.getWritesCount() <= WRITES_COUNT_LIMIT, WRITES_EXCEED_LIMIT_ERROR);
    if (enableVerifyMutationCollapse) {
      return;
    }
    // A document may not be both verified and written, nor verified twice, in one request.
    Set<String> verifies = new HashSet<>();
    Set<String> writes = new HashSet<>();
    // Order matters: a verify after a write of the same document fails with the
    // written-then-verified message, and a write after a verify fails with the
    // verified-then-written one. For example, [update A, verify A] fails at the second entry,
    // while [update A, update A] passes because plain writes may repeat.
    for (Write write : request.getWritesList()) {
      String name = documentName(write);
      if (write.getOperationCase().equals(Write.OperationCase.VERIFY)) {
        validateAssertion(
            !writes.contains(name),
            "the same document cannot be written and then verified in a single request");
        // Set.add returns false when the name is already present, so a second verify of the same
        // document fails.
        validateAssertion(
            verifies.add(name),
            "the same document cannot be verified more than once in a single request");
      } else {
        validateAssertion(
            !verifies.contains(name),
            "the same document cannot be verified and then written in a single request");
        writes.add(name);
      }
    }
  }

  /**
   * Takes the target document of a write from whichever operation is set; a write with no
   * operation yields null.
   */
  @Nullable
  private static String documentName(Write write) {
    switch (write.getOperationCase()) {
      case DELETE:
        return write.getDelete();
      case TRANSFORM:
        return write.getTransform().getDocument();
      case UPDATE:
        return write.getUpdate().getName();
      case VERIFY:
        return write.getVerify();
      case OPERATION_NOT_SET:
        return null;
    }
    throw new AssertionError("unreachable");
  }

  public void validateBatchWriteRequest(BatchWriteRequest request) throws ValidationException {
    validateAssertion(request.getWritesCount() <= WRITES_COUNT_LIMIT, WRITES_EXCEED_LIMIT_ERROR);
    // Names from writes with no operation are dropped, so such writes never count as duplicates.
    // Verify writes are kept, so verifying and updating one document also fails.
    ImmutableList<String> nonEmptyWrites =
        request.getWritesList().stream()
            .map(FirestoreV1ServiceValidator::documentName)
            .filter(Objects::nonNull)
            .collect(ImmutableList.toImmutableList());
    // A duplicate makes the set smaller than the list; for example, [delete A, update A] gives a
    // set of 1 against a list of 2 and fails with the batch-write problem code.
    validateAssertion(
        ImmutableSet.copyOf(nonEmptyWrites).size() == nonEmptyWrites.size(),
        ProblemCode.BATCH_WRITE_INDISTINCT_DOCUMENTS,
        "the same document cannot be written more than once in a single request");
  }

  public void validateRollbackRequest(RollbackRequest request) {}

  public void validateListCollectionIdsRequest(ListCollectionIdsRequest request)
      throws ValidationException {
    // Zero is accepted; only negative sizes fail.
    validateAssertion(
        request.getPageSize() >= 0, "page_size must be greater than or equal to zero.");
  }

  public void validateRunQueryRequest(RunQueryRequest request) throws ValidationException {
    validateStructedQuery(request.getStructuredQuery());
  }

  public void validateRunAggregationQueryRequest(RunAggregationQueryRequest request)
      throws ValidationException {
    validateStructedQuery(request.getStructuredAggregationQuery().getStructuredQuery());
  }

  /**
   * New visitors are built on every call because each one keeps a running count, and a limit of 1
   * means the second matching filter fails. A NOT_IN filter is counted by both visitors.
   */
  public static void validateStructedQuery(StructuredQuery structuredQuery)
      throws ValidationException {
    new InFilterVisitor(1).visit(structuredQuery);
    new NotEqualsVisitor(1).visit(structuredQuery);
  }

  public void validateBatchGetDocumentsRequest(BatchGetDocumentsRequest request)
      throws ValidationException {}

  public void validatePartitionQueryRequest(PartitionQueryRequest request)
      throws ValidationException {
    // A query with no field set equals the default instance and fails.
    validateAssertion(!request.getStructuredQuery().equals(StructuredQuery.getDefaultInstance()),
        "Query is required.");
  }

}
