package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.storage.onestore.v3.OnestoreEntity;

import javax.annotation.Nullable;

/**
 * Represents a single read result (either an entity or a missing entity).
 *
 * <p>Either the {@code repEntity} or the {@code sideChannelEntityProto} is set when the entity
 * exists.
 */
@AutoValue
public abstract class ReadResult {

  /**
   * Reasons that an entity was not returned.
   */
  public enum MissingEntityReason {
    /** Entity does not exist. */
    MISSING,
    /** Entity read was deferred. */
    DEFERRED,
  }

  /** Creates a ReadResult for an existing entity. */
  public static ReadResult create(
      Entity repEntity, @Nullable Cursor cursor, long createVersion, long updateVersion) {

    // Result for an entity that exists, keyed by the entity's own ref. The cursor may be null.
    return builder()
        .entityRef(repEntity.ref())
        .repEntity(repEntity)
        .cursor(cursor)
        .createVersion(createVersion)
        .updateVersion(updateVersion)
        .build();
  }

  /**
   * No cursor, and both versions are -1 (undefined).
   */
  public static ReadResult createNoVersion(Entity repEntity) {
    return create(repEntity, null, -1L, -1L);
  }

  /** Creates a ReadResult for the given key and optional entity. */
  public static ReadResult createLegacy(
      EntityRef entityRef,
      @Nullable Entity repEntity,
      @Nullable Cursor cursor,
      long createVersion,
      long updateVersion) {

    // With a null repEntity this builds a result that does not exist but has no
    // missingEntityReason either. Unlike createMissing, it gives no reason. entityRef must not be
    // null.
    return builder()
        .entityRef(Preconditions.checkNotNull(entityRef))
        .repEntity(repEntity)
        .cursor(cursor)
        .createVersion(createVersion)
        .updateVersion(updateVersion)
        .build();
  }

  /**
   * Versions are -1 (undefined).
   */
  public static ReadResult createNoVersionLegacy(
      EntityRef entityRef, @Nullable Entity repEntity, @Nullable Cursor cursor) {
    return createLegacy(entityRef, repEntity, cursor, -1L, -1L);
  }

  /**
   * Creates a ReadResult for a missing entity.
   */
  public static ReadResult createMissing(EntityRef entityRef, long version) {
    // createVersion is always -1 here. The given version is stored as updateVersion.
    return builder()
        .entityRef(Preconditions.checkNotNull(entityRef))
        .missingEntityReason(MissingEntityReason.MISSING)
        .createVersion(-1L)
        .updateVersion(version)
        .build();
  }

  /**
   * Missing result with both versions -1.
   */
  public static ReadResult createMissingNoVersion(EntityRef entityRef) {
    return ReadResult.createMissing(entityRef, -1L);
  }

  /**
   * Returns the reason that this entity is not present, if not present.
   */
  @Nullable
  public abstract MissingEntityReason missingEntityReason();

  /**
   * Creates a ReadResult for an entity for which the read was deferred.
   */
  public static ReadResult createDeferred(EntityRef entityRef) {
    // No entity and both versions -1, so exists() is false. The reason DEFERRED separates it from
    // a missing entity.
    return builder()
        .entityRef(Preconditions.checkNotNull(entityRef))
        .createVersion(-1L)
        .updateVersion(-1L)
        .missingEntityReason(MissingEntityReason.DEFERRED)
        .build();
  }

  /**
   * FULL returns this same instance. Any other mask needs repEntity and drops the side-channel
   * proto. A missing entity throws IllegalStateException with its key in the message.
   */
  public ReadResult withMask(PropertyMask propertyMask) {
    Preconditions.checkState(
        exists(), "Cannot apply a property mask to missing entity '%s'.", entityRef());
    if (propertyMask.equals(PropertyMask.FULL)) {
      return this;
    }

    Preconditions.checkNotNull(repEntity());

    Entity repEntity = repEntity() == null ? null : propertyMask.mask(repEntity());

    return toBuilder().sideChannelEntityProto(null).repEntity(repEntity).build();
  }

  /** Returns a copy of this result with the given side-channel entity proto. */
  public ReadResult withSideChannelEntity(OnestoreEntity.EntityProto sideChannelEntity) {
    // repEntity is left in place, so afterwards both representations may be set.
    return toBuilder().sideChannelEntityProto(sideChannelEntity).build();
  }

  public abstract EntityRef entityRef();

  /**
   * False for missing, deferred, and legacy results without an entity.
   */
  public boolean exists() {
    return repEntity() != null || sideChannelEntityProto() != null;
  }

  @Nullable
  public abstract Entity repEntity();

  @Nullable
  public abstract OnestoreEntity.EntityProto sideChannelEntityProto();

  /**
   * Returns the commit version in which the entity was first created, or -1 when it is undefined.
   */
  public abstract long createVersion();

  /** Returns the commit version in which the entity last changed, or -1 when it is undefined. */
  public abstract long updateVersion();

  /** Gets the cursor used to fetch this entity. */
  @Nullable
  public abstract Cursor cursor();

  /**
   * Package-private, so code outside this package builds results only through the factories above.
   */
  static Builder builder() {
    return new AutoValue_ReadResult.Builder();
  }

  abstract Builder toBuilder();

  /** Builder for ReadResult. */
  @AutoValue.Builder
  abstract static class Builder {

    public abstract Builder entityRef(EntityRef entityRef);

    public abstract Builder sideChannelEntityProto(
        @Nullable OnestoreEntity.EntityProto entityProto);

    public abstract Builder repEntity(@Nullable Entity entity);

    public abstract Builder missingEntityReason(@Nullable MissingEntityReason reason);

    public abstract Builder createVersion(long createVersion);

    public abstract Builder updateVersion(long updateVersion);

    /** Sets the cursor used to fetch this entity. */
    public abstract Builder cursor(@Nullable Cursor cursor);

    public abstract ReadResult build();
  }
}
