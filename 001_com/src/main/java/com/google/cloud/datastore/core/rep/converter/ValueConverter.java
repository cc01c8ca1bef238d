/*
 * Converts datastore Value objects to their proto message and back. Each direction switches on the
 * value's type, copies scalars directly, and recurses through toProto or toRep for array elements
 * and map entries. Entity references and nested entities are delegated to EntityRefConverter and
 * EntityConverter. After the type-specific part, both directions carry the meaning as its enum
 * ordinal and map the indexing setting between the two DatastoreIndexing enums; legacy user fields
 * are adjusted so that null and empty strings correspond.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Value;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.protobuf.NullValue;

import java.util.Map;

public class ValueConverter {
  /**
   * Holds only static methods and is never instantiated.
   */
  private ValueConverter() {}

  public static com.google.cloud.datastore.core.rep.proto.Value toProto(Value v) {
    com.google.cloud.datastore.core.rep.proto.Value.Builder valueBuilder =
        com.google.cloud.datastore.core.rep.proto.Value.newBuilder();
    // Each case sets one field of the proto's value oneof. GEO_REGION and RESOURCE_REF have no
    // proto field and throw.
    switch (v.type()) {
      case NULL:
        valueBuilder.setNullValue(NullValue.NULL_VALUE);
        break;
      case BOOLEAN:
        valueBuilder.setBooleanValue(v.asBoolean());
        break;
      case LONG:
        valueBuilder.setLongValue(v.asLong());
        break;
      case DOUBLE:
        valueBuilder.setDoubleValue(v.asDouble());
        break;
      case TIMESTAMP:
        valueBuilder.setTimestampValue(v.asTimestamp());
        break;
      case STRING:
        valueBuilder.setStringValue(v.asString());
        break;
      case BYTES:
        valueBuilder.setBytesValue(v.asBytes());
        break;
      case ENTITY_REF:
        valueBuilder.setEntityRefValue(EntityRefConverter.toProto(v.asEntityRef()));
        break;
      case GEO_POINT:
        valueBuilder.setGeoPointValue(v.asGeoPoint());
        break;
      case ARRAY:
        valueBuilder.setArrayValue(convertArray(v.asArray()));
        break;
      case MAP:
        valueBuilder.setMapValue(convertPropertyMap(v.asMap()));
        break;
      case ENTITY:
        valueBuilder.setEntityValue(EntityConverter.toProto(v.asEntity()));
        break;
      case LEGACY_USER:
        valueBuilder.setUserValue(toProto(v.asLegacyUser()));
        break;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        valueBuilder.setLegacyTimestampMicrosValue(v.asLegacyTimestampMicroseconds());
        break;
      case GEO_REGION:
        throw new IllegalArgumentException("Unexpected value type " + v.type());
      case RESOURCE_REF:
        throw new IllegalArgumentException("Unexpected value type " + v.type());
    }

    // Meaning is written as its ordinal, so toRep depends on createFromOrdinal using the same
    // ordering.
    return valueBuilder
        .setMeaning(v.meaning().ordinal())
        .setDatastoreIndexing(toProto(v.datastoreIndexing()))
        .build();
  }

  private static com.google.cloud.datastore.core.rep.proto.Value.LegacyUser toProto(
      Value.LegacyUser u) {
    com.google.cloud.datastore.core.rep.proto.Value.LegacyUser.Builder userBuilder =
        com.google.cloud.datastore.core.rep.proto.Value.LegacyUser.newBuilder()
            .setEmail(u.email())
            .setAuthDomain(u.authDomain())
            .setObfuscatedGaiaId(u.obfuscatedGaiaId());
    // Empty strings are rejected because the proto uses empty to mark absence. A null identity is
    // written as empty and toRep turns it back into null, so null and non-empty values round-trip.
    Preconditions.checkArgument(u.federatedIdentity() == null || !u.federatedIdentity().isEmpty());
    userBuilder.setFederatedIdentity(Strings.nullToEmpty(u.federatedIdentity()));
    Preconditions.checkArgument(u.federatedProvider() == null || !u.federatedProvider().isEmpty());
    return userBuilder.setFederatedProvider(Strings.nullToEmpty(u.federatedProvider())).build();
  }

  private static com.google.cloud.datastore.core.rep.proto.Value.DatastoreIndexing toProto(
      Value.DatastoreIndexing datastoreIndexing) {
    switch (datastoreIndexing) {
      case INCLUDE:
        return com.google.cloud.datastore.core.rep.proto.Value.DatastoreIndexing.INCLUDE;
      case EXCLUDE:
        return com.google.cloud.datastore.core.rep.proto.Value.DatastoreIndexing.EXCLUDE;
    }
    // Reached only if the enum has a constant not handled above.
    throw new AssertionError("unreachable");
  }

  private static com.google.cloud.datastore.core.rep.proto.Value.MapValue.Builder convertPropertyMap(
      ImmutableMap<String, Value> propertyMap) {
    com.google.cloud.datastore.core.rep.proto.Value.MapValue.Builder mapBuilder =
        com.google.cloud.datastore.core.rep.proto.Value.MapValue.newBuilder();
    for (Map.Entry<String, Value> entry : propertyMap.entrySet()) {
      // Keys are copied as is and each value recurses, so nested maps and arrays convert to any
      // depth.
      mapBuilder.putEntries(entry.getKey(), toProto(entry.getValue()));
    }
    return mapBuilder;
  }

  private static com.google.cloud.datastore.core.rep.proto.Value.ArrayValue.Builder convertArray(
      ImmutableList<Value> valueList) {
    com.google.cloud.datastore.core.rep.proto.Value.ArrayValue.Builder arrayBuilder =
        com.google.cloud.datastore.core.rep.proto.Value.ArrayValue.newBuilder();
    for (Value v : valueList) {
      arrayBuilder.addValues(toProto(v));
    }
    return arrayBuilder;
  }

  public static Value toRep(com.google.cloud.datastore.core.rep.proto.Value p) {
    Value v = null;
    switch (p.getValueTypeCase()) {
      case BOOLEAN_VALUE:
        v = Value.createBoolean(p.getBooleanValue());
        break;
      case LONG_VALUE:
        v = Value.createLong(p.getLongValue());
        break;
      case DOUBLE_VALUE:
        v = Value.createDouble(p.getDoubleValue());
        break;
      case TIMESTAMP_VALUE:
        v = Value.createTimestamp(p.getTimestampValue());
        break;
      case STRING_VALUE:
        v = Value.createString(p.getStringValue());
        break;
      case BYTES_VALUE:
        v = Value.createBytes(p.getBytesValue());
        break;
      case ENTITY_REF_VALUE:
        v = Value.createEntityRef(EntityRefConverter.toRep(p.getEntityRefValue()));
        break;
      case GEO_POINT_VALUE:
        v = Value.createGeoPoint(p.getGeoPointValue());
        break;
      case ARRAY_VALUE:
        // copyOf forces the lazy transform at once, so every element is converted now, in order,
        // and errors from nested values surface from this call; the same holds for the map case
        // below.
        v = Value.createArray(
                ImmutableList.copyOf(Iterables.transform(p.getArrayValue().getValuesList(), ValueConverter::toRep)));
        break;
      case MAP_VALUE:
        v = Value.createMap(ImmutableMap.copyOf(Maps.transformValues(p.getMapValue().getEntriesMap(), ValueConverter::toRep)));
        break;
      case ENTITY_VALUE:
        v = Value.createEntity(EntityConverter.toRep(p.getEntityValue()));
        break;
      case USER_VALUE:
        v = Value.createLegacyUser(toRep(p.getUserValue()));
        break;
      case LEGACY_TIMESTAMP_MICROS_VALUE:
        v = Value.createLegacyTimestampMicroseconds(p.getLegacyTimestampMicrosValue());
        break;
      case NULL_VALUE:
        v = Value.NULL;
        break;
      case VALUETYPE_NOT_SET:
        throw new IllegalArgumentException("Unknown value type.");
    }

    // createFromOrdinal gives null for an ordinal with no meaning, which fails here with
    // IllegalArgumentException.
    Value.Meaning meaning = Value.Meaning.createFromOrdinal(p.getMeaning());
    Preconditions.checkArgument(meaning != null, "Invalid meaning: %s", p.getMeaning());
    // Applied after the type switch so that every value type gets its meaning and indexing.
    return v.withMeaning(meaning).withDatastoreIndexing(toRep(p.getDatastoreIndexing()));
  }

  private static Value.LegacyUser toRep(
      com.google.cloud.datastore.core.rep.proto.Value.LegacyUser u) {
    // Empty proto strings become null, undoing the nullToEmpty applied in toProto.
    return Value.LegacyUser.create(u.getEmail(), u.getAuthDomain(), u.getObfuscatedGaiaId(),
        Strings.emptyToNull(u.getFederatedIdentity()),
        Strings.emptyToNull(u.getFederatedProvider()));
  }

  private static Value.DatastoreIndexing toRep(
      com.google.cloud.datastore.core.rep.proto.Value.DatastoreIndexing repr) {
    switch (repr) {
      case INCLUDE:
        return Value.DatastoreIndexing.INCLUDE;
      case EXCLUDE:
        return Value.DatastoreIndexing.EXCLUDE;
      // Neither has a rep counterpart, so a proto whose indexing is UNSPECIFIED cannot be
      // converted.
      case UNSPECIFIED:
      case UNRECOGNIZED:
        throw new IllegalArgumentException("Unknown datastore indexing");
    }
    throw new AssertionError("unreachable");
  }
}
