/*
 * Holds the two results of the first phase of a lookup authorization: the overall request
 * authorization response and a map from each looked-up entity reference to that entity's own
 * authorization response. Both values must be non-null, and equality and hashing are defined over
 * both.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

final class AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo extends TwoPhaseRulesAuthorizer.PhaseOneLookupInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates;

  AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
    // A null argument fails here with NullPointerException naming the property, before any field
    // of a partial instance is used.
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
  ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates() {
    return authorizationStates;
  }

  @Override
  public String toString() {
    return "PhaseOneLookupInfo{"
         + "requestAuthorizationResponse=" + requestAuthorizationResponse + ", "
         + "authorizationStates=" + authorizationStates
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TwoPhaseRulesAuthorizer.PhaseOneLookupInfo) {
      TwoPhaseRulesAuthorizer.PhaseOneLookupInfo that = (TwoPhaseRulesAuthorizer.PhaseOneLookupInfo) o;
      // Comparing through the other side's accessors lets any PhaseOneLookupInfo implementation
      // with the same response and the same map entries compare equal.
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
           && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The multiply between the two XORs makes the hash depend on field order, so swapping the two
    // XOR steps would change every result.
    int h = 1;
    h *= 1000003;
    h ^= this.requestAuthorizationResponse.hashCode();
    h *= 1000003;
    h ^= this.authorizationStates.hashCode();
    return h;
  }

}
