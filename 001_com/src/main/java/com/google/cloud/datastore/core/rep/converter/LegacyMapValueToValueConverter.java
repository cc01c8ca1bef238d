/*
 * Turns a Value that encodes a legacy datastore value as a map into the matching native Value, and
 * leaves every other Value unchanged. convertValue is the entry point. convertValueHelper reads
 * the map's reserved type key and dispatches to one builder per legacy kind: meaning wrapper,
 * entity, user or microsecond timestamp. Each builder reads its required and optional keys through
 * small typed getters, which raise InvalidConversionException when an entry is missing or has the
 * wrong type. Most builders also count the keys they consumed, so any leftover key fails too. Only
 * the meaning wrapper recurses: it converts its inner value with a flag that forbids a second
 * wrapper inside it.
 */
package com.google.cloud.datastore.core.rep.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.RepHelper;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.Value.LegacyUser;
import com.google.cloud.datastore.core.rep.Value.Type;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * This class performs recursive conversion of {@link Value} Map values, which represent "legacy"
 * datastore values (meaning wrappers, entities, users and timestamps) into native {@link Value}s.
 */
public class LegacyMapValueToValueConverter {

  /**
   * Checks the gaia_id string of a legacy user map; it is injected and required to be non-null.
   */
  private final UserIdObfuscator userIdObfuscator;

  /**
   * checkNotNull throws NullPointerException at once when no checker is given, so later user
   * conversions never reach a null field.
   */
  public LegacyMapValueToValueConverter(UserIdObfuscator userIdObfuscator) {
    this.userIdObfuscator = Preconditions.checkNotNull(userIdObfuscator);
  }

  /**
   * At the top level a meaning wrapper is allowed, because the value is not yet inside another
   * legacy map.
   */
  public Value convertValue(Value value) throws InvalidConversionException {
    return convertValueHelper(/* isInLegacyMapValue= */ false, value);
  }

  /**
   * isInLegacyMapValue is true only while converting the value of a meaning wrapper. It rejects a
   * wrapper nested in a wrapper, but not other legacy kinds in that position.
   */
  private Value convertValueHelper(boolean isInLegacyMapValue, Value value)
      throws InvalidConversionException {
    // Non-map values, and plain maps with no reserved type key, are ordinary data and pass through
    // untouched.
    if (value.type() != Value.Type.MAP) {
      return value;
    }

    ImmutableMap<String, Value> map = value.asMap();
    Value typeValue = map.get(ReservedName.TYPE.asString());
    if (typeValue == null) {
      return value;
    }

    // A type key that is present but not a string marks a malformed legacy map rather than plain
    // data, so it fails instead of passing through.
    checkConversion(typeValue.type() == Value.Type.STRING, "Field %s is not a string.",
        ReservedName.TYPE);
    String type = typeValue.asString();
    if (LegacyMapValueConverterHelper.LEGACY_MEANING_WRAPPER_TYPE_NAME_VALUE
        .asString()
        .equals(type)) {
      checkConversion(
          !isInLegacyMapValue, "Legacy value map's value is another legacy value map.");
      return convertLegacyMeaningWrapperMap(map);
    } else if (LegacyMapValueConverterHelper.LEGACY_ENTITY_TYPE_NAME_VALUE
        .asString()
        .equals(type)) {
      return convertLegacyEntityMap(map);
    } else if (LegacyMapValueConverterHelper.LEGACY_USER_TYPE_NAME_VALUE
        .asString()
        .equals(type)) {
      return convertLegacyUserMap(map);
    } else if (LegacyMapValueConverterHelper.LEGACY_TIMESTAMP_MICROSECONDS_TYPE_NAME_VALUE
        .asString()
        .equals(type)) {
      return convertLegacyTimestampMicrosecondsMap(map);
    } else {
      // A type string that matches no legacy kind is treated as plain map data and returned as is.
      return value;
    }
  }

  /**
   * The entry count rejects extra keys. The type key is subtracted first because
   * convertValueHelper has already found it. Example: {type, value, meaning} has size 3, and 3 − 1
   * − 1 − 1 = 0 passes; one extra key leaves 1 and fails at the final check.
   */
  private Value convertLegacyMeaningWrapperMap(ImmutableMap<String, Value> legacyMeaningWrapperMap)
      throws InvalidConversionException {
    int numMapEntries = legacyMeaningWrapperMap.size();

    // type key.
    numMapEntries--;
    Value value = legacyMeaningWrapperMap.get("value");
    checkConversion(
        value != null, "Legacy value map has no value for key \"%s\".", "value");
    numMapEntries--;
    // The inner value is converted too, so a wrapped legacy entity, user or timestamp becomes
    // native before the meaning is attached; a wrapped wrapper fails in convertValueHelper.
    value = convertValueHelper(/* isInLegacyMapValue= */ true, value);

    // The meaning is required and must be a LONG; a missing or non-integer meaning fails here,
    // before the entry count is checked.
    Long longMeaning =
        legacyMapGetLongValueRequired(
            "value",
            legacyMeaningWrapperMap,
            "meaning");
    checkConversion(--numMapEntries == 0, "Legacy value map has extraneous entries.");
    // The meaning is attached to the converted inner value, and the wrapper map itself is dropped.
    return ConverterHelper.valueAddLongMeaning(value, longMeaning);
  }

  /**
   * The reserved name key must hold an entity ref, which becomes the entity's key. Every other
   * entry except name and type becomes a property, unchanged, so no extraneous-entry check is made
   * here.
   */
  private Value convertLegacyEntityMap(ImmutableMap<String, Value> legacyEntityMap)
      throws InvalidConversionException {
    EntityRef entityRef =
        legacyMapGetEntityRefValueRequired(
            "entity", legacyEntityMap, ReservedName.NAME.asString());
    // The entries are copied into a HashMap because the two reserved keys cannot be removed from
    // the ImmutableMap input.
    Map<String, Value> propertyMap = new HashMap<>(legacyEntityMap);
    propertyMap.remove(ReservedName.NAME.asString());
    propertyMap.remove(ReservedName.TYPE.asString());
    return Value.createEntity(Entity.create(entityRef, ImmutableMap.copyOf(propertyMap)));
  }

  /**
   * Three string keys are required (email, auth_domain, gaia_id) and two are optional; an optional
   * key is subtracted from the count only when present. Example: {type, email, auth_domain,
   * gaia_id, federated_provider} has size 5, and 5 − 1 − 3 − 1 = 0 passes, while one unknown key
   * would leave 1.
   */
  private Value convertLegacyUserMap(ImmutableMap<String, Value> legacyUserMap)
      throws InvalidConversionException {
    int numMapEntries = legacyUserMap.size();

    // type key.
    numMapEntries--;
    String email =
        legacyMapGetStringValueRequired(
            "user",
            legacyUserMap,
            "email");
    numMapEntries--;
    String authDomain =
        legacyMapGetStringValueRequired(
            "user",
            legacyUserMap,
            "auth_domain");
    numMapEntries--;
    String obfuscatedGaiaId =
        legacyMapGetStringValueRequired(
            "user",
            legacyUserMap,
            "gaia_id");
    numMapEntries--;

    String federatedIdentity =
        legacyMapGetStringValue(
            "user",
            legacyUserMap,
            "federated_identity");
    if (federatedIdentity != null) {
      numMapEntries--;
    }
    String federatedProvider =
        legacyMapGetStringValue(
            "user",
            legacyUserMap,
            "federated_provider");
    if (federatedProvider != null) {
      numMapEntries--;
    }
    checkConversion(numMapEntries == 0, "Legacy user map has extraneous entries.");

    // The gaia_id is checked only after the map's shape has been validated, so a malformed map
    // reports a shape error first.
    userIdObfuscator.checkValidObfuscatedId(obfuscatedGaiaId);

    return Value.createLegacyUser(
        LegacyUser.create(
            email, authDomain, obfuscatedGaiaId, federatedIdentity, federatedProvider));
  }

  /**
   * Accepts only the type key plus an integer microseconds key.
   */
  private Value convertLegacyTimestampMicrosecondsMap(
      ImmutableMap<String, Value> legacyTimestampMicrosecondsMap)
      throws InvalidConversionException {
    int numMapEntries = legacyTimestampMicrosecondsMap.size();

    // type key.
    numMapEntries--;
    Long microseconds =
        legacyMapGetLongValueRequired(
            "legacy timestamp",
            legacyTimestampMicrosecondsMap,
            "microseconds");
    checkConversion(--numMapEntries == 0, "Legacy timestamp map has extraneous entries.");

    // The legacy map form is rejected when the microseconds fit the native timestamp range, so
    // only out-of-range instants come back as legacy timestamp values.
    checkConversion(
        !RepHelper.isMicrosecondsInTimestampBounds(microseconds),
        "Legacy timestamp microseconds map represents a time representable by a timestamp.");

    return Value.createLegacyTimestampMicroseconds(microseconds);
  }

  /**
   * Wraps the optional getter and turns absence into a conversion error; mapFlavor only names the
   * kind of map in error messages.
   */
  private long legacyMapGetLongValueRequired(
      String mapFlavor, Map<String, Value> map, String key) throws InvalidConversionException {
    Long boxedLong = legacyMapGetLongValue(mapFlavor, map, key);
    checkConversion(
        boxedLong != null, "Legacy %s map is missing value for key \"%s\".", mapFlavor, key);
    return boxedLong;
  }

  /**
   * Returns null when the key is absent, but fails when it is present with any type other than
   * LONG, so callers can tell a missing value from a malformed one.
   */
  @Nullable
  private Long legacyMapGetLongValue(String mapFlavor, Map<String, Value> map, String key)
      throws InvalidConversionException {
    Value value = map.get(key);
    if (value == null) {
      return null;
    }
    checkConversion(
        value.type() == Type.LONG,
        "Legacy %s map key \"%s\" value is not a integer.",
        mapFlavor,
        key);
    return value.asLong();
  }

  private String legacyMapGetStringValueRequired(
      String mapFlavor, Map<String, Value> map, String key) throws InvalidConversionException {
    String string = legacyMapGetStringValue(mapFlavor, map, key);
    checkConversion(
        string != null, "Legacy %s map is missing value for key \"%s\".", mapFlavor, key);
    return string;
  }

  /**
   * Same contract as the long getter, applied to STRING values.
   */
  @Nullable
  private String legacyMapGetStringValue(String mapFlavor, Map<String, Value> map, String key)
      throws InvalidConversionException {
    Value value = map.get(key);
    if (value == null) {
      return null;
    }
    checkConversion(
        value.type() == Type.STRING,
        "Legacy %s map key \"%s\" value is not a string.",
        mapFlavor,
        key);
    return value.asString();
  }

  /**
   * A missing key and a non-ENTITY_REF type both fail; the error message includes the type
   * actually found.
   */
  @Nullable
  private EntityRef legacyMapGetEntityRefValueRequired(
      String mapFlavor, Map<String, Value> map, String key) throws InvalidConversionException {
    Value value = map.get(key);
    checkConversion(
        value != null, "Legacy %s map is missing value for key \"%s\".", mapFlavor, key);
    checkConversion(
        value.type() == Type.ENTITY_REF,
        "Legacy %s map key \"%s\" value type \"%s\" is not an entity key.",
        mapFlavor,
        key,
        value.type());
    return value.asEntityRef();
  }
}
