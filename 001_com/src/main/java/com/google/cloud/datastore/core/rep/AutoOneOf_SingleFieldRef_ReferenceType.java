/*
 * Encodes what a single-field reference points at: the whole database, a kind named by a string,
 * or a specific single field. The database form has no payload and is a single shared instance;
 * the others are immutable wrappers. The discriminator here is typeOf(). The shared parent's
 * accessors throw UnsupportedOperationException with typeOf() unless overridden by the matching
 * form. Equality is identity for database, and equal typeOf() plus equal payload otherwise.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_SingleFieldRef_ReferenceType {
  private AutoOneOf_SingleFieldRef_ReferenceType() {}

  /**
   * Returns the lone INSTANCE. Every database reference is the same object, which its
   * identity-based equals relies on.
   */
  static SingleFieldRef.ReferenceType database() {
    return Impl_database.INSTANCE;
  }

  static SingleFieldRef.ReferenceType kind(String kind) {
    // An empty string passes this check; only null is refused, because Impl_kind dereferences kind
    // in equals and hashCode.
    if (kind == null) throw new NullPointerException();
    return new Impl_kind(kind);
  }

  static SingleFieldRef.ReferenceType singleField(SingleFieldRef.SingleField singleField) {
    if (singleField == null) throw new NullPointerException();
    return new Impl_singleField(singleField);
  }

  /**
   * Throwing defaults keyed on typeOf(). Calling kind() on the database form throws with the
   * database type as its message.
   */
  private abstract static class Parent_ extends SingleFieldRef.ReferenceType {
    @Override
    public void database() {
      throw new UnsupportedOperationException(typeOf().toString());
    }

    @Override
    public String kind() {
      throw new UnsupportedOperationException(typeOf().toString());
    }

    @Override
    public SingleFieldRef.SingleField singleField() {
      throw new UnsupportedOperationException(typeOf().toString());
    }
  }

  private static final class Impl_database extends Parent_ {
    static final Impl_database INSTANCE = new Impl_database();

    private Impl_database() {
      super();
    }

    /**
     * A void marker that returns normally only for this form. The parent's version throws.
     */
    @Override
    public void database() {}

    @Override
    public String toString() {
      return "ReferenceType{" + "database" + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      // Identity equality holds because the constructor is private and INSTANCE is the only
      // instance.
      return x == this;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(this);
    }

    @Override
    public SingleFieldRef.ReferenceType.Type typeOf() {
      return SingleFieldRef.ReferenceType.Type.DATABASE;
    }
  }

  private static final class Impl_kind extends Parent_ {
    private final String kind;

    Impl_kind(String kind) {
      super();
      this.kind = kind;
    }

    @Override
    public String kind() {
      return kind;
    }

    @Override
    public String toString() {
      return "ReferenceType{" + "kind=" + kind + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof SingleFieldRef.ReferenceType) {
        SingleFieldRef.ReferenceType that = (SingleFieldRef.ReferenceType) x;
        // typeOf() is compared first, so that.kind() runs only on another kind form, never on the
        // parent's throwing default.
        return this.typeOf() == that.typeOf() && this.kind.equals(that.kind());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is the kind string's hash alone. A kind reference "a" and an unrelated object
      // with the same hash still differ through equals.
      return kind.hashCode();
    }

    @Override
    public SingleFieldRef.ReferenceType.Type typeOf() {
      return SingleFieldRef.ReferenceType.Type.KIND;
    }
  }

  private static final class Impl_singleField extends Parent_ {
    private final SingleFieldRef.SingleField singleField;

    Impl_singleField(SingleFieldRef.SingleField singleField) {
      super();
      this.singleField = singleField;
    }

    @Override
    public SingleFieldRef.SingleField singleField() {
      return singleField;
    }

    @Override
    public String toString() {
      return "ReferenceType{" + "singleField=" + singleField + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof SingleFieldRef.ReferenceType) {
        SingleFieldRef.ReferenceType that = (SingleFieldRef.ReferenceType) x;
        return this.typeOf() == that.typeOf() && this.singleField.equals(that.singleField());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same payload-only hashing as the kind form. equals adds the typeOf() check.
      return singleField.hashCode();
    }

    @Override
    public SingleFieldRef.ReferenceType.Type typeOf() {
      return SingleFieldRef.ReferenceType.Type.SINGLE_FIELD;
    }
  }
}
