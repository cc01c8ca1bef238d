package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.type.LatLng;

import javax.annotation.Nullable;

/**
 * A region holds exactly one shape. Each factory sets one of circle or rectangle and leaves the
 * other null, so callers test which accessor is non-null.
 */
@AutoValue
public abstract class GeoRegion {

    /**
     * A circular region defined by the location of the center of the region and the radius from that center.
     */
    @AutoValue
    public abstract static class Circle {

        /**
         * The center of the circle.
         */
        public abstract LatLng center();
        /**
         * The radius of the circle, in meters.
         */
        public abstract double radiusMeters();

        /**
         * The radius is stored as given, with no range check.
         */
        public static Circle of(LatLng center, double radiusMeters) {
            return new AutoValue_GeoRegion_Circle(center, radiusMeters);
        }
    }

    @AutoValue
    public abstract static class Rectangle {

        /**
         * The bottom-left corner of the rectangle.
         */
        public abstract LatLng southWest();
        /**
         * The upper-right corner of the rectangle.
         */
        public abstract LatLng northEast();

        public static Rectangle of(LatLng southWest, LatLng northEast) {
            return new AutoValue_GeoRegion_Rectangle(southWest, northEast);
        }
    }


    @Nullable
    public abstract Circle circle();

    public static GeoRegion circle(Circle circle) {
        // The rectangle slot is left null, so rectangle() returns null for circular regions.
        return new AutoValue_GeoRegion(circle, null);
    }

    @Nullable
    public abstract Rectangle rectangle();

    public static GeoRegion rectangle(Rectangle rectangle) {
        return new AutoValue_GeoRegion(null, rectangle);
    }
}
