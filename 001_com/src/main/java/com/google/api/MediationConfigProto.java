/*
 * Holds the protobuf file descriptor for the mediation config messages and the reflection tables
 * that map each message type to its field accessors. The descriptor comes from a separate holder
 * class. Each message descriptor is taken from it by index, and each accessor table pairs one
 * descriptor with its field names. Static initializers run top to bottom, so descriptor must be
 * assigned before the lines that call getDescriptor().
 */
package com.google.api;

public final class MediationConfigProto {
  private MediationConfigProto() {}

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * Delegates to the Lite overload, which adds nothing because this file declares no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final  com.google.protobuf.Descriptors.FileDescriptor descriptor
      = MediationConfigProtoInternalDescriptors.descriptor;

  static final  com.google.protobuf.Descriptors.Descriptor
    internal_static_google_api_MediationConfig_descriptor =
      getDescriptor().getMessageTypes().get(0);

  /**
   * Accessors are matched to fields by position, so these names must follow the field order of the
   * message descriptor above.
   */
  static final  com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_google_api_MediationConfig_fieldAccessorTable =
      new  com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_api_MediationConfig_descriptor,
        new String[] { "Rules", "MediationServerStartupDelay", });

  static final  com.google.protobuf.Descriptors.Descriptor
    internal_static_google_api_MediationRule_descriptor =
      getDescriptor().getMessageTypes().get(1);

  static final  com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_google_api_MediationRule_fieldAccessorTable =
      new  com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_api_MediationRule_descriptor,
        new String[] { "Selector", "Request", "Response", });

  static final  com.google.protobuf.Descriptors.Descriptor
    internal_static_google_api_MediationMethodConfig_descriptor =
      getDescriptor().getMessageTypes().get(2);

  static final  com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_google_api_MediationMethodConfig_fieldAccessorTable =
      new  com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_api_MediationMethodConfig_descriptor,
        new String[] { "Enabled", "MessageTypeUrl", "RequestedContexts", "ProvidedContexts", });

  static {
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(VisibilityProto.messageVisibility);
    // Rebuilds the descriptor's options using the registry, so the visibility extension's values
    // become readable.
    com.google.protobuf.Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    // Forces the dependency's descriptor class to initialize.
    VisibilityProto.getDescriptor();
  }
}
