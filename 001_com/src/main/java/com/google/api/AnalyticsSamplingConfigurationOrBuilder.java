package com.google.api;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface AnalyticsSamplingConfigurationOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.api.AnalyticsSamplingConfiguration)
    MessageOrBuilder {

  /**
   * <code>bool enable_sampling = 1;</code>
   *
   * @return The enableSampling.
   */
  boolean getEnableSampling();

  /**
   * <code>double sampling_ratio = 2;</code>
   *
   * @return The samplingRatio.
   */
  double getSamplingRatio();
}
