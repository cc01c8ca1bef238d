/*
 * Holds the file descriptor for the HTTP header context message. At class initialization it
 * resolves from that descriptor the first message type and that type's first nested type. Each one
 * is paired with a FieldAccessorTable, keyed by camel-case field names, which drives reflective
 * field access.
 */
package com.google.rpc.context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class HttpHeaderContextProto {

  private HttpHeaderContextProto() {}

  /**
   * No-op, since this file declares no extensions; the ExtensionRegistry overload below simply
   * forwards here.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Declared above the static block so it is already set when that block calls getDescriptor;
   * placed below it, the field would still be null there.
   */
  private static final Descriptors.FileDescriptor descriptor =
      HttpHeaderContextProtoInternalDescriptors.descriptor;

  static final Descriptors.Descriptor internal_static_google_rpc_context_HttpHeaderContext_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_google_rpc_context_HttpHeaderContext_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_rpc_context_HttpHeaderContext_HeadersEntry_descriptor;
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_rpc_context_HttpHeaderContext_HeadersEntry_fieldAccessorTable;

  static {
    // Message index 0 and nested index 0 rely on the order of types inside the descriptor, and
    // each accessor table pairs its names with the fields by position, so both lists must follow
    // that order.
    internal_static_google_rpc_context_HttpHeaderContext_descriptor =
        (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);

    internal_static_google_rpc_context_HttpHeaderContext_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_rpc_context_HttpHeaderContext_descriptor,
            new String[] {"Headers", "RequestPath", "ResponseCode", "RequestFirstline"});

    internal_static_google_rpc_context_HttpHeaderContext_HeadersEntry_descriptor =
        (Descriptors.Descriptor)
            internal_static_google_rpc_context_HttpHeaderContext_descriptor
                .getNestedTypes()
                .get(0);

    internal_static_google_rpc_context_HttpHeaderContext_HeadersEntry_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_rpc_context_HttpHeaderContext_HeadersEntry_descriptor,
            new String[] {"Key", "Value"});
  }
}
