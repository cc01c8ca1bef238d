/*
 * Loads the protobuf file descriptor for the firebase.eventflow messages and, in its static
 * initializer, derives one message descriptor and one reflection accessor table per message type,
 * including the nested Flow.Transports and Event.ParamsEntry. The file descriptor comes from
 * EventFlowProtoInternalDescriptors, so reading it triggers that class's initialization first.
 * Message types are picked by position, so the indexes must follow the declaration order in that
 * descriptor. The initializer ends by touching each dependency's descriptor class.
 */
package com.google.firebase.eventflow;

public final class EventFlowProto {
  /**
   * Each message has a descriptor/accessor-table pair, and both are assigned exactly once in the
   * static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Trigger_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Trigger_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Flow_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Flow_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Flow_Transports_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Flow_Transports_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Processor_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Processor_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Event_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Event_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_Event_ParamsEntry_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_Event_ParamsEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_firebase_eventflow_EndUser_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_firebase_eventflow_EndUser_fieldAccessorTable;

  /**
   * Only static members exist, so instantiation is blocked.
   */
  private EventFlowProto() {}

  /**
   * The file declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it, the call would resolve to this more specific
    // overload and recurse forever.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
    // This must come first because every later step reaches the descriptor through
    // getDescriptor(), which would otherwise return null.
    descriptor = EventFlowProtoInternalDescriptors.descriptor;
    // Index 0 is the first declared message. Reordering messages in the descriptor without
    // updating these indexes would bind accessor tables to the wrong types.
    internal_static_firebase_eventflow_Trigger_descriptor = getDescriptor().getMessageTypes().get(0);
    // The accessor table takes camel-cased names for the fields in declaration order, followed by
    // any oneof names. For example, Flow's array ends with "Transport", the oneof that holds
    // pubsub_topic.
    internal_static_firebase_eventflow_Trigger_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Trigger_descriptor,
        new String[] { "EventType", "Resource", "Path", });
    internal_static_firebase_eventflow_Flow_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_firebase_eventflow_Flow_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Flow_descriptor,
        new String[] { "Name", "Trigger", "EventTrigger", "PubsubTopic", "EventProcessor", "Metadata", "Transports", "Transport", });
    // Nested types are indexed within their parent, so Transports is Flow's first nested message,
    // not a top-level type.
    internal_static_firebase_eventflow_Flow_Transports_descriptor = internal_static_firebase_eventflow_Flow_descriptor.getNestedTypes().get(0);
    internal_static_firebase_eventflow_Flow_Transports_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Flow_Transports_descriptor,
        new String[] { "PubsubTopic", "EventflowDeliveryToken", });
    internal_static_firebase_eventflow_Processor_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_firebase_eventflow_Processor_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Processor_descriptor,
        new String[] { "Name", "DisplayName", "Identity", });
    internal_static_firebase_eventflow_Event_descriptor = getDescriptor().getMessageTypes().get(3);
    // "Authentication" is the oneof grouping not_supported, unauthenticated, end_user and
    // service_account. It is listed after the eleven ordinary field names.
    internal_static_firebase_eventflow_Event_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Event_descriptor,
        new String[] { "EventId", "Timestamp", "EventType", "Resource", "Params", "NotSupported", "Unauthenticated", "EndUser", "ServiceAccount", "Data", "Authentication", });
    // ParamsEntry is the key/value entry type that backs the params map field, which is why its
    // table lists only "Key" and "Value".
    internal_static_firebase_eventflow_Event_ParamsEntry_descriptor = internal_static_firebase_eventflow_Event_descriptor.getNestedTypes().get(0);
    internal_static_firebase_eventflow_Event_ParamsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_Event_ParamsEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_firebase_eventflow_EndUser_descriptor = getDescriptor().getMessageTypes().get(4);
    internal_static_firebase_eventflow_EndUser_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_firebase_eventflow_EndUser_descriptor,
        new String[] { "Claims", "ServiceAccount", });
    // These calls discard their results and only make sure each imported proto's descriptor class
    // has been initialized.
    com.google.firebase.eventflow.v1beta2.DeliveryProto.getDescriptor();
    com.google.events.v1.EventsTriggerProto.getDescriptor();
    com.google.eventflow.delivery.v1beta2.DeliveryProto.getDescriptor();
    com.google.protobuf.AnyProto.getDescriptor();
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.StructProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
