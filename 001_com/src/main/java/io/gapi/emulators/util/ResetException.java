/*
 * A checked exception for Resettable.reset, carrying a message and, optionally, the cause of the
 * failed reset.
 */
package io.gapi.emulators.util;

/** Thrown when {@link Resettable#reset} fails. */
public class ResetException extends Exception {
  private static final long serialVersionUID = 1L;

  public ResetException(String message) {
    super(message);
  }

  public ResetException(String message, Throwable cause) {
    super(message, cause);
  }
}
