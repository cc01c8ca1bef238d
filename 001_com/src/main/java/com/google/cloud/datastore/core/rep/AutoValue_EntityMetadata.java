/*
 * Carries two optional version numbers, one for creation and one for the latest update, as boxed
 * Longs so that either can be absent. Equality treats an absent version as matching only another
 * absent one. The hash folds both fields with the multiplier 1000003 and uses 0 for a missing
 * version, so a null version and 0L contribute the same amount.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityMetadata extends EntityMetadata {

  private final @Nullable Long createdVersion;

  private final @Nullable Long updatedVersion;

  AutoValue_EntityMetadata(
      @Nullable Long createdVersion,
      @Nullable Long updatedVersion) {
    this.createdVersion = createdVersion;
    this.updatedVersion = updatedVersion;
  }

  @Nullable
  @Override
  public Long createdVersion() {
    return createdVersion;
  }

  @Nullable
  @Override
  public Long updatedVersion() {
    return updatedVersion;
  }

  @Override
  public String toString() {
    return "EntityMetadata{"
        + "createdVersion=" + createdVersion + ", "
        + "updatedVersion=" + updatedVersion
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityMetadata) {
      EntityMetadata that = (EntityMetadata) o;
      // Long.equals compares numeric values rather than references, so separately boxed equal
      // versions compare equal.
      return (this.createdVersion == null ? that.createdVersion() == null : this.createdVersion.equals(that.createdVersion()))
           && (this.updatedVersion == null ? that.updatedVersion() == null : this.updatedVersion.equals(that.updatedVersion()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (createdVersion == null) ? 0 : this.createdVersion.hashCode();
    h$ *= 1000003;
    h$ ^= (updatedVersion == null) ? 0 : this.updatedVersion.hashCode();
    return h$;
  }

}
