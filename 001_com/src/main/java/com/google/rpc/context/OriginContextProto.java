/*
 * Publishes the schema for the OriginContext message. Its static initializer takes the file
 * descriptor built by OriginContextProtoInternalDescriptors and derives the message descriptor and
 * its field accessor table from it. It then re-parses the descriptor's options against a registry
 * that holds the semantic-type extension.
 */
package com.google.rpc.context;

import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

public final class OriginContextProto {
  private OriginContextProto() {}

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_google_rpc_context_OriginContext_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_OriginContext_fieldAccessorTable;

  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    // The cast makes overload resolution pick the Lite overload; without it, this method would
    // call itself forever.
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
    descriptor = OriginContextProtoInternalDescriptors.descriptor;
    // This must follow the assignment above, because getDescriptor would otherwise return null;
    // index 0 is the first message type declared in the file.
    internal_static_google_rpc_context_OriginContext_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_google_rpc_context_OriginContext_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_rpc_context_OriginContext_descriptor,
        new String[] { "RemoteIp", "Origin", "UserAgent", "AcceptLanguage", "RegionCode", "NetworkProject", "Vnid", "GfeSignedRequestHeaders", });
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Options that use this extension stay as unknown fields until internalUpdateFileDescriptor
    // re-parses them with this registry.
    registry.add(com.google.protos.datapol.SemanticAnnotations.semanticType);
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    com.google.protos.datapol.SemanticAnnotations.getDescriptor();
  }
}
