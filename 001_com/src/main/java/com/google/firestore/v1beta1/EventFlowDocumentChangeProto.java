/*
 * Exposes the file descriptor for the event-flow document-change message and derives that
 * message's descriptor and reflection accessor table from it. The static block reads the
 * descriptor built by EventFlowDocumentChangeProtoInternalDescriptors. It takes message type 0 and
 * pairs it with accessor names, then loads the common and document descriptors it depends on.
 */
package com.google.firestore.v1beta1;

public final class EventFlowDocumentChangeProto {
  private EventFlowDocumentChangeProto() {}

  /**
   * There are no extensions to register, so this is empty.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * The cast sends the full registry to the lite overload above.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  static final com.google.protobuf.Descriptors.Descriptor
      internal_static_google_firestore_v1beta1_EventFlowDocumentChange_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_google_firestore_v1beta1_EventFlowDocumentChange_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor =
      EventFlowDocumentChangeProtoInternalDescriptors.descriptor;
  static {
    internal_static_google_firestore_v1beta1_EventFlowDocumentChange_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The names must follow the message's field order (value 1, old_value 2, update_mask 3), since
    // each is matched to the field at the same index.
    internal_static_google_firestore_v1beta1_EventFlowDocumentChange_fieldAccessorTable =
        new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
            internal_static_google_firestore_v1beta1_EventFlowDocumentChange_descriptor,
            new java.lang.String[] {
              "Value", "OldValue", "UpdateMask",
            });
    // These calls make sure the dependency descriptor classes are initialized before this message
    // is used.
    com.google.firestore.v1beta1.CommonProto.getDescriptor();
    com.google.firestore.v1beta1.DocumentProto.getDescriptor();
  }
}
