/*
 * Holds the two results of the first phase of a commit authorization: the overall request
 * authorization response and a map of commit authorization details for each entity, keyed by
 * entity reference. The constructor rejects null for either value. Equality and hashing cover both
 * values, so two instances compare by content.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo extends TwoPhaseRulesAuthorizer.PhaseOneCommitInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates;

  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates) {
    // Each null check runs before its assignment, so a null argument throws NullPointerException
    // naming the missing property and no instance is created.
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
  ImmutableMap<EntityRef, SinglePhaseRulesAuthorizer.CommitAuthorizationInfo> authorizationStates() {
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
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneCommitInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneCommitInfo that = (TwoPhaseRulesAuthorizer.PhaseOneCommitInfo) o;
      // The other object is read through its accessors, so any PhaseOneCommitInfo implementation
      // holding equal values compares equal, not only this class.
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
           && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field hash, with int overflow wrapping;
    // if both field hashes are 0, the result is 1000003 * 1000003 wrapped to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= this.requestAuthorizationResponse.hashCode();
    h *= 1000003;
    h ^= this.authorizationStates.hashCode();
    return h;
  }

}
