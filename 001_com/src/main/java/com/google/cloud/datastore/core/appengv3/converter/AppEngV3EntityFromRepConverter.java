/*
 * Builds a v3 EntityProto from a rep Entity. convertEntity sets the key and entity group, then
 * addProperties walks the property map and splits arrays into elements. addProperty places each
 * value in the indexed or raw list, while convertValue fills the v3 value and picks its meaning.
 * Entity and map values recurse through convertEntity and addProperties. convertProperty reuses
 * the same path with a throwaway holder to produce one filter operand.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Converts a rep {@link Entity} into the App Engine v3 entity representation, the inverse of
 * {@link AppEngV3EntityToRepConverter}: indexed values go to {@code property}, unindexed ones to
 * {@code raw_property}, an array becomes one {@code multiple} property per element, an empty array
 * an EMPTY_LIST property, and an entity or map value a serialized EntityProto with meaning
 * ENTITY_PROTO (a map has no key). Rep meanings keep the v3 meaning of the same number.
 */
public class AppEngV3EntityFromRepConverter {

  /**
   * Shared instance; the converter holds no state.
   */
  public static final AppEngV3EntityFromRepConverter INSTANCE =
      new AppEngV3EntityFromRepConverter();

  private AppEngV3EntityFromRepConverter() {}

  /** Throws {@link IllegalArgumentException} if the conversion fails. */
  public OnestoreEntity.EntityProto convertEntityUnchecked(Entity entity) {
    // Rethrows a conversion failure unchecked, keeping it as the cause.
    try {
      return convertEntity(entity);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public OnestoreEntity.EntityProto convertEntity(Entity entity)
      throws InvalidConversionException {
    OnestoreEntity.EntityProto v3Entity = new OnestoreEntity.EntityProto();
    OnestoreEntity.Reference key =
        AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRef(entity.ref());
    v3Entity.setKey(key);
    // A key with no path elements gets an empty group path; otherwise V3Paths.entityGroup derives
    // the group from the key.
    v3Entity.setEntityGroup(
        key.getPath().elementSize() == 0
            ? new OnestoreEntity.Path()
            : V3Paths.entityGroup(key));
    addProperties(v3Entity, entity.propertyMap());
    return v3Entity;
  }

  /** A single (not multiple) v3 property holding the value, such as a query filter's operand. */
  public OnestoreEntity.Property convertProperty(String name, Value value)
      throws InvalidConversionException {
    OnestoreEntity.EntityProto holder = new OnestoreEntity.EntityProto();
    addProperty(holder, name, value, false);
    // Picks the list by the same isDatastoreIndexed test that addProperty used, so index 0 is the
    // one property just added.
    return value.isDatastoreIndexed() ? holder.propertys().get(0) : holder.rawPropertys().get(0);
  }

  private void addProperties(OnestoreEntity.EntityProto v3Entity, Map<String, Value> properties)
      throws InvalidConversionException {
    for (Map.Entry<String, Value> property : properties.entrySet()) {
      String name = property.getKey();
      Value value = property.getValue();
      // Arrays never reach addProperty whole: each becomes either one EMPTY_LIST marker or one
      // property per element.
      if (value.type() != Value.Type.ARRAY) {
        addProperty(v3Entity, name, value, false);
      } else if (value.asArray().isEmpty()) {
        // The empty-array marker always goes to the indexed property list, with no value set and
        // multiple false.
        v3Entity
            .addProperty()
            .setName(name)
            .setMultiple(false)
            .setMeaning(OnestoreEntity.Property.Meaning.EMPTY_LIST);
      } else {
        for (Value element : value.asArray()) {
          // Nested arrays have no v3 form and fail the whole conversion.
          InvalidConversionException.checkConversion(
              element.type() != Value.Type.ARRAY,
              "Property \"%s\" holds an array inside an array.",
              name);
          // Each element is marked multiple and chooses its list by its own indexed flag, so one
          // array may spread across property and raw_property.
          addProperty(v3Entity, name, element, true);
        }
      }
    }
  }

  private void addProperty(
      OnestoreEntity.EntityProto v3Entity, String name, Value value, boolean multiple)
      throws InvalidConversionException {
    OnestoreEntity.Property v3Property =
        value.isDatastoreIndexed() ? v3Entity.addProperty() : v3Entity.addRawProperty();
    v3Property.setName(name).setMultiple(multiple);
    OnestoreEntity.PropertyValue v3Value = new OnestoreEntity.PropertyValue();
    OnestoreEntity.Property.Meaning meaning = convertValue(value, v3Value);
    // The ZLIB marker travels in meaning_uri; convertValue separately gives such bytes the BLOB
    // meaning.
    if (value.meaning() == Value.Meaning.URI_MEANING_ZLIB) {
      v3Property.setMeaningUri("ZLIB");
    }
    // NO_MEANING is left unset rather than written.
    if (meaning != OnestoreEntity.Property.Meaning.NO_MEANING) {
      v3Property.setMeaning(meaning);
    }
    v3Property.setValue(v3Value);
  }

  /** Fills {@code v3Value} and returns the v3 meaning of the property that holds it. */
  private OnestoreEntity.Property.Meaning convertValue(
      Value value, OnestoreEntity.PropertyValue v3Value) throws InvalidConversionException {
    // Maps the rep meaning by its ordinal number; an ordinal with no v3 counterpart gives null and
    // falls back to NO_MEANING.
    OnestoreEntity.Property.Meaning meaning =
        OnestoreEntity.Property.Meaning.valueOf(value.meaning().ordinal());
    if (meaning == null) {
      meaning = OnestoreEntity.Property.Meaning.NO_MEANING;
    }
    switch (value.type()) {
      case NULL:
        break;
      case BOOLEAN:
        v3Value.setBooleanValue(value.asBoolean());
        break;
      case LONG:
        v3Value.setInt64Value(value.asLong());
        break;
      case DOUBLE:
        v3Value.setDoubleValue(value.asDouble());
        break;
      case TIMESTAMP:
        // Stored as an int64 through timestampToMicrosecondsLossy; the returned GD_WHEN replaces
        // whatever meaning the ordinal mapping chose.
        v3Value.setInt64Value(ConverterHelper.timestampToMicrosecondsLossy(value.asTimestamp()));
        return OnestoreEntity.Property.Meaning.GD_WHEN;
      case LEGACY_TIMESTAMP_MICROSECONDS:
        v3Value.setInt64Value(value.asLegacyTimestampMicroseconds());
        return OnestoreEntity.Property.Meaning.GD_WHEN;
      case STRING:
        // Strings are stored as their UTF-8 bytes in the same string slot that bytes use.
        v3Value.setStringValueAsBytes(value.asString().getBytes(StandardCharsets.UTF_8));
        break;
      case BYTES:
        v3Value.setStringValueAsBytes(value.asBytes().toByteArray());
        // For bytes, the rep meaning decides the v3 meaning; any other rep meaning falls to the
        // default and keeps the ordinal-mapped meaning.
        switch (value.meaning()) {
          case NONE:
            // Indexed bytes are a short byte string; unindexed ones a blob.
            return value.isDatastoreIndexed()
                ? OnestoreEntity.Property.Meaning.BYTESTRING
                : OnestoreEntity.Property.Meaning.BLOB;
          case URI_MEANING_ZLIB:
            return OnestoreEntity.Property.Meaning.BLOB;
          case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE:
            return OnestoreEntity.Property.Meaning.NO_MEANING;
          case NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT:
            return OnestoreEntity.Property.Meaning.TEXT;
          default:
            break;
        }
        break;
      case ENTITY_REF:
        v3Value.setReferenceValue(
            AppEngV3ResourceRefFromRepConverter.INSTANCE.convertEntityRefForValue(
                value.asEntityRef()));
        break;
      case GEO_POINT:
        LatLng point = value.asGeoPoint();
        // Latitude goes to x and longitude goes to y.
        v3Value.getMutablePointValue().setX(point.getLatitude()).setY(point.getLongitude());
        // Only the GEO_POINT_WITHOUT_APP_ENG_V3_MEANING marker suppresses GEORSS_POINT.
        return value.meaning() == Value.Meaning.GEO_POINT_WITHOUT_APP_ENG_V3_MEANING
            ? OnestoreEntity.Property.Meaning.NO_MEANING
            : OnestoreEntity.Property.Meaning.GEORSS_POINT;
      case LEGACY_USER:
        v3Value.setUserValue(
            AppEngV3IndexValueFromRepConverter.INSTANCE.convertLegacyUserValue(
                value.asLegacyUser()));
        break;
      case ENTITY:
      case MAP:
        // Entities and maps are both stored as serialized EntityProto bytes; a map gets a fresh
        // EntityProto with no key or group, only properties.
        OnestoreEntity.EntityProto nested;
        if (value.type() == Value.Type.ENTITY) {
          // A nested entity goes through convertEntity, so it keeps its own key and entity group.
          nested = convertEntity(value.asEntity());
        } else {
          nested = new OnestoreEntity.EntityProto();
          addProperties(nested, value.asMap());
        }
        v3Value.setStringValueAsBytes(nested.toByteArray());
        return OnestoreEntity.Property.Meaning.ENTITY_PROTO;
      default:
        // Any value type not listed has no v3 encoding and fails the conversion.
        throw new InvalidConversionException(
            String.format("A value of type %s has no App Engine v3 form.", value.type()));
    }
    // Types that break out of the switch keep the ordinal-mapped meaning computed above.
    return meaning;
  }
}
