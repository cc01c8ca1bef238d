/*
 * Signals an invalid argument through FirebaseRulesBaseException, with constructors taking a
 * message, a cause or both, each passed straight to the superclass.
 */
package com.google.firebase.rules.exceptions;

/**
 * Exception type representing an error where a supplied argument is invalid.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class InvalidArgumentException extends FirebaseRulesBaseException {

  public InvalidArgumentException(String message) {
    super(message);
  }

  public InvalidArgumentException(Throwable cause) {
    super(cause);
  }

  public InvalidArgumentException(String message, Throwable cause) {
    super(message, cause);
  }
}
