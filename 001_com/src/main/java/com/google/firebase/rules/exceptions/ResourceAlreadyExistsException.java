package com.google.firebase.rules.exceptions;

/**
 * Exception type representing an error where the resource already exists.
 *
 * <p>To see the exact error message, call getMessage on this exception instance.
 */
public class ResourceAlreadyExistsException extends FirebaseRulesBaseException {

  /**
   * Checked error raised for a create that clashes with an existing resource.
   */
  public ResourceAlreadyExistsException(String message) {
    super(message);
  }

}
