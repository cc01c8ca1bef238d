/*
 * Builds the protobuf file descriptor for the system parameter context schema once, when the class
 * loads, and publishes it through a static field. Message classes look up their descriptors
 * through that field. The serialized descriptor is stored as Java string literals and passed to
 * the protobuf runtime together with empty dependency lists.
 */
package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class SystemParameterContextProtoInternalDescriptors {
  /**
   * Assigned exactly once, by the static initializer below; code that reads it before class
   * initialization finishes would see null.
   */
  public static Descriptors.FileDescriptor descriptor;
  static {
    // The serialized descriptor is split into concatenated string pieces that the runtime joins in
    // order, so the pieces must not be reordered or edited by hand.
    String[] descriptorData = {
      "\n1google/rpc/context/system_parameter_con"
          + "text.proto\022\022google.rpc.context\"\232\002\n\026SystemP"
          + "arameterContext\022\017\n\007api_key\030\001 \001(\t\022\013\n\003alt\030\002"
          + " \001(\t\022\020\n\010callback\030\003 \001(\t\022\022\n\nquota_user\030\004 \001"
          + "(\t\022\022\n\nfield_mask\030\006 \001(\t\022\024\n\014visibilities\030\007"
          + " \001(\t\022\026\n\016request_reason\030\010 \001(\t\022\022\n\napi_clie"
          + "nt\030\t \001(\t\022\024\n\014user_project\030\n \001(\t\022\024\n\014pretty"
          + "_print\030\013 \001(\t\022\030\n\020project_override\030\014 \001(\t\022\032"
          + "\n\022first_party_reauth\030\r \001(\tJ\004\b\005\020\006B=\n\026com."
          + "google.rpc.contextB\033SystemParameterConte"
          + "xtProtoP\001\242\002\003RPCb\006proto3"
    };
    // Both empty arrays mean no dependency files are supplied, so the descriptor is built without
    // any imports.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            SystemParameterContextProtoInternalDescriptors.class,
            new String[] {},
            new String[] {});
  }
}
