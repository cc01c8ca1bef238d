/*
 * Pairs a PropertyPath with an ascending or descending Direction to form one sort key, with
 * shortcuts for each direction and shared constants for key and scatter ordering.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

/** A property path with a sorting direction. */
@AutoValue
public abstract class PropertyPathWithDirection {

  public abstract PropertyPath propertyPath();

  public abstract Direction direction();

  public static PropertyPathWithDirection create(PropertyPath path, Direction direction) {
    return new AutoValue_PropertyPathWithDirection(path, direction);
  }

  public static PropertyPathWithDirection ascending(PropertyPath path) {
    return create(path, Direction.ASCENDING);
  }

  public static PropertyPathWithDirection descending(PropertyPath path) {
    return create(path, Direction.DESCENDING);
  }

  /**
   * Prints the path's own string form, then a space, then the direction.
   */
  @Override
  public final String toString() {
    return propertyPath() + " " + direction();
  }

  /**
   * Shared sort keys on the special key and scatter paths, built once when the class loads from
   * PropertyPath's constants.
   */
  public static final PropertyPathWithDirection KEY_ASCENDING = ascending(PropertyPath.KEY);
  public static final PropertyPathWithDirection KEY_DESCENDING = descending(PropertyPath.KEY);
  public static final PropertyPathWithDirection SCATTER_ASCENDING = ascending(PropertyPath.SCATTER);
}
