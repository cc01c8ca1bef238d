/*
 * Immutable rectangle bounded by a south-west and a north-east latitude/longitude corner; both
 * corners are required and compared by value.
 */
package com.google.cloud.datastore.core.rep;

import com.google.type.LatLng;

import org.jspecify.nullness.Nullable;

final class AutoValue_GeoRegion_Rectangle extends GeoRegion.Rectangle {

  private final LatLng southWest;

  private final LatLng northEast;

  AutoValue_GeoRegion_Rectangle(
      LatLng southWest,
      LatLng northEast) {
    // Only null is rejected; nothing checks that the corners actually lie south-west and
    // north-east of each other.
    if (southWest == null) {
      throw new NullPointerException("Null southWest");
    }
    this.southWest = southWest;
    if (northEast == null) {
      throw new NullPointerException("Null northEast");
    }
    this.northEast = northEast;
  }

  @Override
  public LatLng southWest() {
    return southWest;
  }

  @Override
  public LatLng northEast() {
    return northEast;
  }

  @Override
  public String toString() {
    return "Rectangle{"
        + "southWest=" + southWest + ", "
        + "northEast=" + northEast
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GeoRegion.Rectangle) {
      GeoRegion.Rectangle that = (GeoRegion.Rectangle) o;
      return this.southWest.equals(that.southWest())
          && this.northEast.equals(that.northEast());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Field order matters: swapping the two corners generally changes the hash, matching equals,
    // which compares corner to corner rather than as an unordered pair.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.southWest.hashCode();
    h$ *= 1000003;
    h$ ^= this.northEast.hashCode();
    return h$;
  }

}
