/*
 * Serves the file descriptor for the export metadata proto. It also derives descriptors and
 * reflective field accessor tables for its two message types. The file descriptor is taken from
 * the companion holder class when this class initializes; the static block then picks messages by
 * their position in the file and finally touches the entity set spec descriptor. That file is a
 * dependency, so its own static setup runs too.
 */
package com.google.apphosting.client.adminjobsv3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class ExportMetadataProto {
  private ExportMetadataProto() {}

  /**
   * Nothing is registered because this proto file defines no extensions.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    // Delegates to the lite overload so that both entry points share the same empty body.
    registerAllExtensions((ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
      internal_static_apphosting_client_admin_jobs_v3_OverallExportMetadata_descriptor;
  static final GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_client_admin_jobs_v3_OverallExportMetadata_fieldAccessorTable;
  static final Descriptors.Descriptor
      internal_static_apphosting_client_admin_jobs_v3_SingleExportMetadataPointer_descriptor;
  static final GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_client_admin_jobs_v3_SingleExportMetadataPointer_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static final Descriptors.FileDescriptor descriptor = ExportMetadataProtoInternalDescriptors.descriptor;

  static {
    // Position 0 is the first message in the parsed file; reordering messages in the serialized
    // data would pair this table with the wrong type.
    internal_static_apphosting_client_admin_jobs_v3_OverallExportMetadata_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    internal_static_apphosting_client_admin_jobs_v3_OverallExportMetadata_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
       internal_static_apphosting_client_admin_jobs_v3_OverallExportMetadata_descriptor,
       new java.lang.String[] { "ExportPointers", });
    // Position 1 is the second message; its table lists four field names in the order the
    // accessors are expected.
    internal_static_apphosting_client_admin_jobs_v3_SingleExportMetadataPointer_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
    internal_static_apphosting_client_admin_jobs_v3_SingleExportMetadataPointer_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
       internal_static_apphosting_client_admin_jobs_v3_SingleExportMetadataPointer_descriptor,
       new java.lang.String[] { "EntitySetSpec", "ExportMetadataFile", "NumEntities", "NumBytes", });
    // Calling this forces EntitySetSpecProto's static initializer to run, so its descriptor and
    // accessor table are ready whenever a message here is used reflectively.
    EntitySetSpecProto.getDescriptor();
  }
}
