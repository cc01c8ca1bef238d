/*
 * Holds the file descriptor for the abuse context schema, plus the message descriptor and
 * reflection accessor table that AbuseContext reads. The static block takes message type 0 from
 * the file descriptor and binds the accessor table to the single property name "AbuseData". It
 * then refreshes the file's options against a registry holding the message visibility extension so
 * that option becomes readable, and finally loads the two dependency descriptors.
 */
package com.google.rpc.context;

import com.google.api.VisibilityProto;
import com.google.protobuf.AnyProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class AbuseContextProto {
  private AbuseContextProto() {}

  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  static final Descriptors.Descriptor internal_static_google_rpc_context_AbuseContext_descriptor;
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_AbuseContext_fieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Built by the static initializer of AbuseContextProtoInternalDescriptors, which runs before
   * this class's static block reads it.
   */
  private static final Descriptors.FileDescriptor descriptor =
      AbuseContextProtoInternalDescriptors.descriptor;

  static {
    internal_static_google_rpc_context_AbuseContext_descriptor =
        getDescriptor().getMessageTypes().get(0);
    internal_static_google_rpc_context_AbuseContext_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_rpc_context_AbuseContext_descriptor,
            new String[] {
              "AbuseData",
            });
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(VisibilityProto.messageVisibility);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(
        descriptor, registry);
    VisibilityProto.getDescriptor();
    AnyProto.getDescriptor();
  }
}
