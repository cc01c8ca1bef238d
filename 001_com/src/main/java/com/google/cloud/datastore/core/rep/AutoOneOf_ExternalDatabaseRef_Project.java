/*
 * Represents a project reference as exactly one of two forms, a string id or a long number, picked
 * by the static factory that builds it. Each form is an immutable subclass of a shared parent. The
 * parent's accessors throw UnsupportedOperationException carrying type(), so callers check type()
 * first and then call only the matching accessor. Two values are equal only when they have the
 * same type and the same payload.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_ExternalDatabaseRef_Project {
  private AutoOneOf_ExternalDatabaseRef_Project() {}

  static ExternalDatabaseRef.Project id(String id) {
    // Null is rejected here because Impl_id's equals and hashCode use the stored id without
    // checking it.
    if (id == null) throw new NullPointerException();
    return new Impl_id(id);
  }

  static ExternalDatabaseRef.Project number(long number) {
    return new Impl_number(number);
  }

  /**
   * Default accessors for the form a subclass does not hold. Each subclass overrides only its own
   * accessor.
   */
  private abstract static class Parent_ extends ExternalDatabaseRef.Project {
    @Override
    public String id() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public long number() {
      throw new UnsupportedOperationException(type().toString());
    }
  }

  private static final class Impl_id extends Parent_ {
    private final String id;

    Impl_id(String id) {
      super();
      this.id = id;
    }

    @Override
    public String id() {
      return id;
    }

    @Override
    public String toString() {
      return "Project{" + "id=" + id + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ExternalDatabaseRef.Project) {
        ExternalDatabaseRef.Project that = (ExternalDatabaseRef.Project) x;
        // type() is compared first, so that.id() is reached only when the other side also holds an
        // id. On a number form of this class, id() would throw.
        return this.type() == that.type() && this.id.equals(that.id());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return id.hashCode();
    }

    @Override
    public ExternalDatabaseRef.Project.Type type() {
      return ExternalDatabaseRef.Project.Type.ID;
    }
  }

  private static final class Impl_number extends Parent_ {
    private final long number;

    Impl_number(long number) {
      super();
      this.number = number;
    }

    @Override
    public long number() {
      return number;
    }

    @Override
    public String toString() {
      return "Project{" + "number=" + number + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof ExternalDatabaseRef.Project) {
        ExternalDatabaseRef.Project that = (ExternalDatabaseRef.Project) x;
        return this.type() == that.type() && this.number == that.number();
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the high 32 bits into the low 32. For number 0x100000002 the halves are 1 and 2,
      // giving hash 3.
      return (int) (number >>> 32 ^ number);
    }

    @Override
    public ExternalDatabaseRef.Project.Type type() {
      return ExternalDatabaseRef.Project.Type.NUMBER;
    }
  }
}
