/*
 * Holds an entity as its reference plus an immutable map from top-level property names to values.
 * An entity can also be built from a flat map of property paths, which createEntityProperties
 * folds into nested map values by grouping paths on their first member segment and recursing on
 * the rest; get() walks a path back down the same structure.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.Immutable;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@Immutable
@AutoValue
public abstract class Entity {

  public static final long ENTITY_VERSION_NONE = -1;

  /**
   * The map is stored as given, with no path processing.
   */
  public static Entity create(EntityRef entityRef, ImmutableMap<String, Value> propertyMap) {
    return new AutoValue_Entity(entityRef, propertyMap);
  }

  public static Entity create(
      EntityRef ref, Map<PropertyPath, Value> pathValueMap) {
    ImmutableMap<String, Value> properties = createEntityProperties(pathValueMap);
    return Entity.create(ref, properties);
  }

  /**
   * Entity with no properties.
   */
  public static Entity createFromRef(EntityRef entityRef) {
    return new AutoValue_Entity(entityRef, ImmutableMap.of());
  }

  public abstract EntityRef ref();

  public abstract ImmutableMap<String, Value> propertyMap();

  @Nullable
  public Value get(PropertyPath propertyPath) {
    return propertyPath.getFrom(propertyMap());
  }

  /**
   * For example {a.b: 1, a.c: 2, d: 3} becomes {d: 3, a: map{b: 1, c: 2}}. Every path must start
   * with a member segment, otherwise IllegalArgumentException.
   */
  private static ImmutableMap<String, Value> createEntityProperties(Map<PropertyPath, Value> pathValueMap) {
    ImmutableMap.Builder<String, Value> resultMap = ImmutableMap.builder();
    Map<PropertyName, Map<PropertyPath, Value>> nestedPathValueMap = new HashMap<>();
    for (Map.Entry<PropertyPath, Value> entry : pathValueMap.entrySet()) {
      PropertyPath path = entry.getKey();
      Value value = entry.getValue();
      PropertyPathSegment segment = path.segment();
      Preconditions.checkArgument(segment instanceof PropertyPathSegment.Member);

      PropertyName propertyName = ((PropertyPathSegment.Member) segment).name();
      PropertyPath next = path.next();
      // A single-segment path sets a leaf directly; longer paths are grouped by their head so each
      // nested map is built once from all its sub-paths.
      if (next == null) {
        resultMap.put(propertyName.string(), value);
      } else {
        nestedPathValueMap
            .computeIfAbsent(propertyName, name -> new HashMap<>())
            .put(next, value);
      }
    }
    // Nested groups are added after all leaves, so a name given both as a leaf and as the head of
    // a longer path reaches buildOrThrow twice and fails with IllegalArgumentException.
    for (Map.Entry<PropertyName, Map<PropertyPath, Value>> entry : nestedPathValueMap.entrySet()) {
      PropertyName propertyName = entry.getKey();
      ImmutableMap<String, Value> nestedProperties = createEntityProperties(entry.getValue());
      resultMap.put(propertyName.string(), Value.createMap(nestedProperties));
    }
    return resultMap.buildOrThrow();
  }
}
