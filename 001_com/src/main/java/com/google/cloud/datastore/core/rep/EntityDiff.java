package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/** A recursive sparse diff between two sets of properties. */
@Immutable
@AutoValue
public abstract class EntityDiff {
  /** Returns the map of property names to diffs. */
  public abstract ImmutableMap<String, PropertyDiff> propertyDiffs();

  /** Creates a diff for the map or returns null if the diff is empty. */
  @Nullable
  public static EntityDiff create(ImmutableMap<String, PropertyDiff> propertyDiffs) {
    // An empty map yields null, not an empty diff, so callers test for null to detect "no change".
    return propertyDiffs.isEmpty() ? null : new AutoValue_EntityDiff(propertyDiffs);
  }

  /** Returns an empty diff; note a {@code null} diff means no diff. */
  static EntityDiff empty() {
    // Unlike create(), this returns a non-null diff with no entries, for recording a change when
    // no property differs.
    return new AutoValue_EntityDiff(ImmutableMap.of());
  }

  /** Models a before-after view of changes in a property. */
  @Immutable
  @AutoOneOf(PropertyDiff.Type.class)
  public abstract static class PropertyDiff {
    /**
     * VALUE replaces a property as a whole; NESTED carries a recursive diff of a map or entity
     * property.
     */
    public static enum Type {
      VALUE,
      NESTED
    }

    public abstract Type type();

    public abstract ValueDiff value();

    public abstract EntityDiff nested();

    public static PropertyDiff ofValue(ValueDiff diff) {
      return AutoOneOf_EntityDiff_PropertyDiff.value(diff);
    }

    public static PropertyDiff ofNested(EntityDiff diff) {
      return AutoOneOf_EntityDiff_PropertyDiff.nested(diff);
    }

    public static PropertyDiff create(Value newValue) {
      return ofValue(ValueDiff.create(newValue));
    }

    public static PropertyDiff update(Value oldValue, Value newValue) {
      return ofValue(ValueDiff.update(oldValue, newValue));
    }

    public static PropertyDiff delete(Value oldValue) {
      return ofValue(ValueDiff.delete(oldValue));
    }
  }

  /** Represents a common diff action in a value. */
  @Immutable
  @AutoValue
  public abstract static class ValueDiff {
    /** Returns the before value, or null on creation. */
    @Nullable
    public abstract Value before();

    /** Returns the after value, or null on deletion. */
    @Nullable
    public abstract Value after();

    public static ValueDiff create(Value newValue) {
      // For create and delete exactly one side is null, for update both are set; null arguments
      // throw NullPointerException.
      return new AutoValue_EntityDiff_ValueDiff(null, Preconditions.checkNotNull(newValue));
    }

    public static ValueDiff update(Value oldValue, Value newValue) {
      return new AutoValue_EntityDiff_ValueDiff(
          Preconditions.checkNotNull(oldValue), Preconditions.checkNotNull(newValue));
    }

    public static ValueDiff delete(Value oldValue) {
      return new AutoValue_EntityDiff_ValueDiff(Preconditions.checkNotNull(oldValue), null);
    }
  }
}
