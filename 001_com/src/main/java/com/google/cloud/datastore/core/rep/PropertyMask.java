/*
 * Selection tree over property names: a null nested map means FULL, an empty map selects nothing,
 * and each key maps to the mask for that property's sub-properties. The class answers path queries
 * with contains and combines masks with merge. It applies itself in two ways to two entity shapes:
 * mask keeps only the selected properties, and maskInto overwrites a target's selected properties
 * with a source's. The Entity/Value path works on string-keyed maps and recurses into MAP and
 * ENTITY values; the stored OnestoreEntity path groups indexed and raw properties by name and
 * recurses only into a single embedded entity.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.storage.onestore.v3.OnestoreEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;

/**
 * The properties a read returns or a write changes, as a tree of property names: each name maps
 * to the mask of its nested properties, and {@link #FULL} (all of a property) ends a branch.
 */
@Immutable
public final class PropertyMask {

  /** All properties. */
  public static final PropertyMask FULL = new PropertyMask(null);
  /** No property. */
  public static final PropertyMask EMPTY = new PropertyMask(ImmutableMap.of());

  /** The masks of the named properties; null for FULL. */
  @Nullable private final ImmutableMap<PropertyName, PropertyMask> nested;

  /**
   * Any null map makes a FULL mask; because equals compares maps, new PropertyMask(null) equals
   * FULL.
   */
  public PropertyMask(@Nullable ImmutableMap<PropertyName, PropertyMask> nested) {
    this.nested = nested;
  }

  /** The names this mask selects (none for FULL, which selects all). */
  public ImmutableSet<PropertyName> propertyNames() {
    return nested == null ? ImmutableSet.of() : nested.keySet();
  }

  /** The mask of a property's nested properties: FULL within a FULL mask, else null if absent. */
  @Nullable
  public PropertyMask nestedMask(PropertyName name) {
    return nested == null ? FULL : nested.get(name);
  }

  /** Whether the mask selects all of the property at the path. */
  public boolean contains(PropertyPath path) {
    PropertyMask mask = this;
    // Walks the path and the mask together: a FULL node at any depth selects everything below it,
    // while an index segment or a missing name under a partial node does not. With {a: {b: FULL}},
    // a.b and a.b.c are contained, but a and a.c are not.
    for (; path != null; path = path.next()) {
      if (mask.nested == null) {
        return true;
      }
      if (!(path.segment() instanceof PropertyPathSegment.Member)) {
        return false;
      }
      mask = mask.nested.get(((PropertyPathSegment.Member) path.segment()).name());
      if (mask == null) {
        return false;
      }
    }
    // Reached at the path's end; a path ending on a partial node, or an empty path on a partial
    // mask, is not fully selected.
    return mask.nested == null;
  }

  /** The mask selecting what either mask selects. */
  public PropertyMask merge(PropertyMask other) {
    // FULL absorbs anything it is merged with.
    if (nested == null || other.nested == null) {
      return FULL;
    }
    Map<PropertyName, PropertyMask> merged = new LinkedHashMap<>(nested);
    // Names present in both masks merge recursively, and new names are appended after this mask's
    // names. {a: {b}} merged with {a: {c}, d: FULL} gives {a: {b, c}, d: FULL}.
    other.nested.forEach((name, mask) -> merged.merge(name, mask, PropertyMask::merge));
    return new PropertyMask(ImmutableMap.copyOf(merged));
  }

  // ---------------------------------------------------------------------------------------------
  // Entities of the internal representation
  // ---------------------------------------------------------------------------------------------

  /** The entity with only the selected properties. */
  public Entity mask(Entity entity) {
    // A FULL mask returns the same entity object rather than a copy.
    return nested == null ? entity : Entity.create(entity.ref(), maskMap(entity.propertyMap()));
  }

  /** The target with each selected property replaced by the source's (or removed, if absent). */
  public Entity maskInto(Entity source, Entity target) {
    // A FULL mask returns the source itself, key included; otherwise the target's ref is kept.
    return nested == null
        ? source
        : Entity.create(target.ref(), maskMapInto(source.propertyMap(), target.propertyMap()));
  }

  private ImmutableMap<String, Value> maskMap(ImmutableMap<String, Value> properties) {
    // Keeps the input order and drops unselected names. Under a partial node, values without
    // nested properties are dropped too: with {a: {x}}, a map a is reduced to its x, but a number
    // a is removed.
    ImmutableMap.Builder<String, Value> result = ImmutableMap.builder();
    properties.forEach(
        (name, value) -> {
          PropertyMask mask = nested.get(PropertyName.create(name));
          Value masked = mask == null ? null : mask.maskValue(value);
          if (masked != null) {
            result.put(name, masked);
          }
        });
    return result.buildOrThrow();
  }

  /** The selected part of a value; only maps and entities have nested properties. */
  @Nullable
  private Value maskValue(Value value) {
    if (nested == null) {
      return value;
    }
    switch (value.type()) {
      case MAP:
        return value.withBoxedValue(maskMap(value.asMap()));
      case ENTITY:
        // An entity value recurses through mask(Entity), which keeps its ref.
        return value.withBoxedValue(mask(value.asEntity()));
      default:
        return null;
    }
  }

  private ImmutableMap<String, Value> maskMapInto(
      ImmutableMap<String, Value> source, ImmutableMap<String, Value> target) {
    // Starts from the target, so unselected names keep their values and positions. Each selected
    // name is recomputed from the source and target values and removed when that result is null;
    // names that are new to the target go at the end.
    Map<String, Value> result = new LinkedHashMap<>(target);
    for (Map.Entry<PropertyName, PropertyMask> entry : nested.entrySet()) {
      String name = entry.getKey().string();
      Value merged = entry.getValue().maskValueInto(source.get(name), target.get(name));
      if (merged == null) {
        result.remove(name);
      } else {
        result.put(name, merged);
      }
    }
    return ImmutableMap.copyOf(result);
  }

  @Nullable
  private Value maskValueInto(@Nullable Value source, @Nullable Value target) {
    if (nested == null || source == null) {
      // At a FULL node the source value wins, and a null source removes the property. With no
      // source, a partial node strips its selections from the target, so with {a: {x}} the
      // target's a.x is removed but a.y stays.
      return nested == null ? source : (target == null ? null : maskOut(target));
    }
    if (source.type() == Value.Type.MAP) {
      ImmutableMap<String, Value> targetMap =
          target != null && target.type() == Value.Type.MAP ? target.asMap() : ImmutableMap.of();
      // The result holds the target's unselected keys and the source's selected keys; a non-map
      // target contributes nothing. For source {x: 1, y: 2}, target 5 and mask {x}, the result is
      // {x: 1}.
      return source.withBoxedValue(maskMapInto(source.asMap(), targetMap));
    }
    if (source.type() == Value.Type.ENTITY) {
      ImmutableMap<String, Value> targetMap =
          target != null && target.type() == Value.Type.ENTITY
              ? target.asEntity().propertyMap()
              : ImmutableMap.of();
      // The merged entity takes the source's ref, and the target entity only supplies its
      // unselected properties.
      return source.withBoxedValue(
          Entity.create(
              source.asEntity().ref(), maskMapInto(source.asEntity().propertyMap(), targetMap)));
    }
    // A source value without nested properties leaves none of the selected ones.
    return target == null ? null : maskOut(target);
  }

  /** The value without the selected nested properties. */
  private Value maskOut(Value target) {
    // An empty entity with the same ref serves as the source, so maskInto removes each selected
    // property; maps do the same with an empty source map, and other types have nothing to strip.
    if (target.type() == Value.Type.ENTITY) {
      return target.withBoxedValue(
          maskInto(Entity.createFromRef(target.asEntity().ref()), target.asEntity()));
    }
    return target.type() == Value.Type.MAP
        ? target.withBoxedValue(maskMapInto(ImmutableMap.of(), target.asMap()))
        : target;
  }

  // ---------------------------------------------------------------------------------------------
  // Stored (v3) entities: a name may have several properties, indexed or raw
  // ---------------------------------------------------------------------------------------------

  /** A property of a stored entity, with the entity its value holds (if any). */
  @AutoValue
  abstract static class EntityProperty {
    abstract PropertyName name();

    abstract OnestoreEntity.Property property();

    abstract boolean indexed();

    /**
     * indexed records which list the property came from, so that maskInto can put it back in the
     * same list.
     */
    static EntityProperty create(OnestoreEntity.Property property, boolean indexed) {
      return new AutoValue_PropertyMask_EntityProperty(
          PropertyName.create(property.getName()), property, indexed);
    }

    /** The embedded entity, or null if the value is not one. */
    @Memoized
    @Nullable
    OnestoreEntity.EntityProto nestedEntity() {
      // Only a string value with meaning ENTITY_PROTO counts as an embedded entity.
      // parsePartialFrom tolerates missing required fields, and a parse failure is treated as not
      // an entity; @Memoized parses at most once per instance.
      if (!property().getValue().hasStringValue()
          || property().getMeaningEnum() != OnestoreEntity.Property.Meaning.ENTITY_PROTO) {
        return null;
      }
      try {
        return OnestoreEntity.EntityProto.parser()
            .parsePartialFrom(property().getValue().getStringValueAsBytes());
      } catch (InvalidProtocolBufferException e) {
        return null;
      }
    }

    /** This property with another embedded entity. */
    EntityProperty withNestedEntity(OnestoreEntity.EntityProto entity) {
      // Clones the property so the input entity's property is never modified; only the clone's
      // value bytes are replaced.
      OnestoreEntity.Property copy = property().clone();
      copy.getValue().setStringValueAsBytes(entity.toByteArray());
      return new AutoValue_PropertyMask_EntityProperty(name(), copy, indexed());
    }
  }

  /** The entity with only the selected properties. */
  public OnestoreEntity.EntityProto mask(OnestoreEntity.EntityProto entity) {
    // The keep path builds its result from the target alone.
    return nested == null ? entity : maskInto(new OnestoreEntity.EntityProto(), entity, true);
  }

  /** The target with each selected property replaced by the source's (or removed, if absent). */
  public OnestoreEntity.EntityProto maskInto(
      OnestoreEntity.EntityProto source, OnestoreEntity.EntityProto target) {
    // A FULL mask returns the source object itself, not a copy.
    return nested == null ? source : maskInto(source, target, false);
  }

  /**
   * Keeps (keepSelected) or replaces by the source's the target's selected properties; the
   * others of the target are dropped (keepSelected) or kept.
   */
  private OnestoreEntity.EntityProto maskInto(
      OnestoreEntity.EntityProto source, OnestoreEntity.EntityProto target, boolean keepSelected) {
    Map<PropertyName, List<EntityProperty>> sourceProperties = properties(source);
    Map<PropertyName, List<EntityProperty>> targetProperties = properties(target);
    List<EntityProperty> result = new ArrayList<>();
    // Groups are visited in the order properties() builds them. Unselected groups are copied when
    // replacing and dropped when keeping.
    for (Map.Entry<PropertyName, List<EntityProperty>> entry : targetProperties.entrySet()) {
      PropertyMask mask = nested.get(entry.getKey());
      if (mask == null) {
        if (!keepSelected) {
          result.addAll(entry.getValue());
        }
      } else if (keepSelected) {
        // When keeping, the group is both source and target; only its nested selection survives.
        result.addAll(mask.nestedProperties(entry.getValue(), entry.getValue(), true));
      }
    }
    if (!keepSelected) {
      // When replacing, every selected name is appended after the unselected ones and is taken
      // from the source's group, or derived from the target's group if the source has none.
      for (Map.Entry<PropertyName, PropertyMask> entry : nested.entrySet()) {
        List<EntityProperty> from = sourceProperties.getOrDefault(entry.getKey(), List.of());
        List<EntityProperty> into = targetProperties.getOrDefault(entry.getKey(), List.of());
        result.addAll(entry.getValue().nestedProperties(from, into, false));
      }
    }
    // Keeping clones the target. Replacing clones the source but restores the target's key, so the
    // remaining entity fields come from the source.
    OnestoreEntity.EntityProto entity = (keepSelected ? target : source).clone();
    if (!keepSelected) {
      entity.setKey(target.getKey());
    }
    // Both lists are rebuilt from the result, so property order follows the order of the result
    // list.
    entity.mutablePropertys().clear();
    entity.mutableRawPropertys().clear();
    // Each property returns to the list it came from, so an indexed source property stays indexed.
    for (EntityProperty property : result) {
      (property.indexed() ? entity.mutablePropertys() : entity.mutableRawPropertys())
          .add(property.property());
    }
    return entity;
  }

  /** The properties of one name after masking by this (nested) mask. */
  private List<EntityProperty> nestedProperties(
      List<EntityProperty> from, List<EntityProperty> into, boolean keepSelected) {
    if (nested == null) {
      // A FULL node takes the source group as it is; an empty source group therefore removes the
      // name.
      return from;
    }
    // Only a single embedded entity has nested properties to select.
    EntityProperty fromEntity = from.size() == 1 && from.get(0).nestedEntity() != null ? from.get(0) : null;
    EntityProperty intoEntity = into.size() == 1 && into.get(0).nestedEntity() != null ? into.get(0) : null;
    // When keeping, a group that is not a single embedded entity disappears under a partial mask,
    // for example a repeated or scalar property.
    if (keepSelected) {
      return fromEntity == null
          ? List.of()
          : List.of(fromEntity.withNestedEntity(mask(fromEntity.nestedEntity())));
    }
    // A single source entity merges recursively into the target's entity, or into an empty entity
    // when the target has none.
    if (fromEntity != null) {
      OnestoreEntity.EntityProto intoNested =
          intoEntity == null ? new OnestoreEntity.EntityProto() : intoEntity.nestedEntity();
      return List.of(fromEntity.withNestedEntity(maskInto(fromEntity.nestedEntity(), intoNested, false)));
    }
    // With no source entity but a target entity, the selected nested properties are stripped from
    // the target's entity.
    if (intoEntity != null) {
      return List.of(
          intoEntity.withNestedEntity(
              maskInto(new OnestoreEntity.EntityProto(), intoEntity.nestedEntity(), false)));
    }
    // When neither side is an embedded entity, the target's group stays unchanged.
    return into;
  }

  private static Map<PropertyName, List<EntityProperty>> properties(OnestoreEntity.EntityProto entity) {
    // Groups properties by name in first-seen order, indexed before raw, so a name with both kinds
    // becomes one list.
    Map<PropertyName, List<EntityProperty>> properties = new LinkedHashMap<>();
    for (OnestoreEntity.Property property : entity.propertys()) {
      EntityProperty entityProperty = EntityProperty.create(property, true);
      properties.computeIfAbsent(entityProperty.name(), name -> new ArrayList<>()).add(entityProperty);
    }
    for (OnestoreEntity.Property property : entity.rawPropertys()) {
      EntityProperty entityProperty = EntityProperty.create(property, false);
      properties.computeIfAbsent(entityProperty.name(), name -> new ArrayList<>()).add(entityProperty);
    }
    return properties;
  }

  @Override
  public boolean equals(Object object) {
    // FULL masks are equal through their null maps; partial masks compare as maps, which ignores
    // key order.
    return object instanceof PropertyMask && Objects.equals(nested, ((PropertyMask) object).nested);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(nested);
  }

  @Override
  public String toString() {
    return nested == null ? "FULL" : nested.toString();
  }
}
