package com.google.firebase.rules.exceptions;

/**
 * Exception type representing an error in an internal representation.
 */
public class InternalRepresentationException extends RuntimeException {
  /**
   * Unchecked, unlike FirebaseRulesBaseException, so callers are not forced to declare it.
   */
  public InternalRepresentationException(String message) {
    super(message);
  }
}
