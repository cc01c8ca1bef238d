/*
 * Carries one required release name, and the constructor throws NullPointerException on null. Two
 * requests are equal exactly when their release names are equal, and the hash is 1000003 XOR the
 * name's hash.
 */
package com.google.firebase.rules.runtime.evaluators;

import org.jspecify.nullness.Nullable;

final class AutoValue_AuthRuleEvaluator_AuthRuleEvaluatorRequest extends AuthRuleEvaluator.AuthRuleEvaluatorRequest {

  private final String releaseName;

  AutoValue_AuthRuleEvaluator_AuthRuleEvaluatorRequest(
      String releaseName) {
    if (releaseName == null) {
      throw new NullPointerException("Null releaseName");
    }
    this.releaseName = releaseName;
  }

  @Override
  public String releaseName() {
    return releaseName;
  }

  @Override
  public String toString() {
    return "AuthRuleEvaluatorRequest{"
        + "releaseName=" + releaseName
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthRuleEvaluator.AuthRuleEvaluatorRequest) {
      AuthRuleEvaluator.AuthRuleEvaluatorRequest that = (AuthRuleEvaluator.AuthRuleEvaluatorRequest) o;
      return this.releaseName.equals(that.releaseName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= releaseName.hashCode();
    return h$;
  }

}
