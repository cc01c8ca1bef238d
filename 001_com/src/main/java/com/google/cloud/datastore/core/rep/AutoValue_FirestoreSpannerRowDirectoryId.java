/*
 * Immutable pair of a database name string and a byte-string directory id, checked for null in the
 * constructor and compared by value. The constructor is package-private and there is no builder,
 * so code in this package creates instances directly.
 */
package com.google.cloud.datastore.core.rep;

import com.google.protobuf.ByteString;

import org.jspecify.nullness.Nullable;

final class AutoValue_FirestoreSpannerRowDirectoryId extends FirestoreSpannerRowDirectoryId {

  private final String spannerDatabase;

  private final ByteString directoryId;

  AutoValue_FirestoreSpannerRowDirectoryId(
      String spannerDatabase,
      ByteString directoryId) {
    // The null checks sit in the constructor because no builder checks them first; equals and
    // hashCode dereference both fields without checks.
    if (spannerDatabase == null) {
      throw new NullPointerException("Null spannerDatabase");
    }
    this.spannerDatabase = spannerDatabase;
    if (directoryId == null) {
      throw new NullPointerException("Null directoryId");
    }
    this.directoryId = directoryId;
  }

  @Override
  public String spannerDatabase() {
    return spannerDatabase;
  }

  @Override
  public ByteString directoryId() {
    return directoryId;
  }

  @Override
  public String toString() {
    return "FirestoreSpannerRowDirectoryId{"
        + "spannerDatabase=" + spannerDatabase + ", "
        + "directoryId=" + directoryId
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirestoreSpannerRowDirectoryId) {
      FirestoreSpannerRowDirectoryId that = (FirestoreSpannerRowDirectoryId) o;
      // ByteString equality compares contents, so two ids built from separate but identical byte
      // sequences are equal.
      return this.spannerDatabase.equals(that.spannerDatabase())
          && this.directoryId.equals(that.directoryId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.spannerDatabase.hashCode();
    h$ *= 1000003;
    h$ ^= this.directoryId.hashCode();
    return h$;
  }

}
