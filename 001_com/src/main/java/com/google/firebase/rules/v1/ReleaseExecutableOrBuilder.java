package com.google.firebase.rules.v1;

/**
 * Read-only view shared by ReleaseExecutable and its builder. Scalar and bytes fields have no
 * presence check, so an unset executable or checksum reads as empty bytes. Only updateTime, a
 * message field, has a has-method. The enum getters come in pairs: the Value form keeps wire
 * numbers this code does not recognise.
 */
public interface ReleaseExecutableOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.firebase.rules.v1.ReleaseExecutable)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Resource name of the `ReleaseExecutable`.
   * </pre>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <pre>
   * Resource name of the `ReleaseExecutable`.
   * </pre>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <pre>
   * The binary for the release containing the compiled ruleset.
   * </pre>
   *
   * @return The executable.
   */
  com.google.protobuf.ByteString getExecutable();

  /**
   * <pre>
   * The checksum of the Ruleset executable contents.
   * </pre>
   *
   * @return The executableChecksum.
   */
  com.google.protobuf.ByteString getExecutableChecksum();

  /**
   * <pre>
   * The executable's language target.
   * </pre>
   *
   * @return The enum numeric value on the wire for language.
   */
  int getLanguageValue();
  /**
   * <pre>
   * The executable's language target.
   * </pre>
   *
   * @return The language.
   */
  com.google.firebase.rules.v1.Language getLanguage();

  /**
   * <pre>
   * The ruleset that this Release represents.
   * </pre>
   *
   * @return The rulesetName.
   */
  java.lang.String getRulesetName();
  /**
   * <pre>
   * The ruleset that this Release represents.
   * </pre>
   *
   * @return The bytes for rulesetName.
   */
  com.google.protobuf.ByteString
      getRulesetNameBytes();

  /**
   * <pre>
   * Time the Release was updated.
   * </pre>
   *
   * @return Whether the updateTime field is set.
   */
  boolean hasUpdateTime();
  /**
   * <pre>
   * Time the Release was updated.
   * </pre>
   *
   * @return The updateTime.
   */
  com.google.protobuf.Timestamp getUpdateTime();
  /**
   * <pre>
   * Time the Release was updated.
   * </pre>
   */
  com.google.protobuf.TimestampOrBuilder getUpdateTimeOrBuilder();

  /**
   * <pre>
   * Executable rules version.
   * </pre>
   *
   * @return The enum numeric value on the wire for executableVersion.
   */
  int getExecutableVersionValue();
  /**
   * <pre>
   * Executable rules version.
   * </pre>
   *
   * @return The executableVersion.
   */
  com.google.firebase.rules.v1.ReleaseExecutableVersion getExecutableVersion();
}
