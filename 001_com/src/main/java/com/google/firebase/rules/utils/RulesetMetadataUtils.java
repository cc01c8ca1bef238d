package com.google.firebase.rules.utils;

import com.google.firebase.rules.RulesetMetadata;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.ServiceRule;
import com.google.firebase.rules.v1.Ruleset;

/** Utilities to convert between v1 external and internal apis for Ruleset Metadata */
public final class RulesetMetadataUtils {

  private RulesetMetadataUtils() {}

  /** Converts a {@code RulesetAst} input to a {@code RulesetMetadata}. */
  public static RulesetMetadata fromAst(RulesetAst ast) {
    RulesetMetadata.Builder builder = RulesetMetadata.newBuilder();
    for (ServiceRule serviceRule : ast.getServiceRulesList()) {
      builder.addServices(serviceRule.getServiceName().getName());
    }
    return builder.build();
  }

  /** Converts a v1 internal metadata object into its matching v1 external metadata object */
  public static Ruleset.Metadata internalToExternal(RulesetMetadata internal) {
    return Ruleset.Metadata.newBuilder().addAllServices(internal.getServicesList()).build();
  }
}
