package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/** A helper class for updating an {@link Entity} conditionally and lazily. */
@NotThreadSafe
public class EntityUpdater {

  /**
   * The root builder wraps the entity as an ENTITY value, so toEntity can read it back with
   * asEntity.
   */
  private final ValueBuilder builder;

  @NotThreadSafe
  public static class ValueBuilder {
    /**
     * Null means nothing is stored at this level; otherwise it is the last built value, which
     * pending nested builders may still override.
     */
    @Nullable private Value base;
    /**
     * Null rather than empty when there are no pending child edits; isBuilt and build rely on
     * that.
     */
    @Nullable private Map<String, ValueBuilder> nestedBuilders;

    ValueBuilder(@Nullable Value base) {
      this.base = base;
      this.nestedBuilders = null;
    }

    Value get(PropertyPath path) {
      return getInternal(Preconditions.checkNotNull(path));
    }

    @Nullable
    private Value getInternal(@Nullable PropertyPath path) {
      // A null path means the path is used up, so this builder's own value is the answer after
      // folding in child edits.
      if (path == null) {
        return build();
      }
      // Pending child edits take precedence over the stale copy held in base.
      if (hasBuilder(path.memberName())) {
        return getBuilder(path.memberName(), /* source= */ null).getInternal(path.next());
      }
      return base == null ? null : base.get(path);
    }

    void set(PropertyPath path, @Nullable Value value) {
      setInternal(Preconditions.checkNotNull(path), value, /*source=*/ null);
    }

    /**
     * The whole source entity travels down with the path, so each new intermediate map copies its
     * indexing flag from the matching level of the source.
     */
    void setFrom(PropertyPath path, Entity source) {
      setInternal(path, source.get(path), Value.createEntity(source));
    }

    /**
     * Returns whether a change was made to this builder based on the previous value.
     *
     * <p>Note: a true result does not indicate the current in-memory state of the builder but is
     * used to propagate mutations up through the builder tree.
     *
     * @param path the property path that should be set
     * @param value the value that should be set
     * @param source the source Entity being used to update (may be {@code null})
     */
    private boolean setInternal(
        @Nullable PropertyPath path, @Nullable Value value, @Nullable Value source) {
      // End of the path: replacing the value here also discards any pending child edits under it.
      if (path == null) {
        this.base = value;
        this.nestedBuilders = null;
        return true;
      }

      String fieldName = path.memberName();
      // Short circuit if the parent was not previously set (implicitly or explicitly) and the
      // value is not changing.
      if (!hasBuilder(fieldName) && Objects.equals(value, this.getInternal(path))) {
        return false;
      }
      // May replace a non-map base with an empty map, so a write under a scalar drops that scalar.
      ValueBuilder child = getBuilder(fieldName, source);
      Value childSource = getProperties(source).get(fieldName);
      boolean wasChildValueUpdated = child.setInternal(path.next(), value, childSource);
      if (wasChildValueUpdated
          && Objects.equals(this.getBaseProperties().get(fieldName), child.build())) {
        this.removeBuilder(fieldName);
        // Reports a change upward only once this level has no pending edits left, which lets the
        // parent drop its own builder as well.
        return isBuilt();
      }
      return false;
    }

    /**
     * Returns the built value that is properly typed but may be null.
     *
     * <p>Note: This method only returns the currently known value but does a local build to ensure
     * the value reflects all changes made to nested properties.
     */
    @Nullable
    Value build() {
      // Rebuilds only when child edits are pending; otherwise base is already current.
      if (this.nestedBuilders != null) {
        ImmutableMap.Builder<String, Value> properties = ImmutableMap.builder();
        for (Map.Entry<String, Value> existingProperty : getBaseProperties().entrySet()) {
          // Properties with a pending builder are skipped here and taken from the builder below,
          // so no key is added twice.
          if (!this.nestedBuilders.containsKey(existingProperty.getKey())) {
            properties.put(existingProperty);
          }
        }
        for (Map.Entry<String, ValueBuilder> propertyBuilder : this.nestedBuilders.entrySet()) {
          Value property = propertyBuilder.getValue().build();
          // A child that built to null is left out, which is how setting null removes a property.
          if (property != null) {
            properties.put(propertyBuilder.getKey(), property);
          }
        }
        // Cleared before base is reassigned, so the next build returns base unchanged.
        this.nestedBuilders = null;

        // An entity keeps its ref when rebuilt; a plain map becomes a map. Both keep their
        // indexing flag.
        if (this.base.type() == Value.Type.ENTITY) {
          this.base =
              Value.createEntity(
                  Entity.create(this.base.asEntity().ref(), properties.buildOrThrow()),
                  this.base.datastoreIndexing());
        } else {
          this.base = Value.createMap(properties.buildOrThrow(), this.base.datastoreIndexing());
        }
      }
      return this.base;
    }

    /** Returns whether the state represented by the builder has been fully built. */
    private boolean isBuilt() {
      return this.nestedBuilders == null;
    }

    /** Returns whether a nested builder exists for the given field. */
    private boolean hasBuilder(String fieldName) {
      return this.nestedBuilders != null && this.nestedBuilders.containsKey(fieldName);
    }

    /** Adds the given builder for the tracking of nested updates of the given fields. */
    private void putBuilder(String fieldName, ValueBuilder child) {
      if (this.nestedBuilders == null) {
        this.nestedBuilders = new HashMap<>();
      }
      this.nestedBuilders.put(fieldName, Preconditions.checkNotNull(child));
    }

    /**
     * Returns an existing or creates a new {@link ValueBuilder} for the nested object for the given
     * {@code fieldName}.
     *
     * <p>If the base value is not a map, it is replaced by an empty map whose indexing follows
     * {@code source}.
     */
    private ValueBuilder getBuilder(String fieldName, @Nullable Value source) {
      if (!hasBuilder(fieldName)) {
        // Only a non-map base is replaced. An existing map or entity keeps its properties and
        // indexing.
        if (!isMapBuilder()) {
          this.base =
              isMapValue(source) && !source.isDatastoreIndexed()
                  ? Value.EMPTY_MAP_INDEXING_EXCLUDE
                  : Value.EMPTY_MAP;
        }
        // The child starts from the current base property, or from null when the key is absent.
        putBuilder(fieldName, new ValueBuilder(getBaseProperties().get(fieldName)));
      }
      return this.nestedBuilders.get(fieldName);
    }

    /** Removes the given builder for the tracking of nested updates of the given fields. */
    private void removeBuilder(String fieldName) {
      if (this.nestedBuilders != null) {
        this.nestedBuilders.remove(fieldName);
        // Setting the field back to null keeps isBuilt and build accurate.
        if (this.nestedBuilders.isEmpty()) {
          this.nestedBuilders = null;
        }
      }
    }

    /** Returns whether the {@link #base} property value is a map type. */
    private boolean isMapBuilder() {
      return isMapValue(this.base);
    }

    /** Returns whether the given value is a map type. */
    private static boolean isMapValue(@Nullable Value value) {
      return value != null && (value.type() == Value.Type.MAP || value.type() == Value.Type.ENTITY);
    }

    /** Returns the properties of the base value. */
    private ImmutableMap<String, Value> getBaseProperties() {
      return getMapValueProperties(this.base);
    }

    /**
     * Returns the properties of the value but can return an empty map if the given value is {@code
     * null} or not a map type value.
     */
    private static ImmutableMap<String, Value> getProperties(@Nullable Value value) {
      // Null and non-map values are treated as having no properties, so callers need no type
      // checks.
      if (value == null || !isMapValue(value)) {
        return ImmutableMap.of();
      }
      return getMapValueProperties(value);
    }

    private static ImmutableMap<String, Value> getMapValueProperties(Value value) {
      if (value.type() == Value.Type.MAP) {
        return value.asMap();
      }
      // Anything that is not MAP is read as an entity; callers check isMapValue first.
      return value.asEntity().propertyMap();
    }
  }

  private EntityUpdater(Entity base) {
    // Wrapped as an entity value so the root goes through the same map handling as nested levels.
    this.builder = new ValueBuilder(Value.createEntity(base));
  }

  public static EntityUpdater create(Entity entity) {
    return new EntityUpdater(entity);
  }

  public static EntityUpdater create(EntityRef ref) {
    return create(Entity.createFromRef(ref));
  }

  /** Returns the current projected value at the given path. */
  @Nullable
  public Value get(PropertyPath path) {
    return builder.get(path);
  }

  /**
   * Sets the value of the given {@link PropertyPath} to the given {@link Value}.
   *
   * <ul>
   *   <li>If {@code value} is NULL this effectively removes the mapping.
   *   <li>If the path does not exist in the previous property path, a map mapping will be created.
   * </ul>
   */
  @CanIgnoreReturnValue
  public EntityUpdater set(PropertyPath path, @Nullable Value value) {
    this.builder.set(path, value);
    return this;
  }

  /**
   * Sets the target of {@code path} to the value at {@code path} in {@code source}.
   *
   * <ul>
   *   <li>If the path does not exist in the previous property path, a map mapping will be created.
   * </ul>
   */
  @CanIgnoreReturnValue
  public EntityUpdater setFrom(PropertyPath path, Entity source) {
    this.builder.setFrom(path, source);
    return this;
  }

  /** Applies a single property transform to the underlying entity. */
  public Value apply(EntityTransformation.PropertyTransformation transform) {
    // The function sees the projected value, which already includes earlier sets on this updater.
    EntityTransformation.PropertyTransformationResult result =
        transform.apply(get(transform.propertyPath()));
    set(transform.propertyPath(), result.newPropertyValue());
    return result.writeResultValue();
  }

  /** Returns the current value of the entity updater. */
  public Entity toEntity() {
    // The root always builds to an ENTITY, because a null path is never set on it and the root
    // base starts as an entity.
    return builder.build().asEntity();
  }
}
