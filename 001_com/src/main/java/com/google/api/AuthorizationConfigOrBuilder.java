package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface AuthorizationConfigOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.api.AuthorizationConfig)
    MessageOrBuilder {

  /**
   * @return The provider.
   */
  String getProvider();

  /**
   * @return The bytes for provider.
   */
  ByteString getProviderBytes();
}
