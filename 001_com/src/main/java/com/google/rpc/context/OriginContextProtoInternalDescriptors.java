/*
 * Builds and holds the OriginContext file descriptor from serialized descriptor bytes, linked to
 * the semantic annotations descriptor it depends on; OriginContextProto reads the result.
 */
package com.google.rpc.context;

import com.google.protobuf.Internal;

public final class OriginContextProtoInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Each char stands for one byte of the serialized descriptor, and the literals are joined and
    // parsed as one message.
    String[] descriptorData = {
      "\n\'google/rpc/context/origin_context.proto\022\022google.rpc.context\032" +
      "<storage/datapol/annotations/proto/semantic_annotations.proto\"\316\001\n\r" +
      "OriginContext\022\021\n\tremote_ip\030\001 \001(\t\022\016\n\006origin" +
      "\030\002 \001(\t\022\022\n\nuser_agent\030\003 \001(\t\022 \n\017accept_lang" +
      "uage\030\004 \001(\tB\007\240\240\360\230\001\301\014\022\023\n\013region_code\030\005 \001(\t\022" +
      "\027\n\017network_project\030\007 \001(\t\022\014\n\004vnid\030\010 \001(\t\022\"" +
      "\n\032gfe_signed_request_headers\030\t \001(\tJ\004\010\006\020\007" +
      "B6\n\026com.google.rpc.contextB\022OriginContextProtoP\001p\002\242\002\003RPCb\006proto3" };
    // Dependency class names and file names are paired by position; each named class is loaded by
    // name and must expose a static descriptor field.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData,
        OriginContextProtoInternalDescriptors.class,
        new String[] {
        /*dependencies=*/"com.google.protos.datapol.SemanticAnnotationsInternalDescriptors",
        },
        new String[] {
        /*dependencyFileNames=*/"storage/datapol/annotations/proto/semantic_annotations.proto",
        });
  }
}
