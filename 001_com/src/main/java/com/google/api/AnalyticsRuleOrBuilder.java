package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the AnalyticsRule message and its builder. Message fields report
 * presence through the has methods; when a field is unset, its getter returns the default
 * instance, not null.
 */
public interface AnalyticsRuleOrBuilder extends
    MessageOrBuilder {

  /**
   * <pre>
   * Selects the methods to which this rule applies. Only one level of
   * wildcard (`&#42;`) is allowed and only at the end of a full selector id.
   * If "default" is provided, it overwrites the default sampling ratio.
   * </pre>
   *
   * <code>string selector = 1;</code>
   * @return The selector.
   */
  String getSelector();
  /**
   * <pre>
   * Selects the methods to which this rule applies. Only one level of
   * wildcard (`&#42;`) is allowed and only at the end of a full selector id.
   * If "default" is provided, it overwrites the default sampling ratio.
   * </pre>
   *
   * <code>string selector = 1;</code>
   * @return The bytes for selector.
   */
  ByteString
      getSelectorBytes();

  /**
   * <pre>
   * Optional. The sampling configuration for specific methods.
   * </pre>
   *
   * <code>.google.api.AnalyticsSamplingConfiguration sampling_configuration = 2;</code>
   * @return Whether the samplingConfiguration field is set.
   */
  boolean hasSamplingConfiguration();
  /**
   * <pre>
   * Optional. The sampling configuration for specific methods.
   * </pre>
   *
   * <code>.google.api.AnalyticsSamplingConfiguration sampling_configuration = 2;</code>
   * @return The samplingConfiguration.
   */
  AnalyticsSamplingConfiguration getSamplingConfiguration();
  /**
   * <pre>
   * Optional. The sampling configuration for specific methods.
   * </pre>
   *
   * <code>.google.api.AnalyticsSamplingConfiguration sampling_configuration = 2;</code>
   */
  AnalyticsSamplingConfigurationOrBuilder getSamplingConfigurationOrBuilder();

  /**
   * <pre>
   * Optional. If and only if true, collect per-method success and error counts
   * broken down by various client dimensions. Metric names take the form of:
   *    serviceconsumermanagement.googleapis.com/{metric_id}
   * If sampling is enabled, usage metrics (e.g.,
   * proto2api_methodstats_metrics_processor) will record user counts weighted
   * by the overall sampling ratio.
   * To compute user latencies, we compute sampled user counts and multiply
   * latencies by sampling_ratio to get an unbiased estimate.
   * </pre>
   *
   * <code>.google.api.BusinessIntelligenceConfig business_intelligence = 3;</code>
   * @return Whether the businessIntelligence field is set.
   */
  boolean hasBusinessIntelligence();
  /**
   * <pre>
   * Optional. If and only if true, collect per-method success and error counts
   * broken down by various client dimensions. Metric names take the form of:
   *    serviceconsumermanagement.googleapis.com/{metric_id}
   * If sampling is enabled, usage metrics (e.g.,
   * proto2api_methodstats_metrics_processor) will record user counts weighted
   * by the overall sampling ratio.
   * To compute user latencies, we compute sampled user counts and multiply
   * latencies by sampling_ratio to get an unbiased estimate.
   * </pre>
   *
   * <code>.google.api.BusinessIntelligenceConfig business_intelligence = 3;</code>
   * @return The businessIntelligence.
   */
  BusinessIntelligenceConfig getBusinessIntelligence();
  /**
   * <pre>
   * Optional. If and only if true, collect per-method success and error counts
   * broken down by various client dimensions. Metric names take the form of:
   *    serviceconsumermanagement.googleapis.com/{metric_id}
   * If sampling is enabled, usage metrics (e.g.,
   * proto2api_methodstats_metrics_processor) will record user counts weighted
   * by the overall sampling ratio.
   * To compute user latencies, we compute sampled user counts and multiply
   * latencies by sampling_ratio to get an unbiased estimate.
   * </pre>
   *
   * <code>.google.api.BusinessIntelligenceConfig business_intelligence = 3;</code>
   */
  BusinessIntelligenceConfigOrBuilder getBusinessIntelligenceOrBuilder();
}
