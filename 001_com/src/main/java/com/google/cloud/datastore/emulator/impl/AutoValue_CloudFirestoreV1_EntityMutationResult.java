/*
 * Immutable value holding the result of writing one entity: the entity as it stands after the
 * write, if there is one, and the list of values produced by transforms. Both fields are required
 * non-null, so an absent entity is passed as an empty Optional, and equality and hashing cover
 * both fields.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.collect.ImmutableList;

import java.util.Optional;

import org.jspecify.nullness.Nullable;

final class AutoValue_CloudFirestoreV1_EntityMutationResult extends CloudFirestoreV1.EntityMutationResult {

  private final Optional<Entity> newEntity;

  private final ImmutableList<Value> transformedValues;

  AutoValue_CloudFirestoreV1_EntityMutationResult(
      Optional<Entity> newEntity,
      ImmutableList<Value> transformedValues) {
    // A missing entity must arrive as Optional.empty(); a null Optional is rejected here.
    if (newEntity == null) {
      throw new NullPointerException("Null newEntity");
    }
    this.newEntity = newEntity;
    if (transformedValues == null) {
      throw new NullPointerException("Null transformedValues");
    }
    this.transformedValues = transformedValues;
  }

  @Override
  public Optional<Entity> newEntity() {
    return newEntity;
  }

  @Override
  public ImmutableList<Value> transformedValues() {
    return transformedValues;
  }

  @Override
  public String toString() {
    return "EntityMutationResult{"
        + "newEntity=" + newEntity + ", "
        + "transformedValues=" + transformedValues
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CloudFirestoreV1.EntityMutationResult) {
      CloudFirestoreV1.EntityMutationResult that = (CloudFirestoreV1.EntityMutationResult) o;
      // Optional equality compares the contained entities, so two empty results with equal
      // transformed values are equal; list equality is order-sensitive.
      return this.newEntity.equals(that.newEntity())
          && this.transformedValues.equals(that.transformedValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Same multiply-by-1000003-then-XOR fold as the other value types, applied to the Optional's
    // hash and then the list's hash.
    h$ *= 1000003;
    h$ ^= newEntity.hashCode();
    h$ *= 1000003;
    h$ ^= transformedValues.hashCode();
    return h$;
  }

}
