/*
 * Maps a property to a display type name by checking which value field is set, in a fixed order.
 * For int64 and string values it then refines the name using the property's meaning. A value with
 * none of the checked fields set yields "NULL".
 */
package com.google.cloud.datastore.core.appengv3;

import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * Helper class to extract a property type.
 */
public class PropertyTypeExtractor {
  public static String extractPropertyType(OnestoreEntity.Property property) {
    // The first set field wins, so a value with both boolean and int64 set reports "Boolean".
    if (property.getValue().hasBooleanValue()) {
      return "Boolean";
    } else if (property.getValue().hasInt64Value()) {
      // Int64 values also carry ratings and timestamps: meaning GD_WHEN gives "Date/Time", and any
      // meaning other than GD_RATING or GD_WHEN gives "Integer".
      OnestoreEntity.Property.Meaning meaning = property.getMeaningEnum();
      if (meaning == OnestoreEntity.Property.Meaning.GD_RATING) {
        return "Rating";
      } else if (meaning == OnestoreEntity.Property.Meaning.GD_WHEN) {
        return "Date/Time";
      } else {
        return "Integer";
      }
    } else if (property.getValue().hasStringValue()) {
      // String values also hold blobs, links, text and serialized embedded entities, told apart
      // only by meaning; an unlisted meaning falls back to "String".
      OnestoreEntity.Property.Meaning meaning = property.getMeaningEnum();
      if (meaning == OnestoreEntity.Property.Meaning.ATOM_CATEGORY) {
        return "Category";
      } else if (meaning == OnestoreEntity.Property.Meaning.ATOM_LINK) {
        return "Link";
      } else if (meaning == OnestoreEntity.Property.Meaning.BLOB) {
        return "Blob";
      } else if (meaning == OnestoreEntity.Property.Meaning.BLOBKEY) {
        return "BlobKey";
      } else if (meaning == OnestoreEntity.Property.Meaning.GD_EMAIL) {
        return "Email";
      } else if (meaning == OnestoreEntity.Property.Meaning.GD_IM) {
        return "IM";
      } else if (meaning == OnestoreEntity.Property.Meaning.GD_PHONENUMBER) {
        return "PhoneNumber";
      } else if (meaning == OnestoreEntity.Property.Meaning.GD_POSTALADDRESS) {
        return "PostalAddress";
      } else if (meaning == OnestoreEntity.Property.Meaning.TEXT) {
        return "Text";
      } else if (meaning == OnestoreEntity.Property.Meaning.ENTITY_PROTO) {
        return "EmbeddedEntity";
      } else {
        return "String";
      }
    } else if (property.getValue().hasDoubleValue()) {
      return "Float";
    } else if (property.getValue().hasPointValue()) {
      return "GeoPt";
    } else if (property.getValue().hasReferenceValue()) {
      return "Key";
    } else if (property.getValue().hasUserValue()) {
      return "User";
    }
    // Reached only when none of the seven checked value fields is set.
    return "NULL";
  }
}
