package com.google.cloud.datastore.core.appengv3;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.internal.Transactions;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.internal.Transaction;
import com.google.protobuf.ByteString;

/**
 * Converter used to represent Transactions for the local datastore implementation.
 *
 * <p>A transaction handle is serialized through the Transaction proto as the ByteString form of
 * the transaction id; when that id is sent in a request, the handle is read back from the byte
 * string into a V3 transaction.
 */
public class LocalTransactionConverter {
  /**
   * Only the handle of the V3 transaction is carried into the bytes; any other fields on it are
   * dropped.
   */
  public ByteString toTransactionBytes(DatastoreV3Pb.Transaction transactionV3) {
    return toTransactionBytes(transactionV3.getHandle());
  }

  /**
   * The bytes are the serialized Transaction proto holding just this handle, so toV3Transaction
   * can read the same handle back.
   */
  public ByteString toTransactionBytes(long transactionHandle) {
    return toTransactionProto(transactionHandle).toByteString();
  }

  public DatastoreV3Pb.Transaction toV3Transaction(
      ByteString transactionBytesV1, String appId, String databaseId)
      throws InvalidConversionException {
    DatastoreV3Pb.Transaction transactionV3 = new DatastoreV3Pb.Transaction();
    // A malformed byte string surfaces here as InvalidConversionException before the database ref
    // is attached.
    transactionV3.setHandle(Transactions.getTransactionHandle(transactionBytesV1));
    // Attach the database ref built from the given app and database ids.
    AppEngV3DatabaseRefExtractor.set(transactionV3,
        DatabaseRef.createForApp(appId, databaseId));
    return transactionV3;
  }

  public Transaction toTransactionProto(long transactionHandle) {
    return Transaction.newBuilder().setHandle(transactionHandle).build();
  }
}
