package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nullable;

/** Represents a batch-read operation. */
@AutoValue
public abstract class Read {

  /** Returns a list of all keys to be read. This list may contain duplicates. */
  public abstract ImmutableList<EntityRef> keys();

  /**
   * Computed once per instance and then cached. It keeps first-occurrence order, so keys [a, b, a]
   * give {a, b}.
   */
  @Memoized
  public ImmutableSet<EntityRef> distinctKeys() {
    return ImmutableSet.copyOf(keys());
  }

  /**
   * Defaults to PropertyMask.FULL, meaning every property is returned.
   */
  public abstract PropertyMask propertyMask();

  /** Returns the desired time at which to read the entities, if any. */
  @Nullable
  public abstract ReadTime readTime();

  /** Returns whether this read uses stronger consistency than Auto. */
  public abstract boolean isStrong();

  /** Whether strong reads may be deferred. */
  public abstract boolean allowDefer();

  /** Whether to ignore the migration when determining what to read. */
  public abstract boolean ignoreMigration();

  /** Tag for identification of the read. */
  @Nullable
  public abstract String debugTag();

  /**
   * Defaults are a strong read with no deferral, the migration honoured, and all properties. Keys
   * have no default and must be supplied before build().
   */
  public static Builder builder() {
    return new $AutoValue_Read.Builder()
        .isStrong(true)
        .allowDefer(false)
        .ignoreMigration(false)
        .propertyMask(PropertyMask.FULL);
  }

  public abstract Builder toBuilder();

  /**
   * Creates a read operation with default settings (all properties, no read time, strong
   * consistency).
   */
  public static Read of(EntityRef... keys) {
    // With no arguments this builds a read of an empty key list. Nothing here rejects that.
    return builder().keys(keys).build();
  }

  /** Builder for Read. */
  @AutoValue.Builder
  public abstract static class Builder {

    /** Sets the keys to read. */
    public Builder keys(EntityRef... keys) {
      // ImmutableList.copyOf rejects null elements, so a null key throws NullPointerException
      // here.
      return keys(ImmutableList.copyOf(keys));
    }

    /** Sets the keys to read. */
    public abstract Builder keys(Iterable<EntityRef> keys);

    /** Sets the properties to return. */
    public abstract Builder propertyMask(PropertyMask propertyMask);

    /** Sets the read time for this read (null for none). */
    public abstract Builder readTime(@Nullable ReadTime readTime);

    /** Sets whether this read uses stronger consistency than Auto. */
    public abstract Builder isStrong(boolean isStrong);

    /** Sets whether the strong read may be deferred. */
    public abstract Builder allowDefer(boolean allowDefer);

    /** Sets whether to ignore the migration. False by default. */
    public abstract Builder ignoreMigration(boolean ignoreMigration);

    /** Sets the debug tag of this read. */
    public abstract Builder debugTag(@Nullable String debugTag);

    public abstract Read build();
  }
}
