package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Strings;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.protobuf.ByteString;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;

/**
 * This converter converts an AppEngV3 PropertyValue (existing form) into comparable IndexValue
 * (new form).
 */
public class AppEngV3IndexValueToRepConverter {
  private final UserIdObfuscator obfuscator;
  /**
   * Only the flag that turns on the UTF-8 check for user fields is read here.
   */
  private final Config.DatastoreConfig config;

  public AppEngV3IndexValueToRepConverter(
      Config.DatastoreConfig config, UserIdObfuscator obfuscator) {
    this.config = config;
    this.obfuscator = obfuscator;
  }

  /**
   * Because the union check allows at most one variant, the order of the checks below never
   * changes the result. A value with no variant set becomes IndexValue.NULL.
   */
  public IndexValue convertIndexValue(String propName, OnestoreEntity.PropertyValue v3Value)
      throws InvalidConversionException {
    validateV3PropertyValueUnion(propName, v3Value);
    if (v3Value.hasBooleanValue()) {
      return IndexValue.createBoolean(v3Value.isBooleanValue());
    }
    if (v3Value.hasInt64Value()) {
      return IndexValue.createNumberLong(v3Value.getInt64Value());
    }
    if (v3Value.hasDoubleValue()) {
      return IndexValue.createNumberDouble(v3Value.getDoubleValue());
    }
    // The string's raw bytes are copied into a ByteString and stored as a bytes-typed index value,
    // with no UTF-8 check.
    if (v3Value.hasStringValue()) {
      return IndexValue.createDatastoreUntruncatedBytesWithStringNaturalSize(
          ByteString.copyFrom(v3Value.getStringValueAsBytes()));
    }
    if (v3Value.hasUserValue()) {
      return IndexValue.createLegacyUser(convertLegacyUserValue(v3Value.getUserValue()));
    }
    // X is read as latitude and Y as longitude.
    if (v3Value.hasPointValue()) {
      return IndexValue.createGeoPoint(
          LatLng.newBuilder()
              .setLatitude(v3Value.getPointValue().getX())
              .setLongitude(v3Value.getPointValue().getY())
              .build());
    }
    if (v3Value.hasReferenceValue()) {
      return IndexValue.createDatastoreEntityRef(
          convertReferenceValue(v3Value.getReferenceValue()));
    }
    return IndexValue.NULL;
  }

  private Value.LegacyUser convertLegacyUserValue(OnestoreEntity.PropertyValue.UserValue user)
      throws InvalidConversionException {
    validateUserValue(user);
    return Value.LegacyUser.create(
        user.getEmail(),
        user.getAuthDomain(),
        user.getGaiaid() == 0 ? user.getObfuscatedGaiaid() : obfuscator.obfuscate(user.getGaiaid()),
        user.hasFederatedIdentity() ? user.getFederatedIdentity() : null,
        user.hasFederatedProvider() ? user.getFederatedProvider() : null);
  }

  private IndexValue.EntityRef convertReferenceValue(
      OnestoreEntity.PropertyValue.ReferenceValue v3Ref) throws InvalidConversionException {
    validateAppId(v3Ref.getApp());
    DatabaseRef dbRef = DatabaseRef.createForApp(v3Ref.getApp(), v3Ref.getDatabaseId());
    // An absent or empty namespace maps to IndexValue.EMPTY_STRING.
    IndexValue namespaceId = IndexValue.EMPTY_STRING;
    if (!Strings.isNullOrEmpty(v3Ref.getNameSpace())) {
      namespaceId = IndexValue.createString(false, v3Ref.getNameSpace());
    }
    ImmutableList.Builder<IndexValue> segments = ImmutableList.builder();
    // Each element adds its kind and then its id or name. The id is checked first, so when both
    // are set the name is dropped. For example, kind "A" with id 7 adds ["A", 7].
    for (OnestoreEntity.PropertyValue.ReferenceValuePathElement element : v3Ref.pathElements()) {
      segments.add(
          IndexValue.createString(
              false, ConverterHelper.convertBytesToStringUnchecked(element.getTypeAsBytes())));
      if (element.hasId()) {
        segments.add(IndexValue.createNumberLong(element.getId()));
      } else if (element.hasName()) {
        segments.add(
            IndexValue.createString(
                false, ConverterHelper.convertBytesToStringUnchecked(element.getNameAsBytes())));
      }
      // else empty resource id but has a ReferencePathValueElement, a no-op is needed.
    }
    // The segments are wrapped in a non-truncated array, the shape that
    // AppEngV3IndexValueFromRepConverter reads back in pairs.
    return IndexValue.EntityRef.create(dbRef, namespaceId, IndexValue.createArray(false, segments.build()));
  }

  private void validateV3PropertyValueUnion(String propName, OnestoreEntity.PropertyValue v3Value)
      throws InvalidConversionException {
    // Zero variants is allowed and means a null value. Two or more fails, and the message names
    // the property.
    int numValues =
        Booleans.countTrue(
            v3Value.hasInt64Value(),
            v3Value.hasStringValue(),
            v3Value.hasBooleanValue(),
            v3Value.hasDoubleValue(),
            v3Value.hasPointValue(),
            v3Value.hasUserValue(),
            v3Value.hasReferenceValue());
    InvalidConversionException.checkConversion(
        numValues <= 1, "The value \"%s\" has multiple types set.", propName);
  }

  private void validateUserValue(OnestoreEntity.PropertyValue.UserValue v3UserValue)
      throws InvalidConversionException {
    InvalidConversionException.checkConversion(
        !v3UserValue.hasNickname(), "nickname is not supported");
    try {
      if (v3UserValue.hasObfuscatedGaiaid()) {
        obfuscator.unobfuscate(v3UserValue.getObfuscatedGaiaid());
      }
    } catch (InvalidConversionException e) {
      throw new InvalidConversionException("Invalid user id in user value.", e);
    }
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.email", v3UserValue.getEmailAsBytes());
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.authDomain", v3UserValue.getAuthDomainAsBytes());
    if (v3UserValue.hasFederatedIdentity()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedIdentity",
          v3UserValue.getFederatedIdentityAsBytes());
    }
    if (v3UserValue.hasFederatedProvider()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedProvider",
          v3UserValue.getFederatedProviderAsBytes());
    }
  }

  private void validateUserFieldBytesAreValidUtf8(String fieldName, byte[] bytes)
      throws InvalidConversionException {
    // When the config flag is off, every user-field UTF-8 check is skipped.
    if (!config.getEnableAppEngV3ValidateUserFieldValuesUtf8()) {
      return;
    }
    InvalidConversionException.checkConversion(
        Utf8.isWellFormed(bytes), ProblemCode.USER_FIELD_VALUE_NOT_UTF8,
        "Non-UTF-8 bytes in user field %s.", fieldName);
  }

  protected void validateAppId(String appId) throws InvalidConversionException {
    // The empty check runs first, so an empty app id gets its own message before the general
    // validity check.
    InvalidConversionException.checkConversion(
        !appId.isEmpty(), "The app id is the empty string.");
    InvalidConversionException.checkConversion(
        ProjectIds.isValidAppId(appId), "\"%s\" is an invalid app id.", appId);
  }
}
