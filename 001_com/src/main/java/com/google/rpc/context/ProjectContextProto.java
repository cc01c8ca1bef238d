/*
 * Publishes the schema for ProjectContext, its map-entry type PropertiesEntry, and
 * ProjectProperty. The static initializer takes the file descriptor built by
 * ProjectContextProtoInternalDescriptors, looks up each message descriptor by position, and builds
 * one field accessor table per descriptor. Other classes in the package read these package-private
 * fields once this class is initialized.
 */
package com.google.rpc.context;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class ProjectContextProto {
  private ProjectContextProto() {}

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_rpc_context_ProjectContext_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_ProjectContext_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_rpc_context_ProjectContext_PropertiesEntry_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_ProjectContext_PropertiesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_rpc_context_ProjectProperty_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_ProjectProperty_fieldAccessorTable;

  /**
   * No extensions are declared, so there is nothing to register; the full-registry overload below
   * only forwards here.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /** Represent schema in terms of a FileDescriptor for reflective access. */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    descriptor = ProjectContextProtoInternalDescriptors.descriptor;
    // The lookup is positional: index 0 must be ProjectContext in the file's declaration order,
    // and index 1 below must be ProjectProperty.
    internal_static_google_rpc_context_ProjectContext_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-cased field names matched to the descriptor's fields by position, so
    // their order and count must follow the schema.
    internal_static_google_rpc_context_ProjectContext_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_rpc_context_ProjectContext_descriptor,
        new String[] { "ProjectNumber", "ProjectId", "Properties", "ReadTime", });
    // The map field's entry type is the first nested type of ProjectContext and carries the fixed
    // Key and Value fields.
    internal_static_google_rpc_context_ProjectContext_PropertiesEntry_descriptor =
      internal_static_google_rpc_context_ProjectContext_descriptor.getNestedTypes().get(0);
    internal_static_google_rpc_context_ProjectContext_PropertiesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_rpc_context_ProjectContext_PropertiesEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_google_rpc_context_ProjectProperty_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_google_rpc_context_ProjectProperty_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_rpc_context_ProjectProperty_descriptor,
        new String[] { "Values", });
    // Touches the Timestamp descriptor so that its class is initialized, since ReadTime is a
    // Timestamp field.
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
