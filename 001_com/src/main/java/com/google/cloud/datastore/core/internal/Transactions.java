package com.google.cloud.datastore.core.internal;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.extractor.Extractor;
import com.google.cloud.datastore.internal.Transaction;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Transaction related utilities.
 */
public class Transactions {

  /**
   * Anonymous Extractor with an empty body, so it adds nothing to Extractor's own behavior.
   */
  public static final Extractor<Long> NO_TRANSACTIONS_EXTRACTOR =
      new Extractor<Long>() {

      };
  /**
   * Retrieves the handle of a transaction from a {@link ByteString}.
   *
   *
   * @param transactionBytes The {@link ByteString} representing the transaction
   * @return The transaction handle
   * @throws InvalidConversionException When the byte string fails validation
   */
  public static long getTransactionHandle(ByteString transactionBytes)
      throws InvalidConversionException {
    // Empty input is rejected up front because protobuf parses empty bytes without error into a
    // default Transaction.
    InvalidConversionException.checkConversion(
        !transactionBytes.isEmpty(), "Invalid transaction.");
    try {
      return Transaction.parseFrom(transactionBytes).getHandle();
    } catch (InvalidProtocolBufferException e) {
      // Parse failures are rethrown so callers only have to handle InvalidConversionException.
      throw new InvalidConversionException("Invalid transaction.", e);
    }
  }

  /**
   * Differs from getTransactionHandle only in the message for empty input.
   */
  @Deprecated
  public static long getTransactionHandleLegacy(ByteString transactionBytes)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        !transactionBytes.isEmpty(), "transaction required");
    try {
      return Transaction.parseFrom(transactionBytes).getHandle();
    } catch (InvalidProtocolBufferException e) {
      throw new InvalidConversionException("Invalid transaction.", e);
    }
  }

  // Suppress default constructor to ensure non-instantiability.
  private Transactions() {
  }
}
