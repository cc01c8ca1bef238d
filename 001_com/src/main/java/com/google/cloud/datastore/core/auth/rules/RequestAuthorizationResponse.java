package com.google.cloud.datastore.core.auth.rules;

/**
 * Outcome of evaluating rules for one request.
 */
public enum RequestAuthorizationResponse {
  /** Authorized for the request. */
  AUTHORIZED,
  /** Unauthorized for the request. */
  UNAUTHORIZED,
  /** Some internal error occurred during evaluation. */
  EVALUATION_ERROR,
  /** Authorization was unknown, i.e. indeterminate response. */
  AUTHORIZATION_UNKNOWN
}
