/*
 * A checked exception for Persistable.persist, with a message and an optional cause, so callers
 * must handle a failed write.
 */
package io.gapi.emulators.util;

/** Thrown when {@link Persistable#persist} fails. */
public class PersistException extends Exception {
  private static final long serialVersionUID = 1L;

  public PersistException(String message) {
    super(message);
  }

  public PersistException(String message, Throwable cause) {
    super(message, cause);
  }
}
