/*
 * Exposes the slo.proto file descriptor, taken from SloProtoInternalDescriptors. During class
 * initialization it also derives the Slo message descriptor and its reflective field accessor
 * table from that descriptor. It then re-reads the file's custom options with the semantic
 * annotation extensions registered.
 */
package com.google.cloud.datastore.logs;

public final class SloProto {
  private SloProto() {}
  /**
   * Left empty because this file adds no extensions of its own; the overload below forwards into
   * it.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_logs_proto_cloud_datastore_Slo_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_logs_proto_cloud_datastore_Slo_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Must stay above the static block: Java runs static initializers in textual order, so moving it
   * below would make getDescriptor return null inside the block.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor = SloProtoInternalDescriptors.descriptor;
  static {
    // Index 0 selects Slo, the first message type in the file.
    internal_static_logs_proto_cloud_datastore_Slo_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names follow field declaration order, not field number, which is why MeasuredAt (number 5)
    // comes first. The table finds the get, set and has methods by these names.
    internal_static_logs_proto_cloud_datastore_Slo_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_logs_proto_cloud_datastore_Slo_descriptor,
        new java.lang.String[] { "MeasuredAt", "ProjectNumber", "InstanceId", "FrontendRegion", "BackendRegions", "TrackingState", "Sli", "Result", "Latency", });
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.google.protos.datapol.SemanticAnnotations.fileVettingStatus);
    registry.add(com.google.protos.datapol.SemanticAnnotations.locationQualifier);
    registry.add(com.google.protos.datapol.SemanticAnnotations.semanticType);
    // Re-parses the descriptor's options against the registry, so the three semantic annotations
    // become typed extensions rather than unknown fields. The registry must therefore be filled
    // before this call.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Each call forces a dependency's class to initialize.
    com.google.cloud.datastore.internal.SloTrackingStateOuterClass.getDescriptor();
    com.google.protobuf.DurationProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protos.datapol.SemanticAnnotations.getDescriptor();
  }
}
