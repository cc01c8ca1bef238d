/*
 * Builds a protobuf FileDescriptor once, in a static initializer when the class loads, from a
 * serialized descriptor held as string literals. It stores the result in a public static field for
 * generated message code to look up. The descriptor declares no dependencies, so both dependency
 * arrays passed to the builder are empty.
 */
package com.google.cloud.datastore.clientproxy;

public final class ClientProxyInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The builder joins the array elements before parsing, so splitting the bytes across several
    // literals does not change the data.
    String[] descriptorData = {
      "\n(cloud/datastore/proto/client_proxy.pro" +
      "to\022\034cloud_datastore.client_proxy\"\217\001\n\013Res" +
      "umeToken\022D\n\006states\030\001 \003(\01324.cloud_datast" +
      "ore.client_proxy.ResumeToken.RangeState\032" +
      ":\n\nRangeState\022\030\n\020snapshot_version\030\001 \001(\003\022" +
      "\022\n\nend_cursor\030\002 \001(\f\"\351\001\n\017QueryOfDeathLog\022" +
      "I\n\007targets\030\001 \003(\01328.cloud_datastore.clien" +
      "t_proxy.QueryOfDeathLog.TargetInfo\032\212\001\n\nT" +
      "argetInfo\022\021\n\ttarget_id\030\001 \001(\t\022\024\n\014watch_ta" +
      "rget\030\002 \001(\t\022\020\n\010add_time\030\003 \001(\t\022\021\n\tsync_mod" +
      "e\030\004 \001(\t\022\025\n\rsync_duration\030\005 \001(\t\022\027\n\017sync_o" +
      "p_history\030\006 \003(\tB(\n&com.google.cloud.data" +
      "store.clientproxyb\006proto3"
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        ClientProxyInternalDescriptors.class, new String[0], new String[0]);
  }
}
