/*
 * Maps between a DatabaseRef and the app id and database id fields of v3 messages. extract builds
 * a DatabaseRef from a composite index, and the set overloads write one into a transaction, a
 * cursor or a composite index.
 */
package com.google.cloud.datastore.core.appengv3;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.extractor.Extractor;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * Reads the database of an AppEngV3 message from its app id and database id fields, and writes a
 * database into them; the default database leaves the database id unset.
 */
public class AppEngV3DatabaseRefExtractor extends Extractor<DatabaseRef> {
  /**
   * Shared instance; the class holds no state.
   */
  public static final AppEngV3DatabaseRefExtractor INSTANCE = new AppEngV3DatabaseRefExtractor();

  public DatabaseRef extract(OnestoreEntity.CompositeIndex compositeIndex)
      throws InvalidConversionException {
    return create(compositeIndex.getAppId(), compositeIndex.getDatabaseId());
  }

  private static DatabaseRef create(String appId, String databaseId)
      throws InvalidConversionException {
    try {
      // An app id that DatabaseRef rejects with IllegalArgumentException becomes an
      // InvalidConversionException that names the bad app id and keeps the cause.
      return DatabaseRef.createForApp(appId, databaseId);
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(String.format("\"%s\" is an invalid app id", appId), e);
    }
  }

  public static DatastoreV3Pb.Transaction set(
      DatastoreV3Pb.Transaction transaction, DatabaseRef databaseRef) {
    transaction.setApp(databaseRef.appId());
    // An empty database id means the default database, so the field stays unset; a database id
    // already in the message is left unchanged.
    if (!databaseRef.databaseId().isEmpty()) {
      transaction.setDatabaseId(databaseRef.databaseId());
    }
    // Returns the same message, changed in place, so calls can chain.
    return transaction;
  }

  public static DatastoreV3Pb.Cursor set(DatastoreV3Pb.Cursor cursor, DatabaseRef databaseRef) {
    cursor.setApp(databaseRef.appId());
    if (!databaseRef.databaseId().isEmpty()) {
      cursor.setDatabaseId(databaseRef.databaseId());
    }
    return cursor;
  }

  public static OnestoreEntity.CompositeIndex set(
      OnestoreEntity.CompositeIndex compositeIndex, DatabaseRef databaseRef) {
    compositeIndex.setAppId(databaseRef.appId());
    if (!databaseRef.databaseId().isEmpty()) {
      compositeIndex.setDatabaseId(databaseRef.databaseId());
    }
    return compositeIndex;
  }
}
