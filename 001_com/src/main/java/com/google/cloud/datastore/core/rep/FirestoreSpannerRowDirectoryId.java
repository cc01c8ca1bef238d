package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.protobuf.ByteString;

/**
 * Object representing the unique identifier of a Directory used within Firestore and its mapping to
 * fields within Spanner.
 */
@AutoValue
public abstract class FirestoreSpannerRowDirectoryId {
  // Identifier of the Spanner database.
  public abstract String spannerDatabase();

  // Identifier of the Directory.
  public abstract ByteString directoryId();

  /** Creates a FirestoreSpannerRowDirectoryId from a Spanner database and a Directory Id. */
  public static FirestoreSpannerRowDirectoryId create(
      String spannerDatabase, ByteString directoryId) {
    // Both parts are required, because the generated constructor rejects null.
    return new AutoValue_FirestoreSpannerRowDirectoryId(spannerDatabase, directoryId);
  }
}
