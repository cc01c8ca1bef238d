package com.google.cloud.datastore.logs;

/**
 * Read-only view shared by the Slo message and its builder. Scalar and string getters return the
 * proto3 default (0 or empty) when unset, so use hasMeasuredAt and hasLatency to tell a missing
 * message field from a default one.
 */
public interface SloOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /*
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   * @return Whether the measuredAt field is set.
   */
  boolean hasMeasuredAt();

  /*
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   * @return The measuredAt.
   */
  com.google.protobuf.Timestamp getMeasuredAt();

  /*
   * <code>.google.protobuf.Timestamp measured_at = 5;</code>
   */
  com.google.protobuf.TimestampOrBuilder getMeasuredAtOrBuilder();

  /*
   * <code>int64 project_number = 6;</code>
   * @return The projectNumber.
   */
  long getProjectNumber();

  /*
   * <code>string instance_id = 7;</code>
   * @return The instanceId.
   */
  java.lang.String getInstanceId();

  /*
   * <code>string instance_id = 7;</code>
   * @return The bytes for instanceId.
   */
  com.google.protobuf.ByteString getInstanceIdBytes();

  /*
   * <code>string frontend_region = 8;</code>
   * @return The frontendRegion.
   */
  java.lang.String getFrontendRegion();

  /*
   * <code>string frontend_region = 8;</code>
   * @return The bytes for frontendRegion.
   */
  com.google.protobuf.ByteString getFrontendRegionBytes();

  /*
   * <code>repeated string backend_regions = 9;</code>
   * @return A list containing the backendRegions.
   */
  java.util.List<java.lang.String> getBackendRegionsList();

  /*
   * <code>repeated string backend_regions = 9;</code>
   * @return The count of backendRegions.
   */
  int getBackendRegionsCount();

  /*
   * <code>repeated string backend_regions = 9;</code>
   * @param index The index of the element to return.
   * @return The backendRegions at the given index.
   */
  java.lang.String getBackendRegions(int index);

  /*
   * <code>repeated string backend_regions = 9;</code>
   * @param index The index of the value to return.
   * @return The bytes of the backendRegions at the given index.
   */
  com.google.protobuf.ByteString getBackendRegionsBytes(int index);

  /*
   * <code>.cloud_datastore.internal.SloTrackingState tracking_state = 1;</code>
   * @return The enum numeric value on the wire for trackingState.
   */
  int getTrackingStateValue();

  /*
   * <code>.cloud_datastore.internal.SloTrackingState tracking_state = 1;</code>
   * @return The trackingState.
   */
  com.google.cloud.datastore.internal.SloTrackingState getTrackingState();

  /*
   * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
   * @return The enum numeric value on the wire for sli.
   */
  int getSliValue();

  /*
   * <code>.logs.proto.cloud_datastore.Slo.Sli sli = 2;</code>
   * @return The sli.
   */
  com.google.cloud.datastore.logs.Slo.Sli getSli();

  /*
   * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
   * @return The enum numeric value on the wire for result.
   */
  int getResultValue();

  /*
   * <code>.logs.proto.cloud_datastore.Slo.Result result = 3;</code>
   * @return The result.
   */
  com.google.cloud.datastore.logs.Slo.Result getResult();

  /*
   * <code>.google.protobuf.Duration latency = 4;</code>
   * @return Whether the latency field is set.
   */
  boolean hasLatency();

  /*
   * <code>.google.protobuf.Duration latency = 4;</code>
   * @return The latency.
   */
  com.google.protobuf.Duration getLatency();

  /*
   * <code>.google.protobuf.Duration latency = 4;</code>
   */
  com.google.protobuf.DurationOrBuilder getLatencyOrBuilder();
}
