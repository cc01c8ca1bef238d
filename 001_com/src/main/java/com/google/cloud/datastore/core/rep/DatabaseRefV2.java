package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;

/**
 * Represents a database reference in an RPC. Union type that holds one of:
 *
 * <ol>
 *   <li>A {@link DatabaseRef}.
 *   <li>An internal database reference, identified by a UUID.
 *   <li>An external database reference: a project id or number plus a database id.
 *   <li>A FirestoreSpannerRowDirectoryId: a Spanner database plus a directory id.
 * </ol>
 */
@AutoOneOf(DatabaseRefV2.Kind.class)
public abstract class DatabaseRefV2 {

  /**
   * getKind() tells which one accessor may be called. The others throw.
   */
  public enum Kind {
    DATABASE_REF,
    INTERNAL_DATABASE_REF,
    EXTERNAL_DATABASE_REF,
    FIRESTORE_SPANNER_ROW_DIRECTORY_ID
  }

  public abstract Kind getKind();

  public abstract DatabaseRef databaseRef();

  public abstract InternalDatabaseRef internalDatabaseRef();

  public abstract ExternalDatabaseRef externalDatabaseRef();

  public abstract FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId();

  // Converts a DatabaseRef to an external ref built from its project id and database id.
  public static DatabaseRefV2 ofDatabaseRefAsExternalRef(DatabaseRef databaseRef) {
    return ofExternalDatabaseRef(
        ExternalDatabaseRef.createForProjectId(databaseRef.projectId(), databaseRef.databaseId()));
  }

  public static DatabaseRefV2 ofDatabaseRef(DatabaseRef databaseRef) {
    return AutoOneOf_DatabaseRefV2.databaseRef(databaseRef);
  }

  public static DatabaseRefV2 ofInternalDatabaseRef(InternalDatabaseRef internalDatabaseRef) {
    return AutoOneOf_DatabaseRefV2.internalDatabaseRef(internalDatabaseRef);
  }

  public static DatabaseRefV2 ofInternalDatabaseRef(
      com.google.cloud.datastore.core.rep.proto.InternalDatabaseRef internalDatabaseRef) {
    // Only the UUID is taken from the proto.
    return ofInternalDatabaseRef(InternalDatabaseRef.create(internalDatabaseRef.getUuid()));
  }

  public static DatabaseRefV2 ofExternalDatabaseRef(ExternalDatabaseRef externalDatabaseRef) {
    return AutoOneOf_DatabaseRefV2.externalDatabaseRef(externalDatabaseRef);
  }

  public static DatabaseRefV2 ofExternalDatabaseRef(
      com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef externalDatabaseRef) {
    // This is a proto oneof. An unset project, or any case other than ID and NUMBER, throws
    // IllegalStateException.
    switch (externalDatabaseRef.getProjectCase()) {
      case ID:
        return ofExternalDatabaseRef(
            ExternalDatabaseRef.createForProjectId(
                externalDatabaseRef.getId(), externalDatabaseRef.getDatabaseId()));
      case NUMBER:
        return ofExternalDatabaseRef(
            ExternalDatabaseRef.createForProjectNumber(
                externalDatabaseRef.getNumber(), externalDatabaseRef.getDatabaseId()));
      default:
        throw new IllegalStateException("Unrecognized project case.");
    }
  }

  public static DatabaseRefV2 of(
      com.google.cloud.datastore.core.rep.proto.FirestoreSpannerRowDirectoryId
          firestoreSpannerRowDirectoryId) {
    return of(
        FirestoreSpannerRowDirectoryId.create(
            firestoreSpannerRowDirectoryId.getSpannerDatabase(),
            firestoreSpannerRowDirectoryId.getDirectoryId()));
  }

  public static DatabaseRefV2 of(FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId) {
    return AutoOneOf_DatabaseRefV2.firestoreSpannerRowDirectoryId(firestoreSpannerRowDirectoryId);
  }
}
