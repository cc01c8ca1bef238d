/*
 * Exposes the file descriptor for the analytics config schema and, once per class load, derives
 * from it the descriptors and reflection accessor tables for the AnalyticsConfig message and its
 * two nested messages. The static block takes the parsed file from
 * AnalyticsConfigProtoInternalDescriptors, walks down to each message type by index, and pairs
 * each one with field names that the accessors match by position.
 */
package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.type.DateProto;

public final class AnalyticsConfigProto {
  private AnalyticsConfigProto() {}

  static final Descriptors.Descriptor internal_static_google_api_AnalyticsConfig_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_AnalyticsConfig_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_AnalyticsConfig_AnalyticsConfigDestination_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_AnalyticsConfig_AnalyticsConfigDestination_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_AnalyticsConfig_RetentionBackfillPolicy_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_AnalyticsConfig_RetentionBackfillPolicy_fieldAccessorTable;

  /**
   * The lite overload adds nothing to the registry, so calling it leaves the registry as it was.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * The full registry is narrowed to the lite overload, so both registry kinds take the same path
   * and neither is changed.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static final Descriptors.FileDescriptor descriptor;

  static {
    // Reading this field runs the holder class's static block, so the file is already parsed
    // before any of the index lookups below.
    descriptor = AnalyticsConfigProtoInternalDescriptors.descriptor;
    // Indices follow declaration order in the descriptor, so reordering messages in the schema
    // shifts every lookup here and in the nested lookups below.
    internal_static_google_api_AnalyticsConfig_descriptor =
        getDescriptor().getMessageTypes().get(0);
    // The accessor table matches names to fields by position, so this array must list the fields
    // in their declaration order.
    internal_static_google_api_AnalyticsConfig_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_AnalyticsConfig_descriptor,
            new String[] {"Destinations", "Description", "DataTier", "RetentionAndBackfillPolicy"});
    internal_static_google_api_AnalyticsConfig_AnalyticsConfigDestination_descriptor =
        internal_static_google_api_AnalyticsConfig_descriptor.getNestedTypes().get(0);
    internal_static_google_api_AnalyticsConfig_AnalyticsConfigDestination_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_AnalyticsConfig_AnalyticsConfigDestination_descriptor,
            new String[] {"MonitoredResource", "Metrics"});
    internal_static_google_api_AnalyticsConfig_RetentionBackfillPolicy_descriptor =
        internal_static_google_api_AnalyticsConfig_descriptor.getNestedTypes().get(1);
    // FieldAccessorTable reads names past the field count as oneof names, so the fifth entry,
    // RetentionPolicy, names a oneof rather than a field; the trailing comma adds no element.
    internal_static_google_api_AnalyticsConfig_RetentionBackfillPolicy_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_AnalyticsConfig_RetentionBackfillPolicy_descriptor,
            new String[] {
              "ReprocessingVersion",
              "FromDate",
              "MostRecentDays",
              "ReprocessingStrategy",
              "RetentionPolicy",
            });
    // Touching the Date descriptor makes sure its class is initialized along with this one.
    DateProto.getDescriptor();
  }
}
