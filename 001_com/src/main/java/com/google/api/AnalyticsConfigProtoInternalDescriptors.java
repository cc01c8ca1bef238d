/*
 * Builds the parsed file descriptor for the analytics config schema from its serialized form, once
 * on class load, and publishes it through a public static field that AnalyticsConfigProto reads
 * during its own initialization.
 */
package com.google.api;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;

public final class AnalyticsConfigProtoInternalDescriptors {
  public static Descriptors.FileDescriptor descriptor;

  static {
    // The serialized descriptor is held as string chunks whose characters each carry one raw byte;
    // the builder joins the chunks before parsing, so where the splits fall has no meaning.
    String[] descriptorData = {
      "\n.google/api/experimental/analytics_config.proto\022\ngoogle.api\032\026google/type/date.proto\"\357\004\n"
          + "\017AnalyticsConfig\022L\n"
          + "\014destinations\030\001 \003(\01326.google.api.AnalyticsConfig.AnalyticsConfigDestination\022\023\n"
          + "\013description\030\002 \001(\t\022\021\n"
          + "\tdata_tier\030\003 \001(\t\022Z\n"
          + "\035retention_and_backfill_policy\030\004 \001(\01323.google.api.AnalyticsConfig.RetentionBackfillPolicy\032I\n"
          + "\032AnalyticsConfigDestination\022\032\n"
          + "\022monitored_resource\030\001 \001(\t\022\017\n"
          + "\007metrics\030\002 \003(\t\032\276\002\n"
          + "\027RetentionBackfillPolicy\022\034\n"
          + "\024reprocessing_version\030\001 \001(\005\022&\n"
          + "\tfrom_date\030\002 \001(\0132\021.google.type.DateH\000\022\032\n"
          + "\020most_recent_days\030\003 \001(\005H\000\022g\n"
          + "\025reprocessing_strategy\030\004 \001(\0162H.google.a"
          + "pi.AnalyticsConfig.RetentionBackfillPol"
          + "icy.ReprocessingStrategy\"D\n"
          + "\024ReprocessingStrategy\022\024\n"
          + "\020KEEP_OLD_VERSION\020\000\022\026\n"
          + "\022DELETE_OLD_VERSION\020\001B\022\n"
          + "\020retention_policyB/\n"
          + "\016com.google.apiB\024AnalyticsConfigProtoP\001\242\002\004GAPIb\006proto3"
    };
    // Dependencies are named as class-name strings, paired by position with their file names; the
    // builder loads each class by name and uses its descriptor to resolve this file's imports.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            AnalyticsConfigProtoInternalDescriptors.class,
            new String[] {"com.google.type.DateProtoInternalDescriptors"},
            new String[] {"google/type/date.proto"});
  }
}
