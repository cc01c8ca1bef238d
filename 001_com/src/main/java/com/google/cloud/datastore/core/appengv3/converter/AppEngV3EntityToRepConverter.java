package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.appengv3.validator.EntityV3Validator;
import com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ListMultimap;
import com.google.errorprone.annotations.FormatMethod;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Timestamp;
import com.google.protobuf.UnknownFieldSet;
import com.google.storage.onestore.v3.OnestoreEntity;
import com.google.type.LatLng;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Performs conversion of the App Engine v3 entity representation (an {@code OnestoreEntity.EntityProto}) to the Cloud
 * Datastore object representation.
 */
public class AppEngV3EntityToRepConverter {

  // Immutable configuration variables.
  private final Config.DatastoreConfig config;

  // Injectables
  private final UserIdObfuscator userIdObfuscator;
  private final AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter;

  // Computed variables.
  private final int maxDepth;

  public AppEngV3EntityToRepConverter(
      Config.DatastoreConfig config,
      UserIdObfuscator userIdObfuscator,
      AppEngV3ResourceRefToRepConverter appEngV3ResourceRefToRepConverter) {
    this.config = Preconditions.checkNotNull(config);
    this.userIdObfuscator = Preconditions.checkNotNull(userIdObfuscator);
    this.appEngV3ResourceRefToRepConverter = Preconditions.checkNotNull(appEngV3ResourceRefToRepConverter);

    // A negative configured depth means no limit. With 0, every nested entity value fails the
    // depth check, because the first check is 0 < 0.
    this.maxDepth =
        config.getMaxArrayAndEntityValueDepthForRepConversion() < 0
            ? Integer.MAX_VALUE
            : config.getMaxArrayAndEntityValueDepthForRepConversion();
  }

  /**
   * Converts a v3 {@code EntityProto} to a {@code Entity}.
   *
   * Throws {@link IllegalArgumentException} if conversion fails with an {@link InvalidConversionException}.
   */
  public Entity convertEntityUnchecked(
      OnestoreEntity.EntityProto v3Entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides) {
    try {
      return convertEntity(v3Entity, suppressedFailures, configOverrides);
    } catch (InvalidConversionException e) {
      // The conversion failure is kept as the cause.
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Converts a v3 {@code EntityProto} to a {@code Entity}.
   */
  public Entity convertEntity(
      OnestoreEntity.EntityProto v3Entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Top-level properties start at depth 0.
    return convertEntity(v3Entity, suppressedFailures, configOverrides, 0);
  }

  // Converts an entity whose properties are at the given nesting depth.
  private Entity convertEntity(
      OnestoreEntity.EntityProto v3Entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides,
      int depth)
      throws InvalidConversionException {
    OnestoreEntity.Reference v3EntityRef = v3Entity.getKey();
    // The key is converted before any field checks, so key errors surface first.
    EntityRef ref = appEngV3ResourceRefToRepConverter.convertEntityRef(
        v3EntityRef,
        suppressedFailures,
        configOverrides);
    checkEntityFields(v3Entity, suppressedFailures, depth);
    // Only this entity's own fields are checked here. Nested entity values are checked in
    // convertMapOrEntity.
    checkForUnknownFields(v3Entity, "OnestoreEntity.EntityProto contains unknown fields.");
    ImmutableMap<String, Value> propertyMap =
        convertEntityPropertiesToMap(
            v3Entity.propertys(), v3Entity.rawPropertys(),
            suppressedFailures,
            configOverrides,
            depth);
    return Entity.create(ref, propertyMap);
  }

  private ImmutableMap<String, Value> convertEntityPropertiesToMap(
      List<OnestoreEntity.Property> properties,
      List<OnestoreEntity.Property> rawProperties,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides,
      int depth)
      throws InvalidConversionException {
    // Maps entity property name to property value, where null represents the beginning of a multivalued list (the
    // first of the "multiple: true" properties).
    ListMultimap<String, Value> propertyMultimap = ArrayListMultimap.create();

    // Collect up properties from the indexed and un-indexed lists. Add the property values to a list with the property
    // name as the key. There may be multiple entries with the same key if the list value was defined as "multiple:
    // true".
    for (OnestoreEntity.Property indexedPropertyV3 : properties) {
      // Indexed properties are added before raw ones. A name found in both lists forms one array
      // with the indexed values first, and the multiple rules apply across both lists.
      addV3Property(true, indexedPropertyV3, propertyMultimap, suppressedFailures, configOverrides, depth);
    }
    for (OnestoreEntity.Property unindexedPropertyV3 : rawProperties) {
      addV3Property(false, unindexedPropertyV3, propertyMultimap, suppressedFailures, configOverrides, depth);
    }

    // Construct the entity property map.
    ImmutableMap.Builder<String, Value> propertyMapBuilder = ImmutableMap.builder();
    // ArrayListMultimap keys are hash-ordered, so the resulting map does not keep the input
    // property order. buildOrThrow cannot see duplicates, because keySet is distinct.
    for (String propertyName : propertyMultimap.keySet()) {
      List<Value> valueList = propertyMultimap.get(propertyName);

      Value value;
      // Because of the null marker, a multiple property with one value gives [null, v], which is
      // size 2 and becomes a one-element array. A size of 1 only arises from a single property
      // without multiple.
      if (valueList.size() > 1) {
        // Multiple properties have the same name, which indicates the presence of a list value.
        value = finishConvertArrayValue(valueList);
      } else {
        // We have only one property value. The first (and only) value in the list is the converted property.
        value = valueList.get(0);
      }

      propertyMapBuilder.put(propertyName, value);
    }

    // Each name appears once, so this cannot throw.
    return propertyMapBuilder.buildOrThrow();
  }

  // Helper method used to create an array value from a list of values where the first element of the list is
  // `null`, indicating the start of an array value (e.g. items from the beginning of a multi-valued list property).
  private Value finishConvertArrayValue(List<Value> valueList) {
    ImmutableList.Builder<Value> valueListBuilder = ImmutableList.builder();
    for (Value value : valueList) {
      // Only the leading marker is null, because converted values are never null.
      if (value == null) {
        // Beginning of an array value is a null, so just continue.
        continue;
      }

      valueListBuilder.add(value);
    }

    return Value.createArray(valueListBuilder.build());
  }

  /**
   * Update `propertyMultimap` with a representation of `v3Property` with the appropriate name from `v3Property.getName`
   * as the key.
   *
   * @param isIndexed Whether the property is indexed.
   */
  private void addV3Property(boolean isIndexed, OnestoreEntity.Property v3Property,
      ListMultimap<String, Value> propertyMultimap,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides, int depth)
      throws InvalidConversionException {
    String name = ConverterHelper.convertUtf8("Property name", "", v3Property.getNameAsBytes());

    // Stashed and computed properties are always rejected.
    InvalidConversionException.checkConversion(!v3Property.hasStashed(),
            "Property \"%s\" has field stashed", name);
    InvalidConversionException.checkConversion(!v3Property.hasComputed(),
        "Property \"%s\" has field computed", name);

    if (v3Property.isMultiple()) {
      // A multiple property counts as one nesting level, so an entity value inside a list uses one
      // more level of maxDepth than the same entity outside a list. Only the local copy changes.
      depth++;
    }

    Value value = convertValueForProperty(
        name, v3Property.getValue(), isIndexed, v3Property.getMeaningEnum(),
        v3Property.getMeaningUri(), suppressedFailures, configOverrides, depth);

    // Set whether the value property is indexed.
    value = value.withDatastoreIndexing(
        isIndexed || value.equals(Value.EMPTY_ARRAY)
            ? Value.DatastoreIndexing.INCLUDE
            : Value.DatastoreIndexing.EXCLUDE);

    // A multiple property may not hold an empty list value.
    if (v3Property.isMultiple()) {
      InvalidConversionException.checkConversion(
          !value.equals(Value.EMPTY_ARRAY),
          ProblemCode.EMPTY_LIST_WITH_MULTIPLE,
          "Empty lists cannot be multiple");
    }

    // The array begins at the first time we encounter a particular key. If there are multiple entries with the same key
    // and not all of them have "multiple: true" it's invalid.
    if (propertyMultimap.containsKey(name)) {
      // When this validation is off, a name repeated without multiple has no marker, but it still
      // yields size > 1 and is merged into an array. When it is on, every later duplicate must be
      // multiple, and the first occurrence must have been multiple too, which is proven by the
      // marker.
      if (config.getEnableAppEngV3ConverterValidateMultipleTrue()) {
        InvalidConversionException.checkConversion(
            v3Property.isMultiple() && propertyMultimap.containsEntry(name, null),
            ProblemCode.PROPERTY_WITH_INVALID_MULTIPLE_FIELD,
            "One of several properties \"%s\" set field multiple false.",
            name);
      }
    } else if (v3Property.isMultiple()) {
      // This marker must go in before the first value so that the list starts with null. Later
      // duplicates check for it to tell a real list from a repeated single property, and
      // finishConvertArrayValue drops it.
      propertyMultimap.put(name, null); // Place a marker for a multi-valued property.
    }

    propertyMultimap.put(name, value);
  }

  /**
   * The first parameter {@code propertyName} is name of the property which is used to process scatter property value.
   */
  @VisibleForTesting
  public Value convertValueForProperty(
      String propertyName,
      OnestoreEntity.PropertyValue v3Value, boolean isIndexed,
      OnestoreEntity.Property.Meaning v3Meaning, String v3UriMeaning,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides,
      int depth)
      throws InvalidConversionException {

    // Scatter values get best-effort string handling below.
    boolean isScatterPropertyValue = propertyName.equals(ReservedName.SCATTER.asString());

    return auxConvertValue(false, isScatterPropertyValue, v3Value, isIndexed, v3Meaning, v3UriMeaning,
        true /* preserveMeaning*/, suppressedFailures, configOverrides, depth);
  }

  /**
   * Converts {@code v3Value} to a {@code Value}, where {@code v3Value} may be an operand in a query condition.
   */
  public Value convertValueForQueryCondition(
      OnestoreEntity.PropertyValue v3Value,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    checkForUnknownFields(v3Value, "OnestoreEntity.PropertyValue contains unknown fields.");
    // A query operand is treated as unindexed with no meaning at depth 0. Invalid UTF-8 string
    // bytes become bytes instead of failing.
    return auxConvertValue(
        true /* acceptInvalidUtf8StringBytes */, false /* isScatterPropertyValue */,
        v3Value, false /* isIndexed*/,
        OnestoreEntity.Property.Meaning.NO_MEANING /* meaning */, "" /* uriMeaning */,
        false, /* preserveMeaning */
        suppressedFailures,
        /*configOverrides=*/ configOverrides,
        /*depth*/ 0);
  }

  private Value auxConvertValue(
      boolean acceptInvalidUtf8StringBytes,
      boolean isScatterPropertyValue,
      OnestoreEntity.PropertyValue v3Value,
      boolean isIndexed,
      OnestoreEntity.Property.Meaning v3Meaning,
      String v3UriMeaning,
      boolean preserveMeaning,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides,
      int depth)
      throws InvalidConversionException {
    // Ensure that only one value field is set.
    int numSetValueFields = countSetValueFields(v3Value);
    // More than one set field is always rejected, whatever the flags.
    InvalidConversionException.checkConversion(
        numSetValueFields <= 1,
        ProblemCode.PROPERTY_VALUE_WITH_MULTIPLE_TYPES_SET,
        "OnestoreEntity.PropertyValue sets more than one value field.");

    // Check value fields from constraints determined by `v3Meaning`
    AssertionAndProblemCode meaningMatchesType =
        doesV3ValueMatchMeaning(v3Value, v3Meaning, numSetValueFields);
    InvalidConversionException.checkConversionIf(
        meaningMatchesType.assertion(),
        meaningMatchesType.problemCode(),
        DatastoreCustomizableConfigUtils.getCustomizableConfig(config, configOverrides)
            .getEnableAppEngV3ValidatorValidateValueMeaningMatchesType()
        || v3Meaning == OnestoreEntity.Property.Meaning.BLOB
        || v3Meaning == OnestoreEntity.Property.Meaning.TEXT
        || v3Meaning == OnestoreEntity.Property.Meaning.ENTITY_PROTO, /*suppressedFailures=*/
        null, // Always throw.
        "OnestoreEntity.PropertyValue meaning does not match value fields.");
    // If the mismatch did not throw, its meaning is dropped and the value is converted by its set
    // field alone.
    if (!meaningMatchesType.assertion()) {
        // Assertion failure. Do not preserve Meaning to avoid errors downstream.
        preserveMeaning = false;
    }

    // Meanings are matched by their v3 numeric value. A number with no rep counterpart gives null.
    int v3MeaningNum = v3Meaning.getValue();
    Value.Meaning meaning = Value.Meaning.createFromOrdinal(v3MeaningNum);

    // Reject v3 meanings that have no rep equivalent.
    InvalidConversionException.checkConversion(
            meaning != null,
            "Unknown meaning %s.",
            v3Meaning);

    // A uri meaning replaces the ordinal meaning. checkV3ValueUriMeaning only accepts "ZLIB" on a
    // BLOB string value, so URI_MEANING_ZLIB only reaches the BLOB branch.
    if (!v3UriMeaning.isEmpty()) {
      checkV3ValueUriMeaning(v3Value, v3UriMeaning, v3Meaning);
      meaning = Value.Meaning.URI_MEANING_ZLIB;
    }

    Value value;
    if (v3Value.hasBooleanValue()) {
      value = Value.createBoolean(v3Value.isBooleanValue());
    } else if (v3Value.hasInt64Value()) {
      // Only a GD_WHEN int64 becomes a timestamp. Any other meaning keeps it as a plain long.
      if (v3Meaning == OnestoreEntity.Property.Meaning.GD_WHEN) {
        // The microseconds are converted to the Datastore timestamp representation, falling back to a legacy
        // microseconds timestamp if they are out of range. The `meaning` is coerced from GD_WHEN to NONE.
        meaning = Value.Meaning.NONE;
        value = convertMicroseconds(v3Value.getInt64Value());
      } else {
        value = Value.createLong(v3Value.getInt64Value());
      }
    } else if (v3Value.hasDoubleValue()) {
      value = Value.createDouble(v3Value.getDoubleValue());
    } else if (v3Value.hasReferenceValue()) {
      value = Value.createEntityRef(appEngV3ResourceRefToRepConverter.convertEntityRefForValue(
          v3Value.getReferenceValue(),
          suppressedFailures,
          configOverrides));
    } else if (v3Value.hasStringValue()) {
      if (v3Meaning == OnestoreEntity.Property.Meaning.ENTITY_PROTO) {
        // Try to parse the entity proto, but fall back to treating it as a blob value if we can't.
        OnestoreEntity.EntityProto v3Entity = null;
        // parsePartialFrom does not require required fields to be set, so only malformed bytes
        // reach the catch.
        try {
          v3Entity = OnestoreEntity.EntityProto.parser().parsePartialFrom(v3Value.getStringValueAsBytes());
        } catch (InvalidProtocolBufferException exception) {
          // If the property value entity is indexed then make this a fatal error.
          InvalidConversionException.checkConversion(
              !isIndexed, ProblemCode.PROTO_SERIALIZATION_FAILURE,
              "String value with meaning ENTITY_PROTO is not a serialized EntityProto.");

          // The un-indexed value cannot be converted to a Cloud Datastore `Entity`.
          InvalidConversionException.checkConversionIf(
              false,
              ProblemCode.INVALID_UNINDEXED_PROPERTY_VALUE,
              DatastoreCustomizableConfigUtils.getEnableAppEngV3ValidateUnindexedValueEntityProto(
                      config, configOverrides),
              suppressedFailures,
              "Property contains an invalid nested entity.");
        }

        // v3Entity is still null only if the parse failed and the unindexed check above did not
        // throw. The raw bytes are then kept.
        if (v3Entity == null) {
          value = Value.createBytes(ByteString.copyFrom(v3Value.getStringValueAsBytes()));
        } else {
          // Try to convert the nested proto into a `Value`.
          try {
            // The depth check runs before recursing, and the nested properties are converted at
            // depth + 1. With maxDepth 2, an entity at depth 0 and one at depth 1 are accepted,
            // but a third level (depth 2 < 2 is false) fails. This failure is caught below like
            // any other, so an unindexed value that is nested too deeply can still end up as
            // bytes.
            InvalidConversionException.checkConversion(
                depth < maxDepth,
                ProblemCode.VALUE_NESTED_TOO_DEEPLY,
                "At most %s nested array/entity values are supported.",
                maxDepth);
            Value nestedEntityAsValue =
                convertMapOrEntity(v3Entity, suppressedFailures, configOverrides, depth + 1);

            // The nested entity or map value replaces the ENTITY_PROTO meaning.
            value = nestedEntityAsValue;
            meaning = Value.Meaning.NONE;

          } catch (InvalidConversionException e) {
            // An indexed nested entity that fails conversion is always fatal. An unindexed one may
            // fall back to bytes, depending on the flag and on suppressedFailures.
            if (isIndexed) {
              throw e;
            }
            InvalidConversionException.checkConversionIf(
                    false,
                    ProblemCode.INVALID_UNINDEXED_PROPERTY_VALUE,
                    DatastoreCustomizableConfigUtils.getEnableAppEngV3ValidateUnindexedValueEntityProto(
                            config, configOverrides),
                    suppressedFailures,
                    "Property contains an invalid nested entity.");

            // Return the invalid unindexed nested entity value as a bytestring.
            value = Value.createBytes(ByteString.copyFrom(v3Value.getStringValueAsBytes()));
          }
        }
      } else if (v3Meaning == OnestoreEntity.Property.Meaning.BLOB
              || v3Meaning == OnestoreEntity.Property.Meaning.BYTESTRING) {
        // Validate that indexing is disabled for BLOB values before constructing the Value.
        InvalidConversionException.checkConversion(
                !isIndexed || v3Meaning != OnestoreEntity.Property.Meaning.BLOB,
                ProblemCode.UNINDEXABLE_MEANING,
                "A property with meaning BLOB cannot be indexed.");
        value = Value.createBytes(ByteString.copyFrom(v3Value.getStringValueAsBytes()));
        // The bytes lose their meaning when indexed, or when the meaning is BLOB (which is
        // unindexed here), except when a ZLIB uri meaning was set. Only an unindexed BYTESTRING or
        // a ZLIB BLOB keeps a meaning.
        if ((isIndexed || v3Meaning == OnestoreEntity.Property.Meaning.BLOB)
            && meaning != Value.Meaning.URI_MEANING_ZLIB) {
          meaning = Value.Meaning.NONE;
        }
      } else {
        byte[] stringBytes = v3Value.getStringValueAsBytes();
        if (Utf8.isWellFormed(stringBytes)) {
          value = Value.createString(v3Value.getStringValue());
        } else {
          // Non-UTF-8 string bytes are only accepted without validation for query conditions, for some meanings, and
          // for scatter property values without a meaning.
          InvalidConversionException.checkConversionIf(
              acceptInvalidUtf8StringBytes
                  || v3Meaning == OnestoreEntity.Property.Meaning.NO_MEANING
                  || v3Meaning == OnestoreEntity.Property.Meaning.INDEX_VALUE
                  || v3Meaning == OnestoreEntity.Property.Meaning.TEXT
                  // allow to convert string scatter property value at best effort
                  || (isScatterPropertyValue && meaning == Value.Meaning.NONE),
              ProblemCode.PROPERTY_VALUE_STRING_WITH_MEANING_NOT_UTF8,
              DatastoreCustomizableConfigUtils.getCustomizableConfig(config, configOverrides)
                      .getEnableAppEngV3ValidateValueStringUtf8WithMeaning(),
              suppressedFailures,
              "Ordinary OnestoreEntity.PropertyValue.string_value is not UTF-8.");

          value = Value.createBytes(ByteString.copyFrom(stringBytes));
          // Non-UTF-8 bytes record the v3 meaning they came from: NO_MEANING and TEXT get their
          // own meanings, INDEX_VALUE keeps the meaning from the ordinal, and all others are
          // dropped.
          switch (v3Meaning) {
            case NO_MEANING:
              meaning = Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_NONE;
              break;
            case TEXT:
              meaning = Value.Meaning.NON_UTF8_BLOB_WITH_APP_ENG_V3_MEANING_TEXT;
              break;
            case INDEX_VALUE:
              // Keep the INDEX_VALUE meaning.
              break;
            default:
              meaning = Value.Meaning.NONE;
              break;
          }
        }
      }
    } else if (v3Value.hasPointValue()) {
      // Meanings other than these two keep the meaning taken from the ordinal.
      if (v3Meaning == OnestoreEntity.Property.Meaning.GEORSS_POINT) {
        meaning = Value.Meaning.NONE;
      } else if (v3Meaning == OnestoreEntity.Property.Meaning.NO_MEANING) {
        meaning = Value.Meaning.GEO_POINT_WITHOUT_APP_ENG_V3_MEANING;
      }
      OnestoreEntity.PropertyValue.PointValue v3GeoPoint = v3Value.getPointValue();
      // x maps to latitude and y maps to longitude.
      LatLng geoPoint =
          LatLng.newBuilder().setLatitude(v3GeoPoint.getX()).setLongitude(v3GeoPoint.getY()).build();
      value = Value.createGeoPoint(geoPoint);
    } else if (v3Value.hasUserValue()) {
      value = convertUserValue(v3Value.getUserValue());
    } else if (v3Meaning == OnestoreEntity.Property.Meaning.EMPTY_LIST) {
      // An EMPTY_LIST meaning with no value field set is an empty array.
      meaning = Value.Meaning.NONE;
      value = Value.EMPTY_ARRAY;
    } else {
      // No value field is set, so this is a null value.
      value = Value.NULL;
    }

    // Preserve meaning if requested.
    if (meaning != Value.Meaning.NONE && preserveMeaning) {
      value = value.withMeaning(meaning);
    }
    return value;
  }

  /**
   * Counts the number of {@link OnestoreEntity.PropertyValue} fields that are set.
   */
  private int countSetValueFields(OnestoreEntity.PropertyValue v3Value) {
    int numSetValueFields = 0;
    if (v3Value.hasBooleanValue()) { numSetValueFields++; }
    if (v3Value.hasInt64Value()) { numSetValueFields++; }
    if (v3Value.hasDoubleValue()) { numSetValueFields++; }
    if (v3Value.hasReferenceValue()) { numSetValueFields++; }
    if (v3Value.hasStringValue()) { numSetValueFields++; }
    if (v3Value.hasPointValue()) { numSetValueFields++; }
    if (v3Value.hasUserValue()) { numSetValueFields++; }
    return numSetValueFields;
  }

  /* Next section: auxiliary functions and classes to verify v3Value matches v3meaning */

  @AutoValue
  abstract static class AssertionAndProblemCode {

    /**
     * This is a shared instance for the passing case. problemCode is null only when the assertion
     * is true.
     */
    public static final AssertionAndProblemCode ASSERTION_TRUE = AssertionAndProblemCode.create(true, null);

    public abstract boolean assertion();

    @Nullable
    public abstract ProblemCode problemCode();

    private static AssertionAndProblemCode create(boolean assertion, @Nullable ProblemCode problemCode) {
      return new AutoValue_AppEngV3EntityToRepConverter_AssertionAndProblemCode(assertion, problemCode);
    }
    /**
     * Typesafe wrapper for creating a false assertion. Useful so that the callsite knows
     * it is not a valid assertion.
     *
     * @param problemCode Associated problem
     */
    public static AssertionAndProblemCode assertionFalse(ProblemCode problemCode) {
      // A false assertion must always carry a problem code.
      return AssertionAndProblemCode.create(false, Preconditions.checkNotNull(problemCode));
    }
  }

  /**
   * Checks whether the value fields match the meaning in the {@code Meaning} field.
   *
   * @param v3Value       value
   * @param v3Meaning     meaning
   */
  private static AssertionAndProblemCode doesV3ValueMatchMeaning(
          OnestoreEntity.PropertyValue v3Value,
          OnestoreEntity.Property.Meaning v3Meaning,
          int numSetValueFields) {
    ProblemCode problemCodeIfFalse = ProblemCode.PROPERTY_VALUE_MEANING_DOES_NOT_MATCH_TYPE;
    boolean predicate = true;
    switch (v3Meaning) {
      case TEXT:
      case BLOB:
      case BYTESTRING:
      case ATOM_CATEGORY:
      case ATOM_LINK:
      case ATOM_TITLE:
      case ATOM_CONTENT:
      case ATOM_SUMMARY:
      case ATOM_AUTHOR:
      case GD_EMAIL:
      case GD_IM:
      case GD_PHONENUMBER:
      case GD_POSTALADDRESS:
      case BLOBKEY:
      case ENTITY_PROTO:
        predicate = v3Value.hasStringValue();
        break;
      case EMPTY_LIST:
        problemCodeIfFalse = ProblemCode.EMPTY_LIST_MEANING_WITH_VALUE;
        // EMPTY_LIST requires that no value field is set at all.
        predicate = numSetValueFields == 0;
        break;
      case GD_WHEN:
      case GD_RATING:
        problemCodeIfFalse = ProblemCode.INTEGER_MEANING_MISSING_INTEGER_VALUE;
        predicate = v3Value.hasInt64Value();
        break;
      case GEORSS_POINT:
        problemCodeIfFalse = ProblemCode.GEORSS_POINT_MEANING_MISSING_POINT_VALUE;
        predicate = v3Value.hasPointValue();
        break;
      default:
        break;
    }
    return predicate ? AssertionAndProblemCode.ASSERTION_TRUE : AssertionAndProblemCode.assertionFalse(problemCodeIfFalse);
  }

  /**
   * Checks whether the value fields match the meaning in the {@code UriMeaning} field.
   *
   * @param v3Value       value
   * @param v3UriMeaning  uri meaning
   * @param v3Meaning     meaning
   */
  private void checkV3ValueUriMeaning(
      OnestoreEntity.PropertyValue v3Value,
      String v3UriMeaning,
      OnestoreEntity.Property.Meaning v3Meaning)
      throws InvalidConversionException {

    // The match is exact and case-sensitive.
    InvalidConversionException.checkConversion(
        v3UriMeaning.equals("ZLIB"),
        ProblemCode.PROPERTY_WITH_UNKNOWN_MEANING_URI,
        "OnestoreEntity.PropertyValue has unknown meaning_uri \"%s\".",
        v3UriMeaning);
    InvalidConversionException.checkConversion(
        v3Value.hasStringValue(),
        ProblemCode.PROPERTY_VALUE_MEANING_DOES_NOT_MATCH_TYPE,
        "OnestoreEntity.PropertyValue with meaning_uri does not set stringValue.");
    // A uri meaning is only valid with a BLOB meaning.
    InvalidConversionException.checkConversion(
        v3Meaning == OnestoreEntity.Property.Meaning.BLOB,
        ProblemCode.PROPERTY_VALUE_MEANING_DOES_NOT_MATCH_TYPE,
        "OnestoreEntity.PropertyValue with meaning_uri has meaning other than BLOB.");
  }

  /**
   * Convert the microseconds to {@code Value}. We first try to convert it as the new Datastore timestamp representation.
   * If the microseconds are not in a valid range to be converted, a legacy microseconds timestamp Value is returned.
   * */
  private Value convertMicroseconds(long microseconds) {
    try {
      // Microseconds outside the range accepted by microsecondsToTimestamp become a legacy
      // microseconds value instead of failing.
      Timestamp timestamp = ConverterHelper.microsecondsToTimestamp(microseconds);
      return Value.createTimestamp(timestamp);
    } catch (InvalidConversionException exception) {
      return Value.createLegacyTimestampMicroseconds(microseconds);
    }
  }

  private Value convertMapOrEntity(
      OnestoreEntity.EntityProto v3Entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides,
      int depth)
      throws InvalidConversionException {

    // The unknown fields are read before the check and carried into the map or entity value, so
    // they survive when unknown-field validation is disabled.
    UnknownFieldSet v3UnknownFieldSet = v3Entity.getUnknownFields();
    checkForUnknownFields(v3Entity, "Unknown fields in an entity.");
    ImmutableMap<String, Value> map =
        convertEntityPropertiesToMap(
            v3Entity.propertys(), v3Entity.rawPropertys(),
            suppressedFailures,
            configOverrides,
            depth);

    Value value;
    if (v3Entity.hasKey()) {
      // Attempt to convert map value to an entity. Build a cloud datastore entity if a key is set.
      OnestoreEntity.Reference v3EntityRef = v3Entity.getKey();
      // A key with an empty app does not become an entity. With the flag on, the reference must
      // also have no database id, namespace or path elements. With the flag off, any app-less key
      // is dropped and the value becomes a map.
      if (v3EntityRef.getApp().isEmpty()) {
        if (config.getEnableAppEngV3ValidatorValidateKeyWithoutAppIsEmpty()) {
          InvalidConversionException.checkConversion(
              !v3EntityRef.hasDatabaseId() && !v3EntityRef.hasNameSpace()
                  && v3EntityRef.getPath().elements().isEmpty(),
              ProblemCode.NON_EMPTY_ENTITY_REF_WITHOUT_APP,
              "OnestoreEntity.Reference does not set app.");
        }
        // Interpret an entity with a key without app as a Map with unknown fields
        value = Value.createMap(
            map, v3UnknownFieldSet);
      } else {
        EntityRef entityRef =
            appEngV3ResourceRefToRepConverter.convertEntityRef(
                v3EntityRef,
                suppressedFailures,
                configOverrides);

        Entity entity = Entity.create(entityRef, map);
        value = Value.createEntity(entity, v3UnknownFieldSet);
      }
    } else {
      // This value does not have a key, therefore it is a map rather than an entity.
      value = Value.createMap(map, v3UnknownFieldSet);
    }

    // Check the top-level fields of the nested entity.
    checkEntityFields(v3Entity, suppressedFailures, depth);

    return value;
  }

  /**
   * Converts a V3 User field representation to a {@code Value}.
   */
  private Value convertUserValue(OnestoreEntity.PropertyValue.UserValue v3UserValue)
          throws InvalidConversionException {
    InvalidConversionException.checkConversion(
            !v3UserValue.hasNickname(),
            "nickname is not supported yet");
    String email = v3UserValue.getEmail();
    checkUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.email",
        v3UserValue.getEmailAsBytes());

    String authDomain = v3UserValue.getAuthDomain();
    checkUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.authDomain",
        v3UserValue.getAuthDomainAsBytes());

    // Absent federated fields stay null, unlike email and authDomain, which always take the
    // proto's value.
    String federatedIdentity = null;
    if (v3UserValue.hasFederatedIdentity()) {
      checkUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedIdentity",
          v3UserValue.getFederatedIdentityAsBytes());
      federatedIdentity = v3UserValue.getFederatedIdentity();
    }

    String federatedProvider = null;
    if (v3UserValue.hasFederatedProvider()) {
      checkUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedProvider",
          v3UserValue.getFederatedProviderAsBytes());
      federatedProvider = v3UserValue.getFederatedProvider();
    }

    String obfuscatedGaiaId = "";
    if (v3UserValue.getGaiaid() != 0) {
        // A gaiaid of 0 is treated as unset.
        obfuscatedGaiaId = userIdObfuscator.obfuscate(v3UserValue.getGaiaid());
    } else if (v3UserValue.hasObfuscatedGaiaid()){
        userIdObfuscator.checkValidObfuscatedId(v3UserValue.getObfuscatedGaiaid());
        obfuscatedGaiaId = v3UserValue.getObfuscatedGaiaid();
    }

    return Value.createLegacyUser(
        Value.LegacyUser.create(
            email, authDomain, obfuscatedGaiaId, federatedIdentity, federatedProvider));
  }

  /**
   * Check if the entity violates any of the top-level field constraints.
   */
  private void checkEntityFields(
      OnestoreEntity.EntityProto v3Entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      int depth)
      throws InvalidConversionException {
    // Verify key and entity-group match.
    InvalidConversionException.checkConversion(
        EntityV3Validator.entityDoesV3GroupMatchKey(config, v3Entity, suppressedFailures, depth),
        ProblemCode.ENTITY_GROUP_DOES_NOT_MATCH_KEY,
        "OnestoreEntity.EntityProto entity_group does not match key.");

    InvalidConversionException.checkConversion(
        !v3Entity.getOwner().hasNickname(),
        ProblemCode.OWNER_CONTAINS_NICKNAME,
        "nickname is not supported yet");
    if (v3Entity.getOwner().hasObfuscatedGaiaid()) {
      userIdObfuscator.checkValidObfuscatedId(v3Entity.getOwner().getObfuscatedGaiaid());
    }
  }

  /**
   * Checks the UTF-8 validity of user field bytes.
   */
  private void checkUserFieldBytesAreValidUtf8(String fieldName, byte[] bytes)
          throws InvalidConversionException {
    // With the flag off, user fields are not checked for UTF-8.
    InvalidConversionException.checkConversion(
            !config.getEnableAppEngV3ValidateUserFieldValuesUtf8() || Utf8.isWellFormed(bytes),
            "Non-UTF-8 bytes in user field %s.",
            fieldName);
  }

  /**
   * Throws an InvalidConversionException with the given message if the proto has any unknown fields.
   */
  @FormatMethod
  private void checkForUnknownFields(Message proto, String message, Object... messageArgs)
      throws InvalidConversionException {
    // Only check unknown fields if the flag is set.
    if (!config.getEnableAppEngV3ValidateEntityNoUnknownFields()) {
      return;
    }

    UnknownFieldChecker.checkForUnknownFields(proto, message, messageArgs);
  }

}
