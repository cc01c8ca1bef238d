/*
 * Represents a Resource as exactly one of two variants, a kind name or an entity reference, each
 * held in its own final subclass. The static factories reject null and choose the subclass. A
 * shared parent makes the accessor for the absent variant throw, so callers must check type()
 * before calling kind() or entity(). Equality compares the variant tag first and then the payload,
 * while hashing uses the payload alone.
 */
package com.google.cloud.datastore.emulator.impl.transactions;

import com.google.cloud.datastore.core.rep.EntityRef;

import org.jspecify.nullness.Nullable;

final class AutoOneOf_Resource {
  private AutoOneOf_Resource() {}

  static Resource kind(String kind) {
    if (kind == null) {
      throw new NullPointerException();
    }
    return new Impl_kind(kind);
  }

  static Resource entity(EntityRef entity) {
    if (entity == null) {
      throw new NullPointerException();
    }
    return new Impl_entity(entity);
  }

  private abstract static class Parent_ extends Resource {

    @Override
    String kind() {
      // Reached only when a caller asks for the variant this object does not hold; the message
      // names the variant it actually holds.
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    EntityRef entity() {
      throw new UnsupportedOperationException(type().toString());
    }
  }

  private static final class Impl_kind extends Parent_ {
    private final String kind;

    Impl_kind(String kind) {
      this.kind = kind;
    }

    @Override
    public String kind() {
      return kind;
    }

    @Override
    public String toString() {
      return "Resource{kind=" + kind + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Resource) {
        Resource that = (Resource) x;
        // type() is compared first, so that.kind() is only called on a kind variant and cannot
        // throw.
        return this.type() == that.type()
            && this.kind.equals(that.kind());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Only the payload is hashed, so a kind and an entity may share a hash code, but the type
      // check in equals keeps them unequal.
      return kind.hashCode();
    }

    @Override
    public Type type() {
      return Type.KIND;
    }
  }

  private static final class Impl_entity extends Parent_ {
    private final EntityRef entity;

    Impl_entity(EntityRef entity) {
      this.entity = entity;
    }

    @Override
    public EntityRef entity() {
      return entity;
    }

    @Override
    public String toString() {
      return "Resource{entity=" + entity + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof Resource) {
        Resource that = (Resource) x;
        return this.type() == that.type()
            && this.entity.equals(that.entity());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return entity.hashCode();
    }

    @Override
    public Type type() {
      return Type.ENTITY;
    }
  }
}
