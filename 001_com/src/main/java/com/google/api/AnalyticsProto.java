/*
 * Exposes the file descriptor for the analytics schema and, once per class load, derives
 * descriptors and reflection accessor tables for the four top-level messages it indexes and one
 * nested message. The static block first takes the parsed file from
 * AnalyticsProtoInternalDescriptors, then indexes into it, then re-reads the file's options
 * against a registry holding the two visibility extensions so those custom options become typed
 * values. The dependency descriptors are touched last so their classes are initialized.
 */
package com.google.api;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;

public final class AnalyticsProto {
  private AnalyticsProto() {}

  static final Descriptors.Descriptor internal_static_google_api_Analytics_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_Analytics_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_Analytics_AnalyticsDestination_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_Analytics_AnalyticsDestination_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_AnalyticsRule_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_AnalyticsRule_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_AnalyticsSamplingConfiguration_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_AnalyticsSamplingConfiguration_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_google_api_BusinessIntelligenceConfig_descriptor;

  static final GeneratedMessage.FieldAccessorTable internal_static_google_api_BusinessIntelligenceConfig_fieldAccessorTable;

  /**
   * The lite overload adds nothing to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * The full registry is narrowed to the lite overload, so it is left unchanged as well.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  private static final Descriptors.FileDescriptor descriptor;

  static {
    // Reading this field runs the holder class's static block, so the file is parsed before the
    // index lookups that follow.
    descriptor = AnalyticsProtoInternalDescriptors.descriptor;
    // Top-level messages are taken by declaration index 0 through 3, and the destination message
    // by nested index 0 under Analytics; changing message order in the schema means changing these
    // indices.
    internal_static_google_api_Analytics_descriptor = getDescriptor().getMessageTypes().get(0);
    // Names are matched to fields by position, so each array here must follow the field order of
    // its message.
    internal_static_google_api_Analytics_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_Analytics_descriptor,
            new String[] {"ProducerDestinations", "Rules"});
    internal_static_google_api_Analytics_AnalyticsDestination_descriptor =
        internal_static_google_api_Analytics_descriptor.getNestedTypes().get(0);
    internal_static_google_api_Analytics_AnalyticsDestination_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_Analytics_AnalyticsDestination_descriptor,
            new String[] {"MonitoredResource", "Metrics"});
    internal_static_google_api_AnalyticsRule_descriptor =
        getDescriptor().getMessageTypes().get(1);
    internal_static_google_api_AnalyticsRule_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_AnalyticsRule_descriptor,
            new String[] {"Selector", "SamplingConfiguration", "BusinessIntelligence"});
    internal_static_google_api_AnalyticsSamplingConfiguration_descriptor =
        getDescriptor().getMessageTypes().get(2);
    internal_static_google_api_AnalyticsSamplingConfiguration_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_AnalyticsSamplingConfiguration_descriptor,
            new String[] {"EnableSampling", "SamplingRatio"});
    internal_static_google_api_BusinessIntelligenceConfig_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_google_api_BusinessIntelligenceConfig_fieldAccessorTable =
        new GeneratedMessage.FieldAccessorTable(
            internal_static_google_api_BusinessIntelligenceConfig_descriptor,
            new String[] {"ActiveDeveloperMethod"});
    // A fresh registry holding only the two visibility extensions is all the option re-parse below
    // needs to recognise.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(com.google.api.VisibilityProto.fieldVisibility);
    registry.add(com.google.api.VisibilityProto.messageVisibility);
    // Re-parses the options already stored in the descriptor with this registry, so values set
    // through the visibility extensions are exposed as those extension fields instead of as
    // unknown bytes.
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    // These two calls make sure the visibility and core descriptor classes are initialized along
    // with this one.
    com.google.api.VisibilityProto.getDescriptor();
    DescriptorProtos.getDescriptor();
  }
}
