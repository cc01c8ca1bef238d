/*
 * Builds the protobuf reflection data for AggregationResult, its map-entry type and
 * AggregationResultBatch. The file descriptor comes from
 * AggregationResultProtoInternalDescriptors. A static block picks each message type out of it by
 * position and wraps each one in a FieldAccessorTable. Extension registration adds nothing.
 */
package com.google.datastore.v1;

public final class AggregationResultProto {
  private AggregationResultProto() {}
  static final com.google.protobuf.Descriptors.Descriptor internal_static_google_datastore_v1_AggregationResult_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_google_datastore_v1_AggregationResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_google_datastore_v1_AggregationResult_AggregatePropertiesEntry_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_google_datastore_v1_AggregationResult_AggregatePropertiesEntry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_google_datastore_v1_AggregationResultBatch_descriptor;
  static final com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_google_datastore_v1_AggregationResultBatch_fieldAccessorTable;

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * Casts to the lite registry and delegates, so this overload also registers nothing.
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
  /**
   * This must stay above the static block, because static initializers run in text order; moved
   * below, getDescriptor() would return null inside the block.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor = AggregationResultProtoInternalDescriptors.descriptor;
  static {
    // Message types are indexed in declaration order: 0 is AggregationResult and 1 is
    // AggregationResultBatch, so reordering them in the descriptor breaks these lookups.
    internal_static_google_datastore_v1_AggregationResult_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The camel-case names are matched to the descriptor's fields in order and are used to find
    // the generated accessor methods.
    internal_static_google_datastore_v1_AggregationResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_datastore_v1_AggregationResult_descriptor,
        new String[] { "AggregateProperties", });
    // The aggregate_properties map field is backed by nested entry type 0, which has Key and Value
    // fields.
    internal_static_google_datastore_v1_AggregationResult_AggregatePropertiesEntry_descriptor =
      internal_static_google_datastore_v1_AggregationResult_descriptor.getNestedTypes().get(0);
    internal_static_google_datastore_v1_AggregationResult_AggregatePropertiesEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_datastore_v1_AggregationResult_AggregatePropertiesEntry_descriptor,
        new String[] { "Key", "Value", });
    internal_static_google_datastore_v1_AggregationResultBatch_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_google_datastore_v1_AggregationResultBatch_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_google_datastore_v1_AggregationResultBatch_descriptor,
        new String[] { "AggregationResults", "MoreResults", "ReadTime", });
    // Calling getDescriptor() on the dependency classes forces them to initialize.
    com.google.datastore.v1.EntityProto.getDescriptor();
    com.google.datastore.v1.QueryProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
