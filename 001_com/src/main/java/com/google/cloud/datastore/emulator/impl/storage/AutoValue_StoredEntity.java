/*
 * Immutable value for one state in an entity's stored history: the commit time of that state, the
 * entity (empty when none exists) and its create time when known. The constructor refuses null for
 * every field, so absence is always expressed with an empty Optional. equals and hashCode cover
 * all three fields.
 */
package com.google.cloud.datastore.emulator.impl.storage;

import com.google.cloud.datastore.core.rep.Entity;

import java.time.Instant;
import java.util.Optional;

import org.jspecify.nullness.Nullable;

final class AutoValue_StoredEntity extends StoredEntity {

  private final Instant commitTimestamp;

  private final Optional<Entity> entity;

  private final Optional<Instant> createdAt;

  AutoValue_StoredEntity(
      Instant commitTimestamp,
      Optional<Entity> entity,
      Optional<Instant> createdAt) {
    if (commitTimestamp == null) {
      throw new NullPointerException("Null commitTimestamp");
    }
    this.commitTimestamp = commitTimestamp;
    if (entity == null) {
      throw new NullPointerException("Null entity");
    }
    this.entity = entity;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
  }

  @Override
   Instant commitTimestamp() {
    return commitTimestamp;
  }

  @Override
   Optional<Entity> entity() {
    return entity;
  }

  @Override
   Optional<Instant> createdAt() {
    return createdAt;
  }

  @Override
  public String toString() {
    return "StoredEntity{"
         + "commitTimestamp=" + commitTimestamp + ", "
         + "entity=" + entity + ", "
         + "createdAt=" + createdAt
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Matches any StoredEntity by its accessors, so two states are equal only when commit time,
    // entity and create time all agree.
    if (o instanceof StoredEntity) {
      StoredEntity that = (StoredEntity) o;
      return this.commitTimestamp.equals(that.commitTimestamp())
          && this.entity.equals(that.entity())
          && this.createdAt.equals(that.createdAt());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-xor mixing for each field in declaration order;
    // changing that order changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= commitTimestamp.hashCode();
    h$ *= 1000003;
    h$ ^= entity.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    return h$;
  }

}
