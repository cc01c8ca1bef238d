package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.function.Function;

import javax.annotation.Nullable;

/** An ordered list of property transformations that should be applied to an {@link Entity}. */
@AutoValue
public abstract class EntityTransformation {

  /**
   * A single property transformation that should be applied to an {@link Entity} value.
   *
   * <p>This class does not make assumptions about a given property transformation being valid for
   * a given entity.
   */
  @AutoValue
  public abstract static class PropertyTransformation {
    /** The {@link PropertyPath} that is the target of the transformation. */
    public abstract PropertyPath propertyPath();

    /**
     * Function that is passed the current {@link Value} of the target of the property transformation
     * and returns the new value (stored) and the value to write to the field
     */
    abstract Function<Value, PropertyTransformationResult> function();

    /**
     * Applies the property transformation to the current state passed the current property value.
     *
     * @param originalPropertyValue the current value of the property target of the transform
     * @return the (new) value that should be stored as the result of the transformation and the
     *     value to return
     */
    public PropertyTransformationResult apply(@Nullable Value originalPropertyValue) {
      // The function receives null when nothing is stored at the path, so every transform must
      // accept a missing value.
      return function().apply(originalPropertyValue);
    }

    /**
     * Both arguments are null-checked here, so a transformation always has a target path and a
     * function.
     */
    public static PropertyTransformation create(
        PropertyPath propertyPath, Function<Value, PropertyTransformationResult> function) {
      return new AutoValue_EntityTransformation_PropertyTransformation(
          Preconditions.checkNotNull(propertyPath), Preconditions.checkNotNull(function));
    }
  }

  /** The result of a {@link PropertyTransformation}. */
  @AutoValue
  public abstract static class PropertyTransformationResult {
    /** The new value that should be stored as the value of the property. */
    public abstract Value newPropertyValue();

    /** The value to return as the result of the transform. */
    abstract Value writeResultValue();

    /**
     * Separates the stored value from the value reported back to the caller; either may be null.
     */
    public static PropertyTransformationResult create(
        @Nullable Value newPropertyValue, @Nullable Value writeResultValue) {
      return new AutoValue_EntityTransformation_PropertyTransformationResult(
          newPropertyValue, writeResultValue);
    }

    /**
     * Use when the caller should see the same value that gets stored.
     */
    public static PropertyTransformationResult create(@Nullable Value newPropertyValue) {
      return new AutoValue_EntityTransformation_PropertyTransformationResult(
          newPropertyValue, newPropertyValue);
    }
  }

  /**
   * All {@link PropertyTransformation}s that should be applied in order.
   *
   * <p>{@link PropertyTransformation}s do not have to operate on disjoint properties. However, the
   * end result will depend on the order.
   */
  public abstract ImmutableList<PropertyTransformation> propertyTransformations();

  public static EntityTransformation create(
      ImmutableList<PropertyTransformation> propertyTransformations) {
    // An empty list is rejected, so every transformation changes or reads at least one property.
    Preconditions.checkArgument(!propertyTransformations.isEmpty());
    return new AutoValue_EntityTransformation(propertyTransformations);
  }

  /** Returns the result of applying {@link #propertyTransformations()} to the given entity. */
  public TransformationResult transform(Entity entity) {
    // The updater defers rebuilding nested maps, so the entity is produced only once after all
    // transforms have run.
    EntityUpdater entityUpdater = EntityUpdater.create(entity);
    ImmutableList<Value> writeResultValues = transform(entityUpdater);
    return TransformationResult.create(entityUpdater.toEntity(), writeResultValues);
  }

  /** As {@code #transform(Entity)} but applies the transformations directly to the given updater. */
  public ImmutableList<Value> transform(EntityUpdater entityUpdater) {
    // Results are collected in transformation order, so the i-th result belongs to the i-th
    // transformation.
    ImmutableList.Builder<Value> writeResultValues = ImmutableList.builder();

    for (PropertyTransformation propertyTransformation : propertyTransformations()) {
      // Each transform reads the value left by the ones before it; two transforms on the same path
      // compose in list order.
      writeResultValues.add(entityUpdater.apply(propertyTransformation));
    }
    return writeResultValues.build();
  }

  /** The result of transforming an {@link Entity} using this transformation. */
  @AutoValue
  public abstract static class TransformationResult {
    /** The entity with all of property transformations applied to the entity. */
    public abstract Entity transformedEntity();

    /** The values to return as the results of the write. */
    public abstract ImmutableList<Value> transformedValues();

    /**
     * The values stay in the same order as the transformations that produced them.
     */
    public static TransformationResult create(
        Entity transformedEntity, ImmutableList<Value> transformedValues) {
      return new AutoValue_EntityTransformation_TransformationResult(
          transformedEntity, transformedValues);
    }
  }
}
