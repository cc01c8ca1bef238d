/*
 * Holds the entity after transformation together with an immutable list of values that the
 * transformation produced. Both are required, and an empty list is allowed. Equality compares the
 * entity and then the list element by element, so the same values in a different order make a
 * different result.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

@SuppressWarnings("nullness")
final class AutoValue_EntityTransformation_TransformationResult extends EntityTransformation.TransformationResult {

  private final Entity transformedEntity;

  private final ImmutableList<Value> transformedValues;

  AutoValue_EntityTransformation_TransformationResult(
      Entity transformedEntity,
      ImmutableList<Value> transformedValues) {
    // The entity is checked before the values, so when both are null the exception message names
    // transformedEntity.
    if (transformedEntity == null) {
      throw new NullPointerException("Null transformedEntity");
    }
    this.transformedEntity = transformedEntity;
    if (transformedValues == null) {
      throw new NullPointerException("Null transformedValues");
    }
    this.transformedValues = transformedValues;
  }

  @Override
  public Entity transformedEntity() {
    return transformedEntity;
  }

  @Override
  public ImmutableList<Value> transformedValues() {
    return transformedValues;
  }

  @Override
  public String toString() {
    // The output includes the string form of the whole entity and of every value, so its length
    // grows with the entity's size.
    return "TransformationResult{"
        + "transformedEntity=" + transformedEntity + ", "
        + "transformedValues=" + transformedValues
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntityTransformation.TransformationResult) {
      EntityTransformation.TransformationResult that = (EntityTransformation.TransformationResult) o;
      return this.transformedEntity.equals(that.transformedEntity())
           && this.transformedValues.equals(that.transformedValues());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.transformedEntity.hashCode();
    h$ *= 1000003;
    h$ ^= this.transformedValues.hashCode();
    return h$;
  }

}
