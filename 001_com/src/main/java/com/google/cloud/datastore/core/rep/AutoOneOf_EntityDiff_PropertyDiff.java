/*
 * Implements EntityDiff.PropertyDiff as a one-of: a property's diff is either a ValueDiff or a
 * nested EntityDiff, which lets diffs descend into embedded entities. Factories refuse null, and
 * the parent throws UnsupportedOperationException from whichever accessor does not match type().
 * Equality needs a matching type and an equal payload.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.rep.EntityDiff.PropertyDiff;
import com.google.cloud.datastore.core.rep.EntityDiff.ValueDiff;
import org.jspecify.nullness.Nullable;

final class AutoOneOf_EntityDiff_PropertyDiff {
  private AutoOneOf_EntityDiff_PropertyDiff() {}

  static PropertyDiff value(ValueDiff value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return new Impl_value(value);
  }

  /**
   * Wrapping an EntityDiff here is what lets a diff descend into a nested entity; equals and
   * hashCode of this case delegate to that EntityDiff.
   */
  static PropertyDiff nested(EntityDiff nested) {
    if (nested == null) {
      throw new NullPointerException();
    }
    return new Impl_nested(nested);
  }

  /**
   * Fallback: value() on a NESTED diff or nested() on a VALUE diff throws, naming the held type.
   */
  private abstract static class Parent_ extends PropertyDiff {

    @Override
    public ValueDiff value() {
      throw new UnsupportedOperationException(type().toString());
    }

    @Override
    public EntityDiff nested() {
      throw new UnsupportedOperationException(type().toString());
    }

  }

  private static final class Impl_value extends AutoOneOf_EntityDiff_PropertyDiff.Parent_ {

    private final ValueDiff value;

    Impl_value(ValueDiff value) {
      this.value = value;
    }

    @Override
    public ValueDiff value() {
      return value;
    }

    @Override
    public String toString() {
      return "PropertyDiff{"
          + "value="
          + value
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof PropertyDiff) {
        PropertyDiff that = (PropertyDiff) x;
        // Type is compared first so that.value() is never called on a NESTED diff, which would
        // throw.
        return this.type() == that.type()
            && this.value.equals(that.value());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hash of the ValueDiff alone; the type is not mixed in.
      return value.hashCode();
    }

    @Override
    public Type type() {
      return Type.VALUE;
    }

  }

  private static final class Impl_nested extends AutoOneOf_EntityDiff_PropertyDiff.Parent_ {

    private final EntityDiff nested;

    Impl_nested(EntityDiff nested) {
      this.nested = nested;
    }

    @Override
    public EntityDiff nested() {
      return nested;
    }

    @Override
    public String toString() {
      return "PropertyDiff{"
          + "nested="
          + nested
          + "}";
    }

    @Override
    public boolean equals(@Nullable Object x) {
      if (x instanceof PropertyDiff) {
        PropertyDiff that = (PropertyDiff) x;
        // Same order: only another NESTED diff reaches that.nested().
        return this.type() == that.type()
            && this.nested.equals(that.nested());
      }
      return false;
    }

    @Override
    public int hashCode() {
      return nested.hashCode();
    }

    @Override
    public Type type() {
      return Type.NESTED;
    }

  }

}
