/*
 * Converts V3 Reference and ReferenceValue protos back into EntityRef, validating as it goes. Each
 * conversion first rejects a present-but-empty namespace and decodes app, database and namespace
 * bytes into a PartitionRef. It then walks the path elements, requiring every element but the last
 * to carry an id or name. Kind and key-name UTF-8 checks are gated by flags from the instance
 * config merged with per-call overrides, and a SuppressedValidationFailures collector is passed
 * along to those checks. A static instance with key-name UTF-8 checking turned off backs
 * convertValidEntityRef.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/** Converts from AppEngV3 protos to {@link EntityRef} types. */
public class AppEngV3ResourceRefToRepConverter {
  /**
   * Built once at class load; only the key-name UTF-8 flag is set, so other flags take their proto
   * defaults.
   */
  private static final AppEngV3ResourceRefToRepConverter LIBERAL_CONFIG_INSTANCE =
      createLiberalConfigInstance();

  /**
   * Base configuration, merged with any configOverrides on every conversion call.
   */
  private final Config.DatastoreConfig config;

  private static AppEngV3ResourceRefToRepConverter createLiberalConfigInstance() {
    Config.DatastoreConfig config =
        Config.DatastoreConfig.newBuilder()
            .setCustomizableConfig(
                DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.newBuilder()
                    .setEnableAppEngV3ValidateKeyNameUtf8(false))
            .build();
    return new AppEngV3ResourceRefToRepConverter(config);
  }

  /**
   * Same as {@link #convertEntityRef} with an empty path allowed and key name UTF-8 validation
   * disabled, except that it may throw an {@link IllegalArgumentException} rather than an
   * {@link InvalidConversionException}.
   */
  public static EntityRef convertValidEntityRef(
      OnestoreEntity.Reference v3EntityRef,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides) {
    try {
      // Passes allowEmptyPath as true, so a partition-only reference converts without error.
      return LIBERAL_CONFIG_INSTANCE.convertEntityRef(
          v3EntityRef, true, suppressedFailures, configOverrides);
    } catch (InvalidConversionException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public AppEngV3ResourceRefToRepConverter(Config.DatastoreConfig config) {
    // A null config is rejected at construction rather than on first conversion.
    this.config = Preconditions.checkNotNull(config);
  }

  public EntityRef convertEntityRef(
      OnestoreEntity.Reference v3EntityRef,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Empty paths are rejected by this overload.
    return convertEntityRef(
        v3EntityRef,
        /* allowEmptyPath= */ false,
        suppressedFailures,
        configOverrides);
  }

  public EntityRef convertEntityRef(
      OnestoreEntity.Reference v3EntityRef,
      boolean allowEmptyPath,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Checks V3 namespace has non-empty namespace.
    if (v3EntityRef.hasNameSpace()) {
      // An absent namespace passes; only one that is present and empty fails.
      InvalidConversionException.checkConversion(
          !v3EntityRef.getNameSpace().isEmpty(), "The namespace is the empty string.");
    }

    // Converts and validates App Id, database Id and namespace Id, e.g. to make sure they are
    // valid UTF-8.
    PartitionRef partitionRef =
        convertPartition(
            "OnestoreEntity.Reference",
            v3EntityRef.getAppAsBytes(),
            v3EntityRef.getDatabaseIdAsBytes(),
            v3EntityRef.getNameSpaceAsBytes());

    List<OnestoreEntity.Path.Element> v3PathElements = v3EntityRef.getPath().elements();

    // With allowEmptyPath true and no elements, the loop is skipped and a partition-only EntityRef
    // is returned.
    InvalidConversionException.checkConversion(
        !v3PathElements.isEmpty() || allowEmptyPath,
        ProblemCode.EMPTY_KEY_PATH,
        "A OnestoreEntity.Path must have at least one Element.");
    ImmutableList.Builder<EntityRef.PathElement> pathBuilder = ImmutableList.builder();
    // Holds the element added last so the next iteration can require it to have a resource id.
    EntityRef.PathElement previousPathElement = null;

    // Merged once per call, before the loop, so every element is checked against the same flags.
    DatastoreCustomizableConfigPb.DatastoreCustomizableConfig finalConfig =
        DatastoreCustomizableConfigUtils.getCustomizableConfig(config, configOverrides);

    for (OnestoreEntity.Path.Element v3PathElement : v3PathElements) {
      if (previousPathElement != null) {
        // For [A id 5, B no id] both pass, but for [A no id, B id 5] the check fails on B because
        // A lacks an id.
        InvalidConversionException.checkConversion(
            previousPathElement.resourceId() != null,
            "A OnestoreEntity.Path.Element must set either id or name unless it is the last"
                + " element (in certain contexts).");
      }
      byte[] collectionIdAsBytes = v3PathElement.getTypeAsBytes();
      // Kind UTF-8 validity is checked only when the config flag enables it.
      InvalidConversionException.checkConversionIf(
          Utf8.isWellFormed(collectionIdAsBytes),
          ProblemCode.KIND_NOT_UTF8,
          finalConfig.getEnableAppEngV3ValidateKindUtf8(),
          suppressedFailures,
          "OnestoreEntity.Path.Element.kind is not valid UTF-8.");
      // Decoding runs even when the UTF-8 check was disabled.
      String collectionId =
          ConverterHelper.convertBytesToString(
              "OnestoreEntity.Path.Element.kind", collectionIdAsBytes);
      EntityRef.ResourceId resourceId =
          convertResourceId(
              "OnestoreEntity.Path.Element",
              v3PathElement.hasName(),
              v3PathElement.getNameAsBytes(),
              v3PathElement.hasId(),
              v3PathElement.getId(),
              suppressedFailures,
              finalConfig);
      // Updated after the check so the next element sees this one.
      previousPathElement = EntityRef.PathElement.create(collectionId, resourceId);
      pathBuilder.add(previousPathElement);
    }
    return EntityRef.create(partitionRef, pathBuilder.build());
  }

  /**
   * Same steps as convertEntityRef for a ReferenceValue, except an empty path is always rejected.
   */
  public EntityRef convertEntityRefForValue(
      OnestoreEntity.PropertyValue.ReferenceValue v3EntityRef,
      @Nullable SuppressedValidationFailures suppressedFailures,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides)
      throws InvalidConversionException {
    // Checks V3 namespace has non-empty namespace.
    if (v3EntityRef.hasNameSpace()) {
      InvalidConversionException.checkConversion(
          !v3EntityRef.getNameSpace().isEmpty(), "The namespace is the empty string.");
    }

    // Converts and validates App Id, database Id and namespace Id, e.g. to make sure they are
    // valid UTF-8.
    PartitionRef partitionRef =
        convertPartition(
            "OnestoreEntity.PropertyValue.ReferenceValue",
            v3EntityRef.getAppAsBytes(),
            v3EntityRef.getDatabaseIdAsBytes(),
            v3EntityRef.getNameSpaceAsBytes());

    List<OnestoreEntity.PropertyValue.ReferenceValuePathElement> v3PathElements =
        v3EntityRef.pathElements();

    // There is no allowEmptyPath option for values.
    InvalidConversionException.checkConversion(
        !v3PathElements.isEmpty(),
        "A OnestoreEntity.PropertyValue.ReferenceValue must have at least one PathElement.");
    ImmutableList.Builder<EntityRef.PathElement> pathBuilder = ImmutableList.builder();
    EntityRef.PathElement previousPathElement = null;

    DatastoreCustomizableConfigPb.DatastoreCustomizableConfig finalConfig =
        DatastoreCustomizableConfigUtils.getCustomizableConfig(config, configOverrides);
    for (OnestoreEntity.PropertyValue.ReferenceValuePathElement v3PathElement : v3PathElements) {
      if (previousPathElement != null) {
        InvalidConversionException.checkConversion(
            previousPathElement.resourceId() != null,
            "A OnestoreEntity.PropertyValue.ReferenceValue.PathElement must set either id or name"
                + " unless it is the last element.");
      }
      byte[] collectionIdAsBytes = v3PathElement.getTypeAsBytes();
      InvalidConversionException.checkConversionIf(
          Utf8.isWellFormed(collectionIdAsBytes),
          ProblemCode.KIND_NOT_UTF8,
          finalConfig.getEnableAppEngV3ValidateKindUtf8(),
          suppressedFailures,
          "OnestoreEntity.PropertyValue.ReferenceValue.PathElement.kind is not valid UTF-8.");
      String collectionId =
          ConverterHelper.convertBytesToString(
              "OnestoreEntity.PropertyValue.ReferenceValue.PathElement", collectionIdAsBytes);
      EntityRef.ResourceId resourceId =
          convertResourceId(
              "OnestoreEntity.PropertyValue.ReferenceValuePathElement",
              v3PathElement.hasName(),
              v3PathElement.getNameAsBytes(),
              v3PathElement.hasId(),
              v3PathElement.getId(),
              suppressedFailures,
              finalConfig);
      previousPathElement = EntityRef.PathElement.create(collectionId, resourceId);
      pathBuilder.add(previousPathElement);
    }
    return EntityRef.create(partitionRef, pathBuilder.build());
  }

  private PartitionRef convertPartition(
      String v3MessageName, byte[] appIdBytes, byte[] databaseIdBytes, byte[] namespaceIdBytes)
      throws InvalidConversionException {
    // v3MessageName is joined with the field suffix for error text, e.g.
    // "OnestoreEntity.Reference" and ".appId".
    String appId = ConverterHelper.convertUtf8(v3MessageName, ".appId", appIdBytes);
    String databaseId = ConverterHelper.convertUtf8(v3MessageName, ".databaseId", databaseIdBytes);
    String namespaceId =
        ConverterHelper.convertUtf8(v3MessageName, ".namespaceId", namespaceIdBytes);
    // Only app is required; database id and namespace may be empty.
    InvalidConversionException.checkConversion(
        !appId.isEmpty(), "A %s must set app.", v3MessageName);
    try {
      // V3 uses the empty string for the default database, so the literal "(default)" is refused.
      if (databaseId.equals("(default)")) {
        // This is not an IllegalArgumentException, so the catch below lets it through unchanged.
        throw new InvalidConversionException(
            "(default) is never a valid database name in V3.  Use \"\" instead.");
      }
      DatabaseRef databaseRef = DatabaseRef.createForApp(appId, databaseId);
      return PartitionRef.create(databaseRef, namespaceId);
    } catch (IllegalArgumentException e) {
      // An IllegalArgumentException from building the DatabaseRef or PartitionRef is rewrapped so
      // callers see only InvalidConversionException.
      throw new InvalidConversionException(
          String.format("\"%s\" is an invalid app id", appId), e);
    }
  }

  @Nullable
  private EntityRef.ResourceId convertResourceId(
      String v3MessageName,
      boolean hasStringResourceId,
      byte[] stringResourceIdAsBytes,
      boolean hasIntResourceId,
      long intResourceId,
      @Nullable SuppressedValidationFailures suppressedFailures,
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig finalConfig)
      throws InvalidConversionException {
    // When a name is present an id must not also be set; a name with no id becomes a string
    // resource id.
    if (hasStringResourceId) {
      InvalidConversionException.checkConversion(
          !hasIntResourceId,
          ProblemCode.PATH_WITH_BOTH_ID_AND_NAME_SET,
          "A %s must not set both id and name.",
          v3MessageName);
      // Key-name UTF-8 validity is checked only when the flag is on; the liberal static instance
      // turns it off.
      InvalidConversionException.checkConversionIf(
          Utf8.isWellFormed(stringResourceIdAsBytes),
          ProblemCode.KEY_NAME_NOT_UTF8,
          finalConfig.getEnableAppEngV3ValidateKeyNameUtf8(),
          suppressedFailures,
          "%s.name is not valid UTF-8.",
          v3MessageName);
      String stringResourceId =
          ConverterHelper.convertBytesToString(v3MessageName, stringResourceIdAsBytes);
      return EntityRef.ResourceId.ofString(stringResourceId);
    } else if (hasIntResourceId) {
      // An id of 0 means no id is set.
      if (intResourceId == 0) {
        // The element becomes incomplete, which the caller rejects unless it is the last element.
        return null;
      } else {
        return EntityRef.ResourceId.ofNumber(intResourceId);
      }
    } else {
      // With neither id nor name set, the element has no resource id.
      return null;
    }
  }
}
