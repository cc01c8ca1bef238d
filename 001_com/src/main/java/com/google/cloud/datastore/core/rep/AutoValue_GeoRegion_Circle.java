/*
 * Immutable circle given by a latitude/longitude center and a radius in meters, with value
 * equality over both fields.
 */
package com.google.cloud.datastore.core.rep;

import com.google.type.LatLng;

import org.jspecify.nullness.Nullable;

final class AutoValue_GeoRegion_Circle extends GeoRegion.Circle {

  private final LatLng center;

  private final double radiusMeters;

  AutoValue_GeoRegion_Circle(
      LatLng center,
      double radiusMeters) {
    if (center == null) {
      throw new NullPointerException("Null center");
    }
    this.center = center;
    // The radius is stored as given; its sign, zero, NaN and infinity are not checked.
    this.radiusMeters = radiusMeters;
  }

  @Override
  public LatLng center() {
    return center;
  }

  @Override
  public double radiusMeters() {
    return radiusMeters;
  }

  @Override
  public String toString() {
    return "Circle{"
        + "center=" + center + ", "
        + "radiusMeters=" + radiusMeters
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GeoRegion.Circle) {
      GeoRegion.Circle that = (GeoRegion.Circle) o;
      // Comparing raw bits instead of using == makes NaN equal to NaN and 0.0 differ from -0.0,
      // which keeps equals consistent with the bit-based hash below.
      return this.center.equals(that.center())
          && Double.doubleToLongBits(this.radiusMeters) == Double.doubleToLongBits(that.radiusMeters());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.center.hashCode();
    h$ *= 1000003;
    // The 64-bit pattern is folded into an int by XORing its high 32 bits into the low 32, the
    // same folding Double.hashCode uses.
    h$ ^= (int) (Double.doubleToLongBits(this.radiusMeters) >>> 32 ^ Double.doubleToLongBits(this.radiusMeters));
    return h$;
  }

}
