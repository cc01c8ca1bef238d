package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class MediationConfigProtoInternalDescriptors {
  public static  Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n.google/api/experimental/mediation_config.proto\u0012\ngoogle.api\u001a\u001bgoogle/api/visibility.proto\"|\n\u000fMediationConfig\u0012(\n\u0005rules\u0018\u0001 \u0003(\u000b2\u0019.google.api.MediationRule\u0012&\n\u001emediation_server_startup_delay\u0018\u0002 \u0001(\u0005:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000fGOOGLE_INTERNAL\"\u00a3\u0001\n\rMediationRule\u0012\u0010\n\bselector\u0018\u0001 \u0001(\t\u00122\n\u0007request\u0018\u0002 \u0001(\u000b2!.google.api.MediationMethodConfig\u00123\n\bresponse\u0018\u0003 \u0001(\u000b2!.google.api.MediationMethodConfig:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000fGOOGLE_INTERNAL\"\u0096\u0001\n\u0015MediationMethodConfig\u0012\u000f\n\u0007enabled\u0018\u0001 \u0001(\b\u0012\u001c\n\u0010message_type_url\u0018\u0004 \u0001(\tB\u0002\b\u0002\u0012\u001a\n\u0012requested_contexts\u0018\u0002 \u0003(\t\u0012\u0019\n\u0011provided_contexts\u0018\u0003 \u0003(\t:\u0017\u00fa\u00d2\u00e4\u0093\u0002\u0011\u0012\u000fGOOGLE_INTERNALB/\n\u000ecom.google.apiB\u0014MediationConfigProtoP\u0001\u00a2\u0002\u0004GAPIb\u0006proto3"
    };
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, 
      MediationConfigProtoInternalDescriptors.class, 
      new String[] { 
        "com.google.api.VisibilityProtoInternalDescriptors"
      }, new String[] { "google/api/visibility.proto",
         });
  }
}
