/*
 * Immutable region holding an optional circle and an optional rectangle, either of which may be
 * null. Equality and hashing both handle null fields.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_GeoRegion extends GeoRegion {

  private final GeoRegion.Circle circle;

  private final GeoRegion.Rectangle rectangle;

  /**
   * Nothing ties the two fields together: both, one or neither may be set.
   */
  AutoValue_GeoRegion(
      @Nullable GeoRegion.Circle circle,
      @Nullable GeoRegion.Rectangle rectangle) {
    this.circle = circle;
    this.rectangle = rectangle;
  }

  @Nullable
  @Override
  public GeoRegion.Circle circle() {
    return circle;
  }

  @Nullable
  @Override
  public GeoRegion.Rectangle rectangle() {
    return rectangle;
  }

  @Override
  public String toString() {
    return "GeoRegion{"
        + "circle=" + circle + ", "
        + "rectangle=" + rectangle
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GeoRegion) {
      GeoRegion that = (GeoRegion) o;
      // A null field matches only a null field on the other object. In the hash a null field
      // contributes 0, so a region with only a rectangle hashes as (1*1000003 ^ 0)*1000003 ^
      // rectangle.hashCode().
      return (this.circle == null ? that.circle() == null : this.circle.equals(that.circle()))
          && (this.rectangle == null ? that.rectangle() == null : this.rectangle.equals(that.rectangle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (circle == null) ? 0 : this.circle.hashCode();
    h$ *= 1000003;
    h$ ^= (rectangle == null) ? 0 : this.rectangle.hashCode();
    return h$;
  }

}
