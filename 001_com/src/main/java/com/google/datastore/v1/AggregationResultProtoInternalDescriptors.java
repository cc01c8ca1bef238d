/*
 * Builds, once when the class initializes, the protobuf FileDescriptor for the aggregation result
 * messages from a serialized descriptor kept as escaped string literals plus the descriptors of
 * the files it depends on. Other code reads the public static field; a failure during the build
 * surfaces as an ExceptionInInitializerError on first use of the class.
 */
package com.google.datastore.v1;

/**
 * Holds the descriptor of google/datastore/v1/aggregation_result.proto for the checked-in
 * AggregationResultProto: the data is protoc's output for that .proto (regenerate it from there).
 */
public final class AggregationResultProtoInternalDescriptors {
  public static final com.google.protobuf.Descriptors.FileDescriptor descriptor;

  static {
      // The pieces join into one string whose characters stand for serialized bytes, so changing a
      // single character corrupts the descriptor.
      java.lang.String[] descriptorData = {
        "\n,google/datastore/v1/aggregation_result" +
        ".proto\022\023google.datastore.v1\032 google/data" +
        "store/v1/entity.proto\032\037google/datastore/" +
        "v1/query.proto\032\037google/protobuf/timestam" +
        "p.proto\"\312\001\n\021AggregationResult\022]\n\024aggrega" +
        "te_properties\030\001 \003(\0132?.google.datastore.v" +
        "1.AggregationResult.AggregatePropertiesE" +
        "ntry\032V\n\030AggregatePropertiesEntry\022\013\n\003key\030" +
        "\001 \001(\t\022)\n\005value\030\002 \001(\0132\032.google.datastore." +
        "v1.Value:\0028\001\"\331\001\n\026AggregationResultBatch\022" +
        "C\n\023aggregation_results\030\001 \003(\0132&.google.da" +
        "tastore.v1.AggregationResult\022K\n\014more_res" +
        "ults\030\002 \001(\01625.google.datastore.v1.QueryRe" +
        "sultBatch.MoreResultsType\022-\n\tread_time\030\003" +
        " \001(\0132\032.google.protobuf.TimestampB3\n\027com." +
        "google.datastore.v1B\026AggregationResultPr" +
        "otoP\001b\006proto3"
      };
      // Fetching the dependency descriptors initializes those classes first; they must cover every
      // file the serialized data imports or linking fails.
      descriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          new com.google.protobuf.Descriptors.FileDescriptor[] {
            com.google.datastore.v1.EntityProto.getDescriptor(),
            com.google.datastore.v1.QueryProto.getDescriptor(),
            com.google.protobuf.TimestampProto.getDescriptor(),
          });
  }

  private AggregationResultProtoInternalDescriptors() {}
}
