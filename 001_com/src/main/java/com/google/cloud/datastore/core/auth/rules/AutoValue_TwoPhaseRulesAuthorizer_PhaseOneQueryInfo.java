/*
 * Holds the outcome of the first phase of a query authorization: the overall request authorization
 * response and the ordered list of rule context builder and resource pairs that still need a
 * second phase. Both values must be non-null, and equality and hashing cover both.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo extends TwoPhaseRulesAuthorizer.PhaseOneQueryInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableList<RuleContextBuilderAndResource> needSecondPhase;

  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableList<RuleContextBuilderAndResource> needSecondPhase) {
    // Nulls are rejected one property at a time, and the exception message names the first missing
    // one.
    if (requestAuthorizationResponse == null) {
      throw new NullPointerException("Null requestAuthorizationResponse");
    }
    this.requestAuthorizationResponse = requestAuthorizationResponse;
    if (needSecondPhase == null) {
      throw new NullPointerException("Null needSecondPhase");
    }
    this.needSecondPhase = needSecondPhase;
  }

  @Override
  RequestAuthorizationResponse requestAuthorizationResponse() {
    return requestAuthorizationResponse;
  }

  @Override
  ImmutableList<RuleContextBuilderAndResource> needSecondPhase() {
    return needSecondPhase;
  }

  @Override
  public String toString() {
    return "PhaseOneQueryInfo{"
         + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
         + "needSecondPhase=" + needSecondPhase
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneQueryInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneQueryInfo that = (TwoPhaseRulesAuthorizer.PhaseOneQueryInfo) o;
      // List equality depends on order, so the same pending pairs in a different order make two
      // instances unequal.
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
           && this.needSecondPhase.equals(that.needSecondPhase());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes the response hash and the list hash in the same order that equals compares
    // them.
    int h = 1;
    h *= 1000003;
    h ^= this.requestAuthorizationResponse.hashCode();
    h *= 1000003;
    h ^= this.needSecondPhase.hashCode();
    return h;
  }

}
