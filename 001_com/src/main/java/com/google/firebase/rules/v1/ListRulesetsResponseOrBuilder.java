package com.google.firebase.rules.v1;

/**
 * Read-only view shared by the ListRulesetsResponse message and its builder. Protobuf getters
 * return defaults rather than null, so an unset token comes back as an empty string, and an empty
 * ruleset list has a count of zero.
 */
public interface ListRulesetsResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.firebase.rules.v1.ListRulesetsResponse)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * List of `Rulesets`.
   * </pre>
   */
  java.util.List<com.google.firebase.rules.v1.Ruleset> 
      getRulesetsList();
  /**
   * <pre>
   * List of `Rulesets`.
   * </pre>
   */
  com.google.firebase.rules.v1.Ruleset getRulesets(int index);
  /**
   * <pre>
   * List of `Rulesets`.
   * </pre>
   */
  int getRulesetsCount();
  /**
   * <pre>
   * List of `Rulesets`.
   * </pre>
   */
  java.util.List<? extends com.google.firebase.rules.v1.RulesetOrBuilder> 
      getRulesetsOrBuilderList();
  /**
   * <pre>
   * List of `Rulesets`.
   * </pre>
   */
  com.google.firebase.rules.v1.RulesetOrBuilder getRulesetsOrBuilder(
      int index);

  /**
   * <pre>
   * Token for continuing to page through the list.
   * </pre>
   *
   * @return The nextPageToken.
   */
  java.lang.String getNextPageToken();
  /**
   * <pre>
   * Token for continuing to page through the list.
   * </pre>
   *
   * @return The bytes for nextPageToken.
   */
  com.google.protobuf.ByteString
      getNextPageTokenBytes();
}
