/*
 * Immutable holder for a request-wide RequestAuthorizationResponse and an ordered list of
 * RuleContextBuilderAndResource entries kept as needSecondPhase. Both parts are required, and
 * equality and hashing are by value over them.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.auth.rules.AsyncTwoPhaseRulesAuthorizer.PhaseOneQueryInfo;
import com.google.common.collect.ImmutableList;

import org.jspecify.nullness.Nullable;

final class AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneQueryInfo extends PhaseOneQueryInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableList<RuleContextBuilderAndResource> needSecondPhase;

  AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableList<RuleContextBuilderAndResource> needSecondPhase) {
    // Null is rejected for either part, but an empty list is accepted and stays distinct from
    // null.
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
    // List equality depends on order, so two instances holding the same entries in a different
    // order are not equal.
    if (o instanceof PhaseOneQueryInfo) {
      PhaseOneQueryInfo that = (PhaseOneQueryInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.needSecondPhase.equals(that.needSecondPhase());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The response hash is folded in first and the list hash second, each after a multiply by
    // 1000003; the list hash also depends on element order, which keeps it consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= requestAuthorizationResponse.hashCode();
    h$ *= 1000003;
    h$ ^= needSecondPhase.hashCode();
    return h$;
  }

}
