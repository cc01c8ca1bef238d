/*
 * Turns a rep IndexValue into a v3 OnestoreEntity.PropertyValue through a stateless singleton. One
 * switch on the value type fills a single field of the result, and entity refs and legacy users go
 * through helper methods. Deep-truncated values and the listed unsupported types are rejected with
 * IllegalArgumentException.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

/**
 * This converter converts an IndexValue (in the form of {@link IndexValue}) into AppEngV3 proto
 * (form of {@link OnestoreEntity.PropertyValue}).
 */
public class AppEngV3IndexValueFromRepConverter {

  public static final AppEngV3IndexValueFromRepConverter INSTANCE =
      new AppEngV3IndexValueFromRepConverter();

  private AppEngV3IndexValueFromRepConverter() {}

  public OnestoreEntity.PropertyValue convertIndexValue(IndexValue indexValue) {
    // Deep-truncated values are refused up front, before any field is set.
    Preconditions.checkArgument(!indexValue.isDeepTruncated());

    OnestoreEntity.PropertyValue result = new OnestoreEntity.PropertyValue();
    switch (indexValue.type()) {
      case BOOLEAN:
        result.setBooleanValue(indexValue.asBoolean());
        break;
      case NUMBER:
        // isNumberDouble picks the field: a long 3 goes to int64Value, and 3.0 stored as a double
        // goes to doubleValue.
        if (indexValue.isNumberDouble()) {
          result.setDoubleValue(indexValue.asNumberDouble());
        } else {
          result.setInt64Value(indexValue.asNumberLong());
        }
        break;
      // Bytes values go into the v3 string-value slot as raw bytes.
      case BYTES:
        result.setStringValueAsBytes(indexValue.asBytes().toByteArray());
        break;
      case ENTITY_REF:
        result.setReferenceValue(convertReferenceValue(indexValue.asEntityRef()));
        break;
      // Latitude goes to X and longitude to Y, matching how AppEngV3IndexValueToRepConverter reads
      // them back.
      case GEO_POINT:
        result
            .getMutablePointValue()
            .setX(indexValue.asGeoPoint().getLatitude())
            .setY(indexValue.asGeoPoint().getLongitude());
        break;
      case LEGACY_USER:
        result.setUserValue(convertLegacyUserValue(indexValue.asLegacyUser()));
        break;
      case UNMATCHABLE_TYPE:
        throw new AssertionError("impossible.");

      // STRING is rejected here because strings coming from v3 are stored as BYTES by
      // AppEngV3IndexValueToRepConverter.
      case ARRAY:
      case MAP:
      case ABSENT_TYPE:
      case TIMESTAMP:
      case STRING:
        throw new IllegalArgumentException(
            "Invalid type for Datastore index value: " + indexValue.type());
      // Any type not listed above falls through and returns a PropertyValue with no value set.
      default:
        break;
    }
    return result;
  }

  /**
   * The app is always set. Database id and namespace are set only when non-empty, so an empty
   * value leaves the field unset.
   */
  private OnestoreEntity.PropertyValue.ReferenceValue convertReferenceValue(
      IndexValue.EntityRef ref) {
    Preconditions.checkArgument(!ref.namespaceId().isDeepTruncated());
    Preconditions.checkArgument(!ref.segments().isDeepTruncated());
    OnestoreEntity.PropertyValue.ReferenceValue v3Ref =
        new OnestoreEntity.PropertyValue.ReferenceValue();
    v3Ref.setApp(ref.databaseRef().appId());
    if (!Strings.isNullOrEmpty(ref.databaseRef().databaseId())) {
      v3Ref.setDatabaseId(ref.databaseRef().databaseId());
    }
    if (!Strings.isNullOrEmpty(ref.namespaceId().asString())) {
      v3Ref.setNameSpace(ref.namespaceId().asString());
    }
    ImmutableList<IndexValue> segments = ref.segments().asArray();
    // Segments alternate between kind and resource id; the last resource id may be missing.
    for (int i = 0; i < segments.size(); i += 2) {
      OnestoreEntity.PropertyValue.ReferenceValuePathElement element = v3Ref.addPathElement();
      element.setTypeAsBytes(
          ConverterHelper.convertStringToBytesUnchecked("kind", segments.get(i).asString()));
      // For example, segments [Kind, 5, Child] give two path elements: Kind with id 5, then Child
      // with neither id nor name.
      if (i + 1 < segments.size()) {
        IndexValue resourceId = segments.get(i + 1);
        // A NUMBER becomes the numeric id, and any other type is read as a string and becomes the
        // name.
        if (resourceId.type() == IndexValue.Type.NUMBER) {
          element.setId(resourceId.asNumberLong());
        } else {
          element.setNameAsBytes(
              ConverterHelper.convertStringToBytesUnchecked("resource id", resourceId.asString()));
        }
      }
    }
    return v3Ref;
  }

  OnestoreEntity.PropertyValue.UserValue convertLegacyUserValue(Value.LegacyUser user) {
    OnestoreEntity.PropertyValue.UserValue v3User = new OnestoreEntity.PropertyValue.UserValue();
    v3User.setEmail(user.email());
    v3User.setAuthDomain(user.authDomain());
    // The plain gaia id is always written as 0; only the obfuscated id carries the user id.
    v3User.setGaiaid(0);
    if (!user.obfuscatedGaiaId().isEmpty()) {
      v3User.setObfuscatedGaiaid(user.obfuscatedGaiaId());
    }
    if (user.federatedIdentity() != null) {
      v3User.setFederatedIdentity(user.federatedIdentity());
    }
    if (user.federatedProvider() != null) {
      v3User.setFederatedProvider(user.federatedProvider());
    }
    return v3User;
  }
}
