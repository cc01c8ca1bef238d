/*
 * Immutable value holding one pending write for the entity store: the entity to store (empty for a
 * delete) and whether its create time must be reset.
 */
package com.google.cloud.datastore.emulator.impl.storage;

import com.google.cloud.datastore.core.rep.Entity;

import java.util.Optional;

import org.jspecify.nullness.Nullable;

final class AutoValue_LocalEntityStore_EntityMutation extends LocalEntityStore.EntityMutation {

  private final Optional<Entity> entity;

  private final boolean resetCreateTime;

  AutoValue_LocalEntityStore_EntityMutation(
      Optional<Entity> entity,
      boolean resetCreateTime) {
    // Rejects a null Optional; a delete is expressed as Optional.empty(), never as null.
    if (entity == null) {
      throw new NullPointerException("Null entity");
    }
    this.entity = entity;
    this.resetCreateTime = resetCreateTime;
  }

  @Override
   public Optional<Entity> entity() {
    return entity;
  }

  @Override
   public boolean resetCreateTime() {
    return resetCreateTime;
  }

  @Override
  public String toString() {
    return "EntityMutation{"
         + "entity=" + entity + ", "
         + "resetCreateTime=" + resetCreateTime
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so it equals any EntityMutation with the same entity and
    // flag.
    if (o instanceof LocalEntityStore.EntityMutation) {
      LocalEntityStore.EntityMutation that = (LocalEntityStore.EntityMutation) o;
      return this.entity.equals(that.entity())
          && this.resetCreateTime == that.resetCreateTime();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= entity.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is mixed
    // in after multiplying by 1000003.
    h$ ^= resetCreateTime ? 1231 : 1237;
    return h$;
  }

}
