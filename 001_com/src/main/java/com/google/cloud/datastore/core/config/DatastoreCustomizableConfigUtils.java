/*
 * Builds the effective customizable config for a database by layering optional overrides on the
 * config stored in DatastoreConfig, and reads one validation flag with the same precedence. It
 * also exposes two preset override protos, one permissive and one strict, each built on the first
 * get() and reused after that. Either preset is a DatastoreCustomizableConfig, so it can be passed
 * as configOverrides to both readers.
 */
package com.google.cloud.datastore.core.config;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Utility class for the {@link DatastoreCustomizableConfigPb.DatastoreCustomizableConfig} proto
 * buffer.
 */
public final class DatastoreCustomizableConfigUtils {

  private DatastoreCustomizableConfigUtils() {}

  /**
   * Written into the size, count and delay fields of the permissive preset.
   */
  private static final int UNBOUNDED = 0;

  /**
   * Returns the effective customizable config for the given {@code DatastoreConfig}.
   *
   * <p>Values from the {@code DatastoreConfig} are merged with, and replaced by, values from the
   * {@code configOverrides} argument when it is present.
   */
  public static DatastoreCustomizableConfigPb.DatastoreCustomizableConfig getCustomizableConfig(
      Config.DatastoreConfig config,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides) {
    // With no overrides, the stored config is returned as is and no builder is made.
    if (configOverrides == null) {
      return config.getCustomizableConfig();
    }
    // Proto merge rules apply: each field that is set in configOverrides replaces the stored
    // value, and unset fields keep it. For example, overrides that set only concurrency_mode =
    // DEFAULT_TO_OPTIMISTIC_LOCKING change that one field.
    return config.getCustomizableConfig()
        .toBuilder()
        .mergeFrom(configOverrides)
        .build();
  }

  /**
   * Reads {@code enable_app_eng_v3_validate_unindexed_value_entity_proto}, preferring the override
   * from {@code configOverrides} when it is set.
   */
  public static boolean getEnableAppEngV3ValidateUnindexedValueEntityProto(
      Config.DatastoreConfig config,
      @Nullable DatastoreCustomizableConfigPb.DatastoreCustomizableConfig configOverrides) {
    // The check is on presence, not value. An override explicitly set to false beats a stored
    // true, and an unset override falls through to the stored config.
    if (configOverrides != null
        && configOverrides.hasOverrideAppEngV3ValidateUnindexedValueEntityProto()) {
      return configOverrides.getOverrideAppEngV3ValidateUnindexedValueEntityProto();
    }
    // This field comes from DatastoreConfig itself, not from its customizable config.
    return config.getEnableAppEngV3ValidateUnindexedValueEntityProto();
  }


  /** Lazily-initialized overrides that relax validations and size limits. */
  public static final Supplier<DatastoreCustomizableConfigPb.DatastoreCustomizableConfig>
      PERMISSIVE_INSTANCE =
          Suppliers.memoize(
              DatastoreCustomizableConfigUtils::createPermissiveInstance);

  /**
   * Turns off the UTF-8, geo point, meaning and partition checks, writes UNBOUNDED into the key,
   * entity, index and exhaustion-delay fields, and sets the seek limit and threshold to
   * Integer.MAX_VALUE. Because the unindexed-entity override is set to false, the reader above
   * returns false when this preset is passed.
   */
  private static DatastoreCustomizableConfigPb.DatastoreCustomizableConfig
      createPermissiveInstance() {
    return DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.newBuilder()
        .setAllowCollectionGroupUpdateField(true)
        .setEnableAppEngV3ValidateEntityRefIntraPartition(false)
        .setEnableAppEngV3ValidateGeoPoint(false)
        .setEnableAppEngV3ValidateKeyNameUtf8(false)
        .setEnableAppEngV3ValidateKindUtf8(false)
        .setEnableAppEngV3ValidateValueStringUtf8WithMeaning(false)
        .setEnableAppEngV3ValidatorValidateValueMeaningMatchesType(false)
        .setEnableMegastoreEntityV3SideChannelRead(true)
        .setEnableValidateGeoPointSameMeaning(false)
        .setDisableV1ProjectAppIdResolution(false)
        .setMaxEntityKeySizeBytes(UNBOUNDED)
        .setMaxIndexEntriesCountPerEntity(UNBOUNDED)
        .setMaxIndexEntriesBytesPerEntity(UNBOUNDED)
        .setMaxNaturalEntitySizeBytes(UNBOUNDED)
        .setQueryExhaustionSchedulingDelayMs(UNBOUNDED)
        .setQueryExhaustionSchedulingDelayLinearBackoffMultiplier(UNBOUNDED)
        .setQuerySeekLimit(Integer.MAX_VALUE)
        .setQuerySeekThreshold(Integer.MAX_VALUE)
        .setOverrideAppEngV3ValidateUnindexedValueEntityProto(false)
        .setConcurrencyMode(
            DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.ConcurrencyMode
                .DEFAULT_TO_PESSIMISTIC_LOCKING)
        .setOnCommitWaitForApply(false)
        .build();
  }

  /** Lazily-initialized overrides that enables strict validation. */
  public static final Supplier<DatastoreCustomizableConfigPb.DatastoreCustomizableConfig>
      STRICT_VALIDATION_INSTANCE =
          Suppliers.memoize(
              DatastoreCustomizableConfigUtils::createStrictValidationInstance);

  /**
   * Sets no size limits or concurrency mode, so after getCustomizableConfig merges it in, those
   * fields keep the stored config's values. Because the unindexed-entity override is set to true,
   * the reader above returns true.
   */
  private static DatastoreCustomizableConfigPb.DatastoreCustomizableConfig
      createStrictValidationInstance() {
    return DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.newBuilder()
        .setAllowCollectionGroupUpdateField(false)
        .setEnableAppEngV3ValidateEntityRefIntraPartition(true)
        .setEnableAppEngV3ValidateGeoPoint(true)
        .setEnableAppEngV3ValidateKeyNameUtf8(true)
        .setEnableAppEngV3ValidateKindUtf8(true)
        .setEnableAppEngV3ValidateValueStringUtf8WithMeaning(true)
        .setEnableAppEngV3ValidatorValidateValueMeaningMatchesType(true)
        .setEnableValidateGeoPointSameMeaning(true)
        .setEnableMegastoreEntityV3SideChannelRead(true)
        .setDisableV1ProjectAppIdResolution(false)
        .setOverrideAppEngV3ValidateUnindexedValueEntityProto(true)
        .build();
  }
}
