package com.google.firebase.rules.runtime.v1;

/**
 * Read-only view shared by the RulesetAst message and its builder, so code can read a ruleset
 * without knowing whether it is still being built. Repeated getters taking an index throw
 * IndexOutOfBoundsException outside 0 to count minus one. An unset fingerprint reads as an empty
 * ByteString, never null.
 */
public interface RulesetAstOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>
   * repeated .google.firebase.rules.v1.File file_metadata = 1;
   * </code>
   */
  java.util.List<com.google.firebase.rules.v1.File> getFileMetadataList();

  /**
   * <code>
   * repeated .google.firebase.rules.v1.File file_metadata = 1;
   * </code>
   */
  com.google.firebase.rules.v1.File getFileMetadata(int index);

  /**
   * <code>
   * repeated .google.firebase.rules.v1.File file_metadata = 1;
   * </code>
   */
  int getFileMetadataCount();

  /**
   * <code>
   * repeated .google.firebase.rules.v1.File file_metadata = 1;
   * </code>
   */
  java.util.List<? extends com.google.firebase.rules.v1.FileOrBuilder>
      getFileMetadataOrBuilderList();

  /**
   * <code>
   * repeated .google.firebase.rules.v1.File file_metadata = 1;
   * </code>
   */
  com.google.firebase.rules.v1.FileOrBuilder getFileMetadataOrBuilder(int index);

  /** <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code> */
  java.util.List<com.google.firebase.rules.runtime.v1.Function> getFunctionsList();

  /** <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code> */
  com.google.firebase.rules.runtime.v1.Function getFunctions(int index);

  /** <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code> */
  int getFunctionsCount();

  /** <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code> */
  java.util.List<? extends com.google.firebase.rules.runtime.v1.FunctionOrBuilder>
      getFunctionsOrBuilderList();

  /** <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code> */
  com.google.firebase.rules.runtime.v1.FunctionOrBuilder getFunctionsOrBuilder(int index);

  /** <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code> */
  java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule> getServiceRulesList();

  /** <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code> */
  com.google.firebase.rules.runtime.v1.ServiceRule getServiceRules(int index);

  /** <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code> */
  int getServiceRulesCount();

  /** <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code> */
  java.util.List<? extends com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder>
      getServiceRulesOrBuilderList();

  /** <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code> */
  com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder getServiceRulesOrBuilder(int index);

  /**
   * <code>bytes fingerprint = 4;</code>
   */
  com.google.protobuf.ByteString getFingerprint();

  /**
   * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
   *
   * @return The enum numeric value on the wire for version.
   */
  int getVersionValue();

  /**
   * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
   *
   * @return The version.
   */
  com.google.firebase.rules.runtime.v1.RulesetAst.Version getVersion();
}
