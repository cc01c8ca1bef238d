/*
 * Turns Firestore v1 documents and values into rep Entity and Value objects, rejecting malformed
 * input with InvalidConversionException. convertEntity resolves the document name to an EntityRef
 * and converts the field map. Each value is first mapped by its type case, then passed through the
 * legacy map converter, and any non-array result is marked EXCLUDE for datastore indexing. Maps
 * and arrays recurse through convertValueForStorage, so nested values always get storage handling,
 * including microsecond timestamp truncation, even when the outer call came from
 * convertValueForQuery.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import static com.google.cloud.datastore.core.exception.InvalidConversionException.checkConversion;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.names.ProjectIdAppIdResolver;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.RepHelper;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.LegacyMapValueToValueConverter;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firestore.v1.ArrayValue;
import com.google.firestore.v1.Document;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.Timestamps;

import java.util.Map;

public class FirestoreV1EntityToRepConverter {

  private final LegacyMapValueToValueConverter legacyMapValueToValueConverter;
  private final FirestoreV1ResourceRefToRepConverter resourceRefToRepConverter;

  public FirestoreV1EntityToRepConverter(
      FirestoreV1ResourceRefToRepConverter resourceRefToRepConverter,
      UserIdObfuscator userIdObfuscator) {
    this.resourceRefToRepConverter = Preconditions.checkNotNull(resourceRefToRepConverter);
    this.legacyMapValueToValueConverter = new LegacyMapValueToValueConverter(userIdObfuscator);
  }

  /**
   * The name is converted before any field, so a bad name fails first; passing true for topLevel
   * makes any reserved field name an error.
   */
  public Entity convertEntity(ProjectIdAppIdResolver envoy, Document document)
      throws InvalidConversionException {
    EntityRef entityRef =
        resourceRefToRepConverter.convertEntityRefServiceRelative(envoy, document.getName());
    ImmutableMap<String, Value> propertyMap = convertMap(envoy, document.getFieldsMap(), true);

    return Entity.create(entityRef, propertyMap);
  }

  /**
   * Converts only the fields; the document name is not read here, so no EntityRef is resolved.
   */
  ImmutableMap<String, Value> convertDocumentFields(
      ProjectIdAppIdResolver envoy, Document document) throws InvalidConversionException {
    return convertMap(envoy, document.getFieldsMap(), true);
  }

  /**
   * Only a timestamp at the top level keeps nanosecond precision here; timestamps inside maps or
   * arrays are still truncated because nested values take the storage path.
   */
  public Value convertValueForQuery(
      ProjectIdAppIdResolver envoy, com.google.firestore.v1.Value apiValue)
      throws InvalidConversionException {
    return convertValueHelper(envoy, apiValue, false);
  }

  public Value convertValueForStorage(
      ProjectIdAppIdResolver envoy, com.google.firestore.v1.Value apiValue)
      throws InvalidConversionException {
    return convertValueHelper(envoy, apiValue, true);
  }

  /**
   * When truncateTimestamps is true, timestamps are truncated to microseconds, as done for
   * storage (as opposed to query).
   */
  private Value convertValueHelper(
      ProjectIdAppIdResolver envoy, com.google.firestore.v1.Value apiValue, boolean truncateTimestamps)
      throws InvalidConversionException {

    // Convert API values to internal values. If any of the values correspond to an internal legacy
    // value, it will be correctly converted in the next step.
    Value value = convertValueOrLegacyValueHelper(envoy, apiValue, truncateTimestamps);

    // Convert legacy values to their internal representation.
    value = legacyMapValueToValueConverter.convertValue(value);

    // The check uses the type after the legacy step. Arrays keep their indexing setting, but each
    // element has already been marked EXCLUDE by its own pass through this method.
    if (value.type() != Value.Type.ARRAY) {
      value = value.withDatastoreIndexing(Value.DatastoreIndexing.EXCLUDE);
    }

    return value;
  }

  private Value convertValueOrLegacyValueHelper(
      ProjectIdAppIdResolver envoy, com.google.firestore.v1.Value apiValue, boolean truncateTimestamps)
      throws InvalidConversionException {
    switch (apiValue.getValueTypeCase()) {
      case NULL_VALUE:
        return Value.NULL;
      case BOOLEAN_VALUE:
        return Value.createBoolean(apiValue.getBooleanValue());
      case INTEGER_VALUE:
        return Value.createLong(apiValue.getIntegerValue());
      case DOUBLE_VALUE:
        return Value.createDouble(apiValue.getDoubleValue());
      case TIMESTAMP_VALUE:
        {
          Timestamp apiTimestamp = apiValue.getTimestampValue();
          // Nanos must be in the range 0 to 999,999,999 inclusive; 1,000,000,000 or any negative
          // value is rejected before the seconds check.
          checkConversion(
              apiTimestamp.getNanos() >= 0 && apiTimestamp.getNanos() < 1_000_000_000,
              "Timestamp nanos exceeds limit for field.");
          checkConversion(
              RepHelper.isSecondsInTimestampBounds(apiTimestamp.getSeconds()),
              "Timestamp seconds exceeds limit for field.");
          // Example: seconds 5, nanos 123,456,789 becomes 5,123,456 micros, then back to nanos
          // 123,456,000, dropping the last three digits.
          if (truncateTimestamps) {
            // Convert to micros and back such that all timestamps being excluded will be truncated.
            apiTimestamp = Timestamps.fromMicros(Timestamps.toMicros(apiTimestamp));
          }
          return Value.createTimestamp(apiTimestamp);
        }
      case STRING_VALUE:
        return Value.createString(apiValue.getStringValue());
      case BYTES_VALUE:
        return Value.createBytes((apiValue.getBytesValue()));
      case REFERENCE_VALUE:
        // References may be given relative to the Firestore database. An EntityRef result becomes
        // an entity-ref value; any other ResourceRef becomes a general resource-ref value.
        ResourceRef resourceRef =
            resourceRefToRepConverter.convertResourceRefAllowFirestoreRelative(
                envoy, apiValue.getReferenceValue());
        if (resourceRef instanceof EntityRef) {
          EntityRef entityRef = (EntityRef) resourceRef;
          return Value.createEntityRef(entityRef);
        } else {
          return Value.createResourceRef(resourceRef);
        }
      case GEO_POINT_VALUE:
        // Bounds are inclusive, so exactly 90.0 or -90.0 passes and 90.5 fails; NaN also fails,
        // because any comparison with NaN is false.
        checkConversion(
            Math.abs(apiValue.getGeoPointValue().getLatitude()) <= 90.0,
            "Geo point latitude outside permitted range -90.0 to 90.0.");
        checkConversion(
            Math.abs(apiValue.getGeoPointValue().getLongitude()) <= 180.0,
            "Geo point longitude outside permitted range -180.0 to 180.0.");
        return Value.createGeoPoint((apiValue.getGeoPointValue()));
      case MAP_VALUE:
        // Passing false lets a nested map hold reserved names, as long as it also holds the TYPE
        // reserved key.
        return Value.createMap(convertMap(envoy, apiValue.getMapValue().getFieldsMap(), false));
      case ARRAY_VALUE:
        return Value.createArray(convertArrayValue(envoy, apiValue.getArrayValue()));
      case VALUETYPE_NOT_SET:
        throw new InvalidConversionException("Cannot convert firestore.v1.Value with type unset.");
      default:
        // Reached only for a case that the switch does not list.
        throw new AssertionError("Unhandled apiValue.getValueTypeCase()");
    }
  }

  private ImmutableList<Value> convertArrayValue(
      ProjectIdAppIdResolver envoy, ArrayValue apiArrayValue) throws InvalidConversionException {
    ImmutableList.Builder<Value> arrayBuilder = ImmutableList.builder();
    // Element order is preserved, and each element gets full storage conversion, including the
    // EXCLUDE marking and the legacy step.
    for (com.google.firestore.v1.Value apiValue : apiArrayValue.getValuesList()) {
      // Note: We call convertValueForStorage here, so that nested values get the same
      // conversion as stored values.
      arrayBuilder.add(convertValueForStorage(envoy, apiValue));
    }
    return arrayBuilder.build();
  }

  private ImmutableMap<String, Value> convertMap(
      ProjectIdAppIdResolver envoy, Map<String, com.google.firestore.v1.Value> apiMap, boolean topLevel)
      throws InvalidConversionException {

    ImmutableMap.Builder<String, Value> mapBuilder = ImmutableMap.builder();
    for (Map.Entry<String, com.google.firestore.v1.Value> entry : apiMap.entrySet()) {
      String name = entry.getKey();
      com.google.firestore.v1.Value apiValue = entry.getValue();
      // At the top level this check always fails for a reserved name. In a nested map it passes
      // only if the same map also contains the key from ReservedName.TYPE.
      if (Names.isNameReserved(name)) {
        checkConversion(
            !topLevel && apiMap.containsKey(ReservedName.TYPE.asString()),
            "field name %s is reserved",
            name);
      }
      Value value = convertValueForStorage(envoy, apiValue);
      mapBuilder.put(name, value);
    }
    // buildOrThrow fails on duplicate keys, but the source is a Map, so its keys are already
    // unique.
    return mapBuilder.buildOrThrow();
  }

}
