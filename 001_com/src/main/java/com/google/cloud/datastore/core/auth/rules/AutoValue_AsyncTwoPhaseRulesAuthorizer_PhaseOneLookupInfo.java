/*
 * Immutable pair of a request-wide RequestAuthorizationResponse and a map from each EntityRef to
 * its own RequestAuthorizationResponse. Both parts must be non-null at construction, and equality
 * and hashing are by the value of those two parts.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.auth.rules.AsyncTwoPhaseRulesAuthorizer.PhaseOneLookupInfo;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.collect.ImmutableMap;

import org.jspecify.nullness.Nullable;

final class AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneLookupInfo extends PhaseOneLookupInfo {

  private final RequestAuthorizationResponse requestAuthorizationResponse;

  private final ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates;

  AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
      RequestAuthorizationResponse requestAuthorizationResponse,
      ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
    // Fails fast with a NullPointerException naming the field, so the accessors and equals can
    // dereference both fields freely.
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
    // Accepts any PhaseOneLookupInfo and reads the other side's values through its accessors; map
    // equality follows the Map contract and compares entries regardless of insertion order.
    if (o instanceof PhaseOneLookupInfo) {
      PhaseOneLookupInfo that = (PhaseOneLookupInfo) o;
      return this.requestAuthorizationResponse.equals(that.requestAuthorizationResponse())
          && this.authorizationStates.equals(that.authorizationStates());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The same fold as the other value types: h starts at 1 and is multiplied by 1000003 before
    // each field hash is XOR-ed in; int overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= requestAuthorizationResponse.hashCode();
    h$ *= 1000003;
    h$ ^= authorizationStates.hashCode();
    return h$;
  }

}
