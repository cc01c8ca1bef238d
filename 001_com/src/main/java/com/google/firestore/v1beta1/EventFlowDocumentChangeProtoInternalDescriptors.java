/*
 * Builds the file descriptor for the event-flow document-change proto once, when the class is
 * initialized, and publishes it in a static field. It builds the descriptor from embedded
 * serialized data and links it to the common and document protos it depends on.
 */
package com.google.firestore.v1beta1;

public final class EventFlowDocumentChangeProtoInternalDescriptors {
  /**
   * Assigned only in the static block below and read by EventFlowDocumentChangeProto.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    // The pieces join into one serialized descriptor; the split only keeps lines short.
    java.lang.String[] descriptorData = {
      "\n9google/firestore/v1beta1/event_flow_"
          + "document_change.proto\022\030google.firestore"
          + ".v1beta1\032%google/firestore/v1beta1/common"
          + ".proto\032\'google/firestore/v1beta1/documen"
          + "t.proto\"\300\001\n\027EventFlowDocumentChange\0221\n\005"
          + "value\030\001 \001(\0132\".google.firestore.v1beta1.D"
          + "ocument\0225\n\told_value\030\002 \001(\0132\".google.fir"
          + "estore.v1beta1.Document\022;\n\013update_mask\030\003"
          + " \001(\0132&.google.firestore.v1beta1.DocumentM"
          + "askB\244\001\n\034com.google.firestore.v1beta1B\034Eve"
          + "ntFlowDocumentChangeProtoP\001\252\002\036Google.Clou"
          + "d.Firestore.V1Beta1\312\002\036Google\\Cloud\\Fires"
          + "tore\\V1beta1\352\002!Google::Cloud::Firestore::"
          + "V1beta1b\006proto3"
    };
    // The two trailing arrays run in parallel, so entry i names the class and proto file of the
    // same dependency, common first and document second.
    descriptor =
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            EventFlowDocumentChangeProtoInternalDescriptors.class,
            new java.lang.String[] {
              "com.google.firestore.v1beta1.CommonProtoInternalDescriptors",
              "com.google.firestore.v1beta1.DocumentProtoInternalDescriptors",
            },
            new java.lang.String[] {
              "google/firestore/v1beta1/common.proto", "google/firestore/v1beta1/document.proto",
            });
  }
}
