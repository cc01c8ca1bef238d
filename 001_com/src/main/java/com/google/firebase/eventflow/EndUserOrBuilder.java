package com.google.firebase.eventflow;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;

/**
 * Read access shared by EndUser and its Builder, so code can read either one without building a
 * message first.
 */
public interface EndUserOrBuilder extends
    // @@protoc_insertion_point(interface_extends:firebase.eventflow.EndUser)
    MessageOrBuilder {

  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   * @return Whether the claims field is set.
   */
  boolean hasClaims();
  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   * @return The claims.
   */
  Struct getClaims();
  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   */
  StructOrBuilder getClaimsOrBuilder();

  /**
   * <code>string service_account = 2;</code>
   * @return The serviceAccount.
   */
  String getServiceAccount();
  /**
   * <code>string service_account = 2;</code>
   * @return The bytes for serviceAccount.
   */
  ByteString
      getServiceAccountBytes();
}
