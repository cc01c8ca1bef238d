/*
 * Immutable value holder pairing one request-level RequestAuthorizationResponse with a map of
 * per-entity CommitAuthorizationInfo keyed by EntityRef. The constructor rejects null for both
 * parts, so the accessors, equals and hashCode never need null checks. Equality is by value
 * against any PhaseOneCommitInfo, not only this class, and hashCode mixes the same two fields so
 * equal instances hash alike.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.auth.rules.AsyncTwoPhaseRulesAuthorizer.CommitAuthorizationInfo;
import com.google.cloud.datastore.core.auth.rules.AsyncTwoPhaseRulesAuthorizer.PhaseOneCommitInfo;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

final class AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneCommitInfo extends PhaseOneCommitInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates;

  AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
    // Each null check runs before its assignment, and the exception message names the missing
    // part.
    if (requestAuthorizationResponse == null) {
      throw new NullPointerException("Null requestAuthorizationResponse");
    }
    this.requestAuthorizationResponse = requestAuthorizationResponse;
    if (authorizationStates == null) {
      throw new NullPointerException("Null authorizationStates");
    }
    this.authorizationStates = authorizationStates;
  }

  @Override
  RequestAuthorizationResponse requestAuthorizationResponse() {
    return requestAuthorizationResponse;
  }

  @Override
  ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates() {
    return authorizationStates;
  }

  @Override
  public String toString() {
    return "PhaseOneCommitInfo{"
        + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
        + "authorizationStates=" + authorizationStates
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its accessors, so any subclass of PhaseOneCommitInfo
    // compares equal when both parts match.
    if (o instanceof PhaseOneCommitInfo) {
      PhaseOneCommitInfo that = (PhaseOneCommitInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash; the response
    // hash is multiplied once more than the map hash, so the two fields contribute differently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= requestAuthorizationResponse.hashCode();
    h$ *= 1000003;
    h$ ^= authorizationStates.hashCode();
    return h$;
  }

}
