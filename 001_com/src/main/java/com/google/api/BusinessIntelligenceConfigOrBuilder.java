/*
 * Read-only view of the one boolean flag that both the immutable message and its Builder
 * implement, so callers can read either the same way.
 */
package com.google.api;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface BusinessIntelligenceConfigOrBuilder
    extends
    // @@protoc_insertion_point(interface_extends:google.api.BusinessIntelligenceConfig)
    MessageOrBuilder {

  /**
   * <code>bool active_developer_method = 1;</code>
   *
   * @return The activeDeveloperMethod.
   */
  boolean getActiveDeveloperMethod();
}
