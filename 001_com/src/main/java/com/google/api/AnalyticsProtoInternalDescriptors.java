/*
 * Parses the serialized analytics schema into a file descriptor once on class load and stores it
 * in a public static field for AnalyticsProto to read; the schema's imports are resolved against
 * two other descriptor holders.
 */
package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class AnalyticsProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    // The chunks are concatenated before parsing, with each character standing for one byte, so
    // the string breaks are arbitrary, while hand edits inside a chunk would break the length
    // prefixes of the encoded data.
    String[] descriptorData = {
      "\n\032google/api/analytics.proto\022\ngoogle.api\032"
          + "\033google/api/visibility.proto\032!net/proto"
          + "2/proto/descriptor.proto\"\305\001\n\tAnalytics\022"
          + "I\n"
          + "\025producer_destinations\030\001 \003(\0132*.google."
          + "api.Analytics.AnalyticsDestination\022(\n"
          + "\005rules\030\002 \003(\0132\031.google.api.AnalyticsRule\032C\n"
          + "\024AnalyticsDestination\022\032\n"
          + "\022monitored_resource\030\001 \001(\t\022\017\n"
          + "\007metrics\030\002 \003(\t\"\315\001\n\r"
          + "AnalyticsRule\022\020\n"
          + "\010selector\030\001 \001(\t\022J\n"
          + "\026sampling_configuration\030\002 \001(\0132*.go"
          + "ogle.api.AnalyticsSamplingConfiguration"
          + "\022^\n"
          + "\025business_intelligence\030\003 \001(\0132&.google.api"
          + ".BusinessIntelligenceConfigB\027\372\322\344\223\002\021\022\017GOOG"
          + "LE_INTERNAL\"Q\n"
          + "\036AnalyticsSamplingConfiguration\022\027\n"
          + "\017enable_sampling\030\001 \001(\b\022\026\n"
          + "\016sampling_ratio\030\002 \001(\001\"V\n"
          + "\032BusinessIntelligenceConfig\022\037\n"
          + "\027active_developer_method\030\001 \001(\b:\027\372\322\344\223\002\021\022\017G"
          + "OOGLE_INTERNALB)\n"
          + "\016com.google.apiB\016AnalyticsProtoP\001\242\002\004GAPIb\006proto3"
    };
    // The class names and file names are parallel arrays, the first class serving the first file
    // and the second the second, so both arrays must keep the same order.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            AnalyticsProtoInternalDescriptors.class,
            new String[] {
              "com.google.api.VisibilityProtoInternalDescriptors",
              "com.google.protobuf.DescriptorProtosInternalDescriptors"
            },
            new String[] {"google/api/visibility.proto", "net/proto2/proto/descriptor.proto"});
  }
}
