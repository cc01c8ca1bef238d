package com.google.rpc.context;

import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

public interface AbuseContextOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   *
   * @return Whether the abuseData field is set.
   */
  boolean hasAbuseData();
  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   *
   * @return The abuseData.
   */
  Any getAbuseData();
  /**
   * <code>.google.protobuf.Any abuse_data = 1;</code>
   */
  AnyOrBuilder getAbuseDataOrBuilder();
}
