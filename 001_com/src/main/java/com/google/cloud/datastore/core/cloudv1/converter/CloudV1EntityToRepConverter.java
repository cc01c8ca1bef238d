/*
 * Turns a v1 protobuf entity into a rep Entity: convertEntity converts the key through the shared
 * CloudV1KeyToRepConverter and the property map through convertMap, which calls convertValue for
 * each property. convertValue picks a branch by value type case and recurses through convertArray,
 * convertMap and convertEntity for nested values, then attaches the meaning and the indexing flag.
 * An entity value with the default key becomes a map, or a legacy user checked by
 * convertLegacyUser and its two property helpers. Every rejected input raises
 * InvalidConversionException; the only state is the user-id checker given to the constructor.
 */
package com.google.cloud.datastore.core.cloudv1.converter;

import com.google.cloud.datastore.core.common.DatastoreCoreConfig;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.datastore.v1.ArrayValueOrBuilder;
import com.google.datastore.v1.EntityOrBuilder;
import com.google.datastore.v1.Key;
import com.google.datastore.v1.ValueOrBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Converts v1 Entity protos to {@link com.google.cloud.datastore.core.rep.Entity}s.
 *
 * <p>Within this class, the name "apiEntity" is used for a V1 {@link EntityOrBuilder}. "Entity" is
 * used for a {@link com.google.cloud.datastore.core.rep.Entity}.
 */
public class CloudV1EntityToRepConverter {

  /**
   * Consulted only when a legacy user value carries a user_id property.
   */
  private final UserIdObfuscator userIdObfuscator;

  public CloudV1EntityToRepConverter(UserIdObfuscator userIdObfuscator) {
    this.userIdObfuscator = userIdObfuscator;
  }

  /**
   * Converts a V1 {@link EntityOrBuilder} to a rep.Entity.
   *
   * <p>If an InvalidConversionException is thrown, no V1 objects have been destroyed, and the
   * conversion may be retried.
   */
  public Entity convertEntity(ProjectIdAppIdResolver projectIdAppIdResolver,
      EntityOrBuilder apiEntity) throws InvalidConversionException {
    // The key is converted before the properties, so a bad key fails before any property is
    // visited.
    return Entity.create(CloudV1KeyToRepConverter.INSTANCE.convertEntityRef(projectIdAppIdResolver, apiEntity.getKey()),
        convertMap(projectIdAppIdResolver, apiEntity.getPropertiesMap()));
  }

  /**
   * Converts a V1 {@link ValueOrBuilder} to a {@link Value}.
   *
   * <p>If an InvalidConversionException is thrown, no V1 objects have been destroyed, and the
   * conversion may be retried.
   */
  public Value convertValue(ProjectIdAppIdResolver projectIdAppIdResolver,
      ValueOrBuilder apiValue) throws InvalidConversionException {
    // Kept in a local because the GD_WHEN integer branch and the legacy user branch reset it to 0
    // once it has shaped the value, so that it is not attached again by valueAddLongMeaning at the
    // end.
    int apiMeaning = apiValue.getMeaning();
    com.google.datastore.v1.Value.ValueTypeCase apiValueTypeCase = apiValue.getValueTypeCase();
    Value value;
    switch (apiValueTypeCase) {
      case NULL_VALUE:
        value = Value.NULL;
        break;
      case BOOLEAN_VALUE:
        value = Value.createBoolean(apiValue.getBooleanValue());
        break;
      case INTEGER_VALUE:
        // The api can return legacy values for Timestamps, which are Int64s, that aren't microsecond values.
        long longValue = apiValue.getIntegerValue();

        // The meaning is cleared whether convertMicroseconds yields a real timestamp or falls back
        // to a legacy microseconds value.
        if (apiMeaning == Value.Meaning.GD_WHEN.ordinal()) {
          apiMeaning = 0;
          value = convertMicroseconds(longValue);
        } else {
          value = Value.createLong(longValue);
        }
        break;
      case DOUBLE_VALUE:
        value = Value.createDouble(apiValue.getDoubleValue());
        break;
      // Example: 1 s plus 1,234,567 nanos becomes 1,001,234 micros and comes back as 1 s plus
      // 1,234,000 nanos.
      case TIMESTAMP_VALUE:
        // Drops sub-microsecond precision.
        value = Value.createTimestamp(Timestamps
            .fromMicros(Timestamps.toMicros(apiValue.getTimestampValue())));
        break;
      case KEY_VALUE:
        value = Value.createEntityRef(CloudV1KeyToRepConverter.INSTANCE
            .convertEntityRef(projectIdAppIdResolver, apiValue.getKeyValue()));
        break;
      case STRING_VALUE:
        value = Value.createString(apiValue.getStringValue());
        break;
      case BLOB_VALUE:
        // With the config flag off, blobs carrying either non-UTF-8 meaning or the invalid entity
        // proto meaning are rejected; with it on, every meaning passes through to the final
        // meaning step.
        if (!DatastoreCoreConfig.cloudV1EnableNonUtf8StringMeanings) {
          InvalidConversionException.checkConversion(
              (apiMeaning != Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE.ordinal()
              && apiMeaning != Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT.ordinal()),
              "Blob value has non-UTF-8 meaning but that feature is not enabled for Cloud V1.");
          InvalidConversionException.checkConversion(
              apiMeaning != Value.Meaning.INVALID_ENTITY_PROTO_BYTES.ordinal(),
              "Blob value has invalid entity proto meaning but that feature is not enabled "
              + "for Cloud V1.");
        }
        value = Value.createBytes(apiValue.getBlobValue());
        break;
      case GEO_POINT_VALUE:
        value = Value.createGeoPoint(apiValue.getGeoPointValue());
        break;
      case ENTITY_VALUE:
        EntityOrBuilder apiEntity = apiValue.getEntityValue();
        // Meanings are compared by the ordinal of the rep Value.Meaning enum.
        boolean isLegacyUser = apiMeaning == Value.Meaning.LEGACY_USER_ENTITY.ordinal();

        // An entity value without a key is a map (or a legacy user).
        if (apiEntity.getKey().equals(Key.getDefaultInstance())) {
          Map<String, com.google.datastore.v1.Value> apiProperties = apiEntity.getPropertiesMap();
          if (isLegacyUser) {
            apiMeaning = 0;
            value = Value.createLegacyUser(convertLegacyUser(apiProperties));
          } else {
            value = Value.createMap(convertMap(projectIdAppIdResolver, apiProperties));
          }
        } else {
          // A keyed entity is converted as a full entity by recursing into convertEntity; the
          // legacy user meaning is only valid on keyless entities.
          InvalidConversionException.checkConversion(
              !isLegacyUser, "Entity has meaning legacy user and a non-default key.");
          value = Value.createEntity(convertEntity(projectIdAppIdResolver, apiEntity));
        }
        break;
      case ARRAY_VALUE:
        // The array itself may not be excluded from indexes; each element keeps its own exclude
        // flag through the recursive convertValue call.
        InvalidConversionException.checkConversion(
            !apiValue.getExcludeFromIndexes(),
            "Array value excluded from indexes.");
        value = Value.createArray(convertArray(projectIdAppIdResolver, apiValue.getArrayValue()));
        break;
      default:
        throw new InvalidConversionException("Unrecognized value_type: " + apiValueTypeCase);
    }
    // Set on every converted value, nested ones included, so each result carries an explicit
    // INCLUDE or EXCLUDE.
    Value.DatastoreIndexing datastoreIndexing = apiValue.getExcludeFromIndexes()
        ? Value.DatastoreIndexing.EXCLUDE : Value.DatastoreIndexing.INCLUDE;

    // For GD_WHEN integers and legacy users the meaning passed here is the cleared value 0; every
    // other branch passes the proto's meaning unchanged.
    return ConverterHelper.valueAddLongMeaning(value, apiMeaning).withDatastoreIndexing(datastoreIndexing);
  }

  /**
   * Elements keep their order; a failure on any element aborts the whole array.
   */
  private ImmutableList<Value> convertArray(ProjectIdAppIdResolver projectIdAppIdResolver,
      ArrayValueOrBuilder apiArrayValue) throws InvalidConversionException {
    ImmutableList.Builder<Value> listBuilder = ImmutableList.builder();
    for (ValueOrBuilder apiElementValue : apiArrayValue.getValuesList()) {
      listBuilder.add(convertValue(projectIdAppIdResolver, apiElementValue));
    }
    return listBuilder.build();
  }

  /**
   * Entries are added in the proto map's iteration order; a failing value aborts the whole map.
   */
  private ImmutableMap<String, Value> convertMap(ProjectIdAppIdResolver projectIdAppIdResolver,
      Map<String, com.google.datastore.v1.Value> apiMap)
      throws InvalidConversionException {
    ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
    for (Map.Entry<String, com.google.datastore.v1.Value> entry : apiMap.entrySet()) {
      String name = entry.getKey();
      ValueOrBuilder apiValue = entry.getValue();
      mapBuilder.put(name, convertValue(projectIdAppIdResolver, apiValue));
    }
    return mapBuilder.buildOrThrow();
  }

  /**
   * The only property names a legacy user entity may hold; email and auth_domain are required, and
   * internal_id is allowed but never read.
   */
  private static final ImmutableSet<String> LEGACY_USER_PROPERTY_NAMES =
      ImmutableSet.of(
          "email", "auth_domain", "user_id", "internal_id", "federated_identity",
          "federated_provider");

  private Value.LegacyUser convertLegacyUser(Map<String, com.google.datastore.v1.Value> legacyUserProperties)
      throws InvalidConversionException {

    // Copied into a new set so removeAll leaves the proto's map untouched; any name left over is
    // an error, and only one of them is reported.
    Set<String> propertyNameSet = new HashSet<String>(legacyUserProperties.keySet());
    propertyNameSet.removeAll(LEGACY_USER_PROPERTY_NAMES);

    if (!propertyNameSet.isEmpty()) {
      throw new InvalidConversionException(String.format(
          "Legacy user value contains unexpected property %s.", propertyNameSet.iterator().next()));
    }

    // Each property, required or optional, must be an unindexed string with meaning 0, or
    // conversion fails.
    String email = legacyUserValueRequiredStringProperty(legacyUserProperties, "email");
    String authDomain = legacyUserValueRequiredStringProperty(legacyUserProperties, "auth_domain");
    String userId = legacyUserValueOptionalStringProperty(legacyUserProperties, "user_id");
    String federatedId = legacyUserValueOptionalStringProperty(
        legacyUserProperties, "federated_identity");
    String federatedProvider = legacyUserValueOptionalStringProperty(
        legacyUserProperties, "federated_provider");

    // A present user id must be a valid obfuscated id; a missing one becomes empty.
    if (userId != null) {
      userIdObfuscator.checkValidObfuscatedId(userId);
      return Value.LegacyUser.create(email, authDomain, userId, federatedId, federatedProvider);
    } else {
      return Value.LegacyUser.create(email, authDomain, "", federatedId, federatedProvider);
    }
  }

  /**
   * Turns an absent property into an InvalidConversionException that names it; other checks come
   * from the optional helper.
   */
  private String legacyUserValueRequiredStringProperty(
      Map<String, com.google.datastore.v1.Value> legacyUserProperties,
      String propertyName) throws InvalidConversionException {
    String apiValue = legacyUserValueOptionalStringProperty(legacyUserProperties, propertyName);

    InvalidConversionException.checkConversion(
        apiValue != null, "Legacy user value missing property %s.", propertyName);

    return apiValue;
  }

  @Nullable
  private String legacyUserValueOptionalStringProperty(
      Map<String, com.google.datastore.v1.Value> legacyUserProperties,
      String propertyName) throws InvalidConversionException {
    // Returns null only when the name is absent; a present property must be a string value with
    // meaning 0 and exclude_from_indexes set, so an indexed "email" string fails even though its
    // type is right.
    ValueOrBuilder apiValue = legacyUserProperties.get(propertyName);

    if (apiValue == null) {
      return null;
    }

    InvalidConversionException.checkConversion(
        apiValue.getValueTypeCase() == com.google.datastore.v1.Value.ValueTypeCase.STRING_VALUE,
        "Legacy user value property %s is not a string.", propertyName);

    int apiMeaning = apiValue.getMeaning();
    InvalidConversionException.checkConversion(
        apiMeaning == 0,
        "Legacy user value property %s has unexpected meaning %d.", propertyName, apiMeaning);

    InvalidConversionException.checkConversion(
        apiValue.getExcludeFromIndexes(),
        "Legacy user value property %s does not set exclude_from_indexes.",
        propertyName);

    return apiValue.getStringValue();
  }

  /**
   * Falls back to a legacy microseconds value instead of failing when ConverterHelper rejects the
   * number, so such integers still convert.
   */
  private Value convertMicroseconds(long microseconds) {
    try {
      Timestamp timestamp = ConverterHelper.microsecondsToTimestamp(microseconds);
      return Value.createTimestamp(timestamp);
    } catch (InvalidConversionException e) {
      return Value.createLegacyTimestampMicroseconds(microseconds);
    }
  }
}
