package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the AnalyticsConfig message and its builder, so callers can inspect
 * either without caring which one they hold. Repeated getters never return null; an unset
 * destinations list reads as empty, and unset strings read as "".
 */
public interface AnalyticsConfigOrBuilder
    extends
    MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * Represents a list of destination to publish data.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsConfig.AnalyticsConfigDestination destinations = 1;</code>
   */
  java.util.List<AnalyticsConfig.AnalyticsConfigDestination> getDestinationsList();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to publish data.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsConfig.AnalyticsConfigDestination destinations = 1;</code>
   */
  AnalyticsConfig.AnalyticsConfigDestination getDestinations(int index);

  /**
   *
   *
   * <pre>
   * Represents a list of destination to publish data.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsConfig.AnalyticsConfigDestination destinations = 1;</code>
   */
  int getDestinationsCount();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to publish data.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsConfig.AnalyticsConfigDestination destinations = 1;</code>
   */
  java.util.List<? extends AnalyticsConfig.AnalyticsConfigDestinationOrBuilder>
      getDestinationsOrBuilderList();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to publish data.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsConfig.AnalyticsConfigDestination destinations = 1;</code>
   */
  AnalyticsConfig.AnalyticsConfigDestinationOrBuilder getDestinationsOrBuilder(int index);

  /**
   *
   *
   * <pre>
   * Optional. Detailed descriptions of data.
   * </pre>
   *
   * <code>string description = 2;</code>
   *
   * @return The description.
   */
  String getDescription();

  /**
   *
   *
   * <pre>
   * Optional. Detailed descriptions of data.
   * </pre>
   *
   * <code>string description = 2;</code>
   *
   * @return The bytes for description.
   */
  ByteString getDescriptionBytes();

  /**
   *
   *
   * <pre>
   * Optional. Per data tier enforce fine grained storages for the data.
   * This is
   * mainly for lineage purpose.
   * </pre>
   *
   * <code>string data_tier = 3;</code>
   *
   * @return The dataTier.
   */
  String getDataTier();

  /**
   *
   *
   * <pre>
   * Optional. Per data tier enforce fine grained storages for the data.
   * This is
   * mainly for lineage purpose.
   * </pre>
   *
   * <code>string data_tier = 3;</code>
   *
   * @return The bytes for dataTier.
   */
  ByteString getDataTierBytes();

  /**
   *
   *
   * <pre>
   * Optional. The retention policy required by data publisher.
   * </pre>
   *
   * <code>.google.api.AnalyticsConfig.RetentionBackfillPolicy
   * retention_and_backfill_policy = 4;</code>
   *
   * @return Whether the retentionAndBackfillPolicy field is set.
   */
  boolean hasRetentionAndBackfillPolicy();

  /**
   *
   *
   * <pre>
   * Optional. The retention policy required by data publisher.
   * </pre>
   *
   * <code>.google.api.AnalyticsConfig.RetentionBackfillPolicy
   * retention_and_backfill_policy = 4;</code>
   *
   * @return The retentionAndBackfillPolicy.
   */
  AnalyticsConfig.RetentionBackfillPolicy getRetentionAndBackfillPolicy();

  /**
   *
   *
   * <pre>
   * Optional. The retention policy required by data publisher.
   * </pre>
   *
   * <code>.google.api.AnalyticsConfig.RetentionBackfillPolicy
   * retention_and_backfill_policy = 4;</code>
   */
  AnalyticsConfig.RetentionBackfillPolicyOrBuilder getRetentionAndBackfillPolicyOrBuilder();
}
