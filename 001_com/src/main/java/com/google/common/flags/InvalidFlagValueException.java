/*
 * Checked exception that parse implementations throw; the two-argument form keeps the underlying
 * failure, as the enum flag does with IllegalArgumentException.
 */
package com.google.common.flags;

/** Thrown when text cannot be turned into a valid value of a {@link Flag}. */
public class InvalidFlagValueException extends Exception {
  private static final long serialVersionUID = 1L;

  public InvalidFlagValueException(String message) {
    super(message);
  }

  public InvalidFlagValueException(String message, Throwable cause) {
    super(message, cause);
  }
}
