package com.google.firebase.eventflow.v1beta2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

/**
 * Holds the {@link Descriptors.FileDescriptor} for the delivery proto. The value is initialized
 * via the static block.
 */
public final class DeliveryProtoInternalDescriptors {

  public static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {
      "\n/firebase/eventflow/proto/v1beta2/delivery.proto\u0012 firebase."
          + "eventflow.proto.v1beta2\u001a\u001egoogle/events/v1/context.proto\u001a6google/intern"
          + "al/cloud/eventflow/v1beta2/delivery.proto\u001a9google/internal/cloud/e"
          + "ventflow/v1beta2/eventsource.proto\u001a\u0019google/protobuf/any.proto\"\u00cc"
          + "\u0002\n\u000bQueuedEvent\u0012?\n\u0005token\u0018\u0001 \u0001(\u000b20.google.ev"
          + "entflow.delivery.v1beta2.DeliveryToken\u0012/\n\u0007context\u0018\u0002"
          + " \u0001(\u000b2\u001e.google.events.v1.EventContext\u0012\"\n\u0004data\u0018\u0003 \u0001(\u000b"
          + "2\u0014.google.protobuf.Any\u0012I\n\u000edelivery_token\u0018\u0004 \u0001(\u000b"
          + "21.google.eventflow.eventsource.v1beta2.SignedToken\u0012\\\n\u0017internal_event"
          + "_metadata\u0018\u0005 \u0001(\u000b2;.google.eventflow.eventsou"
          + "rce.v1beta2.InternalEventMetadata\"\u001a\n\tJsonValue\u0012\r\n\u0005valu"
          + "e\u0018\u0001 \u0001(\t\"'\n\u0012LegacyRawJsonValue\u0012\r\n\u0005value\u0018\u0001 \u0001(\t:"
          + "\u0002\u0018\u0001\"U\n\u000eInvokerRequest\u0012C\n\fqueue"
          + "d_event\u0018\u0001 \u0001(\u000b2-.firebase.eventflow.proto.v1beta2.QueuedE"
          + "ventBN\n%com.google.firebase.eventflow.v1beta2B\rDeliveryProto\u00f2\u0002\u0015OPE"
          + "N_TO_OPAQUE_HYBRIDb\u0006proto3",
    };

    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            DeliveryProtoInternalDescriptors.class,
            new String[] {
              "com.google.events.v1.EventsContextProtoInternalDescriptors",
              "com.google.eventflow.delivery.v1beta2.DeliveryProtoInternalDescriptors",
              "com.google.eventflow.eventsource.v1beta2.EventsourceFlowProtoInternalDescriptors",
              "com.google.protobuf.AnyProtoInternalDescriptors",
            },
            new String[] {
              "google/events/v1/context.proto",
              "google/internal/cloud/eventflow/v1beta2/delivery.proto",
              "google/internal/cloud/eventflow/v1beta2/eventsource.proto",
              "google/protobuf/any.proto",
            });
  }
}
