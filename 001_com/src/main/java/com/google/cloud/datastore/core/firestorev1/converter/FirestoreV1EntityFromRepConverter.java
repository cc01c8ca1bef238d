package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.ValueToLegacyMapValueConverter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firestore.v1.ArrayValue;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.MapValue;
import com.google.protobuf.NullValue;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Converters from Entities stored as {@link EntityResource} as protos and internal {@link Entity}
 * representations to FirestoreV1 entity protos
 */
public class FirestoreV1EntityFromRepConverter {

  public static final FirestoreV1EntityFromRepConverter INSTANCE =
      new FirestoreV1EntityFromRepConverter();

  private static final ValueToLegacyMapValueConverter VALUE_TO_LEGACY_MAP_VALUE_CONVERTER =
      new ValueToLegacyMapValueConverter();

  /**
   * @param entityResult guaranteed to be fully populated if valueToFrom conversion is assured, but
   *     may be minimally structured if value to-from conversion is only partially supported. For
   *     example, {@link com.google.datastore.v1.ArrayValue} may not have actual members (only the
   *     fact that the array exists). See {@link EntityResult#repEntity}.
   * @return the firestorev1 document protobuf equivalent from {@code entityResult} or null if
   * {@link EntityResult#repEntity} is null.
   */
  @Nullable
  Document convertEntityResultToDocument(
      QueryResult.EntityResult entityResult,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    return convertEntityToDocument(entityResult.repEntity(), entityResult.createVersion(),
        entityResult.updateVersion(), configOverrides);
  }

  /**
   * @return the firestorev1 document protobuf equivalent from {@code readResult} or null if
   * {@link ReadResult#repEntity} is null.
   */
  @Nullable
  Document convertReadResultToDocument(
      ReadResult readResult,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    return convertEntityToDocument(readResult.repEntity(), readResult.createVersion(),
        readResult.updateVersion(), configOverrides);
  }

  /**
   * @param entity guaranteed to be fully populated if valueToFrom conversion is assured, but may be
   *               minimally structured if value to-from conversion is only partially supported.
   *               For example, {@link com.google.datastore.v1.ArrayValue} may not have actual
   *               members (only the fact that the array exists). See
   *               {@link EntityResult#repEntity}.
   * @return the firestorev1 document protobuf equivalent from {@code entity} or null if {@code
   *     entity} is null.
   */
  @SuppressWarnings("unused")
  @Nullable
  Document convertEntityToDocument(@Nullable Entity entity, long createVersion, long updateVersion,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    if (entity == null){
      return null;
    }

    // Check if this legacy datastore entity is in the `__document__` collection, and
    // unwrap it if it is.
    if (entity.ref().collectionId().equals("__document__")) {
      // A "created" property marks a create or update record, which is expected to carry "updated"
      // and "document_key" as well; a missing one fails on dereference.
      if (entity.propertyMap().containsKey("created")) {
        //this is a 'create' or 'update'
        // + document key
        // + document
        // + document create time
        // + document update time
        createVersion = entity.propertyMap().get("created").asLong();
        updateVersion = entity.propertyMap().get("updated").asLong();
        entity = Entity.create(
            entity.propertyMap().get("document_key").asEntityRef(),
            entity.propertyMap().getOrDefault("document", Value.EMPTY_MAP).asMap());
      } else if (entity.propertyMap().containsKey("document_key")) {
        //this is a 'delete', only the document key is used.
        createVersion = 0;
        updateVersion = 0;
        entity = Entity.create(
            entity.propertyMap().get("document_key").asEntityRef(),
            ImmutableMap.<String, Value>of());
      } else {
        // A __document__ entity holding neither created nor document_key cannot be unwrapped.
        throw new IllegalArgumentException("invalid __document__ format");
      }
    }

    return convertEntityToDocument(entity, createVersion, updateVersion);
  }

  /**
   * @param entity guaranteed to be fully populated if valueToFrom conversion is assured, but may be
   *               minimally structured if value to-from conversion is only partially supported.
   *               For example, {@link com.google.datastore.v1.ArrayValue} may not have actual
   *               members (only the fact that the array exists). See
   *               {@link EntityResult#repEntity}.
   * @return the firestorev1 document protobuf equivalent from {@code entity}.
   */
  public Document convertEntityToDocument(Entity entity, long createVersion, long updateVersion)
      throws InvalidConversionException {
    String name = FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertEntityRefServiceRelative(
        entity.ref());
    Document.Builder documentBuilder = Document.newBuilder().setName(name);
    // Versions are microseconds, and zero or below means unknown, so the timestamp field is left
    // out.
    if (createVersion > 0) {
      documentBuilder.setCreateTime(ConverterHelper.microsecondsToTimestamp(createVersion));
    }
    if (updateVersion > 0) {
      documentBuilder.setUpdateTime(ConverterHelper.microsecondsToTimestamp(updateVersion));
    }
    ImmutableMap<String, Value> propertyMap = entity.propertyMap();
    for (Map.Entry<String, Value> entry : propertyMap.entrySet()) {
      documentBuilder.putFields(entry.getKey(), convertValue(entry.getValue()));
    }
    return documentBuilder.build();
  }

  public com.google.firestore.v1.Value convertValue(Value value)
      throws InvalidConversionException {
    // Convert the given value into the legacy map form expected by firestorev1.
    value = VALUE_TO_LEGACY_MAP_VALUE_CONVERTER.shallowConvertValue(value);
    com.google.firestore.v1.Value.Builder apiValueBuilder =
        com.google.firestore.v1.Value.newBuilder();
    switch (value.type()) {
      case NULL:
        apiValueBuilder.setNullValue(NullValue.NULL_VALUE);
        break;
      case BOOLEAN:
        apiValueBuilder.setBooleanValue(value.asBoolean());
        break;
      case LONG:
        apiValueBuilder.setIntegerValue(value.asLong());
        break;
      case DOUBLE:
        apiValueBuilder.setDoubleValue(value.asDouble());
        break;
      case TIMESTAMP:
        apiValueBuilder.setTimestampValue(value.asTimestamp());
        break;
      case ENTITY_REF:
        apiValueBuilder.setReferenceValue(
            FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertResourceRef(value.asEntityRef()));
        break;
      case RESOURCE_REF:
        apiValueBuilder.setReferenceValue(
            FirestoreV1ResourceRefFromRepConverter.INSTANCE
                .convertResourceRef(value.asResourceRef()));
        break;
      case STRING:
        apiValueBuilder.setStringValue(value.asString());
        break;
      case BYTES:
        apiValueBuilder.setBytesValue(value.asBytes());
        break;
      case GEO_POINT:
        apiValueBuilder.setGeoPointValue(value.asGeoPoint());
        break;
      case ARRAY:
        apiValueBuilder.setArrayValue(convertArray(value.asArray()));
        break;
      case MAP:
        apiValueBuilder.setMapValue(convertMap(value.asMap()));
        break;
      // Value types not handled above are rejected rather than sent as an empty value.
      default:
        throw new InvalidConversionException("Unhandled firestore.v1.Value type.");
    }
    return apiValueBuilder.build();
  }

  private ArrayValue convertArray(ImmutableList<Value> array)
      throws InvalidConversionException {
    ArrayValue.Builder apiArrayValueBuilder = ArrayValue.newBuilder();
    for (Value value : array) {
      apiArrayValueBuilder.addValues(convertValue(value));
    }
    return apiArrayValueBuilder.build();
  }

  private MapValue convertMap(ImmutableMap<String, Value> map)
      throws InvalidConversionException {
    MapValue.Builder apiMapValueBuilder = MapValue.newBuilder();
    for (Map.Entry<String, Value> entry : map.entrySet()) {
      String name = entry.getKey();
      Value value = entry.getValue();
      com.google.firestore.v1.Value apiValue = convertValue(value);
      apiMapValueBuilder.putFields(name, apiValue);
    }
    return apiMapValueBuilder.build();
  }
}
