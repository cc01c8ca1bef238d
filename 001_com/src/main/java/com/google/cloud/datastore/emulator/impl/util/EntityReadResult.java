package com.google.cloud.datastore.emulator.impl.util;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PropertyMask;

import java.time.Instant;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * The document read object, which contains the entity and the snapshot version of it.
 */
@AutoValue
public abstract class EntityReadResult {

  /** Builder for {@link EntityReadResult}. */
  @AutoValue.Builder
  public abstract static class Builder {
    /**
     * Every setter except updatedAt has a single form; updatedAt also accepts a plain Instant for
     * convenience.
     */
    public abstract Builder ref(EntityRef ref);

    public abstract Builder entity(Optional<Entity> entity);

    public abstract Builder createdAt(Optional<Instant> createdAt);

    public abstract Builder updatedAt(Optional<Instant> updatedAt);

    public abstract Builder updatedAt(Instant updatedAt);

    public abstract Builder readAt(Instant readAt);

    public abstract EntityReadResult build();
  }

  public abstract EntityRef ref();

  /**
   * Empty when the read found no entity at ref.
   */
  public abstract Optional<Entity> entity();

  public abstract Optional<Instant> createdAt();

  public abstract Optional<Instant> updatedAt();

  /**
   * Required; build fails if it was never set, unlike the Optional fields.
   */
  public abstract Instant readAt();

  /** Returns a builder for {@link EntityReadResult}. */
  public static Builder builder() {
    return new AutoValue_EntityReadResult.Builder();
  }

  public abstract Builder toBuilder();

  /** Masks the read result according to the read mask. */
  public final EntityReadResult masked(@Nullable PropertyMask mask) {
    // A null mask means the full entity is kept; a missing entity stays missing after masking.
    return mask == null
        ? this
        : this.toBuilder().entity(entity().map(e -> mask.mask(e))).build();
  }
}
