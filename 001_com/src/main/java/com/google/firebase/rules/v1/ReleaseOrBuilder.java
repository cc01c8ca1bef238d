package com.google.firebase.rules.v1;

/**
 * Read-only view shared by Release and its builder. createTime and updateTime are message fields,
 * so hasCreateTime and hasUpdateTime tell unset apart from a zero timestamp. Their plain getters
 * return a default instance when the field is unset. disabled is a plain bool, so unset and false
 * cannot be told apart.
 */
public interface ReleaseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.firebase.rules.v1.Release)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Resource name of the release.
   * </pre>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <pre>
   * Resource name of the release.
   * </pre>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   * The ruleset that the release points to and serves.
   * </pre>
   *
   * @return The rulesetName.
   */
  java.lang.String getRulesetName();
  /**
   * <pre>
   * The ruleset that the release points to and serves.
   * </pre>
   *
   * @return The bytes for rulesetName.
   */
  com.google.protobuf.ByteString
      getRulesetNameBytes();

  /**
   * <pre>
   * Time the release was created.
   * </pre>
   *
   * @return Whether the createTime field is set.
   */
  boolean hasCreateTime();
  /**
   * <pre>
   * Time the release was created.
   * </pre>
   *
   * @return The createTime.
   */
  com.google.protobuf.Timestamp getCreateTime();
  /**
   * <pre>
   * Time the release was created.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getCreateTimeOrBuilder();

  /**
   * <pre>
   * Time the release was updated.
   * </pre>
   *
   * @return Whether the updateTime field is set.
   */
  boolean hasUpdateTime();
  /**
   * <pre>
   * Time the release was updated.
   * </pre>
   *
   * @return The updateTime.
   */
  com.google.protobuf.Timestamp getUpdateTime();
  /**
   * <pre>
   * Time the release was updated.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getUpdateTimeOrBuilder();

  /**
   * <pre>
   * Disabled state for the release.
   * </pre>
   *
   * @return The disabled.
   */
  boolean getDisabled();
}
