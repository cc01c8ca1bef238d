/*
 * Wraps a v3 PropertyValue so it can be compared by value. Doubles and points are decomposed into
 * the long bit patterns from Double.doubleToLongBits, while other values keep the PropertyValue
 * itself; v3Value() rebuilds a PropertyValue from whichever form was stored.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Wrapper around a v3 PropertyValue. Double and point values are held by their bit patterns, so
 * equality compares them bit for bit.
 */
@AutoValue
public abstract class DatastoreValue {

  /**
   * V3-Internal type. Should not be exposed!
   */
  @Nullable
  @Deprecated
  abstract OnestoreEntity.PropertyValue internalValue();

  /**
   * Holds the double value, or the X coordinate when pointYBits is also set.
   */
  @Nullable
  @Deprecated
  abstract Long doubleBits();

  /**
   * Non-null only for points; v3Value() tests it first to tell a point from a plain double.
   */
  @Nullable
  @Deprecated
  abstract Long pointYBits();

  public static DatastoreValue create(OnestoreEntity.PropertyValue value) {
    // The double check comes before the point check, so a value with both set keeps only the
    // double.
    if (value.hasDoubleValue()) {
      return new AutoValue_DatastoreValue(
          /* internalValue= */ null,
          Double.doubleToLongBits(value.getDoubleValue()),
          /* pointYBits= */ null);
    } else if (value.hasPointValue()) {
      return new AutoValue_DatastoreValue(
          /* internalValue= */ null,
          Double.doubleToLongBits(value.getPointValue().getX()),
          Double.doubleToLongBits(value.getPointValue().getY()));
    } else {
      return new AutoValue_DatastoreValue(value, null, null);
    }
  }

  public static boolean equals(OnestoreEntity.PropertyValue first,
      OnestoreEntity.PropertyValue second) {
    // Both sides are normalized before comparing; for example two NaN doubles compare equal
    // because doubleToLongBits maps every NaN to one pattern, while 0.0 and -0.0 differ.
    return create(first).equals(create(second));
  }

  @Memoized
  public OnestoreEntity.PropertyValue v3Value() {
    // Memoized, so repeated calls return the same rebuilt PropertyValue instance.
    if (pointYBits() != null) {
      OnestoreEntity.PropertyValue point = new OnestoreEntity.PropertyValue();
      point.getMutablePointValue()
          .setX(Double.longBitsToDouble(doubleBits()))
          .setY(Double.longBitsToDouble(pointYBits()));
      return point;
    } else if (doubleBits() != null) {
      return new OnestoreEntity.PropertyValue().setDoubleValue(Double.longBitsToDouble(doubleBits()));
    } else {
      return internalValue();
    }
  }
}
