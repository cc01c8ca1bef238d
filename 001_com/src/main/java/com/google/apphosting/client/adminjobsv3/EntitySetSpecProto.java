/*
 * Serves the file descriptor for the entity set spec proto and, on class initialization, derives
 * the message descriptor and reflective field accessor table from it. The file descriptor is read
 * from the companion holder class, so that class's static initializer must run before this class's
 * static block can look up the message.
 */
package com.google.apphosting.client.adminjobsv3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class EntitySetSpecProto {
  private EntitySetSpecProto() {}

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
      internal_static_apphosting_client_admin_jobs_v3_EntitySetSpec_descriptor;
  static final GeneratedMessage.FieldAccessorTable
      internal_static_apphosting_client_admin_jobs_v3_EntitySetSpec_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static final Descriptors.FileDescriptor descriptor = EntitySetSpecProtoInternalDescriptors.descriptor;

  static {
    // Index 0 selects the first message type in the parsed file; the accessor table pairs it with
    // four camel-case field names, which must follow the message's own field names for reflective
    // access to resolve.
    internal_static_apphosting_client_admin_jobs_v3_EntitySetSpec_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    internal_static_apphosting_client_admin_jobs_v3_EntitySetSpec_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
       internal_static_apphosting_client_admin_jobs_v3_EntitySetSpec_descriptor,
       new java.lang.String[] { "KindType", "Kind", "NamespaceType", "Namespace", });
  }
}
