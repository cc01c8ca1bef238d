package com.google.firebase.rules.exceptions;

/**
 * Exception type representing that a resource quota has been exhausted.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class ResourceExhaustedException extends FirebaseRulesBaseException {

  /**
   * Wraps an underlying failure; getMessage is then derived from the cause.
   */
  public ResourceExhaustedException(Throwable cause) {
    super(cause);
  }

  public ResourceExhaustedException(String message) {
    super(message);
  }
}
