/*
 * Immutable sort key pairing a property path with a direction. A null for either throws
 * NullPointerException, and equals and hashCode both use the two fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_PropertyPathWithDirection extends PropertyPathWithDirection {

  private final PropertyPath propertyPath;

  private final Direction direction;

  AutoValue_PropertyPathWithDirection(
      PropertyPath propertyPath,
      Direction direction) {
    if (propertyPath == null) {
      throw new NullPointerException("Null propertyPath");
    }
    this.propertyPath = propertyPath;
    if (direction == null) {
      throw new NullPointerException("Null direction");
    }
    this.direction = direction;
  }

  @Override
  public PropertyPath propertyPath() {
    return propertyPath;
  }

  @Override
  public Direction direction() {
    return direction;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PropertyPathWithDirection) {
      PropertyPathWithDirection that = (PropertyPathWithDirection) o;
      // Path is compared before direction. Two keys with the same path but different directions
      // are unequal, and they usually hash differently too, because the direction's hash is XOR-ed
      // in last.
      return this.propertyPath.equals(that.propertyPath())
          && this.direction.equals(that.direction());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= propertyPath.hashCode();
    h$ *= 1000003;
    h$ ^= direction.hashCode();
    return h$;
  }

}
