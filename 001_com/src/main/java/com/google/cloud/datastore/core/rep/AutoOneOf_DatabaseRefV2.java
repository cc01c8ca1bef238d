/*
 * Implements DatabaseRefV2 as a one-of over four reference forms: a DatabaseRef, an
 * InternalDatabaseRef, an ExternalDatabaseRef or a FirestoreSpannerRowDirectoryId. A value is
 * created only through the four static factories, each of which refuses null and wraps its
 * argument in a matching private subclass. The abstract parent makes all four accessors throw
 * UnsupportedOperationException carrying getKind(), and each subclass overrides just the accessor
 * for its own kind. Equality requires the same kind and an equal payload, and hashing uses the
 * payload alone.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_DatabaseRefV2 {
  private AutoOneOf_DatabaseRefV2() {}

  /**
   * The null check here is what lets every subclass method use its field without a null test; the
   * same holds for the other three factories.
   */
  static DatabaseRefV2 databaseRef(DatabaseRef databaseRef) {
    if (databaseRef == null) {
      throw new NullPointerException();
    }
    return new Impl_databaseRef(databaseRef);
  }

  static DatabaseRefV2 internalDatabaseRef(InternalDatabaseRef internalDatabaseRef) {
    if (internalDatabaseRef == null) {
      throw new NullPointerException();
    }
    return new Impl_internalDatabaseRef(internalDatabaseRef);
  }

  static DatabaseRefV2 externalDatabaseRef(ExternalDatabaseRef externalDatabaseRef) {
    if (externalDatabaseRef == null) {
      throw new NullPointerException();
    }
    return new Impl_externalDatabaseRef(externalDatabaseRef);
  }

  static DatabaseRefV2 firestoreSpannerRowDirectoryId(
      FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId) {
    if (firestoreSpannerRowDirectoryId == null) {
      throw new NullPointerException();
    }
    return new Impl_firestoreSpannerRowDirectoryId(firestoreSpannerRowDirectoryId);
  }

  /**
   * Shared fallback: calling an accessor that does not match the held kind throws, e.g.
   * internalDatabaseRef() on an externalDatabaseRef value throws with message
   * EXTERNAL_DATABASE_REF.
   */
  private abstract static class Parent_ extends DatabaseRefV2 {

    @Override
    public DatabaseRef databaseRef() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public InternalDatabaseRef internalDatabaseRef() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public ExternalDatabaseRef externalDatabaseRef() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId() {
      throw new UnsupportedOperationException(getKind().toString());
    }

  }

  /**
   * Holds the plain DatabaseRef form; toString renders it as DatabaseRefV2{databaseRef=...}.
   */
  private static final class Impl_databaseRef extends AutoOneOf_DatabaseRefV2.Parent_ {

    private final DatabaseRef databaseRef;

    Impl_databaseRef(DatabaseRef databaseRef) {
      this.databaseRef = databaseRef;
    }

    @Override
    public DatabaseRef databaseRef() {
      return databaseRef;
    }

    @Override
    public String toString() {
      return "DatabaseRefV2{"
          + "databaseRef="
          + databaseRef
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefV2) {
        DatabaseRefV2 that = (DatabaseRefV2) x;
        // Kind is compared before calling that.databaseRef(), since that accessor throws on any of
        // the other three kinds; a mismatch therefore just returns false.
        return this.getKind() == that.getKind()
            && this.databaseRef.equals(that.databaseRef());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash ignores the kind; values of different kinds are never equal, so this still keeps the
      // equals and hashCode contract.
      return databaseRef.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.DATABASE_REF;
    }

  }

  private static final class Impl_internalDatabaseRef extends AutoOneOf_DatabaseRefV2.Parent_ {

    private final InternalDatabaseRef internalDatabaseRef;

    Impl_internalDatabaseRef(InternalDatabaseRef internalDatabaseRef) {
      this.internalDatabaseRef = internalDatabaseRef;
    }

    @Override
    public InternalDatabaseRef internalDatabaseRef() {
      return internalDatabaseRef;
    }

    @Override
    public String toString() {
      return "DatabaseRefV2{"
          + "internalDatabaseRef="
          + internalDatabaseRef
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefV2) {
        DatabaseRefV2 that = (DatabaseRefV2) x;
        // Same guard order as the other cases: kind first, then the InternalDatabaseRef payload's
        // own equals.
        return this.getKind() == that.getKind()
            && this.internalDatabaseRef.equals(that.internalDatabaseRef());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return internalDatabaseRef.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.INTERNAL_DATABASE_REF;
    }

  }

  private static final class Impl_externalDatabaseRef extends AutoOneOf_DatabaseRefV2.Parent_ {

    private final ExternalDatabaseRef externalDatabaseRef;

    Impl_externalDatabaseRef(ExternalDatabaseRef externalDatabaseRef) {
      this.externalDatabaseRef = externalDatabaseRef;
    }

    @Override
    public ExternalDatabaseRef externalDatabaseRef() {
      return externalDatabaseRef;
    }

    @Override
    public String toString() {
      return "DatabaseRefV2{"
          + "externalDatabaseRef="
          + externalDatabaseRef
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefV2) {
        DatabaseRefV2 that = (DatabaseRefV2) x;
        // Only an EXTERNAL_DATABASE_REF value reaches that.externalDatabaseRef(); others stop at
        // the kind check and return false.
        return this.getKind() == that.getKind()
            && this.externalDatabaseRef.equals(that.externalDatabaseRef());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return externalDatabaseRef.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.EXTERNAL_DATABASE_REF;
    }

  }

  private static final class Impl_firestoreSpannerRowDirectoryId extends AutoOneOf_DatabaseRefV2.Parent_ {

    private final FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId;

    Impl_firestoreSpannerRowDirectoryId(
        FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId) {
      this.firestoreSpannerRowDirectoryId = firestoreSpannerRowDirectoryId;
    }

    @Override
    public FirestoreSpannerRowDirectoryId firestoreSpannerRowDirectoryId() {
      return firestoreSpannerRowDirectoryId;
    }

    @Override
    public String toString() {
      return "DatabaseRefV2{"
          + "firestoreSpannerRowDirectoryId="
          + firestoreSpannerRowDirectoryId
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefV2) {
        DatabaseRefV2 that = (DatabaseRefV2) x;
        // The kind check keeps that.firestoreSpannerRowDirectoryId() from throwing when the other
        // value holds a different form.
        return this.getKind() == that.getKind()
            && this.firestoreSpannerRowDirectoryId.equals(that.firestoreSpannerRowDirectoryId());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return firestoreSpannerRowDirectoryId.hashCode();
    }

    @Override
    public Kind getKind() {
      // The one kind this subclass reports; the parent's accessors for the other three forms use
      // it in their exception message.
      return Kind.FIRESTORE_SPANNER_ROW_DIRECTORY_ID;
    }

  }

}
