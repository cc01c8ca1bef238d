/*
 * Immutable pair of a project id and a ruleset id. The constructor refuses nulls. Equality and
 * hashing both use the two ids, so any RulesetReference holding the same pair counts as equal.
 */
package com.google.firebase.rules.utils;

import org.jspecify.nullness.Nullable;

final class AutoValue_ResourceNameUtils_RulesetReference
    extends ResourceNameUtils.RulesetReference {

  private final String projectId;
  private final String rulesetId;

  AutoValue_ResourceNameUtils_RulesetReference(
      String projectId,
      String rulesetId) {
    // The checks run in field order, so when both ids are null the error names projectId.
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
    // Any RulesetReference matches here, not only this class, and the other side is read through
    // its accessors.
    if (o instanceof ResourceNameUtils.RulesetReference) {
      ResourceNameUtils.RulesetReference that = (ResourceNameUtils.RulesetReference) o;
      return (this.projectId.equals(that.projectId()))
           && (this.rulesetId.equals(that.rulesetId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is folded in by multiplying by the odd constant 1000003 and then XOR-ing its
    // hash. Because the fields are folded in a fixed order, swapping the two ids usually changes
    // the result, and int overflow simply wraps.
    h$ *= 1000003;
    h$ ^= this.projectId.hashCode();
    h$ *= 1000003;
    h$ ^= this.rulesetId.hashCode();
    return h$;
  }

}
