package com.google.events.v1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

/**
 * Internal only. Stores descriptors for the protobuf file trigger.proto.
 *
 */
public final class EventsTriggerProtoInternalDescriptors {

  static {
    // Serialized FileDescriptorProto of trigger.proto.
    String descriptorData[] = { "\n\u001egoogle/events/v1/trigger.proto\u0012\u0010google.events.v1\"E\n\fEventTrigger\u0012\u0012\n\nevent_type\u0018\u0001 \u0001(\t\u0012\u0010\n\bresource\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007service\u0018\u0003 \u0001(\tB,\n\u0014com.google.events.v1B\u0012EventsTriggerProtoP\u0001b\u0006proto3" };

    // This file has no dependencies.
    String[] dependencyClassNames = new String[] {
    };
    String[] dependencyFileNames = new String[] {
    };
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData,
         EventsTriggerProtoInternalDescriptors.class,
        dependencyClassNames,
        dependencyFileNames);
    
  }

  public static Descriptors.FileDescriptor descriptor;
}
