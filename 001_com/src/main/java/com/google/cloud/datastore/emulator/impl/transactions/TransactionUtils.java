/*
 * Answers, for each of the three read request types, whether its consistency selector asks to
 * begin a new transaction. The overloads exist because each request's generated selector enum is a
 * separate type.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunQueryRequest;

/** Helpers on the consistency selectors of read requests. */
public final class TransactionUtils {
  private TransactionUtils() {}

  /** Whether the read starts a new transaction, whose id then goes back first. */
  public static boolean isNewTransaction(BatchGetDocumentsRequest.ConsistencySelectorCase c) {
    return c == BatchGetDocumentsRequest.ConsistencySelectorCase.NEW_TRANSACTION;
  }

  /**
   * Any other selector, including an unset one, gives false.
   */
  public static boolean isNewTransaction(RunQueryRequest.ConsistencySelectorCase c) {
    return c == RunQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION;
  }

  public static boolean isNewTransaction(RunAggregationQueryRequest.ConsistencySelectorCase c) {
    return c == RunAggregationQueryRequest.ConsistencySelectorCase.NEW_TRANSACTION;
  }
}
