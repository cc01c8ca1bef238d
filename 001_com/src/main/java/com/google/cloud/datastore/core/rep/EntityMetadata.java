/*
 * Immutable value pairing an entity's created and updated version numbers; either may be null, and
 * the factory stores them without checking their order or sign.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.errorprone.annotations.Immutable;

import javax.annotation.Nullable;

/** Creation and update versions of an entity. */
@Immutable
@AutoValue
public abstract class EntityMetadata {
  public static EntityMetadata create(
      @Nullable Long createdVersion, @Nullable Long updatedVersion) {
    return new AutoValue_EntityMetadata(createdVersion, updatedVersion);
  }

  @Nullable
  public abstract Long createdVersion();

  @Nullable
  public abstract Long updatedVersion();
}
