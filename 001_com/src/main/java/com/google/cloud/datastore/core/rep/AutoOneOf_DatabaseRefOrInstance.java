/*
 * Implements DatabaseRefOrInstance as a one-of holding either a DatabaseRef or an instance string,
 * chosen by which static factory built it. Both factories refuse null, and the parent's accessors
 * throw UnsupportedOperationException with the active kind. Each of the two subclasses answers
 * only its own accessor and getKind().
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_DatabaseRefOrInstance {
  private AutoOneOf_DatabaseRefOrInstance() {}

  static DatabaseRefOrInstance databaseRef(DatabaseRef databaseRef) {
    if (databaseRef == null) {
      throw new NullPointerException();
    }
    return new Impl_databaseRef(databaseRef);
  }

  /**
   * The string is kept as given, with no check beyond null; equality and hashing then use String's
   * own equals and hashCode.
   */
  static DatabaseRefOrInstance instance(String instance) {
    if (instance == null) {
      throw new NullPointerException();
    }
    return new Impl_instance(instance);
  }

  /**
   * Any accessor not overridden by a subclass lands here, so calling instance() on a databaseRef
   * value throws with message DATABASE_REF.
   */
  private abstract static class Parent_ extends DatabaseRefOrInstance {

    @Override
    public DatabaseRef databaseRef() {
      throw new UnsupportedOperationException(getKind().toString());
    }

    @Override
    public String instance() {
      throw new UnsupportedOperationException(getKind().toString());
    }

  }

  private static final class Impl_databaseRef extends AutoOneOf_DatabaseRefOrInstance.Parent_ {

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
      return "DatabaseRefOrInstance{"
          + "databaseRef="
          + databaseRef
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefOrInstance) {
        DatabaseRefOrInstance that = (DatabaseRefOrInstance) x;
        // getKind() is compared before the payload so that.databaseRef() is only called when the
        // other value is also DATABASE_REF; an INSTANCE value returns false.
        return this.getKind() == that.getKind()
            && this.databaseRef.equals(that.databaseRef());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return databaseRef.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.DATABASE_REF;
    }

  }

  private static final class Impl_instance extends AutoOneOf_DatabaseRefOrInstance.Parent_ {

    private final String instance;

    Impl_instance(String instance) {
      this.instance = instance;
    }

    @Override
    public String instance() {
      return instance;
    }

    @Override
    public String toString() {
      return "DatabaseRefOrInstance{"
          + "instance="
          + instance
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof DatabaseRefOrInstance) {
        DatabaseRefOrInstance that = (DatabaseRefOrInstance) x;
        // Same order of checks: a mismatched kind returns false before that.instance() could
        // throw.
        return this.getKind() == that.getKind()
            && this.instance.equals(that.instance());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return instance.hashCode();
    }

    @Override
    public Kind getKind() {
      return Kind.INSTANCE;
    }

  }

}
