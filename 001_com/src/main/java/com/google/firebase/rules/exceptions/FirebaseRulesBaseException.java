package com.google.firebase.rules.exceptions;

/**
 * Base exception type for Firebase Rules errors.
 *
 * <p>This exception should serve as the base type for all checked exceptions thrown when interacting with the
 * Firebase Rules service.
 */
public class FirebaseRulesBaseException extends Exception {

  /**
   * Root of the checked exceptions in this package; catching it covers all of its subclasses.
   */
  public FirebaseRulesBaseException() {
    super();
  }

  public FirebaseRulesBaseException(String message) {
    super(message);
  }

  public FirebaseRulesBaseException(String message, Throwable cause) {
    super(message, cause);
  }

  public FirebaseRulesBaseException(Throwable cause) {
    super(cause);
  }

  public FirebaseRulesBaseException(String message, Throwable cause,
      boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }
}
