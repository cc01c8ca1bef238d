/*
 * Turns stored entities into rules-runtime map values, taking either the v3 EntityProto form or
 * the v1 rep Entity form. For v3, regular and raw properties are gathered by name into holders, so
 * repeated entries of a multiple property become one list. Each holder is collapsed into a field
 * map, which is wrapped under "data" for top-level entities. When the key is complete, the entity
 * path and an "id" field are added beside it. Embedded v3 entities recurse without the "data"
 * wrapper. For v1, convertRepValue walks the Value tree recursively, and legacy types are first
 * rewritten into plain values.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.ResourceRef;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ValueToLegacyMapValueConverter;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.util.Timestamps;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Convert entity to {@link ExpressionValue}.
 *
 * <p>This converter takes either a v3 {@link OnestoreEntity.EntityProto} or a v1 {@link
 * com.google.cloud.datastore.core.rep.Entity} and converts it into an {@link ExpressionValue} map.
 *
 * <p>For a top-level entity the properties are placed under a "data" mapping. When the entity key
 * is complete, the map also holds the entity path under the reserved name field and the last key
 * element under "id".
 */
public class EntityToExpressionValueConverter {
  /**
   * Used only when the bytes of an embedded entity cannot be parsed.
   */
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * A single instance shared by every call, used to rewrite legacy timestamp and user values
   * before they are converted again.
   */
  private static final ValueToLegacyMapValueConverter VALUE_TO_LEGACY_MAP_VALUE_CONVERTER =
      new ValueToLegacyMapValueConverter();

  /**
   * Converts a {@link OnestoreEntity.EntityProto} into an {@link ExpressionValue}.
   *
   * <p>This converts the Datastore v3 {@link OnestoreEntity.EntityProto} into an {@link
   * ExpressionValue}.
   *
   * @param entityProto The entity proto to convert.
   */
  public ExpressionValue convert(OnestoreEntity.EntityProto entityProto) {
    // Top-level v3 entities always have their properties nested under "data".
    return convert(entityProto, "data");
  }

  /**
   * A null data field leaves the properties at the top level of the map, which is how embedded
   * entities are built. Only the nullness of this argument matters, and any non-null value wraps
   * under the literal "data" key.
   */
  private ExpressionValue convert(
      OnestoreEntity.EntityProto entityProto, @Nullable String userDefinedDataField) {
    // Keyed by property name so that several entries of one multiple property merge into a single
    // holder.
    Map<String, ExpressionValueHolder> expressionValues = new HashMap<>();

    for (OnestoreEntity.Property property : entityProto.propertys()) {
      ExpressionValue expressionValue = convertProperty(property);
      addExpression(expressionValues, property, expressionValue);
    }

    // Raw properties go into the same map, so a name found in both loops joins the same holder and
    // must be marked multiple.
    for (OnestoreEntity.Property property : entityProto.rawPropertys()) {
      ExpressionValue expressionValue = convertProperty(property);
      addExpression(expressionValues, property, expressionValue);
    }

    ExpressionMapValue.Builder fieldMap = ExpressionMapValue.newBuilder();
    // Each holder collapses to either a single value or a list, depending on its multiple flag.
    for (Map.Entry<String, ExpressionValueHolder> entry : expressionValues.entrySet()) {
      fieldMap.putFields(entry.getKey(), entry.getValue().toExpressionValue());
    }

    // Replacing the builder here means the key fields added below sit beside "data" and not inside
    // it.
    if (userDefinedDataField != null) {
      fieldMap =
          ExpressionMapValue.newBuilder()
              .putFields(
                  "data", ExpressionValue.newBuilder().setMapValue(fieldMap).build());
    }

    // All four checks must pass. A key whose last element has neither an id nor a name gets no
    // path and no "id" field, and this test also applies to embedded entities.
    if (entityProto.hasKey()
        && entityProto.getKey().hasPath()
        && entityProto.getKey().getPath().elementSize() > 0
        && !V3Paths.hasIncompleteLastElement(entityProto.getKey())) {
      // The whole key path is stored under the reserved name, and only the last element's name or
      // id, as a string, is stored under "id".
      fieldMap
          .putFields(
              ReservedName.NAME.asString(),
              ExpressionValueUtils.segmentsToPathExpressions(
                  ResourcePathUtils.referenceToPathSegments(entityProto.getKey())))
          .putFields(
              "id",
              ExpressionValueUtils.createValue(
                  ResourcePathUtils.nameOrIdToString(V3Paths.lastElement(entityProto.getKey()))));
    }

    return ExpressionValueUtils.createValue(fieldMap.build());
  }

  /**
   * Converts a {@link Entity} into an {@link ExpressionValue}.
   *
   * <p>This converts the Datastore v1 {@link Entity} into an {@link ExpressionValue}.
   *
   * @param entity The entity to convert.
   */
  public ExpressionValue convert(Entity entity) {
    // v1 properties go through convertRepValue and are always wrapped under "data". Unlike the v3
    // path, null results are not filtered out here.
    ExpressionMapValue.Builder fieldMap = ExpressionMapValue.newBuilder();
    for (Map.Entry<String, Value> property : entity.propertyMap().entrySet()) {
      ExpressionValue expressionValue = convertRepValue(property.getValue());
      fieldMap.putFields(property.getKey(), expressionValue);
    }

    fieldMap =
        ExpressionMapValue.newBuilder()
            .putFields("data", ExpressionValue.newBuilder().setMapValue(fieldMap).build());

    // Key fields are added only when the ref has a non-empty path and a resource id.
    if (entity.ref().path().size() > 0 && entity.ref().resourceId() != null) {
      fieldMap
          .putFields(
              ReservedName.NAME.asString(),
              ExpressionValueUtils.segmentsToPathExpressions(
                  ResourcePathUtils.entityRefToPathSegment(entity.ref())))
          .putFields(
              "id",
              ExpressionValueUtils.createValue(
                  ResourcePathUtils.resourceIdToString(entity.ref().resourceId())));
    }

    return ExpressionValueUtils.createValue(fieldMap.build());
  }

  /**
   * A null value, which comes from a user value or an unparseable embedded entity, is dropped, so
   * the property is left out of the map. The first entry for a name creates the holder and fixes
   * its multiple flag, and each later entry is appended to that holder.
   */
  private void addExpression(
      Map<String, ExpressionValueHolder> expressionValuesMap,
      OnestoreEntity.Property property,
      ExpressionValue expressionValue) {
    if (expressionValue == null) {
      return;
    }
    ExpressionValueHolder expressionValueHolder = expressionValuesMap.get(property.getName());
    if (expressionValueHolder == null) {
      expressionValuesMap.put(
          property.getName(), new ExpressionValueHolder(expressionValue, property));
    } else {
      expressionValueHolder.addExpressionValue(expressionValue);
    }
  }

  @Nullable
  ExpressionValue convertProperty(OnestoreEntity.Property property) {
    OnestoreEntity.PropertyValue value = property.getValue();
    OnestoreEntity.Property.Meaning meaning = property.getMeaningEnum();
    return convertPropertyValue(value, meaning, property.getName());
  }

  /**
   * The checks run in a fixed order and the first field that is present wins: boolean, double,
   * int64, point, string, user, then reference. A value with none of these fields throws
   * IllegalArgumentException.
   */
  @Nullable
  ExpressionValue convertPropertyValue(
      OnestoreEntity.PropertyValue value, OnestoreEntity.Property.Meaning meaning, String name) {
    // This has to come before the default-value check below; otherwise an empty list would be
    // turned into null.
    if (meaning == OnestoreEntity.Property.Meaning.EMPTY_LIST
        && value.equals(OnestoreEntity.PropertyValue.getDefaultInstance())) {
      return ExpressionValueUtils.createValue(ExpressionListValue.getDefaultInstance());
    }

    if (value.equals(OnestoreEntity.PropertyValue.getDefaultInstance())) {
      return ExpressionValueUtils.NULL;
    }

    if (value.hasBooleanValue()) {
      return ExpressionValueUtils.createValue(value.isBooleanValue());
    }

    if (value.hasDoubleValue()) {
      return ExpressionValueUtils.createValue(value.getDoubleValue());
    }

    if (value.hasInt64Value()) {
      // A GD_WHEN int64 holds microseconds since the epoch; for example, 1500000 becomes a
      // timestamp of 1.5 seconds.
      if (meaning == OnestoreEntity.Property.Meaning.GD_WHEN) {
        return ExpressionValueUtils.createValue(Timestamps.fromMicros(value.getInt64Value()));
      } else {
        return ExpressionValueUtils.createValue(value.getInt64Value());
      }
    }

    if (value.hasPointValue()) {
      // For GEORSS_POINT, x becomes the latitude and y becomes the longitude. Any other point
      // becomes a map with "x" and "y" keys.
      if (meaning == OnestoreEntity.Property.Meaning.GEORSS_POINT) {
        LatLng latLng =
            LatLng.newBuilder()
                .setLatitude(value.getPointValue().getX())
                .setLongitude(value.getPointValue().getY())
                .build();
        return ExpressionValueUtils.createValue(latLng);
      } else {
        ExpressionMapValue mapValue =
            ExpressionMapValue.newBuilder()
                .putFields("x", ExpressionValueUtils.createValue(value.getPointValue().getX()))
                .putFields("y", ExpressionValueUtils.createValue(value.getPointValue().getY()))
                .build();
        return ExpressionValueUtils.createValue(mapValue);
      }
    }

    if (value.hasStringValue()) {
      if (meaning == OnestoreEntity.Property.Meaning.ENTITY_PROTO) {
        // Embedded entities are stored as serialized v3 entity bytes.
        byte[] serializedEntityV3 = value.getStringValueAsBytes();
        try {
          // Parsing partially tolerates missing required fields. The parsed entity recurses with a
          // null data field, so its properties are not wrapped under "data".
          OnestoreEntity.EntityProto entity =
              OnestoreEntity.EntityProto.parser().parsePartialFrom(serializedEntityV3);
          return convert(entity, null);
        } catch (InvalidProtocolBufferException e) {
          logger.atSevere().log(
              "Unable to convert serialized bytes to entity for property: [%s]", name);
          // Returning null makes addExpression drop the property instead of failing the whole
          // entity.
          return null;
        }
      }

      // BLOB and BYTESTRING keep the raw bytes, and every other meaning is read as text.
      if (meaning == OnestoreEntity.Property.Meaning.BLOB
          || meaning == OnestoreEntity.Property.Meaning.BYTESTRING) {
        return ExpressionValueUtils.createValue(
            ByteString.copyFrom(value.getStringValueAsBytes()));
      } else {
        return ExpressionValueUtils.createValue(value.getStringValue());
      }
    }

    if (value.hasUserValue()) {
      // User values have no rules representation, so the property is omitted from the map.
      return null;
    }

    if (value.hasReferenceValue()) {
      // A reference becomes a path value built from its segments.
      return ExpressionValueUtils.createValue(
          ExpressionValueUtils.segmentsToPathExpressions(
              ResourcePathUtils.referenceValueToPathSegment(value.getReferenceValue())));
    }

    throw new IllegalArgumentException("Unknown type for " + value);
  }

  /**
   * Converts v1 values by their type and recurses into arrays, maps and embedded entities.
   * checkNotNull makes sure each nested result is non-null before it is stored.
   */
  ExpressionValue convertRepValue(Value value) {
    switch (value.type()) {
      case NULL:
        return ExpressionValueUtils.NULL;
      case BOOLEAN:
        return ExpressionValueUtils.createValue(value.asBoolean());
      case LONG:
        return ExpressionValueUtils.createValue(value.asLong());
      case DOUBLE:
        return ExpressionValueUtils.createValue(value.asDouble());
      case TIMESTAMP:
        return ExpressionValueUtils.createValue(value.asTimestamp());
      case STRING:
        return ExpressionValueUtils.createValue(value.asString());
      case BYTES:
        return ExpressionValueUtils.createValue(value.asBytes());
      case ENTITY_REF:
        return ExpressionValueUtils.segmentsToPathExpressions(
            ResourcePathUtils.entityRefToPathSegment(value.asEntityRef()));
      case RESOURCE_REF:
        ResourceRef resourceRef = value.asResourceRef();
        // Each supported subclass is turned into its own path form, and any other ResourceRef
        // subtype throws.
        if (resourceRef instanceof EntityRef) {
          return ExpressionValueUtils.segmentsToPathExpressions(
              ResourcePathUtils.entityRefToPathSegment((EntityRef) resourceRef));
        } else if (resourceRef instanceof DatabaseRef) {
          return ExpressionValueUtils.segmentsToPathExpressions(
              ResourcePathUtils.databaseRefToPathSegment((DatabaseRef) resourceRef));
        } else if (resourceRef instanceof PartitionRef) {
          return ExpressionValueUtils.segmentsToPathExpressions(
              ResourcePathUtils.partitionRefToPathSegment((PartitionRef) resourceRef));
        } else {
          throw new IllegalArgumentException("Unknown resource reference type " + resourceRef);
        }
      case GEO_POINT:
        return ExpressionValueUtils.createValue(value.asGeoPoint());
      case ARRAY:
        // Elements are converted in order, so the list keeps the order of the array.
        ExpressionListValue.Builder listValue = ExpressionListValue.newBuilder();
        for (Value elem : value.asArray()) {
          listValue.addValues(Preconditions.checkNotNull(convertRepValue(elem)));
        }

        return ExpressionValue.newBuilder().setListValue(listValue).build();
      case MAP:
        ExpressionMapValue.Builder mapValue = ExpressionMapValue.newBuilder();
        for (Map.Entry<String, Value> elem : value.asMap().entrySet()) {
          mapValue.putFields(
              elem.getKey(), Preconditions.checkNotNull(convertRepValue(elem.getValue())));
        }
        return ExpressionValue.newBuilder().setMapValue(mapValue).build();
      // The properties of an embedded v1 entity sit directly in the map without a "data" wrapper.
      // The reserved path is added only when the last path element has a resource id, and no "id"
      // field is added.
      case ENTITY:
        mapValue = ExpressionMapValue.newBuilder();
        for (Map.Entry<String, Value> elem : value.asEntity().propertyMap().entrySet()) {
          mapValue.putFields(
              elem.getKey(), Preconditions.checkNotNull(convertRepValue(elem.getValue())));
        }

        EntityRef ref = value.asEntity().ref();
        if (!ref.path().isEmpty() && ref.lastPathElement().resourceId() != null) {
          mapValue.putFields(
              ReservedName.NAME.asString(),
              ExpressionValueUtils.createValue(
                  ExpressionValueUtils.segmentsToPathExpressions(
                      ResourcePathUtils.entityRefToPathSegment(ref))));
        }

        return ExpressionValue.newBuilder().setMapValue(mapValue).build();

      // Legacy values are shallow-converted into another Value, which is then run through this
      // switch again.
      case LEGACY_TIMESTAMP_MICROSECONDS:
      case LEGACY_USER:
        return convertRepValue(VALUE_TO_LEGACY_MAP_VALUE_CONVERTER.shallowConvertValue(value));
    }
    // Reached for any value type that the switch above does not return for.
    throw new IllegalArgumentException("Unknown value type " + value.type());
  }

  /**
   * Helper class used to store and generate the appropriate {@link ExpressionValue} objects when
   * dealing with multiple ExpressionValues.
   */
  private static class ExpressionValueHolder {
    /**
     * Holds the converted values in the order they arrived.
     */
    private final List<ExpressionValue> expressionValues = Lists.newArrayList();
    /**
     * Taken from the first property seen with this name; the flags of later properties with the
     * same name are ignored.
     */
    private final boolean multiple;

    public ExpressionValueHolder(ExpressionValue expressionValue, OnestoreEntity.Property property) {
      expressionValues.add(expressionValue);
      multiple = property.isMultiple();
    }

    public void addExpressionValue(ExpressionValue expressionValue) {
      // Throws IllegalArgumentException when a second value arrives for a name that is not marked
      // multiple.
      Preconditions.checkArgument(
          multiple,
          "Cannot have multiple expression value when the property is not marked as multiple.");
      expressionValues.add(expressionValue);
    }

    public ExpressionValue toExpressionValue() {
      // A multiple property always yields a list, even with a single entry: one value 5 gives [5],
      // not 5.
      if (multiple) {
        return ExpressionValueUtils.createValue(
            ExpressionListValue.newBuilder().addAllValues(expressionValues).build());
      } else {
        return expressionValues.get(0);
      }
    }
  }
}
