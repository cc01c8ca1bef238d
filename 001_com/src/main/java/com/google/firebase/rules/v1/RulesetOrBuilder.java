package com.google.firebase.rules.v1;

/**
 * Read-only view shared by Ruleset and its builder, so callers can inspect either one without
 * caring whether it is immutable. Under proto3 rules, string getters return an empty string when
 * unset and never null. Message-typed fields (source, create_time, metadata) have presence
 * tracking: hasX tells whether the field is set, while getX returns the type's default instance
 * when it is unset, so a null check never detects absence. The getXOrBuilder variants hand back
 * either the built message or its live nested builder; do not keep that result past later changes
 * to the owning builder.
 */
public interface RulesetOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * Output only. Name of the `Ruleset`. The ruleset_id encoded within this name
   * can be used by other resources (e.g. a `Release`) as a foreign key
   * into the set of all rulesets.
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return The name.
   */
  java.lang.String getName();
  /**
   *
   *
   * <pre>
   * Output only. Name of the `Ruleset`. The ruleset_id encoded within this name
   * can be used by other resources (e.g. a `Release`) as a foreign key
   * into the set of all rulesets.
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();

  /**
   *
   *
   * <pre>
   * `Source` for the `Ruleset`.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Source source = 2 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   *
   * @return Whether the source field is set.
   */
  boolean hasSource();
  /**
   *
   *
   * <pre>
   * `Source` for the `Ruleset`.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Source source = 2 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   *
   * @return The source.
   */
  com.google.firebase.rules.v1.Source getSource();
  /**
   *
   *
   * <pre>
   * `Source` for the `Ruleset`.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Source source = 2 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   */
  com.google.firebase.rules.v1.SourceOrBuilder getSourceOrBuilder();

  /**
   *
   *
   * <pre>
   * Time the `Ruleset` was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 3 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return Whether the createTime field is set.
   */
  boolean hasCreateTime();
  /**
   *
   *
   * <pre>
   * Time the `Ruleset` was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 3 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return The createTime.
   */
  com.google.protobuf.Timestamp getCreateTime();
  /**
   *
   *
   * <pre>
   * Time the `Ruleset` was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 3 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   */
  com.google.protobuf.TimestampOrBuilder getCreateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * Output only. The metadata for this ruleset.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Ruleset.Metadata metadata = 4 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return Whether the metadata field is set.
   */
  boolean hasMetadata();
  /**
   *
   *
   * <pre>
   * Output only. The metadata for this ruleset.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Ruleset.Metadata metadata = 4 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   *
   * @return The metadata.
   */
  com.google.firebase.rules.v1.Ruleset.Metadata getMetadata();
  /**
   *
   *
   * <pre>
   * Output only. The metadata for this ruleset.
   * </pre>
   *
   * <code>.google.firebase.rules.v1.Ruleset.Metadata metadata = 4 [(.google.api.field_behavior) = OUTPUT_ONLY, (.google.api.auditing) = { ... }
   * </code>
   */
  com.google.firebase.rules.v1.Ruleset.MetadataOrBuilder getMetadataOrBuilder();
}
