/*
 * Holds an immutable triple of a property name, its stored property and an indexed flag, with name
 * and property required to be non-null. Equality and hashing cover all three values.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_PropertyMask_EntityProperty extends PropertyMask.EntityProperty {

  private final PropertyName name;

  private final OnestoreEntity.Property property;

  private final boolean indexed;

  $AutoValue_PropertyMask_EntityProperty(
      PropertyName name,
      OnestoreEntity.Property property,
      boolean indexed) {
    // Both references are rejected when null, so equals and hashCode can call methods on them
    // without null checks.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (property == null) {
      throw new NullPointerException("Null property");
    }
    this.property = property;
    this.indexed = indexed;
  }

  @Override
  PropertyName name() {
    return name;
  }

  @Override
  OnestoreEntity.Property property() {
    return property;
  }

  @Override
  boolean indexed() {
    return indexed;
  }

  @Override
  public String toString() {
    return "EntityProperty{"
        + "name=" + name + ", "
        + "property=" + property + ", "
        + "indexed=" + indexed
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any PropertyMask.EntityProperty through its accessors, not only with instances
    // of this class.
    if (o instanceof PropertyMask.EntityProperty) {
      PropertyMask.EntityProperty that = (PropertyMask.EntityProperty) o;
      return (this.name.equals(that.name()))
          && (this.property.equals(that.property()))
          && (this.indexed == that.indexed());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs for each of name, property and indexed; indexed adds
    // 1231 for true or 1237 for false.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= property.hashCode();
    h$ *= 1000003;
    h$ ^= indexed ? 1231 : 1237;
    return h$;
  }

}
