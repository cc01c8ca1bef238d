/*
 * Builds and holds the project context file descriptor from serialized descriptor bytes, resolved
 * against the Timestamp descriptor it imports; ProjectContextProto reads the result.
 */
package com.google.rpc.context;

import com.google.protobuf.Internal;

public final class ProjectContextProtoInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Octal escapes keep each char within one byte, so the joined literals read back as the exact
    // serialized descriptor.
    String[] descriptorData = {
      "\n(google/rpc/context/project_context.proto\022\022go" +
      "ogle.rpc.context\032\037google/protobuf/timest" +
      "amp.proto\"\213\002\n\016ProjectContext\022\026\n\016project_" +
      "number\030\001 \001(\004\022\022\n\nproject_id\030\003 \001(\t\022F\n\nprope" +
      "rties\030\002 \003(\01322.google.rpc.context.Project" +
      "Context.PropertiesEntry\022-\n\tread_time\030\004 \001" +
      "(\0132\032.google.protobuf.Timestamp\032V\n\017Proper" +
      "tiesEntry\022\013\n\003key\030\001 \001(\t\0222\n\005value\030\002 \001(\0132#." +
      "google.rpc.context.ProjectProperty:\0028\001\"!" +
      "\n\017ProjectProperty\022\016\n\006values\030\001 \003(\tB:\n" +
      "\026com.google.rpc.contextB\023ProjectContextP" +
      "rotoP\001p\002\370\001\001\242\002\003RPCb\006proto3" };
    // This runs once, when the class is first initialized; a failure here becomes an
    // initialization error for this class and for ProjectContextProto, which reads the field.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData,
        ProjectContextProtoInternalDescriptors.class,
        new String[] {
        /*dependencies=*/"com.google.protobuf.TimestampProtoInternalDescriptors",
        },
        new String[] {
        /*dependencyFileNames=*/"google/protobuf/timestamp.proto",
        });
  }
}
