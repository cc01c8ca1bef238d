/*
 * Immutable pair of a project id and a ruleset id. The parse code in ResourceNameUtils stores an
 * empty ruleset id for a bare project name such as "projects/p". Nulls are refused, and equality
 * and hashing use both ids.
 */
package com.google.firebase.rules.utils;

import org.jspecify.nullness.Nullable;

final class AutoValue_ResourceNameUtils_TestRulesetReference
    extends ResourceNameUtils.TestRulesetReference {

  private final String projectId;
  private final String rulesetId;

  AutoValue_ResourceNameUtils_TestRulesetReference(
      String projectId,
      String rulesetId) {
    // Only null is rejected, so the empty ruleset id used for project-only names passes.
    if (projectId == null) {
      throw new NullPointerException("Null projectId");
    }
    this.projectId = projectId;
    if (rulesetId == null) {
      throw new NullPointerException("Null rulesetId");
    }
    this.rulesetId = rulesetId;
  }

  @Override
  public String projectId() {
    return projectId;
  }

  @Override
  public String rulesetId() {
    return rulesetId;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any TestRulesetReference with equal ids matches, so parsing "projects/p" twice yields equal
    // values, each with ruleset id "".
    if (o instanceof ResourceNameUtils.TestRulesetReference) {
      ResourceNameUtils.TestRulesetReference that = (ResourceNameUtils.TestRulesetReference) o;
      return (this.projectId.equals(that.projectId()))
           && (this.rulesetId.equals(that.rulesetId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result uses the same multiply-and-XOR fold as RulesetReference, so equal id pairs hash
    // alike in both types.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.projectId.hashCode();
    h$ *= 1000003;
    h$ ^= this.rulesetId.hashCode();
    return h$;
  }

}
