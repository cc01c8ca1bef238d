/*
 * Builds the file descriptor that AnnotationsProto uses, once, when the class loads, from a
 * serialized form held as joined string pieces.
 */
package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class AnnotationsProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n\034google/api/annotations.proto\022\ngoogle."
          + "api\032\025google/api/http.proto\032 google/protobuf"
          + "/descriptor.proto:E\n\004http\022\036.google.prot"
          + "obuf.MethodOptions\030\260\312\274\" \001(\0132\024.google.api"
          + ".HttpRuleBq\n\016com.google.apiB\020Annotation"
          + "sProtoP\001ZAgoogle.golang.org/genproto/go"
          + "ogleapis/api/annotations;annotations\370\001\001"
          + "\242\002\004GAPIb\006proto3"
    };
    // Parses the data and resolves its imports, where each class name is paired by position with
    // the file name in the second array, so both arrays must keep the same order.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            AnnotationsProtoInternalDescriptors.class,
            new String[] {
              "com.google.api.HttpProtoInternalDescriptors",
              "com.google.protobuf.DescriptorProtosInternalDescriptors"
            },
            new String[] {"google/api/http.proto", "google/protobuf/descriptor.proto"});
  }
}
