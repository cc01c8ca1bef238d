/*
 * Signals that a request failed argument validation, passing a message, a cause or both to
 * InvalidArgumentException so that handlers of that type also catch it.
 */
package com.google.firebase.rules.validations;

import com.google.firebase.rules.exceptions.InvalidArgumentException;

/**
 * A {@code ValidationException} indicates that a request failed argument validation.
 *
 */
public class ValidationException extends InvalidArgumentException {

  /**
   * Validator builds this text from a localized message reference before throwing.
   */
  public ValidationException(String validationError) {
    super(validationError);
  }

  public ValidationException(Throwable cause) {
    super(cause);
  }

  public ValidationException(String validationError, Throwable cause) {
    super(validationError, cause);
  }
}
