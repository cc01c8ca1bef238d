/*
 * Holds up to three optional parts of a DatastoreValue: an OnestoreEntity.PropertyValue and two
 * Long bit fields. It supplies toString, equals and hashCode over them. All three may be null, and
 * the constructor does not check them.
 */
package com.google.cloud.datastore.core.rep;

import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

abstract class $AutoValue_DatastoreValue extends DatastoreValue {

  private final OnestoreEntity.PropertyValue internalValue;

  private final Long doubleBits;

  private final Long pointYBits;

  $AutoValue_DatastoreValue(
      @Nullable OnestoreEntity.PropertyValue internalValue,
      @Nullable Long doubleBits,
      @Nullable Long pointYBits) {
    this.internalValue = internalValue;
    this.doubleBits = doubleBits;
    this.pointYBits = pointYBits;
  }

  /**
   * These accessors are package-private and deprecated; equals reads the other object's values
   * through them.
   */
  @Deprecated
  @Override
  @Nullable OnestoreEntity.PropertyValue internalValue() {
    return internalValue;
  }

  @Deprecated
  @Override
  @Nullable Long doubleBits() {
    return doubleBits;
  }

  @Deprecated
  @Override
  @Nullable Long pointYBits() {
    return pointYBits;
  }

  @Override
  public String toString() {
    return "DatastoreValue{"
        + "internalValue=" + internalValue + ", "
        + "doubleBits=" + doubleBits + ", "
        + "pointYBits=" + pointYBits
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DatastoreValue) {
      DatastoreValue that = (DatastoreValue) o;
      // The two Long fields are compared with Long.equals. Two values match only when both are
      // null or both hold the same 64-bit number.
      return (this.internalValue == null ? that.internalValue() == null : this.internalValue.equals(that.internalValue()))
          && (this.doubleBits == null ? that.doubleBits() == null : this.doubleBits.equals(that.doubleBits()))
          && (this.pointYBits == null ? that.pointYBits() == null : this.pointYBits.equals(that.pointYBits()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null part adds 0 to the fold. For example, with all three parts null, the result is 1
    // multiplied by 1000003 three times, wrapped to int.
    h$ ^= (internalValue == null) ? 0 : this.internalValue.hashCode();
    h$ *= 1000003;
    h$ ^= (doubleBits == null) ? 0 : this.doubleBits.hashCode();
    h$ *= 1000003;
    h$ ^= (pointYBits == null) ? 0 : this.pointYBits.hashCode();
    return h$;
  }

}
