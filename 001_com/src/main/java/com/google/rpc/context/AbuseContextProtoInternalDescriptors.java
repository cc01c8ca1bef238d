package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class AbuseContextProtoInternalDescriptors {

  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n"
          + "&google/rpc/context/abuse_context.proto\u0012\u0012google.rpc.context\u001a\u001bgo"
          + "ogle/api/visibility.proto\u001a\u0019google/protobuf/any.proto\"Q\n"
          + "\fAbuseContext\u0012(\n"
          + "\n"
          + "abuse_data\u0018\u0001 \u0001(\u000b2\u0014.google.protobuf.Any:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000fGOOGLE_INTERN"
          + "ALB5\n"
          + "\u0016com.google.rpc.contextB\u0011AbuseContextProtoP\u0001p\u0002\u00a2\u0002\u0003RPCb\u0006proto3"
    };
    String[] dependencies = {
      "com.google.api.VisibilityProtoInternalDescriptors",
      "com.google.protobuf.AnyProtoInternalDescriptors"
    };
    String[] descriptorOwners = {"google/api/visibility.proto", "google/protobuf/any.proto"};
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            AbuseContextProtoInternalDescriptors.class,
            dependencies,
            descriptorOwners);
  }
}
