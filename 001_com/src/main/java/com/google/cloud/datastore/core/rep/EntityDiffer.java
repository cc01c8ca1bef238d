package com.google.cloud.datastore.core.rep;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Iterator;

import javax.annotation.Nullable;

/**
 * Generates delta changes between entities as a minimal representation of fields/subfields that
 * need to change. A {@code null} response means a no-op, i.e. entities are identical.
 *
 * <p>Maps and entities are diffed element-wise; other values are replaced as a whole.
 */
public final class EntityDiffer {
  private EntityDiffer() {}

  /**
   * Generates a property change/diff corresponding to changes from before to after.
   *
   * @throws IllegalArgumentException if both are null or they refer to different entities
   */
  @Nullable
  public static EntityDiff diff(@Nullable Entity before, @Nullable Entity after) {
    validateDiff(before, after);
    return uncheckedDiff(before, after);
  }

  /**
   * Generates a property change/diff corresponding to changes from before to after, without
   * validating the arguments. A missing entity is treated as one with no properties.
   */
  @Nullable
  private static EntityDiff uncheckedDiff(@Nullable Entity before, @Nullable Entity after) {
    ImmutableMap<String, Value> beforeProperties =
        before == null ? ImmutableMap.<String, Value>of() : before.propertyMap();
    ImmutableMap<String, Value> afterProperties =
        after == null ? ImmutableMap.<String, Value>of() : after.propertyMap();
    // Only property maps are compared; validateDiff has already checked that the refs are equal.
    return nestedDiff(beforeProperties, afterProperties);
  }

  /**
   * Generates a nested change corresponding to a change from (before) to (after), property by
   * property.
   */
  @Nullable
  public static EntityDiff nestedDiff(
      ImmutableMap<String, Value> beforeProperties, ImmutableMap<String, Value> afterProperties) {
    ImmutableMap.Builder<String, EntityDiff.PropertyDiff> propertyDiffs = ImmutableMap.builder();
    // The union covers added, removed and kept properties; before {a, b} and after {b, c} visit a,
    // b and c, each once.
    for (String propertyName : Sets.union(beforeProperties.keySet(), afterProperties.keySet())) {
      EntityDiff.PropertyDiff propertyDiff =
          valueDiff(beforeProperties.get(propertyName), afterProperties.get(propertyName));
      if (propertyDiff != null) {
        propertyDiffs.put(propertyName, propertyDiff);
      }
    }
    // Each name comes from the union once, so buildOrThrow meets no duplicates; an all-unchanged
    // map becomes null.
    return EntityDiff.create(propertyDiffs.buildOrThrow());
  }

  /** Generates a value change corresponding to a change from {@code before} to {@code after}. */
  @Nullable
  private static EntityDiff.PropertyDiff valueDiff(@Nullable Value before, @Nullable Value after) {
    // The name came from one of the two maps, and immutable maps hold no null values, so both
    // sides are never null here.
    if (before == null) {
      return EntityDiff.PropertyDiff.create(after);
    } else if (after == null) {
      return EntityDiff.PropertyDiff.delete(before);
    }

    // Map and Entity can have nested diffs, while any other type should just be replaced.
    ImmutableMap<String, Value> beforeNestedMap = toNestedMap(before);
    ImmutableMap<String, Value> afterNestedMap = toNestedMap(after);

    // A map and an entity both convert to maps, so even a map replaced by an entity is diffed
    // element-wise; a nested value against a scalar is replaced whole.
    if (beforeNestedMap != null && afterNestedMap != null) {
      // A null nested diff still counts as a change when only the index flag differs.
      EntityDiff nestedDiff = nestedDiff(beforeNestedMap, afterNestedMap);
      if (nestedDiff != null) {
        return EntityDiff.PropertyDiff.ofNested(nestedDiff);
      } else if (before.isDatastoreIndexed() != after.isDatastoreIndexed()) {
        /* Same contents, but indexing changed. */
        return EntityDiff.PropertyDiff.ofNested(EntityDiff.empty());
      }
    } else if (!before.equals(after)) {
      return EntityDiff.PropertyDiff.update(before, after);
    }

    // Null means equal values, or nested values with equal contents and the same index flag.
    return null;
  }

  /** Converts the nested entity or map as a uniform map type, returning null otherwise. */
  @Nullable
  private static ImmutableMap<String, Value> toNestedMap(Value value) {
    if (value.type() == Value.Type.MAP) {
      return value.asMap();
    } else if (value.type() == Value.Type.ENTITY) {
      // The entity's ref is added under the key property name, so a changed nested key shows up as
      // a diff; if the property map already holds that name, buildOrThrow throws.
      return ImmutableMap.<String, Value>builder()
          .putAll(value.asEntity().propertyMap())
          // Special key property handling as well.
          .put(SpecialPropertyDescriptor.KEY.asString(), Value.createEntityRef(value.asEntity().ref()))
          .buildOrThrow();
    } else {
      return null;
    }
  }

  /**
   * Validates arguments to the differ call; throws if both are null or they refer to different
   * entities.
   */
  private static void validateDiff(@Nullable Entity before, @Nullable Entity after) {
    Preconditions.checkArgument(before != null || after != null, "change(null, null) is meaningless");
    Preconditions.checkArgument(
        before == null || after == null || before.ref().equals(after.ref()),
        "change(a, b) called on different entities");
  }
}
