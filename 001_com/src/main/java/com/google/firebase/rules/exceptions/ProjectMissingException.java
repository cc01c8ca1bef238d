package com.google.firebase.rules.exceptions;

/**
 * Exception type representing that the supplied projects resource does not contain a project.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class ProjectMissingException extends InvalidArgumentException {

  /**
   * Extends InvalidArgumentException, so handlers for invalid arguments also catch this.
   */
  public ProjectMissingException(Throwable cause) {
    super(cause);
  }

  public ProjectMissingException(String message) {
    super(message);
  }
}
