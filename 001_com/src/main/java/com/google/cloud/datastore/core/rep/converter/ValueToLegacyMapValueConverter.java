package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.Value.LegacyUser;
import com.google.cloud.datastore.core.rep.Value.Meaning;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map.Entry;

/**
 * Converts rep values into the legacy map form: entities, legacy users, microsecond timestamps and
 * meaning-tagged values each become a map with a reserved type name entry. An unchanged value is
 * returned as the same instance, so callers test for change with ==.
 */
public class ValueToLegacyMapValueConverter {

  /**
   * Returns whether the given type of value will be converted using this converter and its
   * deep-converter variant.
   */
  public boolean isLegacyValue(Value value) {

    switch (value.type()) {
      case ENTITY:
      case LEGACY_USER:
      case LEGACY_TIMESTAMP_MICROSECONDS:
        return true;
      default:
        {
          Meaning meaning = value.meaning();
          // Mirrors shallowConvertValue: any other meaning is wrapped, while
          // OMITTED_BY_MEGASTORE_INDEX is dropped without a wrapper.
          return meaning != Meaning.NONE && meaning != Meaning.OMITTED_BY_MEGASTORE_INDEX;
        }
    }
  }

  /**
   * Deep-converts all properties of the entity if any of them requires conversion. Otherwise,
   * simply return the original entity.
   */
  public Entity deepConvertEntity(Entity entity) {
    ImmutableMap<String, Value> properties = entity.propertyMap();
    ImmutableMap<String, Value> newProperties = deepConvertMap(properties);
    // deepConvertMap returns the same instance when nothing changed, so the entity is reused.
    if (newProperties == properties) {
      return entity;
    }
    return Entity.create(entity.ref(), newProperties);
  }

  @VisibleForTesting
  public Value deepConvertValue(Value value) {
    // Shallow conversion runs first so that maps made from entities or meaning wrappers then have
    // their own entries deep-converted.
    value = shallowConvertValue(value);
    switch (value.type()) {
      case MAP:
        {
          ImmutableMap<String, Value> value2 = value.asMap();
          ImmutableMap<String, Value> newValue2 = deepConvertMap(value2);
          if (newValue2 == value2) {
            return value;
          }
          return Value.createMap(newValue2);
        }
      case ARRAY:
        {
          ImmutableList<Value> value2 = value.asArray();
          ImmutableList<Value> newValue2 = deepConvertArray(value2);
          if (newValue2 == value2) {
            return value;
          }
          return Value.createArray(newValue2);
        }
      default:
        return value;
    }
  }

  /**
   * Returns either the original map, if no conversion is required, or a new map with entries having
   * deep-converted values.
   */
  private ImmutableMap<String, Value> deepConvertMap(ImmutableMap<String, Value> map) {

    // `newValue2` is the new value of a converted sub-value and `name2` is the name of the value.
    // Their purpose is to keep the first conversion result that results in a different new
    // sub-value.
    // If so, a new map will be built with all the converted sub-values, otherwise, the original map
    // will be reused.
    String name2 = null;
    Value newValue2 = null;
    for (Entry<String, Value> e : map.entrySet()) {
      String name = e.getKey();
      Value value = e.getValue();
      Value newValue = deepConvertValue(value);
      if (newValue != value) {
        name2 = name;
        newValue2 = newValue;
        break;
      }
    }

    // ImmutableMap holds no null keys, so null here means no entry changed.
    if (name2 == null) {
      return map;
    }

    ImmutableMap.Builder<String, Value> builder = ImmutableMap.builder();
    boolean sawNewValue = false;
    for (Entry<String, Value> e : map.entrySet()) {
      String name = e.getKey();
      Value value = e.getValue();
      if (sawNewValue) {
        // After the first new value is seen, all sub-values will be deep-converted and put into the
        // map builder.
        Value newValue = deepConvertValue(value);
        builder.put(name, newValue);
      } else if (name == name2) {
        sawNewValue = true;
        builder.put(name, newValue2);
      } else {
        builder.put(name, value);
      }
    }
    // All keys come from one map, so buildOrThrow never sees a duplicate.
    return builder.buildOrThrow();
  }

  /**
   * Returns either the original array, if no conversion is required, or a new array having
   * deep-converted sub-values.
   */
  private ImmutableList<Value> deepConvertArray(ImmutableList<Value> array) {
    int n = array.size();
    // `index` is index of the first converted sub-value. It's -1 if no sub-value requires
    // conversion.
    int index = -1;
    Value newValue2 = null;
    for (int i = 0; i < n; i++) {
      Value value = array.get(i);
      Value newValue = deepConvertValue(value);
      if (newValue != value) {
        index = i;
        newValue2 = newValue;
        break;
      }
    }
    if (index < 0) {
      return array;
    }

    ImmutableList.Builder<Value> builder = ImmutableList.builder();
    // Items before index were found unchanged in the first pass, and items after it were never
    // visited, so those are converted now. An empty array is returned as itself.
    for (int i = 0; i < index; i++) {
      Value value = array.get(i);
      builder.add(value);
    }
    builder.add(newValue2);
    for (int i = index + 1; i < n; i++) {
      Value value = array.get(i);
      Value newValue = deepConvertValue(value);
      builder.add(newValue);
    }
    return builder.build();
  }

  /**
   * If the value is 1. {@code Entity}, convert it to a legacy map representation; 2. {@code
   * LegacyUser}, convert it to a legacy map representation; 3. {@code LegacyTimestampMicroseconds},
   * convert it to a legacy map representation; 4. otherwise, returns the value as-is.
   */
  public Value shallowConvertValue(Value value) {
    Meaning meaning = value.meaning();
    boolean hasMeaning = meaning != Meaning.NONE;
    if (hasMeaning) {
      // convert with NONE meaning and deal with the meaning wrapping later.
      value = value.withMeaning(Meaning.NONE);
    }

    value = shallowConvertValueWithoutMeaning(value);

    // Only wrap with internal meaning wrapper if the meaning is NOT OMITTED_BY_MEGASTORE_INDEX.
    if (hasMeaning && meaning != Meaning.OMITTED_BY_MEGASTORE_INDEX) {
      // For example, a LEGACY_USER with meaning M becomes a wrapper map whose value entry is the
      // user map and whose meaning entry is the ordinal of M.
      value = legacyMeaningWrapValue(value, meaning);
    }
    return value;
  }

  // Converts a value whose meaning is NONE.
  private Value shallowConvertValueWithoutMeaning(Value value) {
    switch (value.type()) {
      case ENTITY:
        return shallowConvertEntity(value.asEntity());
      case LEGACY_USER:
        return convertLegacyUser(value.asLegacyUser());
      case LEGACY_TIMESTAMP_MICROSECONDS:
        return convertLegacyTimestampMicroseconds(value.asLegacyTimestampMicroseconds());
      default:
        return value;
    }
  }

  private Value shallowConvertEntity(Entity entity) {
    ImmutableMap.Builder<String, Value> builder = ImmutableMap.builder();
    builder.putAll(entity.propertyMap());
    // Properties go in first, so an entity that already has a property named like the reserved
    // TYPE or NAME makes buildOrThrow throw IllegalArgumentException.
    builder.put(
        ReservedName.TYPE.asString(), LegacyMapValueConverterHelper.LEGACY_ENTITY_TYPE_NAME_VALUE);
    builder.put(ReservedName.NAME.asString(), Value.createEntityRef(entity.ref()));
    return Value.createMap(builder.buildOrThrow());
  }

  private Value convertLegacyUser(LegacyUser user) {
    ImmutableMap.Builder<String, Value> builder = ImmutableMap.builder();
    builder.put(
        ReservedName.TYPE.asString(), LegacyMapValueConverterHelper.LEGACY_USER_TYPE_NAME_VALUE);
    builder.put("email", Value.createString(user.email()));
    builder.put("auth_domain", Value.createString(user.authDomain()));
    builder.put("gaia_id", Value.createString(user.obfuscatedGaiaId()));
    // Federated fields are written only when present, so an absent one leaves no key at all.
    if (user.federatedIdentity() != null) {
      builder.put("federated_identity", Value.createString(user.federatedIdentity()));
    }
    if (user.federatedProvider() != null) {
      builder.put("federated_provider", Value.createString(user.federatedProvider()));
    }
    return Value.createMap(builder.buildOrThrow());
  }

  private Value legacyMeaningWrapValue(Value value, Meaning meaning) {
    ImmutableMap.Builder<String, Value> builder = ImmutableMap.builder();
    builder.put(
        ReservedName.TYPE.asString(),
        LegacyMapValueConverterHelper.LEGACY_MEANING_WRAPPER_TYPE_NAME_VALUE);
    builder.put("value", value);
    // The meaning is stored as its enum ordinal, so reordering the Meaning constants changes the
    // stored numbers.
    builder.put("meaning", Value.createLong(meaning.ordinal()));
    return Value.createMap(builder.buildOrThrow());
  }

  private Value convertLegacyTimestampMicroseconds(long value) {
    ImmutableMap.Builder<String, Value> builder = ImmutableMap.builder();
    builder.put(
        ReservedName.TYPE.asString(),
        LegacyMapValueConverterHelper.LEGACY_TIMESTAMP_MICROSECONDS_TYPE_NAME_VALUE);
    // The raw microsecond count is kept as a long, e.g. 1500000 for 1.5 seconds.
    builder.put("microseconds", Value.createLong(value));
    return Value.createMap(builder.buildOrThrow());
  }
}
